// Stand-in for Minecraft's SoundEngine: nothing is heard; every sound starts.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    public PlayResult play(SoundInstance sound) {
        return PlayResult.STARTED;
    }

    public enum PlayResult { STARTED, NOT_STARTED }
}
