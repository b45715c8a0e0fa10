/*
 * Second page of mechanics toggles, holding one CycleButton for mace blocking in the left column's
 * first row, built the same way as on the first page with letter code 'c'. Its arrows are ticked
 * and rendered by hand each frame. The left arrow goes back to the first-page instance passed in
 * as previous, and the right arrow has no target.
 */
package com.dranemex.goodmc.client.gui.screens;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.gui.components.ArrowButton;
import com.dranemex.goodmc.networks.ConfigSyncPacket;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModMechanicsScreen2 extends ModScreen {
    public static final String MACE_BLOCKING = "goodmc.settings.mace_blocking";
    public static final String MACE_BLOCKING_TOOLTIP = "goodmc.settings.tooltip.mace_blocking";
    private ArrowButton right;
    private ArrowButton left;
    /**
     * The first-page screen this page returns to; the parent passed to super is the one the first
     * page itself was given.
     */
    private Screen previous;

    public ModMechanicsScreen2(Screen parent, Screen previous, String title) {
        // The title string comes from the first page, so both pages get the same title text.
        super(parent, title);
        this.previous = previous;
    }

    @Override
    public void init() {
        super.init();
        renderMechanics();
        right = new ArrowButton(width / 2 + 110, height - 18, 20, 20, this, null, ArrowButton.Direction.RIGHT);
        left = new ArrowButton(width / 2 - 110, height - 18, 20, 20, this, previous, ArrowButton.Direction.LEFT);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Same order as on the first page: base rendering first, then each arrow ticked before it
        // is drawn.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        right.tick(mouseX, mouseY);
        right.render(graphics, mouseX, mouseY);

        left.tick(mouseX, mouseY);
        left.render(graphics, mouseX, mouseY);
    }

    private void renderMechanics() {
        int width = 190;
        // Uses the first page's column-one formula so this toggle lines up with the first page's
        // left column.
        int xCol1 = this.width / 2 - width - 5;
        addMechanicsButton(xCol1, 35, MACE_BLOCKING, MACE_BLOCKING_TOOLTIP, Config.MECHANICS.MACE_BLOCKING, 'c');
    }

    private void addMechanicsButton(int x, int y, String key, String tooltipKey, ModConfigSpec.ConfigValue<Boolean> configValue, char mechanic) {
        Component on = Component.translatable("options.on").copy().withStyle(style -> style.withColor(0x55FF55));
        Component off = Component.translatable("options.off").copy().withStyle(style -> style.withColor(0xFF3A3A));
        CycleButton<Boolean> cycleButton = CycleButton.booleanBuilder(on, off, configValue.get())
                .create(x, y, 190, 20, Component.translatable(key), (button, value) -> {
                    // Toggling sets the config value, sends the letter given as the mechanic
                    // parameter with the new value, and saves the server spec, as on the first
                    // page.
                    configValue.set(value);
                    ClientPacketDistributor.sendToServer(new ConfigSyncPacket(mechanic, value));
                    Config.SERVER_SPEC.save();
                });
        cycleButton.setTooltip(Tooltip.create(Component.translatable(tooltipKey)));
        addRenderableWidget(cycleButton);
    }
}
