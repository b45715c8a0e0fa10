/*
 * Checks the client visuals other than the held-item poses, each with its setting on and then off:
 * the red hurt tint, the durability bar colour, the button text highlight, muted attack sounds,
 * old-style tooltips, flat bed and skull item models with the bed tint, and flat dropped items.
 * The game is started once for the class and the settings are shared, so each test turns its
 * setting back on before it ends.
 */
package com.dranemex.goodmc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.dranemex.goodmc.Config;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.fml.loading.Launcher;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client visuals other than the held-item poses, each with its setting on and off. */
class VisualsTest {
    @TempDir
    static Path gameDir;
    static Launcher game;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
    }

    /**
     * Builds a bare render state with only the entity type and hurt flag set and returns the
     * colour of the last submitted node.
     */
    static int tint(EntityType<?> type, boolean hurt) {
        LivingEntityRenderState state = new LivingEntityRenderState();
        state.entityType = type;
        state.hasRedOverlay = hurt;
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new LivingEntityRenderer().submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector.last().color();
    }

    @Test
    void oldDamageTint() {
        // With OLD_DAMAGE on, a hurt zombie gets a light red tint while a hurt enderman gets full
        // red, so the tint depends on entity type; an unhurt zombie gets -1, with every bit set.
        assertEquals(0xFFFFDDDD, tint(EntityTypes.ZOMBIE, true));
        assertEquals(0xFFFF0000, tint(EntityTypes.ENDERMAN, true));
        assertEquals(-1, tint(EntityTypes.ZOMBIE, false));
        Config.VISUALS.OLD_DAMAGE.set(false);
        // With the setting off even the enderman gets vanilla's HURT_TINT.
        assertEquals(LivingEntityRenderer.HURT_TINT, tint(EntityTypes.ENDERMAN, true));
        Config.VISUALS.OLD_DAMAGE.set(true);
    }

    @Test
    void oldDurabilityBar() {
        ItemStack stack = new ItemStack(Items.DIAMOND_SWORD);
        stack.set(DataComponents.MAX_DAMAGE, 100);
        stack.setDamageValue(50);
        // At half of max damage the old bar is 0x768900; vanilla's colour is the HSB hue for half
        // durability, 0.5 / 3, at full saturation and brightness, with alpha masked off.
        assertEquals(0x768900, stack.getItem().getBarColor(stack));
        Config.VISUALS.OLD_DURABILITY_BAR.set(false);
        assertEquals(java.awt.Color.HSBtoRGB(0.5f / 3, 1, 1) & 0xFFFFFF, stack.getItem().getBarColor(stack));
        Config.VISUALS.OLD_DURABILITY_BAR.set(true);
    }

    @Test
    void oldButtonHighlight() {
        AbstractButton button = new AbstractButton(0, 0, 20, 20, Component.literal("b")) {
            public void onPress() {}
        };
        // With OLD_BUTTON_HIGHLIGHT on the text is white at rest, 0xFFFFFFA0 once rendered with
        // the mouse at (5, 5) inside the 20 by 20 button, and 0xFFA0A0A0 while inactive; with the
        // setting off it is white again although still hovered.
        assertEquals(0xFFFFFFFF, button.getFGColor());
        button.extractRenderState(new GuiGraphicsExtractor(), 5, 5, 0);
        assertEquals(0xFFFFFFA0, button.getFGColor());
        button.active = false;
        assertEquals(0xFFA0A0A0, button.getFGColor());
        button.active = true;
        Config.VISUALS.OLD_BUTTON_HIGHLIGHT.set(false);
        assertEquals(0xFFFFFFFF, button.getFGColor());
        Config.VISUALS.OLD_BUTTON_HIGHLIGHT.set(true);
    }

    @Test
    void attackSoundsMutedWithoutSweepingEdge() {
        var sounds = game.minecraft.getSoundManager();
        // With no Sweeping Edge held, the sweep and crit sounds do not start, while unrelated
        // sounds such as player hurt still play.
        assertEquals(SoundEngine.PlayResult.NOT_STARTED, sounds.play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_ATTACK_SWEEP, 1)));
        assertEquals(SoundEngine.PlayResult.NOT_STARTED, sounds.play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_ATTACK_CRIT, 1)));
        assertEquals(SoundEngine.PlayResult.STARTED, sounds.play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_HURT, 1)));

        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY.with(game.minecraft.level.registryAccess().holderOrThrow(Enchantments.SWEEPING_EDGE), 1));
        game.minecraft.player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, sword);
        // A held sword with Sweeping Edge lets the sweep sound play again.
        assertEquals(SoundEngine.PlayResult.STARTED, sounds.play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_ATTACK_SWEEP, 1)));
        game.minecraft.player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        Config.MECHANICS.DISABLE_SWEEP_ATTACKS.set(false);
        // With DISABLE_SWEEP_ATTACKS off, the strong attack sound plays with an empty hand.
        assertEquals(SoundEngine.PlayResult.STARTED, sounds.play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_ATTACK_STRONG, 1)));
        Config.MECHANICS.DISABLE_SWEEP_ATTACKS.set(true);
    }

    static List<Component> tooltip(ItemStack stack) {
        // Tooltip lines at NORMAL detail, as seen by the local player.
        return stack.getTooltipLines(new Item.TooltipContext(), game.minecraft.player, TooltipFlag.NORMAL);
    }

    static Component line(List<Component> lines, String text) {
        // Returns null when no line contains the text, which the tests use to check that a line
        // was removed.
        return lines.stream().filter(l -> l.getString().contains(text)).findFirst().orElse(null);
    }

    @Test
    void oldTooltips() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY.with(game.minecraft.level.registryAccess().holderOrThrow(Enchantments.SHARPNESS), 1));
        List<Component> lines = tooltip(sword);
        assertEquals(null, line(lines, "Attack Speed"));
        assertEquals(null, line(lines, "When in Main Hand"));
        assertEquals("§9+8.25 Attack Damage", line(lines, "Attack Damage").getString());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.BLUE), line(lines, "Attack Damage").getStyle().getColor());

        ItemStack strength = new ItemStack(Items.POTION);
        strength.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.STRENGTH));
        List<Component> potion = tooltip(strength);
        // The strength potion's damage line reads +130% in blue, and the line naming the effect
        // stays gray.
        assertEquals("§9+130% Attack Damage", line(potion, "Attack Damage").getString());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GRAY), line(potion, "strength").getStyle().getColor());

        Config.VISUALS.OLD_TOOLTIPS.set(false);
        // Both OLD_TOOLTIPS and DISABLE_ATTACK_COOLDOWN are off for the vanilla check, which then
        // expects dark-green damage of 7 and the attack speed line back at 1.6.
        Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.set(false);
        List<Component> vanilla = tooltip(sword);
        assertEquals(" §27 Attack Damage", line(vanilla, "Attack Damage").getString());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.DARK_GREEN), line(vanilla, "Attack Damage").getStyle().getColor());
        assertEquals(" 1.6 Attack Speed", line(vanilla, "Attack Speed").getString());
        Config.VISUALS.OLD_TOOLTIPS.set(true);
        Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.set(true);
    }

    static ItemStackRenderState resolve(Item item) {
        ItemStackRenderState state = new ItemStackRenderState();
        // Resolves the model as drawn in the GUI, in the current level with no entity, so the
        // first layer's id names the model that was chosen.
        game.minecraft.getItemModelResolver().updateForTopItem(state, new ItemStack(item), ItemDisplayContext.GUI, game.minecraft.level, null, 0);
        return state;
    }

    @Test
    void flatBedsAndSkulls() {
        ItemStackRenderState bed = resolve(Items.RED_BED);
        assertEquals(Identifier.parse("goodmc:flat_bed"), bed.layers.get(0).id());
        // A red bed gets the flat bed model tinted with red's map colour, made opaque by ORing in
        // full alpha, and is not lit with block light.
        assertEquals(MapColor.COLOR_RED.col | 0xFF000000, bed.tints.get(0));
        assertFalse(bed.usesBlockLight());
        Map<Item, String> skulls = Map.of(Items.SKELETON_SKULL, "flat_skeleton_skull", Items.WITHER_SKELETON_SKULL, "flat_wither_skeleton_skull",
                Items.ZOMBIE_HEAD, "flat_zombie_skull", Items.CREEPER_HEAD, "flat_creeper_skull", Items.DRAGON_HEAD, "flat_dragon_skull",
                Items.PIGLIN_HEAD, "flat_piglin_skull", Items.PLAYER_HEAD, "flat_skull");
        // Each skull or head item must resolve to its own flat model.
        skulls.forEach((skull, model) -> assertEquals(Identifier.fromNamespaceAndPath("goodmc", model), resolve(skull).layers.get(0).id()));

        Config.VISUALS.TWOD_BEDS.set(false);
        Config.VISUALS.TWOD_SKULLS.set(false);
        assertEquals(Identifier.parse("minecraft:red_bed"), resolve(Items.RED_BED).layers.get(0).id());
        assertEquals(Identifier.parse("minecraft:zombie_head"), resolve(Items.ZOMBIE_HEAD).layers.get(0).id());
        Config.VISUALS.TWOD_BEDS.set(true);
        Config.VISUALS.TWOD_SKULLS.set(true);
        // The bed tint source gives -1 for a non-bed item such as an apple.
        assertEquals(-1, new BedTintSource().calculate(new ItemStack(Items.APPLE), null, null));
    }

    /**
     * Spawns an item entity and ticks it age times to advance its bob, then extracts it and
     * submits it through ItemEntityRenderer with the given camera; the caller reads the last
     * submitted pose.
     */
    static SubmitNodeCollector drop(Item item, int age, CameraRenderState camera) {
        ItemEntity entity = new ItemEntity(game.minecraft.level, new ItemStack(item));
        for (int i = 0; i < age; i++) entity.tick();
        ItemEntityRenderer renderer = new ItemEntityRenderer();
        ItemEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, 0);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, camera);
        return collector;
    }

    @Test
    void flatDroppedItemsFaceTheCameraAndBob() {
        CameraRenderState camera = new CameraRenderState();
        // With the camera turned 90 degrees about Y, a flat item must be turned the same way,
        // scaled to 0.5 wide and tall and 0.005 deep, and raised 0.75 in that scaled space.
        camera.orientation.set(Axis.YP.rotationDegrees(90));
        var flat = drop(Items.DIAMOND_SWORD, 0, camera).last().pose();
        PoseStack expected = new PoseStack();
        expected.mulPose(Axis.YP.rotationDegrees(90));
        expected.scale(0.5F, 0.5F, 0.005F);
        expected.translate(0, 0.75, 0);
        assertTrue(expected.last().pose().equals(flat, 1e-5f), flat.toString());
        // m31 is the y translation; after 15 ticks it is 0.5 * (sin(1.5) / 5 + 0.75), where 1.5 is
        // the 15 ticks of age over 10 and the 0.5 scale applies to the whole offset.
        float bobbed = drop(Items.DIAMOND_SWORD, 15, camera).last().pose().m31();
        assertEquals(0.5f * (float) (Math.sin(1.5) / 5 + 0.75), bobbed, 1e-5);

        // A z scale of 1 shows no 0.005 flattening: a block item is not flattened, and neither is
        // the sword once TWOD_ITEMS is off.
        assertEquals(1, drop(Items.STONE, 0, camera).last().pose().getScale(new Vector3f()).z, 1e-5, "a block stays vanilla");
        Config.VISUALS.TWOD_ITEMS.set(false);
        assertEquals(1, drop(Items.DIAMOND_SWORD, 0, camera).last().pose().getScale(new Vector3f()).z, 1e-5);
        Config.VISUALS.TWOD_ITEMS.set(true);
    }
}
