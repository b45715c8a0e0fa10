/*
 * Draws a toggleable overlay of item, texture, memory and frame-rate counters near the top-left of
 * the HUD. The tick handler flips open when the debug-menu key is clicked and caches the font. The
 * GUI handler draws after the crosshair layer while the overlay is open and a player exists. All
 * state is static and shared, and render resets the lines counter after each frame.
 */
package com.dranemex.goodmc.client.util;

import com.dranemex.goodmc.client.KeyInputHandler;
import com.dranemex.goodmc.client.graphics.ItemStates;
import com.dranemex.goodmc.client.graphics.ModGraphics;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.NVXGPUMemoryInfo;

public class ModGraphicsDebugMenu {

	private static boolean open = false;

	private static GuiGraphicsExtractor graphics;
	private static Font font;
	/**
	 * Line n sits at startY + textGap * n, so the first is at y 15 and the second at y 25.
	 */
	private static int lines = 0;
	private static int startY = 5;
	private static int textY = 0;
	private static int textGap = 10;

	@SubscribeEvent
	public void debug(RenderGuiLayerEvent.Post event) {
		if(!open)
			return;
		if(event.getName().equals(VanillaGuiLayers.CROSSHAIR)) {
			Minecraft mc = Minecraft.getInstance();
			if(mc.player == null)
				return;
			graphics = event.getGuiGraphics();
			render();
		}
	}
	
	private void render() {
		
		// ITEMS
		
		// COUNT
		drawLine("Number of items: " + ItemStates.count());
		
		//VRAM
		drawLine("Number of textures in GPU: " + ModGraphics.count());
		
		drawLine();
		
		// OLD ITEMS
		
		// AGE
		drawLine("Game time: " + Minecraft.getInstance().level.getGameTime());
		drawLine("Oldest current item: " + ItemStates.oldestAge() + " Hash: " + ItemStates.oldestItem());

		// VRAM
		drawLine("Oldest current texture in GPU: " + ModGraphics.oldest());
		
		drawLine();
		
		// PERF
		
		// FPS
		drawLine("FPS: " + Minecraft.getInstance().getFps());
		
		// RAM
		long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        long usedMemory = totalMemory - freeMemory;
        // Integer division by 1024 twice truncates to whole mebibytes, e.g. 805,306,368 bytes
        // gives 768.
        long usedMemoryMB = usedMemory / 1024 / 1024;
        long totalMemoryMB = totalMemory / 1024 / 1024;
        drawLine("Used RAM: " + usedMemoryMB + "MB/" + totalMemoryMB + "MB");
        
        // VRAM
        
        if(GL.getCapabilities().GL_NVX_gpu_memory_info) {
        	// The NVX queries report kilobytes, so dividing by 1024 gives MB. This block runs only
        	// when the driver exposes that extension.
        	int availableVramMB = GL11.glGetInteger(NVXGPUMemoryInfo.GL_GPU_MEMORY_INFO_CURRENT_AVAILABLE_VIDMEM_NVX)/1024;
            int totalVramMB = GL11.glGetInteger(NVXGPUMemoryInfo.GL_GPU_MEMORY_INFO_TOTAL_AVAILABLE_MEMORY_NVX)/1024;

            int usedVramMB = totalVramMB - availableVramMB;

           drawLine("Used VRAM: " + usedVramMB + "MB/" + totalVramMB + "MB");
        }
		lines = 0;
	}
	
	private void drawLine() {
		drawLine("");
	}
	
	private void drawLine(String line) {
		lines++;
		textY = startY + textGap * lines;
		// Blank lines still advance the counter, leaving a gap between groups.
		if(line.isEmpty())
			return;
		// The backdrop runs from two pixels left of the text to its right edge, in black at alpha
		// 0x33.
		graphics.fill(3, textY - 1, 5 + font.width(line), textY + font.lineHeight, 0x33000000);
		graphics.text(font, line, 5, textY, -1, false);
	}
	
	@SubscribeEvent
	public void tick(ClientTickEvent.Post event) {
		if(KeyInputHandler.debugMenuHandler.clicked(KeyInputHandler.debugMenuHandler.OPEN)) {
			open = !open;
		}
		// The font is cached in the same tick that could first set open, so render never sees it
		// null.
		if(font == null)
			font = Minecraft.getInstance().font;
	}
}
