/*
 * Builds the mod's two NeoForge configuration specs once, in the static initializer, and the mod
 * constructor registers them and hooks packet registration. The server spec holds gameplay toggles
 * (Mechanics) and a list of modded sword ids (ServerCompatibility). The client spec holds
 * rendering toggles (Visuals) and two item-id lists (ClientCompatibility). Each nested class
 * pushes its own category onto the builder it is given and pops it again, so the order of
 * construction between the outer push and pop decides how the file is nested. Other code reads
 * current values through the public static handles.
 */
package com.dranemex.goodmc;

import java.util.Arrays;
import java.util.List;

import com.dranemex.goodmc.networks.Packets;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Marks this class as the entry point for mod id goodmc on both sides, so NeoForge constructs it
 * and supplies the mod bus and container; GoodMCClient shares the id but is limited to the client.
 */
@Mod("goodmc")
public class Config {

    /* ================= SERVER CONFIG ================= */

    public static final ModConfigSpec.Builder SERVER_BUILDER = new ModConfigSpec.Builder();
    /**
     * Assigned exactly once in the static block below, after every value has been defined on
     * SERVER_BUILDER.
     */
    public static final ModConfigSpec SERVER_SPEC;
    /**
     * Holds the handles for the gameplay toggles; reading one gives the value currently loaded
     * from the server config.
     */
    public static final Mechanics MECHANICS;
    /**
     * Holds the handle for the modded sword list, which lives in the same server spec as the
     * mechanics.
     */
    public static final ServerCompatibility SERVER_COMPAT;

    /* ================= CLIENT CONFIG ================= */

    public static final ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();
    /**
     * Assigned in the static block only after every client value has been defined on
     * CLIENT_BUILDER.
     */
    public static final ModConfigSpec CLIENT_SPEC;
    /**
     * Holds the handles for the rendering toggles in the client config.
     */
    public static final Visuals VISUALS;
    /**
     * Holds the handles for the two rendering item-id lists in the client config.
     */
    public static final ClientCompatibility CLIENT_COMPAT;

    static {
        /* -------- Server -------- */
        SERVER_BUILDER.push("Server Settings");
        // Both sections must be constructed while "Server Settings" is pushed, so that their
        // categories nest under it, for example Server Settings.Mechanics.oldRegen.
        MECHANICS = new Mechanics(SERVER_BUILDER);
        SERVER_COMPAT = new ServerCompatibility(SERVER_BUILDER);
        // Closes "Server Settings"; each nested constructor already popped its own category, so
        // this pop returns the builder to the top level.
        SERVER_BUILDER.pop();
        // Runs after the pop so that the push and pop calls are balanced before the spec is
        // produced.
        SERVER_SPEC = SERVER_BUILDER.build();

        /* -------- Client -------- */
        CLIENT_BUILDER.push("Client Settings");
        // Uses the same pattern as the server block, so the client file nests as Client
        // Settings.Visuals and Client Settings.Rendering Compatibility.
        VISUALS = new Visuals(CLIENT_BUILDER);
        CLIENT_COMPAT = new ClientCompatibility(CLIENT_BUILDER);
        CLIENT_BUILDER.pop();
        CLIENT_SPEC = CLIENT_BUILDER.build();
    }

