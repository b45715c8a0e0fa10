/*
 * After OptionsScreen finishes init, adds a button labeled from the key goodmc.settings that opens
 * ModConfigScreen.
 */
package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.client.gui.screens.ModConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends Screen so the calls on this compile; at runtime this code runs inside OptionsScreen.
 */
@Mixin(OptionsScreen.class)
public class ClientOptionsButton extends Screen {

    @Unique
    private static final String GOODMC$GOODMC_SETTINGS_KEY = "goodmc.settings";

    protected ClientOptionsButton(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void addModSettingsButton(CallbackInfo ci) {
        // The position is offset from f_96543_ and f_96544_ by 130 and 25, with a 125-by-20 size.
        // The click hands this options screen to ModConfigScreen.
        this.m_142416_(Button.m_253074_(
                        Component.m_237115_(GOODMC$GOODMC_SETTINGS_KEY),
                        button -> Minecraft.m_91087_().m_91152_(new ModConfigScreen(this)) )  // Open the new screen
                .m_252987_(this.f_96543_ - 130, this.f_96544_ - 25, 125, 20)
                .m_253136_());
    }

}
