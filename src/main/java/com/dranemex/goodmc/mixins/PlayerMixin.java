/*
 * Adjusts class_1657 combat and movement and stores per-player hand state through IPlayerMixin.
 * Attack cooldown can be forced full and sweeping suppressed. Blocking, as reported by
 * CommonModHelper.isBlocking, slows movement and halves physical damage, unless method_6115 is
 * true. applyDamage reuses the crit, axe and strength adjustments of KnockbackAndDamageMixin. The
 * boolean fields exist only through the setters and getters below.
 */
package com.dranemex.goodmc.mixins;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.dranemex.goodmc.IPlayerMixin;
import com.dranemex.goodmc.config.Config;
import com.dranemex.goodmc.util.CommonModHelper;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3489;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class PlayerMixin implements IPlayerMixin {

    /**
     * Returning 1f at HEAD whenever DISABLE_ATTACK_COOLDOWN is on makes every attack count as
     * fully charged, whatever delta is passed.
     */
    @Inject(method = "getAttackCooldownProgress", at = @At("HEAD"), cancellable = true)
    private void removeAttackCooldown(float delta, CallbackInfoReturnable<Float> info) {
        if (Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get()) {
            info.setReturnValue(1f);
        }
    }

    /**
     * Scales the value vanilla computed, so a base of 0.1 becomes 0.02 while blocking.
     */
    @Inject(method = "getMovementSpeed", at = @At("RETURN"), cancellable = true)
    private void reduceSpeedWhenBlocking(CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657) (Object) this;

        if (player.method_6115()) {
            return;
        }

        if (CommonModHelper.isBlocking(player)) {
            cir.setReturnValue(cir.getReturnValue() * 0.2f);
        }
    }

    /**
     * Before vanilla travel runs, scales horizontal velocity by 0.6 and leaves vertical velocity
     * unchanged, so (0.5, -0.1, 0.2) becomes (0.3, -0.1, 0.12). This applies only while blocking
     * with method_31549().field_7479 and method_24828 both false.
     */
    @Inject(method = "travel", at = @At("HEAD"))
    private void slowDownPlayerWhenBlocking(class_243 movement, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;

        if (player.method_6115()) {
            return;
        }

        if (CommonModHelper.isBlocking(player) &&
            !player.method_31549().field_7479 &&
            !player.method_24828()
        ) {
            player.method_18799(player.method_18798().method_18805(0.6, 1.0, 0.6));
        }
    }

    /**
     * The injection matches every ItemStack.getItem() call inside attack. When all three
     * conditions hold, each of those calls sees class_1802.field_8162 instead of the real item;
     * the stack itself is left unchanged.
     */
    @ModifyExpressionValue(
        method = "attack",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/item/ItemStack;getItem()Lnet/minecraft/item/Item;"
        )
    )
    private class_1792 disableSweepMechanics(class_1792 original) {
        // Only on the server side
        if (!((class_1657) (Object) this).method_37908().field_9236 &&
            Config.MECHANICS.DISABLE_SWEEP_ATTACKS.get() &&
            !CommonModHelper.hasSweepingEdge((class_1309) (Object) this)
        ) {
            return class_1802.field_8162;
        }
        return original;
    }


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
        if (source.method_5529() instanceof class_1309 attacker && source.method_5526() == attacker &&
             Config.MECHANICS.OLD_AXES.get() &&
             attacker.method_6047().method_31573(class_3489.field_42612)
        ) {
            class_1799 stack = attacker.method_6047();
            float vanillaAxeDamage = CommonModHelper.getVanillaAxeDamage(stack);
            amount -= vanillaAxeDamage;
            amount += CommonModHelper.baseDamageOf(stack);
        }
        
        if (Config.MECHANICS.OLD_STRENGTH.get() &&
            source.method_5529() instanceof class_1309 attacker && source.method_5526() == attacker &&
            attacker.method_6059(class_1294.field_5910)
        ) {
            int level = attacker.method_6112(class_1294.field_5910).method_5578() + 1;
            float vanillaBonus = level * 3;
            float bonus = 1.0f + (1.3f * level);

            amount -= vanillaBonus;
            amount *= bonus;
        }

        class_1309 entity = (class_1309) (Object) this;

        // Halving applies only when the damaged entity is itself a blocking player and the source
        // passes goodmc$isPhysicalAttack.
        if (Config.MECHANICS.SWORD_BLOCKING.get()) {
            if (entity instanceof class_1657 player &&
                CommonModHelper.isBlocking(player) &&
                goodmc$isPhysicalAttack(source)
            ) {
                amount /= 2;
            }
        }

        // reapply the crit multiplier removed above
        if (critting) {
            amount *= 1.5f;
        }

        return amount;
    }

    @Unique
    private boolean goodmc$isPhysicalAttack(class_1282 source) {
        // Any of the six listed class_8111 keys marks the source as non-physical. Otherwise a
        // source counts as physical only if method_5529 is non-null, so damage with no attacker is
        // never halved by blocking.
        if (source.method_49708(class_8111.field_42345) ||
            source.method_49708(class_8111.field_42342) ||
            source.method_49708(class_8111.field_42338) ||
            source.method_49708(class_8111.field_42335) ||
            source.method_49708(class_8111.field_42337) ||
            source.method_49708(class_8111.field_42349)
        ) {
            return false;
        }
        
        return source.method_5529() != null;
    }

    @Unique
    public boolean goodmc$isBlocking = false;
    /**
     * goodmc$isBlocking() and goodmc$isBlocking(hand) read only the main-hand and off-hand flags,
     * never goodmc$isBlocking.
     */
    @Unique
    public boolean goodmc$isBlockingMain = false;
    @Unique
    public boolean goodmc$isBlockingOff = false;
    @Unique
    public boolean goodmc$isUsingOffhand = false;

    @Override
    public void goodmc$setBlocking(boolean blocking) {
        this.goodmc$isBlocking = blocking;
    }

    @Override
    public void goodmc$setBlockingMain(boolean blocking) {
        this.goodmc$isBlockingMain = blocking;
    }

    @Override
    public void goodmc$setBlockingOff(boolean blocking) {
        this.goodmc$isBlockingOff = blocking;
    }

    @Override
    public boolean goodmc$isBlocking() {
        return this.goodmc$isBlockingMain || this.goodmc$isBlockingOff;
    }

    @Override
    public boolean goodmc$isBlocking(class_1268 hand) {
        // Any hand other than class_1268.field_5808, null included, reads the off-hand flag.
        if (hand == class_1268.field_5808) {
            return this.goodmc$isBlockingMain;
        } else {
            return this.goodmc$isBlockingOff;
        }
    }

    @Override
    public void goodmc$setUsingOffhand(boolean using) {
        this.goodmc$isUsingOffhand = using;
    }

    @Override
    public boolean goodmc$isUsingOffhand() {
        return this.goodmc$isUsingOffhand;
    }
}
