/*
 * Holds three configurable lists of item registry names and answers whether a stack's item is in
 * each list. Forge's config annotations bind the public static arrays to the goodmc_modded_swords
 * config file, and cacheConfigs copies each array into a HashSet so the is... checks are
 * constant-time lookups. The sets start empty, so every check returns false until cacheConfigs has
 * run. The nested handler rebuilds the sets whenever this mod's config is changed.
 */
package com.dranemex.goodmc;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@net.minecraftforge.common.config.Config(modid = Tags.MOD_ID, name = "goodmc_modded_swords")
@net.minecraftforge.common.config.Config.LangKey("goodmc.compat")
public class ModdedSwordsConfig {

    @net.minecraftforge.common.config.Config.Name("Modded Swords")
    @net.minecraftforge.common.config.Config.Comment("List of registry names that should trigger the 1.7.10 block-hit.")
    @net.minecraftforge.common.config.Config.LangKey("goodmc.compat.moddedSwords")
    public static String[] moddedSwordsArray = {
            "tconstruct:broadsword",
            "tconstruct:longsword",
            "tconstruct:cleaver",
            "draconicevolution:draconic_sword",
            "draconicevolution:wyvern_sword",
            "projecte:item.pe_rm_sword",
            "projecte:item.pe_dm_sword",
            "twilightforest:fiery_sword",
            "twilightforest:minotaur_axe",
            "twilightforest:ice_sword",
            "twilightforest:glass_sword",
            "bloodmagic:bound_sword",
            "bloodmagic:sentient_sword",
            "redstonearsenal:tool.sword_flux",
            "botania:starsword",
            "botania:thundersword",
            "ic2:nano_saber",
            "thaumcraft:void_sword",
            "thaumcraft:crimson_blade",
            "msmlegacy:dawn_star",
            "msmlegacy:vampiric_sword",
            "mekanism:atomicdisassembler",
            "teslacorelib:energy_sword"
    };

    @net.minecraftforge.common.config.Config.Name("Whitelisted Tools")
    @net.minecraftforge.common.config.Config.Comment("List of registry names that should make incompatible tools work properly with the mod")
    @net.minecraftforge.common.config.Config.LangKey("goodmc.compat.moddedTools")
    public static String[] moddedToolsArray = {
            "tconstruct:pickaxe",
            "tconstruct:shovel",
            "tconstruct:hatchet",
            "tconstruct:mattock",
            "tconstruct:kama",
            "tconstruct:hammer",
            "tconstruct:excavator",
            "tconstruct:lumberaxe",
            "tconstruct:scythe",
            "tconstruct:rapier",
            "tconstruct:frypan",
            "tconstruct:battlesign",
            "tconstruct:shuriken",
            "draconicevolution:wyvern_pick",
            "draconicevolution:wyvern_axe",
            "draconicevolution:wyvern_shovel",
            "draconicevolution:wyvern_hoe",
            "draconicevolution:draconic_pick",
            "draconicevolution:draconic_axe",
            "draconicevolution:draconic_shovel",
            "draconicevolution:draconic_hoe",
            "draconicevolution:draconic_staff_of_power",
            "draconicadditions:chaotic_staff_of_power",
            "projecte:item.pe_dm_pick",
            "projecte:item.pe_rm_pick",
            "projecte:item.pe_dm_axe",
            "projecte:item.pe_rm_axe",
            "projecte:item.pe_dm_shovel",
            "projecte:item.pe_rm_pick",
            "projecte:item.pe_dm_hoe",
            "projecte:item.pe_rm_hoe",
            "botania:manasteelpick",
            "botania:manasteelaxe",
            "botania:manasteelshovel",
            "botania:elementiumpick",
            "botania:elementiumaxe",
            "botania:elementiumshovel",
            "botania:terrapick",
            "bloodmagic:bound_pickaxe",
            "bloodmagic:bound_axe",
            "bloodmagic:bound_shovel",
            "redstonearsal:tool.pickaxe_flux",
            "redstonearsal:tool.axe_flux",
            "redstonearsal:tool.shovel_flux",
            "thermalinnovation:drill",
            "thermalinnovation:saw",
            "industrialforegoing:infinity_drill",
            "actuallyadditions:item_drill",
            "actuallyadditions:iron_paxel",
            "actuallyadditions:golden_paxel",
            "actuallyadditions:stone_paxel",
            "actuallyadditions:diamond_paxel",
            "actuallyadditions:wooden_paxel",
            "mekanism:atomicdisassembler",
            "bloodmagic:sentient_pickaxe",
            "bloodmagic:sentient_axe",
            "bloodmagic:sentient_shovel",
            "thaumcraft:elemental_pick",
            "thaumcraft:void_pick",
            "thaumcraft:void_axe",
            "thaumcraft:void_shovel",
            "roots:living_pickaxe",
            "roots:living_axe",
            "roots:living_shovel",
            "astralsorcery:itemcrystalpickaxe",
            "astralsorcery:itemcrystalaxe",
            "astralsorcery:itemcrystalshovel"
    };

