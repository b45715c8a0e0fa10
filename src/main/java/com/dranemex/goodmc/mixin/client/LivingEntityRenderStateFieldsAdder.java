/*
 * Adds per-entity fields to LivingEntityRenderState for each hand's blocking flag, the main arm,
 * the item in each hand and the UUID, reached through ILivingEntityRenderStateMixin. They are
 * written during state extraction and read later, when only the render state is at hand. Each
 * method that takes a hand treats MAIN_HAND as one case and any other value, null included, as the
 * off hand.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.client.ILivingEntityRenderStateMixin;

import java.util.UUID;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntityRenderState.class)
public class LivingEntityRenderStateFieldsAdder implements ILivingEntityRenderStateMixin {
    /**
     * Both flags start false, so an entity whose extraction never sets them reads as not blocking.
     */
    @Unique
    private boolean goodmc$blockingMainhand;
    @Unique
    private boolean goodmc$blockingOffhand;
    /**
     * The arm, both stacks and the UUID are null until the first extraction sets them.
     */
    @Unique
    private HumanoidArm goodmc$mainArm;
    /**
     * The stack reference is stored as given, not copied.
     */
    @Unique
    private ItemStack goodmc$mainStack;
    @Unique
    private ItemStack goodmc$offStack;
    @Unique
    private UUID goodmc$uuid;

    @Override
    public boolean goodmc$isBlockingMainhand() {
        return goodmc$blockingMainhand;
    }

    @Override
    public boolean goodmc$isBlockingOffhand() {
        return goodmc$blockingOffhand;
    }

    @Override
    public boolean goodmc$isBlocking() {
        // True when either hand is blocking, so callers need not ask for each hand.
        return goodmc$blockingMainhand || goodmc$blockingOffhand;
    }

    @Override
    public boolean goodmc$isBlocking(InteractionHand hand) {
        // A null hand falls through to the off-hand flag.
        if (hand == InteractionHand.MAIN_HAND) {
            return goodmc$blockingMainhand;
        }
        return goodmc$blockingOffhand;
    }

    @Override
    public void goodmc$setBlocking(boolean isBlocking, InteractionHand hand) {
        // Writes only one flag, so clearing both hands takes two calls.
        if (hand == InteractionHand.MAIN_HAND) goodmc$blockingMainhand = isBlocking;
        else goodmc$blockingOffhand = isBlocking;
    }

    @Override
    public HumanoidArm goodmc$getMainArm() {
        return goodmc$mainArm;
    }

    @Override
    public void goodmc$setMainArm(HumanoidArm arm) {
        goodmc$mainArm = arm;
    }

    @Override
    public ItemStack goodmc$getItemInHand(InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND) return goodmc$mainStack;
        return goodmc$offStack;
    }

    @Override
    public void goodmc$setStack(ItemStack stack, InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND) goodmc$mainStack = stack;
        else goodmc$offStack = stack;
    }

    @Override
    public UUID goodmc$getUUID() {
        return goodmc$uuid;
    }

    @Override
    public void goodmc$setUUID(UUID uuid) {
        goodmc$uuid = uuid;
    }
}
