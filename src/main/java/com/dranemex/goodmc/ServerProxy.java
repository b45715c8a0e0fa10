/*
 * Implements every IProxy hook as an empty method, so under this proxy the item and block renderer
 * registration, glint setup, item colours, renderers and preInit all do nothing.
 */
package com.dranemex.goodmc;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class ServerProxy implements IProxy {

    @Override
    public void registerItemRenderer(final Item item, final int meta, final String id) {
    }

    @Override
    public void registerBlockRenderer(final Block block, final int meta, final String id) {

    }

    @Override
    public void initClassicGlint() {

    }

    @Override
    public void registerItemColors() {

    }

    @Override
    public void registerRenderers() {

    }

    @Override
    public void preInit(final FMLPreInitializationEvent event) {

    }
}
