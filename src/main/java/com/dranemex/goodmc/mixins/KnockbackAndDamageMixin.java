/*
 * Replaces three combat calculations on class_1309, each behind its own Config.MECHANICS flag:
 * knockback in takeKnockback, armor reduction in applyArmorToDamage, and the incoming amount in
 * applyDamage. The knockback and armor hooks cancel the vanilla method and supply their own
 * result. The applyDamage hook only rewrites the amount argument before the vanilla body reads it.
 * Flags are read on every call, so a config change applies to the next hit.
 */
package com.dranemex.goodmc.mixins;

import com.dranemex.goodmc.config.Config;
import com.dranemex.goodmc.util.CommonModHelper;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3489;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class KnockbackAndDamageMixin {
    @Shadow public abstract void method_6105(class_1282 damageSource, float damageAmount);

    /**
     * Halves the current velocity on every axis, then pushes away along the normalised (x, z)
     * direction by strength and adds 0.4 upward, capping the vertical part at 0.4. Example:
     * velocity (0, 0.2, 0), strength 0.4, x=3, z=4 gives distance 5, newX -0.24, newY 0.5 capped
     * to 0.4, newZ -0.32.
     */
    @Inject(method = "takeKnockback", at = @At("HEAD"), cancellable = true)
    private void knockback(double strength, double x, double z, CallbackInfo ci) {
        if (!Config.MECHANICS.OLD_KNOCKBACK.get()) {
            return;
        }

        class_1309 entity = (class_1309) (Object) this;
        class_243 currentDelta = entity.method_18798();

        // Zero or negative strength skips this block and does not cancel, so vanilla knockback
        // still runs.
        if (strength > 0.0) {
            double distance = Math.sqrt(x * x + z * z);
            double newX = currentDelta.field_1352 / 2.0;
            double newY = currentDelta.field_1351 / 2.0;
            double newZ = currentDelta.field_1350 / 2.0;

            newX -= x / distance * strength;
            newY += 0.4;
            newZ -= z / distance * strength;

            if (newY > 0.4) {
                newY = 0.4;
            }

            entity.method_18800(newX, newY, newZ);
            // Cancelling stops vanilla from applying its own knockback on top of the velocity set
            // above.
            ci.cancel();
        }
    }

    @Inject(method = "applyArmorToDamage", at = @At("HEAD"), cancellable = true)
    private void removeArmorToughness(class_1282 source, float amount, CallbackInfoReturnable<Float> cir) {
        if (!Config.MECHANICS.NO_ARMOR_TOUGHNESS.get()) {
            return;
        }

        // Sources with the class_8103.field_42241 tag fall through to the unmodified vanilla
        // calculation.
        if (source.method_48789(class_8103.field_42241)) {
            return;
        }

        class_1309 entity = (class_1309) (Object) this;
        int armor = entity.method_6096();

        // Up to 20 armor, each point removes 4%, so 20 armor removes 80%. Above 20 the reduction
        // is 1 − 0.2/(armor − 19): 21 armor gives 0.9 and 24 gives 0.96. Toughness never enters
        // the formula.
        double cleanDamageReduction = armor <= 20 ? armor * 0.04 : 1.0 - 0.2 / (armor - 19);

        // Armor only: vanilla's enchantment step applies protection after this one.
        double multiplier = 1.0 - cleanDamageReduction;

        // setReturnValue cancels the rest of applyArmorToDamage, so this call is the only part of
        // the original body's work that still runs.
        method_6105(source, amount);
        
        // Example: 10 damage against 10 armor gives multiplier 0.6 and returns 6.
        cir.setReturnValue((float) (amount * multiplier));
    }

    /**
     * Index 2 targets applyDamage's float amount, which is replaced by this method's result. Crit
     * damage is divided by 1.5 first, so the axe and strength terms act on the un-multiplied
     * amount, and the 1.5 is restored at the end.
     */
    @ModifyVariable(
        method = "applyDamage",
        at = @At("HEAD"),
        argsOnly = true,
        index = 2
    )
    private float modifyDamage(float amount, class_1282 source) {
        boolean critting = false;

        if (source.method_5529() instanceof class_1657 playerAttacker) {
            critting = playerAttacker.field_6017 > 0.0F &&
                        !playerAttacker.method_6101();

            if (critting) {
                amount /= 1.5f;
            }
        }

        // Melee only: a projectile's damage holds neither the weapon's nor the strength bonus.
        if (source.method_5529() instanceof class_1309 attacker && source.method_5526() == attacker) {
            // For a main-hand stack in the class_3489.field_42612 tag, the value from
            // CommonModHelper.getVanillaAxeDamage is removed and CommonModHelper.baseDamageOf is
            // added in its place.
            if (Config.MECHANICS.OLD_AXES.get() &&
                attacker.method_6047().method_31573(class_3489.field_42612)
            ) {
                class_1799 stack = attacker.method_6047();
                float vanillaAxeDamage = CommonModHelper.getVanillaAxeDamage(stack);
                amount -= vanillaAxeDamage;
                amount += CommonModHelper.baseDamageOf(stack);
            }
            
            if (Config.MECHANICS.OLD_STRENGTH.get() &&
                attacker.method_6059(class_1294.field_5910)
            ) {
                // Level is amplifier plus one. The flat 3-per-level bonus is taken out and the
                // rest is multiplied by 1 + 1.3 × level. Example: level 1 and amount 10 gives (10
                // − 3) × 2.3 = 16.1.
                int level = attacker.method_6112(class_1294.field_5910).method_5578() + 1;
                float vanillaBonus = level * 3;
                float bonus = 1.0f + (1.3f * level);

                amount -= vanillaBonus;
                amount *= bonus;
            }
        }

        if (critting) {
            amount *= 1.5f;
        }

        return amount;
    }

    @Unique
    private float goodmc$getDifficultyMultiplier() {
        class_1309 victim = (class_1309) (Object) this;
        class_1267 difficulty = victim.method_37908().method_8407();
        return switch (difficulty) {
            case field_5805 -> 1;
            case field_5802 -> 2;
            case field_5807 -> 3;
            default -> 0;
        };
    }
}
