// Stand-in for Minecraft's options screen; its own buttons are left out.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    /**
     * Both arguments are ignored; Minecraft's screen keeps them.
     */
    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.translatable("options.title"));
    }

    @Override
    protected void init() {
    }
}
