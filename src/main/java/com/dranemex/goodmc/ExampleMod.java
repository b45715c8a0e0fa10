/*
 * Mod entry point that Forge drives through three loading phases. Pre-init opens the network
 * channel and hands setup to a side-specific proxy, init registers item colours, and post-init
 * caches sword configs. The static proxy and network fields are reached from other classes, for
 * example ModBlocks.
 */
package com.dranemex.goodmc;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = "goodmc", name = "GoodMC", version = "mc1.12.2-1.4.3")
public class ExampleMod {

	public static final Logger LOGGER = LogManager.getLogger("GoodMC");
	/**
	 * Assigned in preInit, so it is null before that phase and must not be used to send earlier.
	 */
	public static SimpleNetworkWrapper network;
	/**
	 * Forge injects an instance of the client or server class named here, depending on the running
	 * side, before preInit is called.
	 */
	@SidedProxy(clientSide = "com.dranemex.goodmc.ClientProxy", serverSide = "com.dranemex.goodmc.ServerProxy")
	public static IProxy proxy;

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		LOGGER.info("Hello From {}!", "GoodMC");
		network = NetworkRegistry.INSTANCE.newSimpleChannel("goodmc");
		// Discriminator 0 with Side.SERVER means the handler runs when the server receives the
		// packet; any further message on this channel needs its own discriminator.
		network.registerMessage(PacketSwordBlocking.Handler.class, PacketSwordBlocking.class, 0, Side.SERVER);
		proxy.preInit(event);

		proxy.registerRenderers();
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		proxy.registerItemColors();
	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		// Cache sword configs once all mods are loaded.
		ModdedSwordsConfig.cacheConfigs();
	}

}
