// Stand-in for Minecraft's ItemInHandRenderer: the first-person hands. Vanilla's hand heights
// (lowered while the attack recharges or an item is re-equipped) and arm transforms, then
// renderItem, which submits the held item at the pose it was given.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final Minecraft minecraft;
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offHandItem = ItemStack.EMPTY;
    private float mainHandHeight;
    private float oMainHandHeight;
    private float offHandHeight;
    private float oOffHandHeight;

    public ItemInHandRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public float getMainHandHeight(float partialTick) {
        return Mth.lerp(partialTick, oMainHandHeight, mainHandHeight);
    }

    public void tick() {
        oMainHandHeight = mainHandHeight;
        oOffHandHeight = offHandHeight;
        LocalPlayer player = minecraft.player;
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        float strength = player.getAttackStrengthScale(1.0F);
        // Stacks are compared by identity, so a new but equal stack lowers the hand; Minecraft
        // first treats matching stacks as the same.
        mainHandHeight += Mth.clamp((mainHandItem == main ? strength * strength * strength : 0.0F) - mainHandHeight, -0.4F, 0.4F);
        offHandHeight += Mth.clamp((float) (offHandItem == off ? 1 : 0) - offHandHeight, -0.4F, 0.4F);
        if (mainHandHeight < 0.1F) mainHandItem = main;
        if (offHandHeight < 0.1F) offHandItem = off;
    }

    public void renderHandsWithItems(float partialTick, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player, int light) {
        float swing = player.getAttackAnim(partialTick);
        InteractionHand swingingHand = player.swingingArm;
        submitArmWithItem(player, partialTick, player.getXRot(), InteractionHand.MAIN_HAND, swingingHand == InteractionHand.MAIN_HAND ? swing : 0.0F,
                player.getMainHandItem(), 1.0F - Mth.lerp(partialTick, oMainHandHeight, mainHandHeight), poseStack, collector, light);
        submitArmWithItem(player, partialTick, player.getXRot(), InteractionHand.OFF_HAND, swingingHand == InteractionHand.OFF_HAND ? swing : 0.0F,
                player.getOffhandItem(), 1.0F - Mth.lerp(partialTick, oOffHandHeight, offHandHeight), poseStack, collector, light);
    }

    private void submitArmWithItem(AbstractClientPlayer player, float frameInterp, float xRot, InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        HumanoidArm arm = mainHand ? player.getMainArm() : player.getMainArm().getOpposite();
        poseStack.pushPose();
        if (stack.isEmpty()) {
            // An arm goes in for either hand whenever its stack is empty; Minecraft draws the bare
            // arm only for the main hand and not while the player is invisible.
            collector.submit("arm", poseStack.last().pose(), -1);
        } else {
            int side = arm == HumanoidArm.RIGHT ? 1 : -1;
            poseStack.translate(side * 0.56F, -0.52F + equipProgress * -0.6F, -0.72F);
            // Only the plain held-item pose is built; unlike Minecraft, maps, crossbows and items
            // in use get no pose of their own.
            if (!player.isUsingItem()) {
                float swingX = -0.4F * Mth.sin(Mth.sqrt(swingProgress) * Mth.PI);
                float swingY = 0.2F * Mth.sin(Mth.sqrt(swingProgress) * (Mth.PI * 2.0F));
                float swingZ = -0.2F * Mth.sin(swingProgress * Mth.PI);
                poseStack.translate(side * swingX, swingY, swingZ);
                poseStack.mulPose(Axis.YP.rotationDegrees(side * (45.0F + Mth.sin(swingProgress * swingProgress * Mth.PI) * -20.0F)));
            }
            renderItem(player, stack, arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, poseStack, collector, light);
        }
        poseStack.popPose();
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        ItemStackRenderState state = new ItemStackRenderState();
        minecraft.getItemModelResolver().updateForTopItem(state, stack, context, entity.level(), entity, 0);
        state.submit(poseStack, collector, light, 0, 0);
    }
}
