/*
 * A player render layer that redraws the item in the main hand and then the off hand, using a pose
 * picked by ModHelper tests and applied by AnimationEngine. For each occupied hand it pushes a
 * matrix, moves to that arm through the renderer's model and applies the first matching transform.
 * It adds the sneak transform on top when needed, draws the stack with the transform type for that
 * side and pops the matrix. Non-player entities are skipped.
 */
package com.dranemex.goodmc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;

public class ThirdPersonLayer implements LayerRenderer<EntityLivingBase> {

    /**
     * The player renderer whose model positions the arm for each hand.
     */
    private final RenderPlayer renderer;
    // TODO: remove `ran`, make more elegant
    public boolean ran = false;

    public ThirdPersonLayer(RenderPlayer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Only players are drawn, since the hand and blocking tests need an EntityPlayer.
        if (!(entity instanceof EntityPlayer)) return;

        EntityPlayer player = (EntityPlayer)entity;

        renderThirdPerson(player, EnumHand.MAIN_HAND);
        renderThirdPerson(player, EnumHand.OFF_HAND);
    }

    private void renderThirdPerson(EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        EnumHandSide side = AnimationEngine.getRenderingSide(hand);

        // only render if the hand is occupied
        if (stack.func_190926_b()) {
            // Returning before the push keeps the matrix stack balanced, and every later exit
            // pops.
            return;
        }

        GlStateManager.func_179094_E();
        this.renderer.func_177087_b().func_187073_a(0.0625F, side);

        // The branches are tried in order and the first match wins, so an item that passes several
        // tests gets only the earliest pose. The second test reads the ModHelper.IS_BLOCKING_SWORD
        // key that PacketSwordBlocking's handler writes to and ignores hand, so while it is true
        // both hands take the blocking pose.
        if (ModHelper.isBlocking(player, hand) || player.func_184212_Q().func_187225_a(ModHelper.IS_BLOCKING_SWORD)) {
            AnimationEngine.renderBlockingThirdPerson(side);
            ran = true;
        } else if (ModHelper.isHoldingToolOrSword(player, hand)) {
            AnimationEngine.renderToolOrSword(side);
            ran = true;
        } else if (ModHelper.isHoldingBow(player, hand)) {
            AnimationEngine.renderBow(side);
            ran = true;
        } else if (ModHelper.isHoldingBlock(player, hand)) {
            AnimationEngine.renderBlock(side);
            ran = true;
        } else if (ModHelper.isHoldingFishingRod(player, hand)) {
            AnimationEngine.renderFishingRod(side);
            ran = true;
        } else if (ModHelper.isShielding(player, hand)) {
            AnimationEngine.renderShieldBlockingThirdPerson(side);
            ran = true;
        } else if (ModHelper.isHoldingShield(player, hand)) {
            AnimationEngine.renderShieldThirdPerson(side);
            ran = true;
        } else {
            // An item that matches no test still gets the generic item pose.
            AnimationEngine.renderItem(side);
            ran = true;
        }

        if (player.func_70093_af() || Debugger.debugSneak.forceRender) {
            // apply sneak effect
            AnimationEngine.renderSneak(player, side, hand);
            ran = true;
        }

        ItemCameraTransforms.TransformType transformType = getTransformType(side);

        // don't draw anything if nothing has been run
        if (!ran) {
            GlStateManager.func_179121_F();
            return;
        }

        // The last argument is true only for the left side, matching the LEFT transform type from
        // getTransformType.
        Minecraft.func_71410_x().func_175597_ag().func_187462_a(player, stack, transformType, side == EnumHandSide.LEFT);

        GlStateManager.func_179121_F();
    }

    private ItemCameraTransforms.TransformType getTransformType(EnumHandSide side) {
        // Any side other than RIGHT maps to the left-hand transform.
        return side == EnumHandSide.RIGHT ? ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND : ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND;
    }

    private boolean isHoldingToolOrSword(EntityPlayer player) {
        Item heldItem = player.func_184614_ca().func_77973_b();
        return heldItem instanceof ItemSword || heldItem instanceof ItemTool;
    }

    private boolean isHoldingBow(EntityPlayer player) {
        Item heldItem = player.func_184614_ca().func_77973_b();
        return heldItem instanceof ItemBow;
    }

    private boolean isHoldingBlock(EntityPlayer player) {
        Item heldItem = player.func_184614_ca().func_77973_b();
        return heldItem instanceof ItemBlock;
    }

    private boolean isHoldingFishingrod(EntityPlayer player) {
        Item heldItem = player.func_184614_ca().func_77973_b();
        return heldItem instanceof ItemFishingRod;
    }

    private boolean isBlocking(EntityPlayer player) {
        return player.func_184587_cr() && player.func_184614_ca().func_77973_b() instanceof ItemSword;
    }
}
