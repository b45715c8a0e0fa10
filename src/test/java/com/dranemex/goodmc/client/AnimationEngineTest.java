/*
 * Compares the pose matrices that the held-item renderers submit with and without the mod's
 * settings. Each test first captures the vanilla pose with the relevant settings off, then turns
 * them on and checks that the rendered pose equals that vanilla matrix followed by the chosen
 * AnimationEngine calls, applied through then or thenThirdPerson. The game is started once for the
 * class. After each test, reset sets every client boolean back to true and clears held items and
 * inputs, so each test can rely on all visual settings being on when it begins.
 */
package com.dranemex.goodmc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.util.CommonModHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The first- and third-person poses: which of AnimationEngine's poses each case gets. */
class AnimationEngineTest {
    @TempDir
    static Path gameDir;
    static Launcher game;
    static LocalPlayer player;
    /**
     * A second player added to the level, whose right-hand item the third-person checks render.
     */
    static RemotePlayer other;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
        player = game.minecraft.player;
        other = new RemotePlayer(game.minecraft.level);
        game.minecraft.level.addPlayer(other);
    }

    @AfterEach
    void reset() {
        // Every Boolean client setting is set to true, not to its default, so each test starts
        // with all visual options on; values of other types are left as they are, and the
        // unchecked cast only runs after the instanceof check.
        for (ModConfigSpec.ConfigValue<?> value : Config.CLIENT_SPEC.getValues())
            if (value.get() instanceof Boolean) ((ModConfigSpec.ConfigValue<Boolean>) value).set(true);
        Config.CLIENT_COMPAT.BLACKLIST.set(List.of());
        game.minecraft.options.keyUse.setDown(false);
        player.stopUsingItem();
        // Zeroed so a swing progress set by one test does not carry into the next.
        player.attackAnim = 0;
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
    }

    static void hold(Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        // Vanilla applies attackAnim only to the hand named in swingingArm, so this makes the
        // swing affect the main-hand item.
        player.swingingArm = InteractionHand.MAIN_HAND;
    }

    /**
     * Varargs let one call toggle several settings, as the tests do before and after capturing
     * vanilla.
     */
    static void set(boolean value, ModConfigSpec.ConfigValue<Boolean>... settings) {
        for (ModConfigSpec.ConfigValue<Boolean> setting : settings) setting.set(value);
    }

    /** The pose the main-hand item is submitted at in first person. */
    static Matrix4f firstPerson() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        Minecraft minecraft = Minecraft.getInstance();
        // An identity PoseStack and partial tick 0 leave the result depending only on player state
        // and settings, so two calls with the same state give equal matrices.
        minecraft.itemInHandRenderer.renderHandsWithItems(0, new PoseStack(), collector, minecraft.player, 0);
        return collector.submitted.get(0).pose();
    }

    /**
     * Starts from the captured vanilla matrix and lets poses apply AnimationEngine calls on top of
     * it, with the engine built for the main hand and the given swing; the result is what the mod
     * should submit if it layers its poses over vanilla's.
     */
    static Matrix4f then(Matrix4f vanilla, float swing, Consumer<AnimationEngine> poses) {
        PoseStack stack = new PoseStack();
        // set copies the values into the stack's top matrix, so the captured vanilla matrix itself
        // stays unchanged and can be reused.
        stack.last().pose().set(vanilla);
        poses.accept(new AnimationEngine(player, 0, swing, 0, stack, InteractionHand.MAIN_HAND, null));
        return stack.last().pose();
    }

    static void assertPose(Matrix4f expected, Matrix4f actual) {
        // Compares element by element within 1e-5, since the two matrices come from different
        // sequences of float operations.
        assertTrue(expected.equals(actual, 1e-5f), "expected\n" + expected + "but was\n" + actual);
    }

    @Test
    void heldPoseAndOldSwing() {
        hold(Items.DIAMOND_SWORD);
        // A swing 0.4 of the way through, so the swing pose has a visible effect on the matrix.
        player.attackAnim = 0.4f;
        set(false, Config.VISUALS.FIRST_PERSON_ITEMHELD, Config.VISUALS.OLD_SWING);
        // With both settings off this is the vanilla pose; the same value is passed to then, with
        // the swing set to the same 0.4 as attackAnim.
        Matrix4f vanilla = firstPerson();
        set(true, Config.VISUALS.FIRST_PERSON_ITEMHELD, Config.VISUALS.OLD_SWING);
        assertPose(then(vanilla, 0.4f, e -> {
            e.renderFirstPersonItemheld();
            e.renderFirstPersonSwing(0.4f);
        }), firstPerson());
    }

    @Test
    void mapsAndEmptyHandsStayVanilla() {
        hold(Items.FILLED_MAP);
        // A filled map gets no mod pose: its matrix is the same with FIRST_PERSON_ITEMHELD on or
        // off.
        Matrix4f on = firstPerson();
        set(false, Config.VISUALS.FIRST_PERSON_ITEMHELD);
        assertPose(firstPerson(), on);
        hold(Items.AIR);
        // The anonymous subclass's initializer renders into itself, so its first recorded node can
        // be read at once; with an empty hand that node must be the arm, not an item.
        assertEquals("arm", new SubmitNodeCollector() {{
            game.minecraft.itemInHandRenderer.renderHandsWithItems(0, new PoseStack(), this, player, 0);
        }}.submitted.get(0).what());
    }

    @Test
    void fishingRodOrHeldPose() {
        hold(Items.FISHING_ROD);
        set(false, Config.VISUALS.OLD_FISHING_ROD, Config.VISUALS.FIRST_PERSON_ITEMHELD);
        Matrix4f vanilla = firstPerson();
        set(true, Config.VISUALS.OLD_FISHING_ROD);
        // With OLD_FISHING_ROD on the rod gets the rod pose; with it off and FIRST_PERSON_ITEMHELD
        // on it falls back to the plain held pose, both over the same vanilla matrix.
        assertPose(then(vanilla, 0, AnimationEngine::renderFirstPersonFishingRod), firstPerson());
        set(false, Config.VISUALS.OLD_FISHING_ROD);
        set(true, Config.VISUALS.FIRST_PERSON_ITEMHELD);
        assertPose(then(vanilla, 0, AnimationEngine::renderFirstPersonItemheld), firstPerson());
    }

    @Test
    void drawnBowAndItsSwing() {
        hold(Items.BOW);
        // The bow counts as drawn only while the player is using it; attackAnim 0.3 then checks
        // the extra swing pose applied during the draw.
        player.startUsingItem(InteractionHand.MAIN_HAND);
        player.attackAnim = 0.3f;
        set(false, Config.VISUALS.OLD_BOW, Config.VISUALS.BOW_SWING);
        Matrix4f vanilla = firstPerson();
        set(true, Config.VISUALS.OLD_BOW, Config.VISUALS.BOW_SWING);
        assertPose(then(vanilla, 0.3f, e -> {
            e.renderFirstPersonBow();
            e.renderFirstPersonBowSwing(0.3f);
        }), firstPerson());
    }

    @Test
    void blockingAndBlockhitting() {
        hold(Items.DIAMOND_SWORD);
        set(false, Config.VISUALS.FIRST_PERSON_ITEMHELD);
        Matrix4f vanilla = firstPerson();
        // Only the use key is held and startUsingItem is not called, yet the sword is expected in
        // the blocking pose; vanilla was captured before the key went down.
        game.minecraft.options.keyUse.setDown(true);
        player.attackAnim = 0.3f;
        assertPose(then(vanilla, 0.3f, e -> {
            e.renderFirstPersonBlocking();
            e.renderFirstPersonBlockhitting(0.3f);
        }), firstPerson());
        set(false, Config.VISUALS.BLOCKHITTING);
        // With BLOCKHITTING off a swing no longer moves the blocking sword, so only the blocking
        // pose is expected, built with swing 0 although attackAnim is still 0.3.
        assertPose(then(vanilla, 0, AnimationEngine::renderFirstPersonBlocking), firstPerson());
    }

    @Test
    void eatingSwing() {
        hold(Items.APPLE);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        player.attackAnim = 0.3f;
        set(false, Config.VISUALS.EATING, Config.VISUALS.FIRST_PERSON_ITEMHELD);
        Matrix4f vanilla = firstPerson();
        set(true, Config.VISUALS.EATING);
        assertPose(then(vanilla, 0.3f, e -> e.renderFirstPersonEating(0.3f)), firstPerson());
    }

    @Test
    void fishingRodPivotsOnTheHandsTranslation() {
        PoseStack stack = new PoseStack();
        stack.translate(1, 2, 3);
        new AnimationEngine(player, 0, 0, 0, stack, InteractionHand.MAIN_HAND, null).renderFirstPersonFishingRod();
        // The expected matrix is built by hand: after a small offset, the rod pose turns about the
        // point (1, 2, 3) the stack was moved to, not about the origin; turning about the origin
        // would also swing that translation and move the item.
        assertPose(new Matrix4f().translate(1, 2, 3).translate(0.08f, 0.09f, -0.293f)
                .rotateAround(Axis.YP.rotationDegrees(5.2f), 1, 2, 3).rotateAround(Axis.ZP.rotationDegrees(-0.1f), 1, 2, 3), stack.last().pose());
    }

    @Test
    void bowDrawRightAfterSwitchingDoesNotDip() {
        hold(Items.DIAMOND_SWORD);
        // Five ticks with the sword come first, so giving the bow afterwards is a change of held
        // item.
        game.tick(5);
        hold(Items.BOW);
        game.minecraft.options.keyUse.setDown(true);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        for (int tick = 0; tick < 3; tick++) {
            game.tick(1);
            // Switching to a bow and drawing it at once must keep the main-hand height at 1, at
            // partial ticks 0 and 0.5, for three ticks in a row.
            assertEquals(1f, game.minecraft.itemInHandRenderer.getMainHandHeight(0));
            assertEquals(1f, game.minecraft.itemInHandRenderer.getMainHandHeight(0.5f));
        }
        set(false, Config.VISUALS.OLD_BOW);
        game.tick(1);
        // With OLD_BOW off the next tick shows the dip below 1 that the setting removes.
        assertTrue(game.minecraft.itemInHandRenderer.getMainHandHeight(0.5f) < 1f);
    }

    /** The pose the item in the other player's right hand is submitted at. */
    static Matrix4f thirdPerson() {
        HumanoidRenderState state = new HumanoidRenderState();
        // Extracts the other player's state at partial tick 0 and submits only the
        // ItemInHandLayer, so the first submitted node is the item in its hand.
        new LivingEntityRenderer().extractRenderState(other, state, 0);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new ItemInHandLayer().submit(new PoseStack(), collector, 0, state);
        return collector.submitted.get(0).pose();
    }

    static Matrix4f thenThirdPerson(Matrix4f vanilla, Consumer<AnimationEngine> pose) {
        PoseStack stack = new PoseStack();
        stack.last().pose().set(vanilla);
        HumanoidRenderState state = new HumanoidRenderState();
        new LivingEntityRenderer().extractRenderState(other, state, 0);
        // The engine gets the extracted state and the right arm, the same arguments
        // ThirdPersonItemMixin passes at the item submit call.
        pose.accept(new AnimationEngine(state, stack, HumanoidArm.RIGHT));
        return stack.last().pose();
    }

    @Test
    void thirdPersonPosesByItem() {
        Config.VISUALS.THIRD_PERSON_ITEMHELD.set(false);
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        // Vanilla is captured once with the sword and reused for every item below, so the test
        // takes vanilla's hand pose to be the same for each of them.
        Matrix4f vanilla = thirdPerson();
        Config.VISUALS.THIRD_PERSON_ITEMHELD.set(true);
        assertPose(thenThirdPerson(vanilla, AnimationEngine::renderThirdPersonTool), thirdPerson());
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
        assertPose(thenThirdPerson(vanilla, AnimationEngine::renderThirdPersonBlockheld), thirdPerson());
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        assertPose(thenThirdPerson(vanilla, AnimationEngine::renderThirdPersonBowheld), thirdPerson());
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE));
        assertPose(thenThirdPerson(vanilla, AnimationEngine::renderThirdPersonItemheld), thirdPerson());
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHIELD));
        // A shield gets no mod pose at all, even with THIRD_PERSON_ITEMHELD on.
        assertPose(vanilla, thirdPerson());
    }

    @Test
    void thirdPersonBlockingAndBlacklist() {
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        Config.VISUALS.THIRD_PERSON_ITEMHELD.set(false);
        Matrix4f vanilla = thirdPerson();
        // Listing the sword's id in the compat blacklist keeps its third-person pose vanilla while
        // the setting is on.
        Config.CLIENT_COMPAT.BLACKLIST.set(List.of("minecraft:diamond_sword"));
        Config.VISUALS.THIRD_PERSON_ITEMHELD.set(true);
        assertPose(vanilla, thirdPerson());

        CommonModHelper.setBlocking(other, InteractionHand.MAIN_HAND, true);
        // Blocking still applies its pose to the blacklisted sword.
        assertPose(thenThirdPerson(vanilla, AnimationEngine::renderThirdPersonBlocking), thirdPerson());
        CommonModHelper.setBlocking(other, InteractionHand.MAIN_HAND, false);

        // One render state is reused across two extractions, first with the off hand blocking and
        // then with only the main hand; the second extraction must clear the off-hand flag, or a
        // reused state would keep posing a hand that stopped blocking.
        HumanoidRenderState reused = new HumanoidRenderState();
        CommonModHelper.setBlocking(other, InteractionHand.OFF_HAND, true);
        new LivingEntityRenderer().extractRenderState(other, reused, 0);
        CommonModHelper.setBlocking(other, InteractionHand.OFF_HAND, false);
        CommonModHelper.setBlocking(other, InteractionHand.MAIN_HAND, true);
        new LivingEntityRenderer().extractRenderState(other, reused, 0);
        CommonModHelper.setBlocking(other, InteractionHand.MAIN_HAND, false);
        assertFalse(((ILivingEntityRenderStateMixin) reused).goodmc$isBlocking(InteractionHand.OFF_HAND), "a reused state forgets the other hand");
    }
}
