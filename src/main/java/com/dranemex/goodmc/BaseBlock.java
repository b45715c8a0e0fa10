/*
 * Creates a block that uses name for both its registry name and func_149663_c, then adds it to
 * ModBlocks.BLOCKS.
 */
package com.dranemex.goodmc;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class BaseBlock extends Block {
  public BaseBlock(String name, Material materialIn) {
    super(materialIn);
    this.setRegistryName(name);
    this.func_149663_c(name);
    ModBlocks.BLOCKS.add(this);
  }
}
