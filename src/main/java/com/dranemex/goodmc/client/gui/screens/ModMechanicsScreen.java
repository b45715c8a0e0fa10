/*
 * First page of on/off toggles for gameplay mechanics, laid out in two columns of seven
 * CycleButtons. Each toggle writes its config value, sends a ConfigSyncPacket with a one-letter
 * code and the new value, and saves the server config spec. The two ArrowButtons at the bottom are
 * not registered as widgets; extractRenderState ticks and renders them every frame. The right
 * arrow leads to a ModMechanicsScreen2 that keeps this screen as its previous page.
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

public class ModMechanicsScreen extends ModScreen {
    public static final String ATTACK_COOLDOWN_KEY = "goodmc.settings.attack_cooldown";
    public static final String MISS_PENALTY_KEY = "goodmc.settings.miss_penalty";
    public static final String SWORD_BLOCKING_KEY = "goodmc.settings.sword_blocking";
    public static final String SWEEP_KEY = "goodmc.settings.sweep";
    public static final String REGEN_KEY = "goodmc.settings.regen";
    public static final String NOTCH_APPLE_KEY = "goodmc.settings.notch_apple";
    public static final String BLOCK_BREAK_KEY = "goodmc.settings.block_break";
    public static final String KNOCKBACK_KEY = "goodmc.settings.knockback";
    public static final String SHARPNESS_KEY = "goodmc.settings.sharpness";
    public static final String STRENGTH_KEY = "goodmc.settings.strength";
    public static final String AXES_KEY = "goodmc.settings.axes";
    public static final String ENDERPEARL_KEY = "goodmc.settings.enderpearl";
    public static final String FISHING_ROD_KEY = "goodmc.settings.fishing_rod";
    public static final String ARMOR_TOUGHNESS_KEY = "goodmc.settings.armor_toughness";
    public static final String ATTACK_COOLDOWN_TOOLTIP = "goodmc.settings.tooltip.attack_cooldown";
    public static final String MISS_PENALTY_TOOLTIP = "goodmc.settings.tooltip.miss_penalty";
    public static final String SWORD_BLOCKING_TOOLTIP = "goodmc.settings.tooltip.sword_blocking";
    public static final String SWEEP_TOOLTIP = "goodmc.settings.tooltip.sweep";
    public static final String REGEN_TOOLTIP = "goodmc.settings.tooltip.regen";
    public static final String NOTCH_APPLE_TOOLTIP = "goodmc.settings.tooltip.notch_apple";
    public static final String BLOCK_BREAK_TOOLTIP = "goodmc.settings.tooltip.block_break";
    public static final String KNOCKBACK_TOOLTIP = "goodmc.settings.tooltip.knockback";
    public static final String SHARPNESS_TOOLTIP = "goodmc.settings.tooltip.sharpness";
    public static final String STRENGTH_TOOLTIP = "goodmc.settings.tooltip.strength";
    public static final String AXES_TOOLTIP = "goodmc.settings.tooltip.axes";
    public static final String ENDERPEARL_TOOLTIP = "goodmc.settings.tooltip.enderpearl";
    public static final String FISHING_ROD_TOOLTIP = "goodmc.settings.tooltip.fishing_rod";
    public static final String ARMOR_TOUGHNESS_TOOLTIP = "goodmc.settings.tooltip.armor_toughness";
    /**
     * Assigned in init, so they exist only once the screen has been initialised, which
     * extractRenderState relies on.
     */
    private ArrowButton right;
    private ArrowButton left;

    public ModMechanicsScreen(Screen parent) {
        super(parent, "Mechanics");
    }

    @Override
    protected void init() {
        super.init();
        renderMechanics();
        // A new second page is built on every init, with this screen's own parent, this screen as
        // the page to return to, and the same title text.
        right = new ArrowButton(width / 2 + 110, height - 18, 20, 20, this, new ModMechanicsScreen2(PARENT, this, title.getString()), ArrowButton.Direction.RIGHT);
        // The left arrow is given no target screen on this first page.
        left = new ArrowButton(width / 2 - 110, height - 18, 20, 20, this, null, ArrowButton.Direction.LEFT);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Base rendering comes first so the arrows draw over it, and each arrow is ticked before
        // it is drawn so a click is handled in the same frame.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        right.tick(mouseX, mouseY);
        right.render(graphics, mouseX, mouseY);

        left.tick(mouseX, mouseY);
        left.render(graphics, mouseX, mouseY);
    }

    private void renderMechanics() {
        // This local width is the column width and shadows the screen field; this.width below is
        // the screen width.
        int width = 190;
        int xCol1 = this.width / 2 - width - 5;
        // The columns sit 5 pixels on either side of the center; on a 400-pixel screen column one
        // spans 5 to 195 and column two spans 205 to 395.
        int xCol2 = this.width / 2 + 5;

        // Rows start at 35 and step 25 down to 185. Every letter code on both pages is distinct,
        // because the packet gets only that letter and the value.
        addMechanicsButton(xCol1, 35, ATTACK_COOLDOWN_KEY, ATTACK_COOLDOWN_TOOLTIP, Config.MECHANICS.DISABLE_ATTACK_COOLDOWN, 'a');
        addMechanicsButton(xCol1, 60, MISS_PENALTY_KEY, MISS_PENALTY_TOOLTIP, Config.MECHANICS.DISABLE_MISS_PENALTY, 'm');
        addMechanicsButton(xCol1, 85, SWORD_BLOCKING_KEY, SWORD_BLOCKING_TOOLTIP, Config.MECHANICS.SWORD_BLOCKING, 'b');
        addMechanicsButton(xCol1, 110, SWEEP_KEY, SWEEP_TOOLTIP, Config.MECHANICS.DISABLE_SWEEP_ATTACKS, 's');
        addMechanicsButton(xCol1, 135, REGEN_KEY, REGEN_TOOLTIP, Config.MECHANICS.OLD_REGEN, 'r');
        addMechanicsButton(xCol1, 160, NOTCH_APPLE_KEY, NOTCH_APPLE_TOOLTIP, Config.MECHANICS.OLD_NOTCH_APPLE, 'n');
        addMechanicsButton(xCol1, 185, BLOCK_BREAK_KEY, BLOCK_BREAK_TOOLTIP, Config.MECHANICS.USE_ITEM_BLOCK_BREAK, 'u');

        addMechanicsButton(xCol2, 35, KNOCKBACK_KEY, KNOCKBACK_TOOLTIP, Config.MECHANICS.OLD_KNOCKBACK, 'k');
        addMechanicsButton(xCol2, 60, SHARPNESS_KEY, SHARPNESS_TOOLTIP, Config.MECHANICS.OLD_SHARPNESS, 'p');
        addMechanicsButton(xCol2, 85, STRENGTH_KEY, STRENGTH_TOOLTIP, Config.MECHANICS.OLD_STRENGTH, 'h');
        addMechanicsButton(xCol2, 110, AXES_KEY, AXES_TOOLTIP, Config.MECHANICS.OLD_AXES, 'x');
        addMechanicsButton(xCol2, 135, ENDERPEARL_KEY, ENDERPEARL_TOOLTIP, Config.MECHANICS.DISABLE_ENDERPEARL_COOLDOWN, 'e');
        addMechanicsButton(xCol2, 160, FISHING_ROD_KEY, FISHING_ROD_TOOLTIP, Config.MECHANICS.OLD_FISHING_ROD, 'f');
        addMechanicsButton(xCol2, 185, ARMOR_TOUGHNESS_KEY, ARMOR_TOUGHNESS_TOOLTIP, Config.MECHANICS.NO_ARMOR_TOUGHNESS, 't');
    }

    private void addMechanicsButton(int x, int y, String key, String tooltipKey, ModConfigSpec.ConfigValue<Boolean> configValue, char mechanic) {
        // Uses the standard options.on and options.off labels, recolored.
        Component on = Component.translatable("options.on").copy().withStyle(style -> style.withColor(0x55FF55));
        Component off = Component.translatable("options.off").copy().withStyle(style -> style.withColor(0xFF3A3A));
        // The starting state is the config value read when the button is built, so rebuilding in
        // init picks up the current value.
        CycleButton<Boolean> cycleButton = CycleButton.booleanBuilder(on, off, configValue.get())
                .create(x, y, 190, 20, Component.translatable(key), (button, value) -> {
                    // The value is set before the save, so the saved spec contains the change. A
                    // packet is sent on every toggle.
                    configValue.set(value);
                    ClientPacketDistributor.sendToServer(new ConfigSyncPacket(mechanic, value));
                    Config.SERVER_SPEC.save();
                });
        cycleButton.setTooltip(Tooltip.create(Component.translatable(tooltipKey)));
        addRenderableWidget(cycleButton);
    }
}
