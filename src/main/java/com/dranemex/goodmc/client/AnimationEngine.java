/*
 * Applies hand-tuned pose offsets to the item-in-hand matrix stack. First person goes through
 * render() and third person through renderThirdPerson(), each choosing one preset by the held item
 * and the config toggles. Both constructors resolve which arm is drawn and turn it into a sign of
 * +1 or -1 that mirrors the lateral offsets and rotations for the left side. They also record the
 * current pose translation as an anchor. refresh() reruns the first-person setup so one instance
 * can be reused for a new frame. The presets only multiply onto the PoseStack passed in, so they
 * change whatever is drawn with it afterwards.
 */
package com.dranemex.goodmc.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.graphics.ModGraphics;
import com.dranemex.goodmc.client.util.GraphicsHelper;
import com.dranemex.goodmc.client.util.ModHelper;
import com.dranemex.goodmc.common.util.CommonModHelper;
import com.dranemex.goodmc.mixin.client.ItemModelResolverAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;

public class AnimationEngine {
    private AbstractClientPlayer player;
    private LivingEntityRenderState state;

    private float partialTicks;
    private float swingProgress;
    private float equipProgress;

    private PoseStack poseStack;
    private InteractionHand hand;

    /**
     * Sign for the drawn side: 1 for the right arm, -1 otherwise. It is multiplied into X
     * translations and Y/Z rotations so one set of constants also serves the left hand mirrored.
     */
    private int side;
    private HumanoidArm sideArm;

    private ItemModel model;

    /**
     * Pivot taken from the pose translation at setup time, before any preset in this class has
     * run; only the fishing-rod preset rotates around it.
     */
    private float anchorX;
    private float anchorY;
    private float anchorZ;

    public boolean wasSwinging = false;
    public boolean wasBlocking = false;

    public AnimationEngine(AbstractClientPlayer player, float partialTicks, float swingProgress, float equipProgress,
                           PoseStack poseStack, InteractionHand hand, ItemModel model) {
        this.setup(player, partialTicks, swingProgress, equipProgress, poseStack, hand, model);
    }

    /**
     * Recomputes every per-frame input, the side and the anchors, so nothing from the previous
     * frame carries over except state and the public was* flags, which setup does not touch.
     */
    public void refresh(AbstractClientPlayer player, float partialTicks, float swingProgress, float equipProgress,
                        PoseStack poseStack, InteractionHand hand, ItemModel model) {
        this.setup(player, partialTicks, swingProgress, equipProgress, poseStack, hand, model);
    }

    private void setup(AbstractClientPlayer player, float partialTicks, float swingProgress, float equipProgress,
                       PoseStack poseStack, InteractionHand hand, ItemModel model) {
        this.player = player;
        this.partialTicks = partialTicks;
        this.swingProgress = swingProgress;
        this.equipProgress = equipProgress;
        this.poseStack = poseStack;
        this.hand = hand;
        this.model = model;

        // The rendering side must be resolved before initSide, which reads sideArm to set the sign
        // used by every transform.
        this.sideArm = this.getRenderingSide();

        this.initSide();
        this.initAnchors();
    }

    /**
     * The arm comes straight from the caller rather than from hand and handedness. player, hand
     * and the progress values stay unset here; renderThirdPerson reads only state, sideArm, side
     * and the pose stack from this instance.
     */
    public AnimationEngine(LivingEntityRenderState state, PoseStack poseStack, HumanoidArm arm) {
        this.poseStack = poseStack;
        this.state = state;

        this.sideArm = arm;

        this.initSide();
        this.initAnchors();
    }

