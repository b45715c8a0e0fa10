/*
 * Wraps a block as an item that reuses the block's registry name and func_149739_a value; when the
 * block's registry name is null, it copies neither.
 */
package com.dranemex.goodmc;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;

public class BaseBlockItem extends ItemBlock {
    public BaseBlockItem(Block block) {
        super(block);
        if (block.getRegistryName() == null) {
            System.err.println("Block registry name is null idiot");
            return;
        }
        this.setRegistryName(block.getRegistryName());
        this.func_77655_b(block.func_149739_a());
    }
}
