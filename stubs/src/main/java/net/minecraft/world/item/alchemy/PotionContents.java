// Stand-in for Minecraft's PotionContents component.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Holder<Potion> potion) {
    public boolean is(Holder<Potion> other) {
        return potion != null && potion.is(other);
    }

    /**
     * Only the potion's own effects are read here, while Minecraft's version adds any custom
     * effects too.
     */
    public Iterable<MobEffectInstance> getAllEffects() {
        return potion.value().getEffects();
    }
}
