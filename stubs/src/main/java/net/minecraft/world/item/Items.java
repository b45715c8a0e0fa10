// Stand-in for Minecraft's items that the mod and its checks use, with vanilla's attack modifiers.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item STONE = register("stone", p -> new BlockItem(Blocks.STONE, p), new Item.Properties());
    public static final Item RED_BED = register("red_bed", p -> new BedItem(Blocks.RED_BED, p), new Item.Properties().tags(ItemTags.BEDS));
    public static final Item IRON_SWORD = weapon("iron_sword", 5, -2.4, ItemTags.SWORDS);
    public static final Item DIAMOND_SWORD = weapon("diamond_sword", 6, -2.4, ItemTags.SWORDS);
    public static final Item WOODEN_AXE = weapon("wooden_axe", 6, -3.2, ItemTags.AXES);
    public static final Item STONE_AXE = weapon("stone_axe", 8, -3.2, ItemTags.AXES);
    public static final Item COPPER_AXE = weapon("copper_axe", 8, -3.2, ItemTags.AXES);
    public static final Item GOLDEN_AXE = weapon("golden_axe", 6, -3.0, ItemTags.AXES);
    public static final Item IRON_AXE = weapon("iron_axe", 8, -3.1, ItemTags.AXES);
    public static final Item DIAMOND_AXE = weapon("diamond_axe", 8, -3.0, ItemTags.AXES);
    public static final Item NETHERITE_AXE = weapon("netherite_axe", 9, -3.0, ItemTags.AXES);
    public static final Item TRIDENT = register("trident", attack(new Item.Properties().useAnimation(ItemUseAnimation.SPEAR), 8, -2.9));
    public static final Item MACE = register("mace", attack(new Item.Properties(), 5, -3.4));
    public static final Item BOW = register("bow", new Item.Properties().useAnimation(ItemUseAnimation.BOW));
    public static final Item CROSSBOW = register("crossbow", new Item.Properties().useAnimation(ItemUseAnimation.CROSSBOW));
    public static final Item SHIELD = register("shield", new Item.Properties().useAnimation(ItemUseAnimation.BLOCK));
    public static final Item FISHING_ROD = register("fishing_rod", new Item.Properties());
    public static final Item FILLED_MAP = register("filled_map", new Item.Properties());
    public static final Item ENDER_PEARL = register("ender_pearl", new Item.Properties());
    public static final Item TIPPED_ARROW = register("tipped_arrow", new Item.Properties());
    public static final Item APPLE = register("apple", new Item.Properties().useAnimation(ItemUseAnimation.EAT)
            .component(DataComponents.CONSUMABLE, Consumable.builder().build()));
    /**
     * Both apples carry an empty consumable here and no food component. Minecraft's enchanted
     * golden apple gives regeneration, absorption, resistance and fire resistance when eaten.
     */
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item.Properties().useAnimation(ItemUseAnimation.EAT)
            .component(DataComponents.CONSUMABLE, Consumable.builder().build()));
    public static final Item POTION = register("potion", new Item.Properties().useAnimation(ItemUseAnimation.DRINK));
    public static final Item SPLASH_POTION = register("splash_potion", new Item.Properties());
    public static final Item LINGERING_POTION = register("lingering_potion", new Item.Properties());
    public static final Item SKELETON_SKULL = register("skeleton_skull", new Item.Properties().tags(ItemTags.SKULLS));
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Item.Properties().tags(ItemTags.SKULLS));
    public static final Item ZOMBIE_HEAD = register("zombie_head", new Item.Properties().tags(ItemTags.SKULLS));
    public static final Item CREEPER_HEAD = register("creeper_head", new Item.Properties().tags(ItemTags.SKULLS));
    public static final Item DRAGON_HEAD = register("dragon_head", new Item.Properties().tags(ItemTags.SKULLS));
    public static final Item PIGLIN_HEAD = register("piglin_head", new Item.Properties().tags(ItemTags.SKULLS));
    public static final Item PLAYER_HEAD = register("player_head", new Item.Properties().tags(ItemTags.SKULLS));
    /**
     * These modifiers use the ARMOR slot group and the item has no maximum damage. In Minecraft, a
     * diamond chestplate ties its armor and toughness to the CHEST group and has 528 durability.
     */
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item.Properties().component(DataComponents.ATTRIBUTE_MODIFIERS,
            new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(Attributes.ARMOR, new AttributeModifier(Identifier.withDefaultNamespace("armor.chestplate"), 8, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.ARMOR),
                    new ItemAttributeModifiers.Entry(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(Identifier.withDefaultNamespace("armor.chestplate"), 2, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.ARMOR)))));

    private static Item weapon(String name, double damage, double speed, TagKey<Item> tag) {
        return register(name, attack(new Item.Properties().tags(tag), damage, speed));
    }

    private static Item.Properties attack(Item.Properties properties, double damage, double speed) {
        List<ItemAttributeModifiers.Entry> entries = new ArrayList<>();
        entries.add(new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, new AttributeModifier(Identifier.withDefaultNamespace("base_attack_damage"), damage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
        entries.add(new ItemAttributeModifiers.Entry(Attributes.ATTACK_SPEED, new AttributeModifier(Identifier.withDefaultNamespace("base_attack_speed"), speed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
        // Every weapon built here gets 250 maximum damage. In Minecraft, durability depends on the
        // material, for example 59 for wood, 1561 for diamond and 2031 for netherite.
        return properties.component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(entries)).component(DataComponents.MAX_DAMAGE, 250);
    }

    private static Item register(String name, Item.Properties properties) {
        return register(name, Item::new, properties);
    }

    public static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Item item = factory.apply(properties);
        BuiltInRegistries.ITEM.register(name.contains(":") ? Identifier.parse(name) : Identifier.withDefaultNamespace(name), item);
        return item;
    }
}
