/*
 * Base proxy: init registers this object on the NeoForge event bus; addModConfigScreen does
 * nothing.
 */
package com.dranemex.goodmc.common;

import com.dranemex.goodmc.IProxy;

import net.neoforged.neoforge.common.NeoForge;

public class CommonProxy implements IProxy {

	@Override
	public void init() {
		NeoForge.EVENT_BUS.register(this);
	}

	@Override
	public void addModConfigScreen() {
	}

}
