// Stand-in for Minecraft's potions that the mod reads.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    public static final Holder<Potion> STRENGTH = register("strength", new MobEffectInstance(MobEffects.STRENGTH, 3600, 0));
    public static final Holder<Potion> LONG_STRENGTH = register("long_strength", new MobEffectInstance(MobEffects.STRENGTH, 9600, 0));
    public static final Holder<Potion> STRONG_STRENGTH = register("strong_strength", new MobEffectInstance(MobEffects.STRENGTH, 1800, 1));

    private static Holder<Potion> register(String name, MobEffectInstance effect) {
        return BuiltInRegistries.POTION.register(Identifier.withDefaultNamespace(name), new Potion(name, List.of(effect)));
    }
}
