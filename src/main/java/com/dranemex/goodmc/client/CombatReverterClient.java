/*
 * Clears one item cooldown on the client when a config flag allows it. The check runs at the start
 * of every client tick and every render frame, as long as a player and a level exist.
 */
package com.dranemex.goodmc.client;

import com.dranemex.goodmc.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CombatReverterClient {
	
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onEnderpearlThrow(TickEvent.ClientTickEvent event) {
    	Player player = Minecraft.m_91087_().f_91074_;
    	ClientLevel world = Minecraft.m_91087_().f_91073_;
        // removeEnderpearlCooldown needs a non-null player, so both render and tick paths return
        // early without one.
        if(player == null || world == null) return;
        if(event.phase == TickEvent.Phase.START)
            removeEnderpearlCooldown();
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        if(event.phase == TickEvent.Phase.START) {
        	if (Minecraft.m_91087_().f_91074_ == null || Minecraft.m_91087_().f_91073_ == null) return;
            removeEnderpearlCooldown();
        }
    }

    private void removeEnderpearlCooldown() {
    	Player player = Minecraft.m_91087_().f_91074_;
    	// Returns before reading the MECHANICS value until the server spec has loaded, so nothing
    	// is read from an unloaded spec.
    	if(!Config.SERVER_SPEC.isLoaded()) return;
        if(Config.MECHANICS.DISABLE_ENDERPEARL_COOLDOWN.get() &&
             player.m_36335_().m_41519_(Items.f_42584_)) {
            player.m_36335_().m_41527_(Items.f_42584_);
        }
    }
}
