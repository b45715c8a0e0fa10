/*
 * Draws each held item of a player again, in a posed position, when that hand is blocking, when
 * the player's IS_BLOCKING_SWORD value is true, or when the player sneaks or a debug flag forces
 * the sneak pose. For each hand it reads the stack and takes the side from AnimationEngine. It
 * then passes the side to the renderer's model, applies the poses, and draws the item only when
 * ran is set.
 */
package com.dranemex.goodmc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;

/**
 * Third-person layer that renders the items a player holds in a blocking or
 * sneaking pose, as decided by {@link ModHelper} and {@link Debugger}.
 */
public class IsolatedSwordBlockingLayer implements LayerRenderer<EntityLivingBase> {
	 /**
	  * Player renderer whose model receives the 0.0625 scale and the hand side before any pose is
	  * applied.
	  */
	 private final RenderPlayer renderer;
	 
	/**
	 * Set once a hand is posed; ThirdPersonLayerProxy reads it and clears it after every call.
	 */
	public boolean ran = false;

	public IsolatedSwordBlockingLayer(RenderPlayer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Renders the layer for both hands
	 */
	 public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // Other living entities get nothing from this layer.
        if (!(entity instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) entity;
        
        // Main hand first, then off hand; both calls write the same ran field.
        renderThirdPerson(player, EnumHand.MAIN_HAND);
        renderThirdPerson(player, EnumHand.OFF_HAND);
    }
	 
	 private void renderThirdPerson(EntityPlayer player, EnumHand hand) {
		 ItemStack stack = player.func_184586_b(hand);
		 // The side is taken from AnimationEngine and also chooses the transform type and the
		 // left-hand flag when drawing.
		 EnumHandSide side = AnimationEngine.getRenderingSide(hand);
		 
		 // An empty stack returns before the first GlStateManager call, so there is nothing to
		 // close.
		 if (stack.func_190926_b()) return;
		 GlStateManager.func_179094_E();
		 renderer.func_177087_b().func_187073_a(0.0625F, side);
		 
		 // IS_BLOCKING_SWORD is read from the player and not per hand, so when it is true both
		 // hands get the blocking pose.
		 if(ModHelper.isBlocking(player, hand) || player.func_184212_Q().func_187225_a(ModHelper.IS_BLOCKING_SWORD)) {
			 AnimationEngine.renderBlockingThirdPerson(side);
			 ran = true;
		 }
		 
		 // Runs independently of the blocking check, so the sneak pose can stack on top of it.
		 if(player.func_70093_af() || Debugger.debugSneak.forceRender) {
			 AnimationEngine.renderSneak(player, side, hand);
			 ran = true;
		 }
		 
		 ItemCameraTransforms.TransformType transformType = getTransformType(side);
		 
		 // With no pose the item is not drawn here, but the closing GlStateManager call still runs
		 // so the two calls stay paired.
		 if (!ran) {
			 GlStateManager.func_179121_F();
			 return;
		 }
		 
		 // The last argument is true only for the left side, matching the transform type chosen
		 // for that side.
		 Minecraft.func_71410_x().func_175597_ag().func_187462_a(player, stack, transformType, side == EnumHandSide.LEFT);
		 GlStateManager.func_179121_F();
		 
	 }

	private ItemCameraTransforms.TransformType getTransformType(EnumHandSide side) {
		if(side == EnumHandSide.RIGHT)
			return ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND;
		else
			return ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND;
	}

	public boolean func_177142_b() {
		return false;
	}
	
}
