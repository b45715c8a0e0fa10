// Stand-in for Minecraft's sound events that are played.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class SoundEvents {
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = register("ui.button.click");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = register("entity.player.attack.sweep").value();
    public static final SoundEvent PLAYER_ATTACK_STRONG = register("entity.player.attack.strong").value();
    public static final SoundEvent PLAYER_ATTACK_CRIT = register("entity.player.attack.crit").value();
    public static final SoundEvent PLAYER_HURT = register("entity.player.hurt").value();

    /**
     * Builds a holder without adding it to any registry, unlike Minecraft, which registers each
     * sound event.
     */
    private static Holder<SoundEvent> register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return new Holder.Reference<>(ResourceKey.create(Identifier.withDefaultNamespace("sound_event"), id), new SoundEvent(id));
    }
}
