/*
 * Before vanilla fills an item entity's render state, records in that state whether its stack
 * counts as a block, according to ModHelper.isBlock.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.client.IItemEntityRenderStateMixin;
import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntityRenderer.class)
public class ItemEntityGetterForRenderingMixin {
    /**
     * Render states are reused across entities, so the flag is written on every extraction and
     * never carries over from the last entity.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void getRenderState(ItemEntity entity, ItemEntityRenderState reusedState, float partialTicks, CallbackInfo ci) {
        // The cast works because ItemEntityRenderStateFieldsAdder makes the state implement this
        // interface.
        IItemEntityRenderStateMixin newState = (IItemEntityRenderStateMixin) reusedState;
        ItemStack stack = entity.getItem();

        newState.goodmc$setIsBlock(ModHelper.isBlock(stack));
    }
}