    /**
     * Picks at most one preset by priority: sword blocking, old fishing rod, bow draw, eating,
     * then the default held pose. An earlier match wins even when later toggles are on. Blocking,
     * bow drawing and eating clear renderSwing so the old swing is not stacked on their own swing
     * motion.
     */
    public boolean render() {
        boolean renderSwing = true;
        boolean forceRender = false;

        if (Config.MECHANICS.SWORD_BLOCKING.get() && ModHelper.isBlocking(this.hand)) {
            this.renderFirstPersonBlocking();
            if (Config.VISUALS.BLOCKHITTING.get()) {
                this.renderFirstPersonBlockhitting(this.swingProgress);
            }

            renderSwing = false;
        } else if (Config.VISUALS.OLD_FISHING_ROD.get() && ModHelper.isHoldingFishingRod(this.hand)) {
            this.renderFirstPersonFishingRod();
        } else if (ModHelper.isDrawingBow(this.hand)) {
            if (Config.VISUALS.OLD_BOW.get())
                this.renderFirstPersonBow();

            if (Config.VISUALS.BOW_SWING.get()) {
                this.renderFirstPersonBowSwing(this.swingProgress);
            }

            renderSwing = false;
        } else if (Config.VISUALS.EATING.get() && ModHelper.isEating(this.hand)) {
            this.renderFirstPersonEating(this.swingProgress);

            renderSwing = false;
        } else if (Config.VISUALS.FIRST_PERSON_ITEMHELD.get()) // Default
        {
            // The default pose is withheld whenever the main hand holds a crossbow, whichever hand
            // this engine is drawing.
            if (ModHelper.isDrawingBow(this.hand) || ModHelper.isHoldingCrossbow(InteractionHand.MAIN_HAND)) {
            } else {
                this.renderFirstPersonItemheld();
            }

        }

        // The old swing is added only while an attack swing is under way (swingProgress above 0)
        // and the player is not using an item.
        if (renderSwing && Config.VISUALS.OLD_SWING.get() && swingProgress > 0 && !player.isUsingItem()) {
            this.renderFirstPersonSwing(this.swingProgress);
        }

        return forceRender;
    }

    public void renderFirstPersonItemheld() {
        this.poseStack.translate(this.side * -0.029, -0.001, 0);
        this.poseStack.mulPose(Axis.XP.rotationDegrees(-0.4F));
        this.poseStack.mulPose(Axis.YP.rotationDegrees(this.side * 8.0F));
        this.poseStack.mulPose(Axis.ZP.rotationDegrees(this.side * 0.3F));
        this.poseStack.scale(1F, 1F, 1F);
    }

    public void renderFirstPersonFishingRod() {
        this.poseStack.translate(this.side * 0.08, 0.09, -0.293);
        this.poseStack.rotateAround(Axis.XP.rotationDegrees(0), this.anchorX, this.anchorY, this.anchorZ);
        this.poseStack.rotateAround(Axis.YP.rotationDegrees(this.side * 5.2F), this.anchorX, this.anchorY, this.anchorZ);
        this.poseStack.rotateAround(Axis.ZP.rotationDegrees(this.side * -0.1F), this.anchorX, this.anchorY, this.anchorZ);
        this.poseStack.scale(1F, 1F, 1F);
    }

    public void renderFirstPersonBow() {
        this.poseStack.translate(this.side * -0.024, 0.035, -0.038);
        this.poseStack.mulPose(Axis.XP.rotationDegrees(1.9F));
        this.poseStack.mulPose(Axis.YP.rotationDegrees(this.side * 1.5F));
        this.poseStack.mulPose(Axis.ZP.rotationDegrees(this.side * 2.0F));
        this.poseStack.scale(1F, 1F, 1F);
    }

    public void renderFirstPersonBlocking() {
        this.poseStack.translate(this.side * -0.14, 0.127, 0.11);
        this.poseStack.mulPose(Axis.XP.rotationDegrees(-107.0F));
        this.poseStack.mulPose(Axis.YP.rotationDegrees(this.side * 14.2F));
        this.poseStack.mulPose(Axis.ZP.rotationDegrees(this.side * 79.0F));
        this.poseStack.scale(1F, 1F, 1F);
    }

    /**
     * swingCurve = sin(pi*sqrt(swing)) is 0 at swing 0 and at swing 1. It peaks at 1 where
     * sqrt(swing) is 0.5, i.e. swing 0.25, so the hand moves out quickly and eases back over the
     * remaining three quarters.
     */
    public void renderFirstPersonSwing(float swing) {
        float swingCurve = Mth.sin(Mth.PI * Mth.sqrt(swing));
        float liftCurve = 0.25f + 0.45f * Mth.sin((float) (5.6941366846315 * Math.pow(swing, 0.6666667f)));

        this.poseStack.translate(swingCurve * this.side * -0.137, liftCurve * 0.35, swingCurve * -0.226);
        this.poseStack.mulPose(Axis.XP.rotationDegrees(swingCurve * 3.0f));
        this.poseStack.mulPose(Axis.YP.rotationDegrees(swingCurve * this.side * 5.0f));
        this.poseStack.mulPose(Axis.ZP.rotationDegrees(swingCurve * this.side * -7.0f));
        this.poseStack.scale(1F, 1F, 1F);
    }

