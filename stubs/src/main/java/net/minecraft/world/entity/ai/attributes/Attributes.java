// Stand-in for Minecraft's attributes that the mod reads or sets.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor", 0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2);
    public static final Holder<Attribute> ATTACK_SPEED = register("attack_speed", 4);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20);
    /**
     * Default 0.1 here, where Minecraft's default is 0.7 and players get 0.1 as base.
     */
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.1);

    private static Holder<Attribute> register(String name, double defaultValue) {
        return BuiltInRegistries.ATTRIBUTE.register(Identifier.withDefaultNamespace(name), new Attribute(name, defaultValue));
    }
}
