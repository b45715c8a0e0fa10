/*
 * While Config.mechanics.noSweepAttacks or Config.all is set, the client handlers replace the
 * sweep particle factory with one that spawns nothing and mute player attack sounds, keeping the
 * sweep sound only for an enchanted sword. The mod also cancels zero-damage hurts caused by
 * players without checking the config, and registers two minecraft-namespace attack sounds.
 */
package com.dranemex.goodmc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.Particle;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class SweepKiller {

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (!Config.mechanics.noSweepAttacks && !Config.all) return;

        // This runs at every START tick, so the factory is set again on each tick while the option
        // is on; nothing here restores the previous factory when the option is turned off.
        if (event.phase == TickEvent.Phase.START) {

            Minecraft mc = Minecraft.func_71410_x();

            // The tick is skipped while either client field is null, which also keeps the call
            // below from dereferencing a null manager.
            if (mc.field_71441_e == null || mc.field_71452_i == null) return;

            // replace the sweep particle factory with one that spawns nothing
            mc.field_71452_i.func_178929_a(EnumParticleTypes.SWEEP_ATTACK.func_179348_c(), new IParticleFactory() {
                @Override
                public Particle func_178902_a(int particleID, World worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... args) {
                    return null;
                }
            });
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlaySound(PlaySoundEvent event) {
        if (!Config.mechanics.noSweepAttacks && !Config.all) return;

        if (event.getSound() == null || event.getSound().func_147650_b() == null)
            return;

        String path = event.getSound().func_147650_b().func_110623_a();

        // Any player attack sound without "sweep" in its path is muted, for example
        // "entity.player.attack.strong", while "entity.player.attack.sweep" falls through to the
        // next branch.
        if (path.contains("entity.player.attack") && !path.contains("sweep")) {
            event.setResultSound(null);
        } else if (path.contains("attack.sweep")) {
            ItemStack heldItem = Minecraft.func_71410_x().field_71439_g.func_184614_ca();
            boolean isSword = heldItem.func_77973_b() instanceof ItemSword;
            int sweepLevel = EnchantmentHelper.func_77506_a(Enchantments.field_191530_r, heldItem);
            // The sweep sound plays only when the stack from func_184614_ca is an ItemSword with
            // level 1 or more of Enchantments.field_191530_r; an enchanted axe or an unenchanted
            // sword is muted.
            if (!isSword || sweepLevel <= 0) {
                event.setResultSound(null);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        // A hit of 0 or less from a player is cancelled outright, while a hit of 0.5 goes through.
        if (event.getAmount() <= 0f && event.getSource().func_76346_g() instanceof EntityPlayer) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRegisterSounds(final RegistryEvent.Register<SoundEvent> event) {
        ResourceLocation sweepLoc = new ResourceLocation("minecraft", "entity.player.attack.sweep");
        ResourceLocation strongLoc = new ResourceLocation("minecraft", "entity.player.attack.strong");
        event.getRegistry().register(new SoundEvent(sweepLoc).setRegistryName(sweepLoc));
        event.getRegistry().register(new SoundEvent(strongLoc).setRegistryName(strongLoc));
    }

}
