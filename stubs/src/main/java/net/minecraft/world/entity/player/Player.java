// Stand-in for Minecraft's Player: attack charge, sweep rule, cooldowns, food, abilities and the
// overridden tick, hurt, speed and travel that the mod hooks.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private PermissionSet permissions = PermissionSet.NONE;
    protected int attackStrengthTicker;

    public Player(Level level) {
        super(EntityTypes.PLAYER, level);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public void setPermissions(PermissionSet permissions) {
        this.permissions = permissions;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    @Override
    public void tick() {
        attackStrengthTicker++;
        cooldowns.tick();
        if (this instanceof ServerPlayer serverPlayer) foodData.tick(serverPlayer);
        super.tick();
    }

    public float getCurrentItemAttackStrengthDelay() {
        return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0);
    }

    public float getAttackStrengthScale(float partialTick) {
        return Mth.clamp((attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    /** Vanilla sweeps on a full-strength, non-critical, non-knockback hit with a sword on the ground. */
    public boolean isSweepAttack(boolean fullStrengthAttack, boolean criticalAttack, boolean knockbackAttack) {
        // Skips Minecraft's check that horizontal movement stays below 2.5 times the speed, so
        // moving players sweep here too.
        return fullStrengthAttack && !criticalAttack && !knockbackAttack && onGround() && getMainHandItem().is(ItemTags.SWORDS);
    }

    @Override
    public float getSpeed() {
        return (float) getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    @Override
    public void travel(Vec3 movement) {
        super.travel(movement);
    }

    @Override
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // Only armor counts; Minecraft's player version also uses absorption hearts, Resistance,
        // food exhaustion and stats.
        amount = CombatRules.getDamageAfterAbsorb(this, amount, source, (float) getAttributeValue(Attributes.ARMOR), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        if (amount != 0.0F) {
            this.setHealth(this.getHealth() - amount);
        }
    }
}
