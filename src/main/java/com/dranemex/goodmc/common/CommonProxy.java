package com.dranemex.goodmc.common;

import com.dranemex.goodmc.IProxy;

import net.minecraftforge.common.MinecraftForge;

/**
 * The common proxy registers itself but adds no config screen; the client proxy overrides that.
 */
public class CommonProxy implements IProxy {

	@Override
	public void init() {
		MinecraftForge.EVENT_BUS.register(this);;
	}

	@Override
	public void addModConfigScreen() {
	}

}