    /**
     * intensity*sin(pi*swing^0.8) is zero at both ends and peaks at 1.165 where swing^0.8 = 0.5,
     * about swing 0.42. render applies it after renderFirstPersonBlocking, so these offsets are
     * relative to the blocking pose.
     */
    public void renderFirstPersonBlockhitting(float swing) {
        float intensity = 1.165f;
        float swingCurve = intensity * Mth.sin((float) Math.pow(swing, 0.8) * Mth.PI);

        this.poseStack.translate(swingCurve * this.side * 0.2, swingCurve * 0.156, swingCurve * -0.01);
        this.poseStack.mulPose(Axis.XP.rotationDegrees(swingCurve * -37.3f));
        this.poseStack.mulPose(Axis.YP.rotationDegrees(swingCurve * this.side * 58.0f));
        this.poseStack.mulPose(Axis.ZP.rotationDegrees(swingCurve * this.side * -12.0f));
        this.poseStack.scale(1F, 1F, 1F);
    }

    /**
     * Peaks at 1.28 near swing 0.48, where swing^0.95 = 0.5. Unlike the other first-person
     * presets, the rotations come before the translation, so the offset moves along the already
     * rotated axes.
     */
    public void renderFirstPersonBowSwing(float swing) {
        float intensity = 1.28f;
        float swingCurve = intensity * Mth.sin((float) Math.pow(swing, 0.95) * Mth.PI);

        this.poseStack.mulPose(Axis.XP.rotationDegrees(swingCurve * -59.0f));
        this.poseStack.mulPose(Axis.YP.rotationDegrees(swingCurve * this.side * -29.0f));
        this.poseStack.mulPose(Axis.ZP.rotationDegrees(swingCurve * this.side * 19.0f));
        this.poseStack.translate(swingCurve * this.side * -0.102, swingCurve * 0.182, swingCurve * 0.1);
        this.poseStack.scale(1F, 1F, 1F);

    }

    /**
     * The small exponent pushes the peak early: swing^0.45 = 0.5 at about swing 0.21, where
     * swingCurve reaches 0.475. It then decays back to 0 at swing 1.
     */
    public void renderFirstPersonEating(float swing) {
        float intensity = 0.475f;
        float swingCurve = intensity * Mth.sin((float) Math.pow(swing, 0.45) * Mth.PI);

        this.poseStack.translate(swingCurve * this.side * -0.321, swingCurve * -0.445, swingCurve * -0.5);
        this.poseStack.mulPose(Axis.XP.rotationDegrees(swingCurve * -80.0f));
        this.poseStack.mulPose(Axis.YP.rotationDegrees(swingCurve * this.side * -10.0f));
        this.poseStack.mulPose(Axis.ZP.rotationDegrees(swingCurve * this.side * 30.0f));
        this.poseStack.scale(1F, 1F, 1F);
    }

    // -- Third person

    public void debugThirdPerson() {
        Debugger.Transform transform = Debugger.thirdPerson;

        float x = transform.translations[Debugger.Transform.x];
        float y = transform.translations[Debugger.Transform.y];
        float z = transform.translations[Debugger.Transform.z];

        float rotX = transform.rotations[Debugger.Transform.x];
        float rotY = transform.rotations[Debugger.Transform.y];
        float rotZ = transform.rotations[Debugger.Transform.z];

        float scaleX = transform.scales[Debugger.Transform.x];
        float scaleY = transform.scales[Debugger.Transform.y];
        float scaleZ = transform.scales[Debugger.Transform.z];

        this.poseStack.mulPose(Axis.XP.rotationDegrees(rotX));
        this.poseStack.mulPose(Axis.YP.rotationDegrees(rotY));
        this.poseStack.mulPose(Axis.ZP.rotationDegrees(rotZ));
        this.poseStack.translate(x, y, z);
        this.poseStack.scale(scaleX, scaleY, scaleZ);
    }

