// Stand-in for Minecraft's Consumable component: eating time and effects.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.consume_effects.ConsumeEffect;

/**
 * This holds only the eating time and the effects. Minecraft's component also carries the use
 * animation, the sound and a particle flag.
 */
public record Consumable(float consumeSeconds, List<ConsumeEffect> onConsumeEffects) {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private float consumeSeconds = 1.6F;
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder consumeSeconds(float seconds) {
            consumeSeconds = seconds;
            return this;
        }

        public Builder onConsume(ConsumeEffect effect) {
            effects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(consumeSeconds, List.copyOf(effects));
        }
    }
}
