/*
 * Reshapes first-person hand rendering in three steps that share instance state. After each tick,
 * while the player draws a bow and ModHelper allows it, the drawing hand's old and current heights
 * are pinned at 1.0. At the head of submitArmWithItem the swing progress argument is saved in
 * goodmc$swingProgress and, while blocking, replaced with 0 for vanilla's own use. Just before
 * vanilla renders the item, that hand's AnimationEngine, made on first use and refreshed
 * afterwards, is given the saved progress and rendered. The saving step must run before the
 * rendering step within the same call.
 */
package com.dranemex.goodmc.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.AnimationEngine;
import com.dranemex.goodmc.client.Debugger;
import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class FirstPersonMixin {
    /**
     * Carries swing progress from forceRender to renderFirstPerson within one submitArmWithItem
     * call; with blockhitting on it keeps the real value while vanilla receives 0.
     */
    @Unique
    private float goodmc$swingProgress;
    @Shadow
    private float mainHandHeight;
    @Shadow
    private float oMainHandHeight;
    @Shadow
    private float offHandHeight;
    @Shadow
    private float oOffHandHeight;
    /**
     * One engine per hand, created on that hand's first render and reused after that through
     * refresh.
     */
    @Unique
    private AnimationEngine goodmc$main = null;
    @Unique
    private AnimationEngine goodmc$off = null;

    /**
     * Runs after vanilla updates hand heights, so pinning both old and current values to 1.0
     * removes the interpolated dip while drawing the bow.
     */
    @Inject(method = "tick", at = @At(value = "TAIL"))
    private void preventItemDipping(CallbackInfo ci) {
        // With the option off or no bow held, the heights are left exactly as vanilla set them.
        if (!Config.VISUALS.OLD_BOW.get() || !ModHelper.isHoldingBow())
            return;

        Player player = Minecraft.getInstance().player;

        // Only the hand actually drawing is pinned; the other hand keeps its normal raise and
        // lower motion.
        if (player.isUsingItem() && ModHelper.shouldPreventDip()) {
            InteractionHand usedHand = player.getUsedItemHand();
            if (usedHand == InteractionHand.MAIN_HAND) {
                this.oMainHandHeight = 1.0F;
                this.mainHandHeight = 1.0F;
            } else if (usedHand == InteractionHand.OFF_HAND) {
                this.oOffHandHeight = 1.0F;
                this.offHandHeight = 1.0F;
            }
        }
    }

    /**
     * ordinal 2 picks the third float parameter, which is swingProgress after frameInterp and
     * xRot.
     */
    @ModifyVariable(method = "submitArmWithItem", at = @At(value = "HEAD"), ordinal = 2, argsOnly = true)
    private float forceRender(float swingProgress) {
        // The debugger override is applied first, so blocking below can still replace the forced
        // 0.5.
        if (Debugger.open() && Debugger.current.forced())
            swingProgress = 0.5f;

        Player player = Minecraft.getInstance().player;

        // With no player there is nothing to check, so the value passes through unchanged.
        if (player == null) {
            goodmc$swingProgress = swingProgress;
            return swingProgress;
        }

        // While blocking, vanilla always gets 0. The saved value is 0 with blockhitting off and
        // the real progress with it on, so only the engine can show a swing during a block.
        if (ModHelper.isBlocking()) {
            if (!Config.VISUALS.BLOCKHITTING.get()) {
                goodmc$swingProgress = 0;
                return 0;
            } else {
                goodmc$swingProgress = swingProgress;
                return 0;
            }
        }

        goodmc$swingProgress = swingProgress;
        return swingProgress;
    }

    /**
     * Fires just before each call to renderItem in submitArmWithItem, after vanilla has positioned
     * the arm.
     */
    @Inject(method = "submitArmWithItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;I)V"))
    private void renderFirstPerson(AbstractClientPlayer player, float frameInterp, float xRot, InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, CallbackInfo ci) {
        // Empty hands, maps and shields get no engine pass; vanilla's rendering of them is left
        // alone.
        if (stack.isEmpty() || ModHelper.isHoldingMap(hand) || stack.is(Items.SHIELD))
            return;

        ItemModel itemModel = AnimationEngine.getModel(stack);

        // Any hand other than MAIN_HAND uses the off-hand engine.
        if (hand == InteractionHand.MAIN_HAND) {
            if (goodmc$main == null)
                goodmc$main = new AnimationEngine(player, frameInterp, goodmc$swingProgress, equipProgress, poseStack, hand, itemModel);
            else
                goodmc$main.refresh(player, frameInterp, goodmc$swingProgress, equipProgress, poseStack, hand, itemModel);

            goodmc$main.render();
        } else {
            if (goodmc$off == null)
                goodmc$off = new AnimationEngine(player, frameInterp, goodmc$swingProgress, equipProgress, poseStack, hand, itemModel);
            else
                goodmc$off.refresh(player, frameInterp, goodmc$swingProgress, equipProgress, poseStack, hand, itemModel);

            goodmc$off.render();
        }
    }
}