    @net.minecraftforge.common.config.Config.Name("Blacklist")
    @net.minecraftforge.common.config.Config.Comment("Items that should not be rendered differently in third person (e.g. guns).")
    @net.minecraftforge.common.config.Config.LangKey("goodmc.compat.blacklist")
    public static String[] blacklistArray = {
            "techguns:pistol", "techguns:m4", "techguns:ak47", "techguns:pdw", "techguns:boltactionrifle",
            "techguns:sniperrifle", "techguns:shotgun", "techguns:combatshotgun", "techguns:grenadelauncher",
            "techguns:rocketlauncher", "techguns:minigun", "techguns:flamethrower", "techguns:grimreaper",
            "techguns:sonicgun", "techguns:powerhammer", "techguns:chainsaw",
            "immersiveengineering:revolver", "immersiveengineering:railgun", "immersiveengineering:chemthrower",
            "bibliocraft:clipboard", "opencomputers:tablet", "opencomputers:case1", "opencomputers:case2", "opencomputers:case3",
            "tconstruct:crossbow", "chisel:chisel_iron", "chisel:chisel_diamond", "chisel:chisel_gold",
            "chisel:chisel_obsidian", "chisel:chisel_hitech", "cgm:pistol", "cgm:shotgun", "mw:m4a1", "mw:m16a4",
            "mw:ak12", "mw:scar_h", "mw:m9a1", "mw:glock_18c", "mw:magnum", "mw:remington870", "mw:m40a5", "mw:m249",
            "mw:p90", "mw:mp5", "mw:vector", "cgm:assault_rifle", "cgm:sniper_rifle", "cgm:grenade_launcher",
            "cgm:bazooka", "immersiveengineering:drill", "immersiveengineering:buzzsaw", "immersiveengineering:mining_drill",
            "ic2:drill", "ic2:diamond_drill", "ic2:iridium_drill", "ic2:chainsaw", "thermalinnovation:drill", "thermalinnovation:saw",
            "mekanism:flamethrower", "appliedenergistics2:network_tool", "thaumcraft:caster_gauntlet"
    };

    /**
     * Lookup caches derived from the arrays above; they are private, so other classes reach them
     * only through the is... methods, and they are only as current as the last cacheConfigs call.
     */
    private static Set<String> swordSet = new HashSet<>();
    private static Set<String> toolSet = new HashSet<>();
    private static Set<String> blacklistSet = new HashSet<>();

    /**
     * Rebuilds each set from its array, clearing it first so that names removed from the config
     * are dropped. It reads the arrays at call time, so changes made to the arrays afterwards do
     * not reach the lookups until the next call.
     */
    public static void cacheConfigs() {
        swordSet.clear();
        Collections.addAll(swordSet, moddedSwordsArray);
        toolSet.clear();
        Collections.addAll(toolSet, moddedToolsArray);
        blacklistSet.clear();
        Collections.addAll(blacklistSet, blacklistArray);
    }

    public static boolean isModdedSword(ItemStack stack) {
        // Turns the registry name of the item returned by func_77973_b into its "namespace:path"
        // string with toString and tests membership; the two checks below do the same against
        // their own sets.
        return swordSet.contains(stack.func_77973_b().getRegistryName().toString());
    }

    public static boolean isModdedTool(ItemStack stack) {
        return toolSet.contains(stack.func_77973_b().getRegistryName().toString());
    }

    public static boolean isBlacklisted(ItemStack stack) {
        return blacklistSet.contains(stack.func_77973_b().getRegistryName().toString());
    }

    @Mod.EventBusSubscriber(modid = Tags.MOD_ID)
    private static class EventHandler {
        @SubscribeEvent
        public static void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
            // The config-changed event is posted for any mod's config screen, so events that do
            // not carry goodmc's ID are ignored.
            if (event.getModID().equals(Tags.MOD_ID)) {
                cacheConfigs();
                // ConfigManager.sync writes the edited values into the static arrays. The
                // cacheConfigs call after it is what brings the sets in line with those values,
                // while the call before it works from the arrays as they stood before syncing.
                ConfigManager.sync(Tags.MOD_ID, net.minecraftforge.common.config.Config.Type.INSTANCE);
                cacheConfigs();
            }
        }
    }

}
