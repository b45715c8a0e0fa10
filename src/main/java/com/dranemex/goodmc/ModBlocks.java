/*
 * Creates the mod's single block when the class loads and registers it with Forge. The block goes
 * in during the block registry event, and its inventory model is set through the proxy during the
 * model registry event.
 */
package com.dranemex.goodmc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(modid = "goodmc")
public class ModBlocks {

	public static final List<Block> BLOCKS = new ArrayList<>();
	
    /**
     * The cast restores the BaseBlock type after the chained calls.
     */
    public static final BaseBlock NOTCH_APPLE_BLOCK = (BaseBlock) new BaseBlock(
    		"notch_apple_block", Material.field_151573_f)
        .func_149711_c(100.0f).func_149752_b(1800004.00f)
        .func_149647_a(CreativeTabs.field_78030_b);

	@SubscribeEvent
	public static void registerBlocks(RegistryEvent.Register<Block> event) {
		
		// Set during registration, so breaking it with a drop needs a pickaxe of harvest tier 3 or
		// higher.
		NOTCH_APPLE_BLOCK.setHarvestLevel("pickaxe", 3);
        IForgeRegistry<Block> registry = event.getRegistry();
        
        registry.register(NOTCH_APPLE_BLOCK);
	}
	
	@SubscribeEvent
	public static void registerModels(ModelRegistryEvent event) {
		// Metadata 0 with the "inventory" variant; binding the model is left to whichever proxy is
		// active.
		ExampleMod.proxy.registerBlockRenderer(NOTCH_APPLE_BLOCK, 0, "inventory");
	}
	
}
