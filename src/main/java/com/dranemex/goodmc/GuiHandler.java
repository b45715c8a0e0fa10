package com.dranemex.goodmc;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptions;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Adds a "GoodMC Settings..." button to the main Options menu and opens the
 * Forge config GUI when clicked.
 */
@Mod.EventBusSubscriber(modid = "goodmc")
public class GuiHandler {

	private static final int GOODMC_BUTTON_ID = 742;

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public static void onInitGui(GuiScreenEvent.InitGuiEvent.Post event) {
		if (event.getGui() instanceof GuiOptions) {
			// A standard button is 200 wide, so this centres it; on a 400-wide screen x is 100.
			int x = event.getGui().field_146294_l / 2 - 100;

			// Find the lowest button; ours takes its position.
			List<GuiButton> buttons = event.getButtonList();
			int lastButtonY = 0;
			// Our own button is skipped so a second pass over the list does not pick up its
			// position.
			for (GuiButton btn : buttons)
				if (btn.field_146129_i > lastButtonY && btn.field_146127_k != GOODMC_BUTTON_ID)
					lastButtonY = btn.field_146129_i;

			// Ours takes the lowest button's row; that button then moves down a row to make room.
			int y = lastButtonY;

			// Move the button with ID 200 down to make room for ours.
			for (GuiButton button : event.getButtonList())
				if (button.field_146127_k == 200) {
					// One row is 24 pixels: a 20-pixel button plus a 4-pixel gap.
					button.field_146129_i += 24;
					break;
				}

			event.getButtonList().add(new GuiButton(GOODMC_BUTTON_ID, x, y, "GoodMC Settings..."));
		}
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public static void onActionPerformed(GuiScreenEvent.ActionPerformedEvent.Post event) {
		// Only our id on the Options screen opens the config; the Options screen is passed as
		// parent so closing returns to it.
		if (event.getGui() instanceof GuiOptions && event.getButton().field_146127_k == GOODMC_BUTTON_ID)
			Minecraft.func_71410_x().func_147108_a(
					new GuiConfig(event.getGui(), "goodmc", "GoodMC Settings"));
	}
}
