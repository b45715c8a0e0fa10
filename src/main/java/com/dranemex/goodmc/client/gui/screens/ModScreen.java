/*
 * Base screen for the mod's settings pages. It keeps the screen to return to, adds a centred Done
 * button and draws a right-aligned title. It also keeps a list of ModComponent objects that it
 * draws by hand after whatever the base Screen draws each frame. Subclasses call super.init()
 * first, so the Done button is in place, and then add boolean toggles with addButton. Each toggle
 * writes its config value and saves the client spec on every click.
 */
package com.dranemex.goodmc.client.gui.screens;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.gui.components.ModComponent;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModScreen extends Screen {

    /**
     * Screen restored when Done is pressed; subclasses also pass it on to their own sub-pages.
     */
    protected final Screen PARENT;
    /**
     * Kept apart from the widgets registered with addRenderableWidget; the shown code uses this
     * list only in renderModRenderables, which draws the components in insertion order.
     */
    protected List<ModComponent> modRenderables;

    public ModScreen(Screen parent, String title) {
        super(Component.literal(title));
        this.PARENT = parent;
        this.modRenderables = new LinkedList<>();
    }

    @Override
    protected void init() {
        super.init();
        addDoneButton();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The base screen draws first, so the title and mod components are painted over it.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        drawTitle(graphics);
        renderModRenderables(graphics, mouseX, mouseY);
    }

    private void renderModRenderables(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        for (ModComponent widget : modRenderables) {
            widget.render(graphics, mouseX, mouseY);
        }
    }

    protected void addDoneButton() {
        // Centred 200x20 button 28 px above the bottom edge; for example, a 400x240 screen puts it
        // at x 100, y 212.
        this.addRenderableWidget(
                Button.builder(
                                CommonComponents.GUI_DONE,
                                button -> this.minecraft.execute(() -> this.minecraft.setScreenAndShow(PARENT)))
                        .bounds(this.width / 2 - 100, this.height - 28, 200, 20)
                        .build());
    }

    protected void addModWidget(ModComponent component) {
        modRenderables.add(component);
    }

    protected void removeModWidget(ModComponent component) {
        modRenderables.remove(component);
    }

    /**
     * Right-aligns the title with a 5 px margin at y 16; for example, width 400 and a 90 px title
     * give x 305.
     */
    protected void drawTitle(GuiGraphicsExtractor graphics) {
        var fontWidth = font.width(title);
        graphics.text(font, title, width - fontWidth - 5, 16, 0xFFFFFF);
    }

    protected void addArrowButton(final int x, final int y, final Screen nextScreen) {
    }

    /**
     * Creates a 190x20 on/off toggle whose start state is read from configValue when the button is
     * built, so it shows the value current at init time.
     */
    protected void addButton(int x, int y, String key, String tooltip, ModConfigSpec.ConfigValue<Boolean> configValue) {
        // The on label is green and the off label is red; these are the two states the cycle
        // button switches between.
        var on = Component.translatable("options.on").copy().withStyle(style -> style.withColor(0x55FF55));
        var off = Component.translatable("options.off").copy().withStyle(style -> style.withColor(0xFF3A3A));
        var button = CycleButton.booleanBuilder(on, off, configValue.get())
                .create(x, y, 190, 20, Component.translatable(key), (cycleButton, value) -> {
                    configValue.set(value);
                    // Saves the whole client spec on every toggle, so changes persist at once and
                    // no save step is needed when the screen closes.
                    Config.CLIENT_SPEC.save();
                });
        button.setTooltip(Tooltip.create(Component.translatable(tooltip)));
        addRenderableWidget(button);
    }

}