    public void renderThirdPerson() {
        ILivingEntityRenderStateMixin mixinState = (ILivingEntityRenderStateMixin) this.state;

        HumanoidArm mainArm = mixinState.goodmc$getMainArm();
        // An arm equal to the entity's main arm means the main hand; any other arm means the off
        // hand.
        InteractionHand hand = mainArm == this.sideArm ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        ItemStack stack = mixinState.goodmc$getItemInHand(hand);

        Player localPlayer = Minecraft.getInstance().player;
        if (this.state.entityType == EntityTypes.PLAYER) {
            // Manually check if it's host player blocking, if yes render directly.
            if (ModHelper.isBlocking(hand) && mixinState.goodmc$getUUID().equals(localPlayer.getUUID())) {
                this.renderThirdPersonBlocking();
                return;
            }

            // For other players, and for the local player when the local check fails, the blocking
            // flag carried on the render state decides.
            if (mixinState.goodmc$isBlocking(hand)) {
                this.renderThirdPersonBlocking();
                return;
            }
        }

        // Each of these cases returns before any transform, so the renderer's own pose is kept:
        // the config toggle off, blacklisted stacks, shields and spears.
        if (!Config.VISUALS.THIRD_PERSON_ITEMHELD.get() ||
            ModHelper.isBlacklisted(stack) ||
            stack.is(Items.SHIELD) ||
            stack.is(ItemTags.SPEARS)
        ) {
            return;
        }

        // First match wins. A trident, or anything CommonModHelper counts as a tool or sword, gets
        // the tool pose before the bow, rod and block checks, and every other stack falls to the
        // generic item pose.
        if (CommonModHelper.isToolOrSword(stack) || stack.is(Items.TRIDENT)) {
            this.renderThirdPersonTool();
        } else if (stack.is(Items.BOW)) {
            this.renderThirdPersonBowheld();
        } else if (stack.is(Items.FISHING_ROD)) {
            this.renderThirdPersonFishingrod();
        } else if (ModHelper.isBlock(stack)) {
            this.renderThirdPersonBlockheld();
        } else {
            this.renderThirdPersonItemheld();
        }
    }

    /**
     * Each third-person preset has the same shape: the debugger's live values while it is open,
     * otherwise a fixed translate, X/Y/Z rotation and scale, with side mirroring the lateral
     * terms.
     */
    public void renderThirdPersonBlocking() {
        if (Debugger.open()) {
            this.debugThirdPerson();
        } else {
            this.poseStack.translate(this.side * -0.219, -0.099, 0.09);
            this.poseStack.mulPose(Axis.XP.rotationDegrees(-42f));
            this.poseStack.mulPose(Axis.YP.rotationDegrees(this.side * 55f));
            this.poseStack.mulPose(Axis.ZP.rotationDegrees(this.side * 65f));
            this.poseStack.scale(1F, 1F, 1F);
        }
    }

    public void renderThirdPersonTool() {
        if (Debugger.open()) {
            this.debugThirdPerson();
        } else {
            this.poseStack.translate(this.side * 0.022, -0.047, 0.008);
            this.poseStack.mulPose(Axis.XP.rotationDegrees(19.5F));
            this.poseStack.mulPose(Axis.YP.rotationDegrees(this.side * -4.0F));
            this.poseStack.mulPose(Axis.ZP.rotationDegrees(this.side * 2.0F));
            // Enlarges tools by 3.5%; among the fixed presets, the generic item pose at 0.95 is
            // the only other scale that is not 1.
            this.poseStack.scale(1.035F, 1.035F, 1.035F);
        }
    }

    public void renderThirdPersonBowheld() {
        if (Debugger.open()) {
            this.debugThirdPerson();
        } else {
            this.poseStack.translate(this.side * -0.05, 0.023, 0.046);
            this.poseStack.mulPose(Axis.XP.rotationDegrees(4.0F));
            this.poseStack.mulPose(Axis.YP.rotationDegrees(this.side * 0.0F));
            this.poseStack.mulPose(Axis.ZP.rotationDegrees(this.side * 15.0F));
            this.poseStack.scale(1F, 1F, 1F);
        }
    }

