/*
 * Extra data carried on a living entity's render state: a blocking flag for each hand, the main
 * arm, the stack in each hand, and an entity UUID. Setters for per-hand data take the hand they
 * apply to.
 */
package com.dranemex.goodmc.client;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public interface ILivingEntityRenderStateMixin {
	boolean goodmc$isBlockingMainhand();
	boolean goodmc$isBlockingOffhand();
	boolean goodmc$isBlocking();
	boolean goodmc$isBlocking(InteractionHand hand);
	void goodmc$setBlocking(boolean blocking, InteractionHand hand);
	HumanoidArm goodmc$getMainArm();
	void goodmc$setMainArm(HumanoidArm arm);
	ItemStack goodmc$getItemInHand(InteractionHand hand);
	void goodmc$setStack(ItemStack stack, InteractionHand hand);
	UUID goodmc$getUUID();
	void goodmc$setUUID(UUID uuid);
}
