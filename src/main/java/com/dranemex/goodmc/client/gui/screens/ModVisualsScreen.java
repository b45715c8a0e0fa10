/*
 * First page of visual toggles, laid out as two columns of seven boolean buttons bound to
 * Config.VISUALS. Two arrow buttons near the bottom edge page through the visuals settings. The
 * right arrow holds a new second page that gets the same PARENT and this screen as its previous
 * page, so Done on either page leads back to the original parent. The arrows are not registered
 * widgets: they are built in init and ticked and drawn by hand in extractRenderState.
 */
package com.dranemex.goodmc.client.gui.screens;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.gui.components.ArrowButton;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public class ModVisualsScreen extends ModScreen {

    /**
     * Translation keys for the button labels; each pairs with the tooltip key of the same name
     * below.
     */
    public static final String OLD_TOOLTIPS_KEY = "goodmc.settings.visuals.tooltips";
    public static final String FIRST_PERSON_ITEMHELD_KEY = "goodmc.settings.visuals.first_person_itemheld";
    public static final String SWING_KEY = "goodmc.settings.visuals.swing";
    public static final String BLOCKHITTING_KEY = "goodmc.settings.visuals.blockhitting";
    public static final String FISHING_ROD_KEY = "goodmc.settings.visuals.fishing_rod";
    public static final String BOW_KEY = "goodmc.settings.visuals.bow";
    public static final String BOW_SWING_KEY = "goodmc.settings.visuals.bow_swing";
    public static final String EATING_KEY = "goodmc.settings.visuals.eating";
    public static final String THIRD_PERSON_ITEMHELD_KEY = "goodmc.settings.visuals.third_person_itemheld";
    public static final String TWOD_ITEMS_KEY = "goodmc.settings.visuals.2d_items";
    public static final String TWOD_BEDS = "goodmc.settings.visuals.2d_beds";
    public static final String TWOD_SKULLS = "goodmc.settings.visuals.2d_skulls";
    public static final String OLD_DAMAGE = "goodmc.settings.visuals.old_damage";
    public static final String OLD_DURABILITY_BAR = "goodmc.settings.visuals.old_durability_bar";

    /**
     * Translation keys for the hover tooltips shown on each toggle.
     */
    public static final String OLD_TOOLTIPS_TOOLTIP = "goodmc.settings.visuals.tooltip.tooltips";
    public static final String FIRST_PERSON_ITEMHELD_TOOLTIP = "goodmc.settings.visuals.tooltip.first_person_itemheld";
    public static final String SWING_TOOLTIP = "goodmc.settings.visuals.tooltip.swing";
    public static final String BLOCKHITTING_TOOLTIP = "goodmc.settings.visuals.tooltip.blockhitting";
    public static final String FISHING_ROD_TOOLTIP = "goodmc.settings.visuals.tooltip.fishing_rod";
    public static final String BOW_TOOLTIP = "goodmc.settings.visuals.tooltip.bow";
    public static final String BOW_SWING_TOOLTIP = "goodmc.settings.visuals.tooltip.bow_swing";
    public static final String EATING_TOOLTIP = "goodmc.settings.visuals.tooltip.eating";
    public static final String THIRD_PERSON_ITEMHELD_TOOLTIP = "goodmc.settings.visuals.tooltip.third_person_itemheld";
    public static final String TWOD_ITEMS_TOOLTIP = "goodmc.settings.visuals.tooltip.2d_items";
    public static final String TWOD_BEDS_TOOLTIP = "goodmc.settings.visuals.tooltip.2d_beds";
    public static final String TWOD_SKULLS_TOOLTIP = "goodmc.settings.visuals.tooltip.2d_skulls";
    public static final String OLD_DAMAGE_TOOLTIP = "goodmc.settings.visuals.tooltip.old_damage";
    public static final String OLD_DURABILITY_BAR_TOOLTIP = "goodmc.settings.visuals.tooltip.old_durability_bar";

    /**
     * Assigned in init and used in extractRenderState, so rendering depends on init having run
     * first.
     */
    private ArrowButton right;
    private ArrowButton left;

    public ModVisualsScreen(Screen parent) {
        super(parent, "Animations & Visuals");
    }

    @Override
    protected void init() {
        // super.init() runs first so the Done button is added before the toggles.
        super.init();
        renderVisuals();
        // Each run of init builds a new second page, so that page is built again whenever this
        // screen is re-initialised; for example, width 400 puts this arrow at x 310, 18 px above
        // the bottom.
        right = new ArrowButton(this.width / 2 + 110, this.height - 18, 20, 20, this, new ModVisualsScreen2(PARENT, this, "Animations & Visuals"), ArrowButton.Direction.RIGHT);
        // As the first page, the left arrow is given null as its target; for example, width 400
        // puts it at x 90.
        left = new ArrowButton(this.width / 2 - 110, this.height - 18, 20, 20, this, null, ArrowButton.Direction.LEFT);

    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // Each arrow is ticked with the mouse position before it is drawn, once per frame, after
        // the base screen and mod components.
        right.tick(mouseX, mouseY);
        right.render(graphics, mouseX, mouseY);
        left.tick(mouseX, mouseY);
        left.render(graphics, mouseX, mouseY);
    }

    /**
     * Adds the toggles rather than drawing them. The left column starts at width/2 - 195 and the
     * right at width/2 + 5, and with 190 px buttons that leaves a 10 px gap. For example, width
     * 400 gives 5..195 and 205..395. Rows run from y 35 to 185 in steps of 25.
     */
    private void renderVisuals() {
        addButton(this.width / 2 - 195, 35, OLD_TOOLTIPS_KEY, OLD_TOOLTIPS_TOOLTIP, Config.VISUALS.OLD_TOOLTIPS);
        addButton(this.width / 2 - 195, 60, FIRST_PERSON_ITEMHELD_KEY, FIRST_PERSON_ITEMHELD_TOOLTIP, Config.VISUALS.FIRST_PERSON_ITEMHELD);
        addButton(this.width / 2 - 195, 85, SWING_KEY, SWING_TOOLTIP, Config.VISUALS.OLD_SWING);
        addButton(this.width / 2 - 195, 110, BLOCKHITTING_KEY, BLOCKHITTING_TOOLTIP, Config.VISUALS.BLOCKHITTING);
        addButton(this.width / 2 - 195, 135, FISHING_ROD_KEY, FISHING_ROD_TOOLTIP, Config.VISUALS.OLD_FISHING_ROD);
        addButton(this.width / 2 - 195, 160, BOW_KEY, BOW_TOOLTIP, Config.VISUALS.OLD_BOW);
        addButton(this.width / 2 - 195, 185, BOW_SWING_KEY, BOW_SWING_TOOLTIP, Config.VISUALS.BOW_SWING);

        // Right column, with the same seven row positions as the left column.
        addButton(this.width / 2 + 5, 35, EATING_KEY, EATING_TOOLTIP, Config.VISUALS.EATING);
        addButton(this.width / 2 + 5, 60, THIRD_PERSON_ITEMHELD_KEY, THIRD_PERSON_ITEMHELD_TOOLTIP, Config.VISUALS.THIRD_PERSON_ITEMHELD);
        addButton(this.width / 2 + 5, 85, TWOD_ITEMS_KEY, TWOD_ITEMS_TOOLTIP, Config.VISUALS.TWOD_ITEMS);
        addButton(this.width / 2 + 5, 110, TWOD_BEDS, TWOD_BEDS_TOOLTIP, Config.VISUALS.TWOD_BEDS);
        addButton(this.width / 2 + 5, 135, TWOD_SKULLS, TWOD_SKULLS_TOOLTIP, Config.VISUALS.TWOD_SKULLS);
        addButton(this.width / 2 + 5, 160, OLD_DAMAGE, OLD_DAMAGE_TOOLTIP, Config.VISUALS.OLD_DAMAGE);
        addButton(this.width / 2 + 5, 185, OLD_DURABILITY_BAR, OLD_DURABILITY_BAR_TOOLTIP, Config.VISUALS.OLD_DURABILITY_BAR);
    }
}