    public void renderThirdPersonFishingrod() {
        if (Debugger.open()) {
            this.debugThirdPerson();
        } else {
            this.poseStack.translate(this.side * 0.0, -0.11, 0.048);
            this.poseStack.mulPose(Axis.XP.rotationDegrees(-21.0F));
            this.poseStack.mulPose(Axis.YP.rotationDegrees(this.side * -4.0F));
            this.poseStack.mulPose(Axis.ZP.rotationDegrees(this.side * 0.0F));
            this.poseStack.scale(1F, 1F, 1F);
        }
    }

    public void renderThirdPersonBlockheld() {
        if (Debugger.open()) {
            this.debugThirdPerson();
        } else {
            this.poseStack.translate(this.side * 0.0, -0.018, 0);
            this.poseStack.mulPose(Axis.XP.rotationDegrees(-2.0F));
            this.poseStack.mulPose(Axis.YP.rotationDegrees(this.side * 0.0F));
            this.poseStack.mulPose(Axis.ZP.rotationDegrees(this.side * 0.0F));
            this.poseStack.scale(1F, 1F, 1F);
        }
    }

    public void renderThirdPersonItemheld() {
        if (Debugger.open()) {
            this.debugThirdPerson();
        } else {
            this.poseStack.translate(this.side * -0.016, 0.004, 0);
            this.poseStack.mulPose(Axis.XP.rotationDegrees(14.0F));
            this.poseStack.mulPose(Axis.YP.rotationDegrees(this.side * -10.0F));
            this.poseStack.mulPose(Axis.ZP.rotationDegrees(this.side * 15.0F));
            this.poseStack.scale(0.95F, 0.95F, 0.95F);
        }
    }

    // --- Helpers ---
    private HumanoidArm getRenderingSide() {
        if (this.hand == InteractionHand.MAIN_HAND) return !ModHelper.isLeftHanded() ? HumanoidArm.RIGHT : HumanoidArm.LEFT;
        return !ModHelper.isLeftHanded() ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
    }

    private void initSide() {
        // Any arm other than RIGHT, including a null sideArm, yields -1.
        if (this.sideArm == HumanoidArm.RIGHT) this.side = 1;
        else this.side = -1;
    }

    private float[] getAnchors() {
        // Reads only the translation terms of the current pose matrix, which JOML keeps in
        // m30/m31/m32, as a pivot point; the rotation and scale parts are ignored.
        Matrix4f matrix = this.poseStack.last().pose();
        return new float[]{matrix.m30(), matrix.m31(), matrix.m32()};
    }

    /**
     * Both constructors call this after initSide, and refreshAnchors calls it again to re-read the
     * pose's current translation.
     */
    private void initAnchors() {
        float[] anchors = this.getAnchors();

        this.anchorX = anchors[Debugger.Transform.x];
        this.anchorY = anchors[Debugger.Transform.y];
        this.anchorZ = anchors[Debugger.Transform.z];
    }

    private void refreshAnchors() {
        this.initAnchors();
    }

    // Misc.
    public static ItemModel getModel(ItemStack stack) {
        ItemModelResolver resolver = Minecraft.getInstance().getItemModelResolver();
        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        return ((ItemModelResolverAccessor) resolver).callGetItemModel(itemId);
    }

    public static ItemModel getModel(Identifier id) {
        ItemModelResolver resolver = Minecraft.getInstance().getItemModelResolver();
        return ((ItemModelResolverAccessor) resolver).callGetItemModel(id);
    }

    /**
     * Uses the stack's hash to find a cached GPU texture and draws nothing when none is cached.
     * Otherwise it blits the full 16x16 image at x,y under an identifier built from that same hash
     * in the goodmc namespace, so the hash ties the cache entry to the drawn identifier.
     */
    public static void drawEnchantmentGlint(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y) {
        int hash = GraphicsHelper.getItemHash(stack);
        DynamicTexture texture = ModGraphics.texturesInGPU.get(hash);

        if (texture == null) return;

        graphics.blit(RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath("goodmc", Integer.toString(hash)),
                x, y, 0f, 0f, 16, 16, 16, 16, 16, 16);
    }
}
