/*
 * Takes over first-person drawing of held items in ItemInHandRenderer. At tick HEAD, once the
 * main-hand stack has stayed equal across ticks, it can set four shadowed floats to 1.0. At the
 * start of renderArmWithItem it rewrites the swing-progress argument for blocking or the debugger
 * and keeps its own copy. Just before renderItem it feeds that copy, with the frame's other
 * arguments, into one of two AnimationEngine instances and then draws flat beds. The swing filter
 * must run first in each frame, because renderFirstPerson reads the copy it stores.
 */
package com.dranemex.goodmc.mixins.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.AnimationEngine;
import com.dranemex.goodmc.client.Debugger;
import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class FirstPersonMixin {

    /**
     * Copies of the latest renderArmWithItem arguments, overwritten on each call that is not
     * skipped; equipProgress is also read by tick.
     */
    private float partialTicks;
    private int combinedLight;
    private float equipProgress;
    /**
     * Written by forceRender and read by renderFirstPerson in the same frame. While blocking it
     * keeps the real progress only if BLOCKHITTING is on, and holds 0 otherwise.
     */
    private float swingProgress;
    private InteractionHand hand;
    private boolean render = false;
    /**
     * One engine per hand, created on first use and then refreshed every frame instead of rebuilt,
     * so state held inside an engine survives between frames.
     */
    AnimationEngine main = null;
    AnimationEngine off = null;
    AnimationEngine engine;

    // Track swing state
    private boolean wasSwinging = false;
    private boolean wasBlocking = false;

    @Shadow private ItemStack f_109300_;

    /**
     * f_109302_ through f_109305_ are the four floats that tick sets to 1.0 together.
     */
    @Shadow private float f_109302_;

    @Shadow private float f_109303_;

    @Shadow private float f_109304_;
    @Shadow private float f_109305_;

    @Shadow public abstract void m_269530_(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int combinedLight);

    @Shadow protected abstract void m_109335_(PoseStack poseStack, HumanoidArm hand, float swingProgress);

    @Shadow @Final private ItemRenderer f_109307_;
    private ItemStack mainItem;
    /**
     * previousMainItem starts null, so the first comparison in tick always counts as a change.
     */
    private ItemStack previousMainItem;

    /**
     * HEAD places the values written here before the rest of vanilla tick runs for this tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo ci) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // Nothing is tracked or changed unless player.m_6117_() is true.
        if (player.m_6117_()) {
            mainItem = player.m_21205_();
            // A changed stack only records the new one and returns, so the override waits at least
            // one more tick; for example, a switch seen at tick 10 leaves the fields alone until
            // tick 11 finds the same stack.
            if (!mainItem.equals(previousMainItem)) {
                previousMainItem = mainItem;
                return;
            }

            // The equipProgress compared here is the value stored by the last renderFirstPerson
            // call, not one from this tick; it starts at 0, so the override can fire before any
            // frame has been drawn.
            if (ModHelper.shouldRemoveEquipAnimation())
                if (mainItem.equals(previousMainItem))
                    if (equipProgress < 1.0f) {
                        f_109302_ = 1.0f;
                        f_109303_ = 1.0f;
                        f_109304_ = 1.0f;
                        f_109305_ = 1.0f;
                    }
        }
    }

    // ordinal 2 among the float arguments is the swing progress
    @ModifyVariable(method = "renderArmWithItem", at = @At(value = "HEAD"), ordinal = 2, argsOnly = true)
    private float forceRender(float swingProgress) {
        // While the debugger is open, a forced state pins the argument to 0.5 and otherwise passes
        // it through; this branch does not update this.swingProgress, so the copy keeps its last
        // value.
        if (Debugger.open()) {
            return Debugger.current.forced() ? 0.5f : swingProgress;
        }

        Player player = Minecraft.m_91087_().f_91074_;
        // Blocking always hands vanilla 0. Only the stored copy differs: it keeps the real
        // progress with BLOCKHITTING on and is 0 with it off, so the engine sees a swing only in
        // the first case.
        if (player != null && ModHelper.isBlocking(player)) {
            if (Config.VISUALS.BLOCKHITTING.get()) {
                this.swingProgress = swingProgress;
                return 0;
            } else {
                this.swingProgress = 0;
                return 0;
            }
        } else {
            this.swingProgress = swingProgress;
            return swingProgress;
        }
    }

    @Inject(method = "renderArmWithItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"), cancellable = true)
    private void renderFirstPerson(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand interactionHand, float swingProgress, ItemStack itemStack, float equipProgress, PoseStack poseStack, MultiBufferSource multiBufferSource, int combinedLight, CallbackInfo ci) {
        // Empty stacks, maps and Items.f_42740_ return early, which leaves the stored frame fields
        // and both engines as they were after the previous frame.
        if (itemStack.m_41619_() || ModHelper.isHoldingMap(player, interactionHand) || itemStack.m_150930_(Items.f_42740_)) return;

        this.partialTicks = partialTicks;
        this.combinedLight = combinedLight;
        this.equipProgress = equipProgress;
        this.hand = interactionHand;

        // The model is resolved on each call from the stack, level, player and m_19879_ value, and
        // the same model goes to both engines below.
        BakedModel model = this.f_109307_.m_174264_(itemStack, player.m_9236_(), player, player.m_19879_());

        // Both engines are refreshed on every call with the model and pose stack of the hand being
        // drawn, though only one of them renders.
        if (main == null) main = new AnimationEngine(player, partialTicks, this.swingProgress, equipProgress, poseStack, InteractionHand.MAIN_HAND, model);
        else main.refresh(player, partialTicks, this.swingProgress, equipProgress, poseStack, InteractionHand.MAIN_HAND, model);

        if (off == null) off = new AnimationEngine(player, partialTicks, this.swingProgress, equipProgress, poseStack, InteractionHand.OFF_HAND, model);
        else off.refresh(player, partialTicks, this.swingProgress, equipProgress, poseStack, InteractionHand.OFF_HAND, model);

        // This local variable hides the engine field, which is left untouched. The engine is
        // chosen by the hand passed in, not by arm side.
        AnimationEngine engine = interactionHand == InteractionHand.MAIN_HAND ? main : off;

        engine.render();

        // Runs after engine.render, on the same pose stack.
        goodmc$renderBeds(player, itemStack, poseStack, multiBufferSource, combinedLight, interactionHand);
    }

    @Unique
    private void goodmc$renderBeds(AbstractClientPlayer player, ItemStack itemStack, PoseStack poseStack, MultiBufferSource multiBufferSource, int combinedLight, InteractionHand interactionHand) {
        // Only stacks in ItemTags.f_13146_, and only with TWOD_BEDS on. ModHelper.enable2DBeds is
        // called on every such frame before the model is looked up by BED_IDENTIFIER.
        if (itemStack.m_204117_(ItemTags.f_13146_) && Config.VISUALS.TWOD_BEDS.get()) {
            ModHelper.enable2DBeds();

            BakedModel model = Minecraft.m_91087_().m_91304_().getModel(ModHelper.BED_IDENTIFIER);
            // The left-hand flag is true exactly when the context is FIRST_PERSON_LEFT_HAND, so
            // the flag and the context always agree; the context is computed twice from the same
            // inputs.
            this.f_109307_.m_115143_(itemStack, goodmc$getDisplayContext(player, interactionHand), goodmc$getDisplayContext(player, interactionHand) == ItemDisplayContext.FIRST_PERSON_LEFT_HAND, poseStack, multiBufferSource, combinedLight, OverlayTexture.f_118083_, model);
        }
    }

    @Unique
    private ItemDisplayContext goodmc$getDisplayContext(AbstractClientPlayer player, InteractionHand interactionHand) {
        // Maps a hand to a screen side through the player's main arm: the main hand goes to the
        // main arm's side and the off hand to the other side. For example, main arm LEFT with
        // OFF_HAND gives FIRST_PERSON_RIGHT_HAND.
        HumanoidArm mainArm = player.m_5737_();
        if (interactionHand == InteractionHand.MAIN_HAND) {
            return mainArm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        } else {
            return mainArm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
        }
    }
}
