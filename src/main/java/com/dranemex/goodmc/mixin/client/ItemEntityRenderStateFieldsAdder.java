/*
 * Adds a block flag to item entity render states through IItemEntityRenderStateMixin, so a value
 * set during extraction can be read at render time.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.client.IItemEntityRenderStateMixin;

import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemEntityRenderState.class)
public class ItemEntityRenderStateFieldsAdder implements IItemEntityRenderStateMixin {
    /**
     * False until the first extraction sets it.
     */
    @Unique
    private boolean goodmc$isBlock;

    @Override
    public void goodmc$setIsBlock(boolean isBlock) {
        this.goodmc$isBlock = isBlock;
    }

    @Override
    public boolean goodmc$isBlock() {
        return goodmc$isBlock;
    }
}
