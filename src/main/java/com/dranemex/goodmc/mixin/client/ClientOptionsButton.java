/*
 * Appends a button to the options screen that opens ModConfigScreen and passes the options screen
 * in as its argument; the button's label is the translation of goodmc.settings.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.client.gui.screens.ModConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OptionsScreen.class)
public class ClientOptionsButton extends Screen {
    @Unique
    private static final String GOODMC_SETTINGS_KEY = "goodmc" + '.' + "settings";

    /**
     * Exists only so the class compiles against Screen, whose constructor needs a title.
     */
    protected ClientOptionsButton(Component title) {
        super(title);
    }

    /**
     * TAIL runs after vanilla has built its own widgets, so the button is added on top of the
     * finished layout.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void addModSettingsButton(CallbackInfo ci) {
        // A 125x20 button placed 5 pixels in from the right and bottom edges: on a 427x240 screen
        // its left edge is at 297 and its top at 215.
        this.addRenderableWidget(Button.builder(Component.translatable(GOODMC_SETTINGS_KEY), button -> {
            Minecraft.getInstance().setScreenAndShow(new ModConfigScreen(this));
        }).bounds(this.width - 130, this.height - 25, 125, 20).build());
    }
}
