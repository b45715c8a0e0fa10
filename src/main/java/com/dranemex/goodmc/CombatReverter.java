/*
 * Changes player combat, healing, item and fishing-rod behavior through static Forge event
 * handlers, many of them active only when their own Config.mechanics flag or Config.all is true.
 * The one value they share, primaryTargetID, is written when a player attacks an entity or a
 * projectile hits one. The three sweep handlers read it to cancel player damage, attacks and
 * knockback landing on any other entity unless the held item has Sweeping. Four handlers subscribe
 * to LivingHurtEvent and three to TickEvent.PlayerTickEvent, and none of them sets a priority in
 * this class.
 */
package com.dranemex.goodmc;

import java.util.List;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityFishHook;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = "goodmc")
public class CombatReverter {
    /**
     * Entity ID from func_145782_y of the entity treated as the main target; it starts at -1
     * before any hit is recorded. It is a single static value shared by all players, so the latest
     * recorded attack or projectile hit by anyone decides it.
     */
    private static int primaryTargetID = -1;
    private static boolean entityWasHurt = false;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // If either noAttackCooldown or Config.all is set, the base becomes 1024; otherwise it
        // stays at 4.
        if (!Config.mechanics.noAttackCooldown && !Config.all) {
            applyAttackSpeed(event, 4D);// Speed 4 is the default attack speed for the player
        } else {
            applyAttackSpeed(event, 1024D);
        }
    }


    /**
     * Acts only in the START phase and only when field_72995_K of the player's field_70170_p is
     * false, the same check onLivingUpdate treats as server side.
     */
    private static void applyAttackSpeed(TickEvent.PlayerTickEvent event, double value) {
        if (event.phase == TickEvent.Phase.START && !event.player.field_70170_p.field_72995_K) {
            EntityPlayer mainPlayer = event.player;
            // onLivingKnockbackSweep returns early while this field is true, so clearing it here
            // at tick start affects that check.
            mainPlayer.field_82175_bq = false;
            mainPlayer.field_110158_av = 0;
            mainPlayer.field_70733_aJ = 0.0F;


            IAttributeInstance attackSpeed = mainPlayer.func_110148_a(SharedMonsterAttributes.field_188790_f);

            // The value is written exactly as given, so after the first write the equality holds
            // and the attribute is not rewritten each tick.
            if (attackSpeed.func_111125_b() != value) {
                attackSpeed.func_111128_a(value);
            }
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        // Only a player's direct attack target is recorded; the sweep handlers compare later hits
        // against this ID.
        if(event.getTarget() != null)
            primaryTargetID = event.getTarget().func_145782_y();

    }

    @SubscribeEvent
    public static void onSweepDamage(LivingHurtEvent event) {
        // Projectile hits always count as the primary target
        if (event.getSource().func_76352_a()) {
            // The ID is stored before the Config check, so projectile hits update it even while
            // sweep blocking is off.
            primaryTargetID = event.getEntity().func_145782_y();
            return;
        }
        if (!Config.mechanics.noSweepAttacks && !Config.all)
            return;

        // Only damage whose func_76346_g is a player is filtered. Example: a hit on entity 12 sets
        // primaryTargetID to 12; sweep damage of type "player" reaching entity 13 is then
        // canceled, while entity 12 keeps its damage.
        if (event.getSource().func_76346_g() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
            int sweepingLevel = EnchantmentHelper.func_77506_a(Enchantments.field_191530_r, player.func_184614_ca());
            if (sweepingLevel > 0) {
                // Allow sweeping or AOE with sweeping level
                return;
            }

            // Only the player's melee damage can be a sweep; thorns or explosions keep theirs.
            if (event.getEntity().func_145782_y() != primaryTargetID && "player".equals(event.getSource().func_76355_l()))
                event.setCanceled(true);
        }
    }

    /**
     * Mirrors onSweepDamage for LivingAttackEvent, so an off-target player hit is canceled at the
     * attack stage as well as at the hurt stage.
     */
    @SubscribeEvent
    public static void onLivingAttackSweep(LivingAttackEvent event) {
        // Projectile hits always count as the primary target
        if (event.getSource().func_76352_a()) {
            primaryTargetID = event.getEntity().func_145782_y();
            return;
        }
        if (!Config.mechanics.noSweepAttacks && !Config.all)
            return;

        if (event.getSource().func_76346_g() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
            int sweepingLevel = EnchantmentHelper.func_77506_a(Enchantments.field_191530_r, player.func_184614_ca());
            if (sweepingLevel > 0) {
                // Allow sweeping or AOE with sweeping level
                return;
            }

            if (event.getEntity().func_145782_y() != primaryTargetID && "player".equals(event.getSource().func_76355_l()))
                event.setCanceled(true);
        }
    }


    @SubscribeEvent
    public static void onLivingKnockbackSweep(LivingKnockBackEvent event) {
        if (!Config.mechanics.noSweepAttacks && !Config.all)
            return;

        // Unlike the damage handlers, this does not look at a damage type: any knockback credited
        // to a player on an entity other than primaryTargetID is canceled, unless field_82175_bq
        // is true or the held item has Sweeping.
        if (event.getAttacker() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getAttacker();
            if (player.field_82175_bq)
                return;
            int sweepingLevel = EnchantmentHelper.func_77506_a(Enchantments.field_191530_r, player.func_184614_ca());
            if (sweepingLevel > 0) {
                // Allow sweeping or AOE with sweeping level
                return;
            }
            if (event.getEntity().func_145782_y() != primaryTargetID)
                event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        // 72000 ticks is one hour at 20 ticks per second; setting it on each use tick as well as
        // in onUseItemStart restarts the countdown every tick while a sword is in use.
        if (event.getItem().func_77973_b() instanceof ItemSword) {
            event.setDuration(72000);
        }
    }

    @SubscribeEvent
    public static void onEntityConstructing(EntityEvent.EntityConstructing event) {
        // Registers the two data-manager entries, with defaults false and (byte) 0, for players
        // only; doing it while the entity is constructed means the entries exist from the start.
        if (event.getEntity() instanceof EntityPlayer) {
            event.getEntity().func_184212_Q().func_187214_a(ModHelper.IS_BLOCKING_SWORD, false);
            event.getEntity().func_184212_Q().func_187214_a(ModHelper.BLOCKING_HAND, (byte) 0);
        }


    }

    @SubscribeEvent
    public static void swordBlock(LivingHurtEvent event) {
        if (!Config.mechanics.swordBlocking && !Config.all)
            return;
        if (!(event.getEntity() instanceof EntityPlayer))
            return;
        DamageSource source = event.getSource();
        // Damage is halved only for players, only when the source fails all four of func_76347_k,
        // func_76363_c, func_151517_h and func_82725_o, and only when the entity-data boolean
        // "blocking" is true; 7 damage becomes 3.5. That flag is read from getEntityData, not from
        // the IS_BLOCKING_SWORD entry registered in onEntityConstructing.
        if (!source.func_76347_k() && !source.func_76363_c() && !source.func_151517_h() && !source.func_82725_o()) {
            EntityPlayer player = (EntityPlayer) event.getEntity();
            if (player.getEntityData().func_74767_n("blocking")) {
                event.setAmount(event.getAmount() * 0.5F);
            }
            return;
        }
    }

    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        if (event.getItem().func_77973_b() instanceof ItemSword) {
            event.setDuration(72000);
        }
    }

    @SubscribeEvent
    public static void changeDamageValue(LivingHurtEvent event) {
        // Melee hits only: thorns, for one, also come straight from a player.
        if (!(event.getSource().func_76364_f() instanceof EntityPlayer) || !"player".equals(event.getSource().func_76355_l()))
            return;
        // The three steps run in this order. The axe step runs last and, for an axe, sets the
        // amount outright, replacing the Sharpness and Strength changes made just before.
        changeSharpnessValue(event);
        changeStrengthValue(event);
        changeAxeDamageValue(event);

    }

    private static void changeSharpnessValue(LivingHurtEvent event) {
        if (!Config.mechanics.oldSharpness && !Config.all)
            return;
        EntityPlayer player = (EntityPlayer) event.getSource().func_76364_f();
        ItemStack itemStack = player.func_184614_ca();
        int level = EnchantmentHelper.func_77506_a(Enchantments.field_185302_k, itemStack);
        if (level > 0) {
            // Level 1 gives 1.25 against 1.0, so 0.25 is added; level 3 gives 3.75 against 2.0, so
            // 1.75 is added to the amount.
            float vanillaSharpnessValue = 1.25f * level;
            float newSharpnessValue = 0.5f + 0.5f * level;

            float damageDifference = vanillaSharpnessValue - newSharpnessValue;
            event.setAmount(event.getAmount() + damageDifference);
        }
    }


    private static void changeStrengthValue(LivingHurtEvent event) {
        if (!Config.mechanics.oldStrength && !Config.all)
            return;

        EntityPlayer player = (EntityPlayer) event.getSource().func_76364_f();
        if (player.func_70644_a(MobEffects.field_76420_g)) {
            // Adding 1 turns the zero-based amplifier into the level, so amplifier 0 is Strength
            // I.
            int strengthLevel = player.func_70660_b(MobEffects.field_76420_g).func_76458_c() + 1;

            float newStrengthValue = event.getAmount();
            newStrengthValue -= 3 * strengthLevel; // Subtract the flat 3 points of damage added per Strength level
            newStrengthValue *= 1f + 1.3f * strengthLevel; // Add 1.3 at each level

            event.setAmount(newStrengthValue);
        }
    }

    /**
     * No config flag gates this step, so any melee hit with an axe that reaches it takes
     * ModHelper.getToolDamage as its amount; the player check repeats the one in
     * changeDamageValue.
     */
    private static void changeAxeDamageValue(LivingHurtEvent event) {
        if (!(event.getSource().func_76364_f() instanceof EntityPlayer))
            return;
        EntityPlayer player = (EntityPlayer) event.getSource().func_76364_f();
        ItemStack stack = player.func_184614_ca();
        if (stack.func_77973_b() instanceof ItemAxe) {
            event.setAmount(ModHelper.getToolDamage(stack));
        }
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        if (!Config.mechanics.oldKnockback && !Config.all)
            return;

        // There is no entity or attacker filter, so every knockback event is scaled; a strength of
        // 0.4 becomes 0.44.
        event.setStrength(1.1f * event.getStrength());
    }

    @SubscribeEvent
    public static void onNaturalHeal(TickEvent.PlayerTickEvent event) {
        if (!Config.mechanics.oldHealing && !Config.all)
            return;
        // END phase only, with the same side check as applyAttackSpeed.
        if (event.phase == TickEvent.Phase.END && !event.player.field_70170_p.field_72995_K) {
            EntityPlayer player = event.player;
            // Heals only when field_70173_aa is a multiple of 80 and
            // func_71024_bL().func_75116_a() is above 18.
            if (player.field_70173_aa % 80 == 0 && player.func_71024_bL().func_75116_a() > 18) {
                if (player.func_110143_aJ() < player.func_110138_aP()) {
                    // Capped at func_110138_aP: 19.5 of 20 rises to 20, not 20.5. Health is set
                    // directly with func_70606_j, and func_71020_j(0.3f) follows each heal.
                    float newHealth = Math.min(player.func_110143_aJ() + 1.0f, player.func_110138_aP());
                    player.func_70606_j(newHealth);
                    player.func_71020_j(0.3f);
                }

            }
        }
    }

    /**
     * Cancels all player healing unless Regeneration is active or the heal is Instant Health's,
     * so the healing in onNaturalHeal is the only natural regeneration.
     */
    @SubscribeEvent
    public static void stopSaturationRegen(LivingHealEvent event) {
        if (!Config.mechanics.oldHealing && !Config.all)
            return;

        if (event.getEntityLiving() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getEntityLiving();
            boolean hasRegeneration = player.func_70644_a(MobEffects.field_76428_l);
            // Instant Health is never an active effect: it heals 4 << amplifier points at once,
            // while food regeneration heals at most 1 point.
            boolean hasInstantHealth = event.getAmount() >= 4.0F;
            // A heal of 1.0 with no Regeneration is zeroed and canceled; a heal of 4.0 or more
            // passes even without Regeneration.
            if (!hasRegeneration && !hasInstantHealth) {
                event.setAmount(0);
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onEatNotchApple(LivingEntityUseItemEvent.Finish event) {
        if (!Config.mechanics.oldNotchApple && !Config.all)
            return;

        if (!(event.getEntityLiving() instanceof EntityPlayer))
            return;

        ItemStack itemStack = event.getItem();
        EntityPlayer player = (EntityPlayer) event.getEntityLiving();

        // Matches only Items.field_151153_ao with metadata 1. Each effect is removed before it is
        // added so that the values given here are the ones that apply. Durations are in ticks: 20
        // × 40 = 800 (40 s) at amplifier 4, 6000 (300 s) for the next two, and 2400 (120 s) for
        // the last.
        if (itemStack.func_77973_b() == Items.field_151153_ao && itemStack.func_77960_j() == 1) {
            // Replace the original potion effects
            player.func_184589_d(MobEffects.field_76428_l);
            player.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 20 * 40, 4));

            player.func_184589_d(MobEffects.field_76429_m);
            player.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 20 * 300, 1));

            player.func_184589_d(MobEffects.field_76426_n);
            player.func_70690_d(new PotionEffect(MobEffects.field_76426_n, 20 * 300, 0));

            player.func_184589_d(MobEffects.field_76444_x);
            player.func_70690_d(new PotionEffect(MobEffects.field_76444_x, 20 * 120, 0));
        }
    }


    @SubscribeEvent
    public static void onEnderpearlThrow(TickEvent.PlayerTickEvent event) {
        if (!Config.mechanics.noEnderpearlCooldown && !Config.all)
            return;

        // There is no side check, so this runs on both sides. The cooldown is written to 0 only
        // while the tracker reports the pearl as cooling down.
        if (event.phase == TickEvent.Phase.END) {
            final EntityPlayer player = event.player;
            if (player.func_184811_cZ().func_185141_a(Items.field_151079_bi)) {
                player.func_184811_cZ().func_185145_a(Items.field_151079_bi, 0);
            }
        }
    }


    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!Config.mechanics.oldFishingRod && !Config.all )
            return;

        // This handler runs for each living entity on each update, doing one box search per entity
        // while the flag is on.
        EntityLivingBase entity = event.getEntityLiving();
        if (entity.field_70170_p.field_72995_K)
            return; // Only handle on server side


        // Get all fishing hooks near the entity
        AxisAlignedBB aabb = entity.func_174813_aQ().func_72314_b(0.1D, 0.1D, 0.1D);
        // The entity's box is grown by 0.1 on each side, so hooks touching it or within 0.1 blocks
        // of it are found.
        List<EntityFishHook> fishHooks = entity.field_70170_p.func_72872_a(EntityFishHook.class, aabb);

        // Reset entityWasHurt once half of the invulnerability period has passed
        if (entity.field_70172_ad <= entity.field_70771_an / 2) {
            entityWasHurt = false;
        }

        for (EntityFishHook fishHook : fishHooks) {
            EntityPlayer caster = fishHook.func_190619_l();
            // Hooks without an owner are skipped, and so is an entity's own hook.
            if (caster == null || caster == entity)
                continue;

            // The key holds the entity ID, so a hook affects a given entity once but can still
            // affect a different one. The mark is stored on the hook's own entity data, so it
            // lasts as long as the hook does.
            String hasHitKey = "hasHit_" + entity.func_145782_y();
            if (fishHook.getEntityData().func_74767_n(hasHitKey)) {
                continue;
            }

            // Trigger hurt effects manually
            entity.field_70170_p.func_72960_a(entity, (byte) 2); // Triggers hurt animation

            // Calculate knockback based on hook's position
            double dx = fishHook.field_70165_t - entity.field_70165_t;
            double dz = fishHook.field_70161_v - entity.field_70161_v;


            // Normalize the direction
            double distanceSquared = dx * dx + dz * dz;
            // If the hook is within 0.01 blocks horizontally, the division below would blow up, so
            // a tiny random direction is used, each part smaller than 0.01.
            if (distanceSquared < 0.0001D) {
                dx = (Math.random() - Math.random()) * 0.01D;
                dz = (Math.random() - Math.random()) * 0.01D;
                distanceSquared = dx * dx + dz * dz;
            }

            float strength = 0.4F; // Adjust for desired knockback strength

            double magnitude = Math.sqrt(distanceSquared);
            // Example: a hook 3 blocks toward +x (dx = 3, dz = 0) gives magnitude 3 and knockbackX
            // 0.4. The x motion then drops by 0.4, pushing the entity away from the hook, while
            // the y motion is replaced by 0.1 rather than added to.
            double knockbackX = dx / magnitude * strength;
            double knockbackY = 0.1D; // Small vertical component for upward pull
            double knockbackZ = dz / magnitude * strength;

            // Apply knockback to the entity
            entity.field_70159_w -= knockbackX;
            entity.field_70181_x = knockbackY;
            entity.field_70179_y -= knockbackZ;

            // Clamp motion to prevent excessive knockback
            final double knockbackLimit = 2.0D;
            // Only the horizontal parts are clamped, since y was just set to 0.1; an x motion of
            // -2.3 becomes -2.0.
            if (Math.abs(entity.field_70159_w) > knockbackLimit) {
                entity.field_70159_w = Math.signum(entity.field_70159_w) * knockbackLimit;
            }
            if (Math.abs(entity.field_70179_y) > knockbackLimit) {
                entity.field_70179_y = Math.signum(entity.field_70179_y) * knockbackLimit;
            }

            // Mark the entity as airborne
            entity.field_70133_I = true;


            // Play the hit sound
            entity.field_70170_p.func_184148_a(null, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, SoundEvents.field_187800_eb, SoundCategory.NEUTRAL, 0.5F, 1.2F);

            // Mark the fish hook to prevent multiple processing
            fishHook.getEntityData().func_74757_a(hasHitKey, true);
        }
    }

    @SubscribeEvent
    public static void onRodReel(PlayerInteractEvent.RightClickItem event) {
        if (!Config.mechanics.oldFishingRod && !Config.all)
            return;

        EntityPlayer player = event.getEntityPlayer();
        ItemStack stack = event.getItemStack();
        if (stack.func_77973_b() instanceof ItemFishingRod) {
            // Acts only when a rod is used while field_71104_cf exists and its field_146043_c is
            // non-null. Clearing the field after func_70106_y means the next right-click finds no
            // hook and goes through the normal rod use.
            if (player.field_71104_cf != null && player.field_71104_cf.field_146043_c != null) {
                // The hook is attached to an entity
                player.field_71104_cf.func_70106_y();
                player.field_71104_cf = null;
                player.func_184609_a(event.getHand());
                event.setCanceled(true); // Prevent default behavior
            }
        }
    }

    @SubscribeEvent
    public static void removeArmorToughness(LivingHurtEvent event) {
        if (!Config.mechanics.noArmorToughness && !Config.all)
            return;

        // Damage that bypasses armor, such as starvation, the void or falling, keeps its amount.
        if (event.getSource().func_76363_c())
            return;

        // Get the living entity that's about to take damage
        EntityLivingBase entity = event.getEntityLiving();

        // Calculate armor damage reduction
        int armor = entity.func_70658_aO();
        float baseDamage = event.getAmount();
        // Armor 10 gives 1 - 0.4 = 0.6 and armor 20 gives 0.2. Above 20 the factor is 0.2 / (armor
        // - 19), so 21 gives 0.1 and 24 gives 0.04.
        float armorReduction = (armor <= 20 ?
                (1.0F - (armor * 0.04F)) :  // Normal reduction
                (0.2F / (armor - 19)));      // Reduced impact after 20 armor
        // These lines print to standard output on each hit this handler processes.
        System.out.println("Armor reduction: " + armorReduction);
        float damageAfterArmor = baseDamage * armorReduction;

        // Calculate enchantment protection
        int EPF = EnchantmentHelper.func_77508_a(entity.func_184193_aE(), event.getSource());
        // The same formula is applied to the EPF from func_77508_a. Example: 10 damage with armor
        // 10 and EPF 5 gives 10 × 0.6 = 6, then 6 × 0.8 = 4.8.
        float enchantmentReduction = (EPF <= 20 ?
                (1.0F - (EPF * 0.04F)) :     // Normal reduction
                (0.2F / (EPF - 19)));         // Reduced impact after 20 EPF
        System.out.println("Enchantment reduction: " + enchantmentReduction);
        System.out.println("Total reduction: " + armorReduction * enchantmentReduction);

        // Apply the enchantment reduction to the already-reduced damage
        float damageAfterEnchantments = damageAfterArmor * enchantmentReduction;
        event.setAmount(damageAfterEnchantments);

        // Armor was already applied above, so skip the vanilla armor reduction
        event.getSource().func_76348_h();
    }
}
