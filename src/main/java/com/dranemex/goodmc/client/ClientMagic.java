/*
 * Holds the factory method that ClientProxy hands to the config-screen extension point.
 */
package com.dranemex.goodmc.client;

import com.dranemex.goodmc.client.gui.screens.ModConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientMagic {

	/**
	 * Only last reaches the new ModConfigScreen; mc goes unused.
	 */
	public static Screen createConfigScreen(Minecraft mc, Screen last) {
		return new ModConfigScreen(last);
	}

}