    /**
     * Called by NeoForge while the mod is built: registers both specs with the container and hands
     * the payload registrar to Packets once the mod bus asks for payloads.
     */
    public Config(IEventBus modBus, ModContainer container) {
        // NeoForge stores SERVER configs per world and sends them to connecting clients, so the
        // mechanics come from the server's settings.
        container.registerConfig(ModConfig.Type.SERVER, SERVER_SPEC);
        // CLIENT configs are loaded only on the physical client, so the visual options stay local
        // to each player.
        container.registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
        // The lambda runs only when the mod bus posts the payload event, not during construction.
        // "1" is the protocol version, and both sides must report the same version for the
        // connection to be accepted.
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> Packets.register(event.registrar("1")));
    }

    /* ================= SUB-CLASSES ================= */

    public static class Mechanics {
        /**
         * Each handle is filled once by the constructor below, and its value follows the loaded
         * config file.
         */
        public final ModConfigSpec.BooleanValue DISABLE_ATTACK_COOLDOWN;
        public final ModConfigSpec.BooleanValue DISABLE_MISS_PENALTY;
        public final ModConfigSpec.BooleanValue SWORD_BLOCKING;
        public final ModConfigSpec.BooleanValue DISABLE_SWEEP_ATTACKS;
        public final ModConfigSpec.BooleanValue OLD_REGEN;
        public final ModConfigSpec.BooleanValue OLD_KNOCKBACK;
        public final ModConfigSpec.BooleanValue OLD_SHARPNESS;
        public final ModConfigSpec.BooleanValue OLD_STRENGTH;
        public final ModConfigSpec.BooleanValue OLD_AXES;
        public final ModConfigSpec.BooleanValue OLD_NOTCH_APPLE;
        public final ModConfigSpec.BooleanValue DISABLE_ENDERPEARL_COOLDOWN;
        public final ModConfigSpec.BooleanValue OLD_FISHING_ROD;
        public final ModConfigSpec.BooleanValue NO_ARMOR_TOUGHNESS;
        public final ModConfigSpec.BooleanValue USE_ITEM_BLOCK_BREAK;
        public final ModConfigSpec.BooleanValue MACE_BLOCKING;

        /**
         * Defines fifteen boolean keys under the "Mechanics" category, and every one defaults to
         * true.
         */
        public Mechanics(ModConfigSpec.Builder builder) {
            builder.push("Mechanics");

            DISABLE_ATTACK_COOLDOWN = builder.comment("Disables the attack cooldown (1.9+). Default: ON")
                    .define("noAttackCooldown", true);
            DISABLE_MISS_PENALTY = builder.comment("Disables the miss penalty. When enabled, hits register if the crosshair is on target during swing. Default: ON")
                    .define("noMissPenalty", true);
            SWORD_BLOCKING = builder.comment("Restores sword blocking from pre-1.9. Default: ON")
                    .define("swordBlocking", true);
            // The file key is "sweepAttacks", and its default of true is stored in this field.
            DISABLE_SWEEP_ATTACKS = builder.comment("Toggles sweep attacks when attacking with a weapon without the Sweeping Edge enchantment. Default: ON")
                    .define("sweepAttacks", true);
            OLD_REGEN = builder.comment("Disables the fast saturation based healing and brings the old health regeneration from prior to Minecraft 1.9. Default: ON")
                    .define("oldRegen", true);
            OLD_KNOCKBACK = builder.comment("Restores the knockback to how it was prior to Minecraft 1.9. Default: ON")
                    .define("oldKnockback", true);
            OLD_SHARPNESS = builder.comment("Rebuffs Sharpness to what it was prior to Minecraft 1.9. Default: ON")
                    .define("oldSharpness", true);
            OLD_STRENGTH = builder.comment("Rebuffs Strength to what it was prior to Minecraft 1.9. Default: ON")
                    .define("oldStrength", true);
            OLD_AXES = builder.comment("Reverts the damage of axes to be lower, as it was until Minecraft 1.9, though axes are still useful for disabling shields. Default: ON")
                    .define("oldAxes", true);
            OLD_NOTCH_APPLE = builder.comment("Restores the buffs/effects the Enchanted Golden Apple grants upon eating it to the effects given prior to Minecraft 1.9 (e.g. resistence 2, regeneration 5, etc.) Default: ON")
                    .define("oldNotchApple", true);
            DISABLE_ENDERPEARL_COOLDOWN = builder.comment("Removes the cooldown between throwing enderpearls, allowing you to throw many pearls within a very short timespan. Default: ON")
                    .define("noEnderpearlCooldown", true);
            OLD_FISHING_ROD = builder.comment("Restores the fishing rod mechanics to what they were before Minecraft 1.9, making them deal knockback. Default: ON")
                    .define("oldFishingRod", true);
            NO_ARMOR_TOUGHNESS = builder.comment("Removes the armor toughness mechanic introduced in Minecraft 1.9, making armor always reduce the same percentage of damage taken regardless of the severity of the hit taken. Default: ON")
                    .define("noArmorToughness", true);
            USE_ITEM_BLOCK_BREAK = builder.comment("Allows breaking blocks while using items (e.g. while blocking swords, eating food, drawing bows, etc.) as it was until Minecraft 1.7.10. Default: true")
                    .define("useItemBlockBreak", true);
            MACE_BLOCKING = builder.comment("Allows blocking with the mace as if it were a sword")
                    .define("maceBlocking", true);

            // Matches the push of "Mechanics" so that ServerCompatibility is created back at the
            // "Server Settings" level.
            builder.pop();
        }
    }

    /**
     * Holds the list of modded item ids that the server treats with the mod's combat rules.
     */
    public static class ServerCompatibility {
        public final ModConfigSpec.ConfigValue<List<? extends String>> MODDED_SWORDS;
        /**
         * An empty array, so the list defaults to empty until entries are added to the file.
         */
        private final String[] defaultSwords = new String[]{};

        public ServerCompatibility(ModConfigSpec.Builder builder) {
            builder.push("Combat Compatibility");
            // The element check accepts only strings that contain a colon, so "mymod:steel_sword"
            // passes while "steel_sword" or a number fails.
            MODDED_SWORDS = builder.comment("Swords in this list will follow the mod's combat mechanics (No cooldown, etc.)")
                    .defineList("moddedSwords",
                            Arrays.asList(defaultSwords),
                            s -> s instanceof String && ((String)s).contains(":"));
            builder.pop();
        }
    }

    /**
     * Defines sixteen boolean rendering keys under the "Visuals" category, all defaulting to true.
     */
    public static class Visuals {
        public final ModConfigSpec.ConfigValue<Boolean> OLD_TOOLTIPS;
        public final ModConfigSpec.ConfigValue<Boolean> FIRST_PERSON_ITEMHELD;
        public final ModConfigSpec.ConfigValue<Boolean> OLD_SWING;
        public final ModConfigSpec.ConfigValue<Boolean> BLOCKHITTING;
        /**
         * This shares the key name "oldFishingRod" with Mechanics but lives in a separate client
         * spec and category, so the two values do not collide.
         */
        public final ModConfigSpec.ConfigValue<Boolean> OLD_FISHING_ROD;
        public final ModConfigSpec.ConfigValue<Boolean> OLD_BOW;
        public final ModConfigSpec.ConfigValue<Boolean> BOW_SWING;
        public final ModConfigSpec.ConfigValue<Boolean> EATING;
        public final ModConfigSpec.ConfigValue<Boolean> THIRD_PERSON_ITEMHELD;
        public final ModConfigSpec.ConfigValue<Boolean> TWOD_ITEMS;
        public final ModConfigSpec.ConfigValue<Boolean> TWOD_SKULLS;
        public final ModConfigSpec.ConfigValue<Boolean> TWOD_BEDS;
        public final ModConfigSpec.ConfigValue<Boolean> OLD_DAMAGE;
        public final ModConfigSpec.ConfigValue<Boolean> OLD_ENCHANTMENT_GLINT;
        public final ModConfigSpec.ConfigValue<Boolean> OLD_DURABILITY_BAR;
        public final ModConfigSpec.ConfigValue<Boolean> OLD_BUTTON_HIGHLIGHT;

        /**
         * Every define here sits between the push of "Visuals" and the pop at the end of the
         * constructor.
         */
        public Visuals(ModConfigSpec.Builder builder) {
            builder.push("Visuals");
            OLD_TOOLTIPS = builder.comment("Brings back the old tooltips from Minecraft 1.7.10/1.8. Default: ON")
                    .define("oldTooltips", true);
            FIRST_PERSON_ITEMHELD = builder.comment("Restores the classic first person itemheld position that was changed in Minecraft 1.8. Default: ON")
                    .define("firstPersonItemheld", true);
            OLD_SWING = builder.comment("Restores the old 1.7 swing animation. Default: ON")
                    .define("oldSwing", true);
            BLOCKHITTING = builder.comment("Restores the iconic 1.7 blockhitting animation. Default: ON")
                    .define("blockhitting", true);
            OLD_FISHING_ROD = builder.comment("Restores the 1.7 first person fishing rod position, making it more visible. Default: ON")
                    .define("oldFishingRod", true);
            OLD_BOW = builder.comment("Restores the 1.7 first person bow drawing position. Default: ON")
                    .define("oldBow", true);
            BOW_SWING = builder.comment("Restores the 1.7 first person bow swing triggered by attacking with the bow while drawing/using it. Default: ON")
                    .define("bowSwing", true);
            EATING = builder.comment("Restores the 1.7 eating animation which occurs while eating and attacking simultaneously. Default: ON")
                    .define("eating", true);
            THIRD_PERSON_ITEMHELD = builder.comment("Restores the 1.7 third person itemheld, making the items appear to be gripped by the player with more force. Default: ON")
                    .define("thirdPersonItemheld", true);
            TWOD_ITEMS = builder.comment("Restores the old rendering option for dropped items, making them render as 2D on the ground. Default: ON")
                    .define("twoDItems", true);
            TWOD_SKULLS = builder.comment("Restores how heads and skulls were rendered prior to Minecraft 1.8, making them 2D. Default: ON")
                    .define("twoDSkulls", true);
            TWOD_BEDS = builder.comment("Restores the old rendering of beds that existed prior to Minecraft 1.12, making beds appear as items instead of 3D models. Default: ON")
                    .define("twoDBeds", true);
            OLD_DAMAGE = builder.comment("Restores the old damage animation which made mobs and players turn a stronger red color when damaged/hit. Default: ON")
                    .define("oldDamage", true);
            OLD_ENCHANTMENT_GLINT = builder.comment("Restores the slightly whiter look of the enchantment glint inside GUIs. Default: ON")
                    .define("oldEnchantmentGlint", true);
            OLD_DURABILITY_BAR = builder.comment("Restores the old gradient of the durability bar that existed before Minecraft 1.9, making the transition from green to red direct. Default: ON")
                    .define("oldDurabilityBar", true);
            OLD_BUTTON_HIGHLIGHT = builder.comment("Restores the old yellow text highlighting when hovering over buttons in GUIs as it was prior to Minecraft 1.15. Default: ON")
                    .define("oldButtonHighlighting", true);
            builder.pop();
        }
    }

    /**
     * Holds two lists of item ids in the client spec that adjust or exclude items from the visual
     * changes.
     */
    public static class ClientCompatibility {
        public final ModConfigSpec.ConfigValue<List<? extends String>> MODDED_TOOLS;
        public final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;
        /**
         * Both defaults are empty arrays, so each list starts empty.
         */
        private final String[] defaultTools = new String[]{};
        private final String[] defaultBlacklist = new String[]{};

        public ClientCompatibility(ModConfigSpec.Builder builder) {
            builder.push("Rendering Compatibility");
            // Uses the same colon check as moddedSwords, so only namespaced ids such as
            // "mymod:hammer" are kept as valid elements.
            MODDED_TOOLS = builder.comment("Modded tools that need specific rendering adjustments.")
                    .defineList("moddedTools",
                            Arrays.asList(defaultTools),
                            s -> s instanceof String && ((String)s).contains(":"));
            // Uses the same validator, so blacklist entries also have to be in namespace:path
            // form.
            BLACKLIST = builder.comment("Items that should be completely ignored by the mod's visual modifications (Guns, etc.)")
                    .defineList("blacklist",
                            Arrays.asList(defaultBlacklist),
                            s -> s instanceof String && ((String)s).contains(":"));
            // Balances the push of "Rendering Compatibility" before Config calls pop and build.
            builder.pop();
        }
    }
}
