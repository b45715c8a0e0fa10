/*
 * Declares the mod's item instances as static fields and, through Forge's event bus, registers the
 * contents of ITEMS and then asks the proxy to set up an inventory model for each entry. Both
 * handlers read ITEMS rather than the fields, so an item is registered and modelled only if it is
 * in the list when the event fires.
 */
package com.dranemex.goodmc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class ModItems {

    /**
     * Shared by both handlers; its order is the order in which items are registered and have their
     * models set up.
     */
    public static final List<Item> ITEMS = new ArrayList<Item>();

    public static final BaseItem COMBAT_EMBLEM = new BaseItem("combat_emblem");

    public static final BaseSword NOTCH_SWORD = new BaseSword("notch_sword", ModMaterials.NOTCH);
    public static final BasePickaxe NOTCH_PICKAXE = new BasePickaxe("notch_pickaxe", ModMaterials.NOTCH);
    /**
     * Unlike the other tools, the axe takes two extra numbers, 10 and -3, which are passed
     * straight to BaseAxe.
     */
    public static final BaseAxe NOTCH_AXE = new BaseAxe("notch_axe", ModMaterials.NOTCH, 10, -3);
    public static final BaseShovel NOTCH_SHOVEL = new BaseShovel("notch_shovel", ModMaterials.NOTCH);
    public static final BaseHoe NOTCH_HOE = new BaseHoe("notch_hoe", ModMaterials.NOTCH);

    public static final BaseArmor NOTCH_HELMET = new BaseArmor("notch_helmet", ModMaterials.NOTCH_ARMOR, 1, EntityEquipmentSlot.HEAD);
    public static final BaseArmor NOTCH_CHESTPLATE = new BaseArmor("notch_chestplate", ModMaterials.NOTCH_ARMOR, 1, EntityEquipmentSlot.CHEST);
    public static final BaseArmor NOTCH_LEGGINGS = new BaseArmor("notch_leggings", ModMaterials.NOTCH_ARMOR, 2, EntityEquipmentSlot.LEGS);
    public static final BaseArmor NOTCH_BOOTS = new BaseArmor("notch_boots", ModMaterials.NOTCH_ARMOR, 1, EntityEquipmentSlot.FEET);

    @SubscribeEvent
    public static void registerItems(final RegistryEvent.Register<Item> event) {
        final IForgeRegistry<Item> registry = event.getRegistry();

        registry.registerAll(ITEMS.toArray(new Item[0]));
    }

    @SubscribeEvent
    public static void registerModels(final ModelRegistryEvent event) {

        for (final Item item : ITEMS) {
            // Metadata 0 and the "inventory" variant are used for every item; under ServerProxy
            // this call does nothing.
            ExampleMod.proxy.registerItemRenderer(item, 0, "inventory");
        }
    }
}
