// Stand-in for Minecraft's SoundEngine: nothing is heard; each started sound is recorded.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    public final List<SoundInstance> played = new ArrayList<>();

    public PlayResult play(SoundInstance sound) {
        played.add(sound);
        return PlayResult.STARTED;
    }

    public enum PlayResult { STARTED, STARTED_SILENTLY, NOT_STARTED }
}
