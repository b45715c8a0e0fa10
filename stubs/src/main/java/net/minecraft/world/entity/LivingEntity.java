// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, item use, and the
// hurt/knockback path as vanilla runs it (actuallyHurt sets the health through setHealth).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new HashMap<>();
    private float health;
    private InteractionHand usedItemHand;
    private boolean onClimbable;
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    public InteractionHand swingingArm;
    public float attackAnim;
    public int hurtTime;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (health > 0) setHealth(getHealth() + amount);
    }

    public boolean isHurt() {
        return getHealth() > 0 && getHealth() < getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Creates any missing attribute with its default, where Minecraft returns null for one the
        // entity type lacks.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.value().defaultValue()));
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getBaseValue();
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    /**
     * Replaces any instance of that effect and always returns true; Minecraft merges with the
     * current one, can refuse it, and ticks effects down to expiry, which never happens here.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    /** Equips a stack and moves its attribute modifiers for that slot onto this entity. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Modifiers change at once here; Minecraft swaps them when its tick detects the equipment
        // change.
        applyModifiers(slot, getItemBySlot(slot), false);
        equipment.put(slot, stack);
        applyModifiers(slot, stack, true);
    }

    private void applyModifiers(EquipmentSlot slot, ItemStack stack, boolean add) {
        for (ItemAttributeModifiers.Entry entry : stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
            if (!entry.slot().test(slot)) continue;
            AttributeModifier modifier = entry.modifier();
            if (add) getAttribute(entry.attribute()).addOrReplaceModifier(modifier);
            else getAttribute(entry.attribute()).removeModifier(modifier.id());
        }
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public Iterable<ItemStack> getArmorSlots() {
        return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS), getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD));
    }

    public void startUsingItem(InteractionHand hand) {
        usedItemHand = hand;
    }

    public void stopUsingItem() {
        usedItemHand = null;
    }

    public boolean isUsingItem() {
        return usedItemHand != null;
    }

    public ItemStack getUseItem() {
        return isUsingItem() ? getItemInHand(usedItemHand) : ItemStack.EMPTY;
    }

    public InteractionHand getUsedItemHand() {
        return usedItemHand == null ? InteractionHand.MAIN_HAND : usedItemHand;
    }

    public boolean onClimbable() {
        return onClimbable;
    }

    public void swing(InteractionHand hand) {
        swingingArm = hand;
    }

    public float getAttackAnim(float partialTick) {
        return attackAnim;
    }

    @Override
    public void tick() {
        if (hurtTime > 0) hurtTime--;
        super.tick();
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm mainArm) {
        this.mainArm = mainArm;
    }

    public float getSpeed() {
        return (float) getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    public void travel(Vec3 movement) {
        // Adds the stored motion only and ignores the movement argument; Minecraft also applies
        // input, gravity, drag and collisions.
        Vec3 motion = getDeltaMovement();
        setPos(position().x() + motion.x(), position().y() + motion.y(), position().z() + motion.z());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // No invulnerability frames, shield blocking or death handling here, all of which
        // Minecraft's hurtServer runs.
        if (getHealth() <= 0) return false;
        actuallyHurt(level, source, Math.max(amount, 0));
        hurtTime = 10;
        Entity attacker = source.getEntity();
        if (attacker != null) {
            double dx = attacker.position().x() - position().x();
            double dz = attacker.position().z() - position().z();
            knockback(0.4, dx, dz, source, amount, !onGround());
        }
        return true;
    }

    /**
     * Only armor reduces damage here; Minecraft also applies Resistance, protection enchantments
     * and absorption hearts.
     */
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        amount = CombatRules.getDamageAfterAbsorb(this, amount, source, (float) getAttributeValue(Attributes.ARMOR), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        if (amount != 0.0F) {
            setHealth(getHealth() - amount);
        }
    }

    public void knockback(double strength, double x, double z, DamageSource source, float damage, boolean isAir) {
        // Ignores KNOCKBACK_RESISTANCE, which Minecraft uses to scale the strength down first.
        if (strength <= 0) return;
        Vec3 motion = getDeltaMovement();
        double length = Math.sqrt(x * x + z * z);
        double dx = length < 1.0E-5 ? 0 : x / length * strength;
        double dz = length < 1.0E-5 ? 0 : z / length * strength;
        setDeltaMovement(motion.x() / 2.0 - dx, onGround() ? Math.min(0.4, motion.y() / 2.0 + strength) : motion.y(), motion.z() / 2.0 - dz);
    }
}
