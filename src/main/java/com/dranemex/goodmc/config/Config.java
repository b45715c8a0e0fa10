/*
 * Holds the mod's settings as named values grouped into sections, each section held in one shared
 * static instance. Config.init fills the client-side or server-side sections' maps. ConfigHandler
 * then reads each section's map to write and load JSON, using the section's class simple name as
 * the object key. A value's type is judged from its current object: Boolean, String[] or anything
 * else, which is treated as a string. For that reason, every default must be non-null.
 */
package com.dranemex.goodmc.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The five sections are created once per class load and shared. Calling init again only re-puts
 * the same keys.
 */
public class Config {
	public static final Settings.Mechanics MECHANICS = new Settings.Mechanics();
	public static final Settings.Visuals VISUALS = new Settings.Visuals();
	public static final Compatibility.ModdedSwordsCompatibility MODDED_SWORDS = new Compatibility.ModdedSwordsCompatibility();
	public static final Compatibility.ModdedToolsCompatibility MODDED_TOOLS = new Compatibility.ModdedToolsCompatibility();
	public static final Compatibility.BlacklistCompatibility BLACKLIST = new Compatibility.BlacklistCompatibility();

	/**
	 * CLIENT fills the visual, modded-tools and blacklist sections; SERVER fills mechanics and
	 * modded-swords. Any other value does nothing.
	 */
	public static void init(ConfigHandler.Type type) {
		if (type == ConfigHandler.Type.CLIENT) {
			VISUALS.init();
			MODDED_TOOLS.init();
			BLACKLIST.init();
		} else if (type == ConfigHandler.Type.SERVER) {
			MECHANICS.init();
			MODDED_SWORDS.init();
		}
	}

	public static class Settings {
		/**
		 * Booleans all default to true. The init below keys each one by its own name, so a missing
		 * add() line would leave that setting out of the file and it would never be loaded.
		 */
		public static class Mechanics extends ConfigSection {
			public final ConfigValue<Boolean> DISABLE_ATTACK_COOLDOWN = new ConfigValue<>("noAttackCooldown", true);
			public final ConfigValue<Boolean> DISABLE_MISS_PENALTY = new ConfigValue<>("noMissPenalty", true);
			public final ConfigValue<Boolean> SWORD_BLOCKING = new ConfigValue<>("swordBlocking", true);
			public final ConfigValue<Boolean> DISABLE_SWEEP_ATTACKS = new ConfigValue<>("noSweepAttacks", true);
			public final ConfigValue<Boolean> OLD_REGEN = new ConfigValue<>("oldRegen", true);
			public final ConfigValue<Boolean> OLD_KNOCKBACK = new ConfigValue<>("oldKnockback", true);
			public final ConfigValue<Boolean> OLD_SHARPNESS = new ConfigValue<>("oldSharpness", true);
			public final ConfigValue<Boolean> OLD_STRENGTH = new ConfigValue<>("oldStrength", true);
			public final ConfigValue<Boolean> OLD_AXES = new ConfigValue<>("oldAxes", true);
			public final ConfigValue<Boolean> OLD_NOTCH_APPLE = new ConfigValue<>("oldNotchApple", true);
			public final ConfigValue<Boolean> DISABLE_ENDERPEARL_COOLDOWN = new ConfigValue<>("noEnderpearlCooldown", true);
			public final ConfigValue<Boolean> OLD_FISHING_ROD = new ConfigValue<>("oldFishingRod", true);
			public final ConfigValue<Boolean> NO_ARMOR_TOUGHNESS = new ConfigValue<>("noArmorToughness", true);
			public final ConfigValue<Boolean> USE_ITEM_BLOCK_BREAK = new ConfigValue<>("breakBlocks", true);

			/**
			 * The map keys must match the ConfigValue names, because ConfigHandler uses the map
			 * key as the JSON key.
			 */
			@Override
			public void init() {
				add(DISABLE_ATTACK_COOLDOWN.name, DISABLE_ATTACK_COOLDOWN);
				add(DISABLE_MISS_PENALTY.name, DISABLE_MISS_PENALTY);
				add(SWORD_BLOCKING.name, SWORD_BLOCKING);
				add(DISABLE_SWEEP_ATTACKS.name, DISABLE_SWEEP_ATTACKS);
				add(OLD_REGEN.name, OLD_REGEN);
				add(OLD_KNOCKBACK.name, OLD_KNOCKBACK);
				add(OLD_SHARPNESS.name, OLD_SHARPNESS);
				add(OLD_STRENGTH.name, OLD_STRENGTH);
				add(OLD_AXES.name, OLD_AXES);
				add(OLD_NOTCH_APPLE.name, OLD_NOTCH_APPLE);
				add(DISABLE_ENDERPEARL_COOLDOWN.name, DISABLE_ENDERPEARL_COOLDOWN);
				add(OLD_FISHING_ROD.name, OLD_FISHING_ROD);
				add(NO_ARMOR_TOUGHNESS.name, NO_ARMOR_TOUGHNESS);
				add(USE_ITEM_BLOCK_BREAK.name, USE_ITEM_BLOCK_BREAK);
			}
		}

		/**
		 * "oldFishingRod" also appears in Mechanics. The two do not clash, because each section is
		 * a separate JSON object.
		 */
		public static class Visuals extends ConfigSection {
			public final ConfigValue<Boolean> OLD_TOOLTIPS = new ConfigValue<>("oldTooltips", true);
			public final ConfigValue<Boolean> FIRST_PERSON_ITEMHELD = new ConfigValue<>("firstPersonItemheld", true);
			public final ConfigValue<Boolean> OLD_SWING = new ConfigValue<>("oldSwing", true);
			public final ConfigValue<Boolean> BLOCKHITTING = new ConfigValue<>("blockhitting", true);
			public final ConfigValue<Boolean> OLD_FISHING_ROD = new ConfigValue<>("oldFishingRod", true);
			public final ConfigValue<Boolean> OLD_BOW = new ConfigValue<>("oldBow", true);
			public final ConfigValue<Boolean> BOW_SWING = new ConfigValue<>("bowSwing", true);
			public final ConfigValue<Boolean> EATING = new ConfigValue<>("eating", true);
			public final ConfigValue<Boolean> THIRD_PERSON_ITEMHELD = new ConfigValue<>("thirdPersonItemheld", true);
			public final ConfigValue<Boolean> TWOD_ITEMS = new ConfigValue<>("twoDItems", true);
			public final ConfigValue<Boolean> TWOD_SKULLS = new ConfigValue<>("twoDSkulls", true);
			public final ConfigValue<Boolean> TWOD_BEDS = new ConfigValue<>("twoDBeds", true);
			public final ConfigValue<Boolean> OLD_DAMAGE = new ConfigValue<>("oldDamage", true);
			public final ConfigValue<Boolean> OLD_ENCHANTMENT_GLINT = new ConfigValue<>("oldEnchantmentGlint", true);

		/**
		 * These two fields belong to Visuals even though they are indented differently, and they
		 * are registered in the same init.
		 */
		public final ConfigValue<Boolean> OLD_DURABILITY_BAR = new ConfigValue<>("oldDurabilityBar", true);
		public final ConfigValue<Boolean> OLD_BUTTON_HIGHLIGHT = new ConfigValue<>("oldButtonHighlight", true);

			@Override
			public void init() {
				add(OLD_TOOLTIPS.name, OLD_TOOLTIPS);
				add(FIRST_PERSON_ITEMHELD.name, FIRST_PERSON_ITEMHELD);
				// name() returns the same field as .name. Reading the private field directly
				// compiles because ConfigValue is nested in Config.
				add(OLD_SWING.name(), OLD_SWING);
				add(BLOCKHITTING.name, BLOCKHITTING);
				add(OLD_FISHING_ROD.name(), OLD_FISHING_ROD);
				add(OLD_BOW.name, OLD_BOW);
				add(BOW_SWING.name, BOW_SWING);
				add(EATING.name, EATING);
				add(THIRD_PERSON_ITEMHELD.name, THIRD_PERSON_ITEMHELD);
				add(TWOD_ITEMS.name, TWOD_ITEMS);
				add(TWOD_SKULLS.name, TWOD_SKULLS);
				add(TWOD_BEDS.name, TWOD_BEDS);
				add(OLD_DAMAGE.name, OLD_DAMAGE);
				add(OLD_ENCHANTMENT_GLINT.name, OLD_ENCHANTMENT_GLINT);
			add(OLD_DURABILITY_BAR.name, OLD_DURABILITY_BAR);
			add(OLD_BUTTON_HIGHLIGHT.name, OLD_BUTTON_HIGHLIGHT);
			}
		}
	}
	public static class Compatibility {
		/**
		 * Each of these sections holds a single String[] value whose key is the class simple name.
		 * The section is also keyed by that name, so the JSON reads {"ModdedSwordsCompatibility":
		 * {"ModdedSwordsCompatibility": []}}.
		 */
		public static class ModdedSwordsCompatibility extends ConfigSection {
			/**
			 * Starting empty means the default adds no entries when ConfigHandler merges the
			 * file's array with the defaults.
			 */
			private final String[] defaultModdedSwords = new String[0];

			@Override
			public void init() {
				add(this.getClass().getSimpleName(), new ConfigValue<>(this.getClass().getSimpleName(), defaultModdedSwords));
			}
		}

		public static class ModdedToolsCompatibility extends ConfigSection {
			private final String[] defaultModdedTools = new String[0];

			@Override
			public void init() {
				add(this.getClass().getSimpleName(), new ConfigValue<>(this.getClass().getSimpleName(), defaultModdedTools));
			}
		}

		public static class BlacklistCompatibility extends ConfigSection {
			private final String[] defaultBlacklist = new String[0];

			@Override
			public void init() {
				add(this.getClass().getSimpleName(), new ConfigValue<>(this.getClass().getSimpleName(), defaultBlacklist));
			}
		}
	}
	/**
	 * Holds a section's values in a HashMap, so key order in the written JSON follows hash order,
	 * not declaration order.
	 */
	public static abstract class ConfigSection {
		private Map<String, ConfigValue<?>> values;

		public ConfigSection() {
			this.values = new HashMap<>();
		}
		public abstract void init();

		/**
		 * A name that is already present is replaced, so calling init repeatedly does not create
		 * duplicates.
		 */
		public void add(String name, ConfigValue<?> value) {
			this.values.put(name, value);
		}

		/**
		 * This returns the live map, not a copy. ConfigHandler iterates it and changes the values
		 * through it.
		 */
		public Map<String, ConfigValue<?>> getValues() {
			return values;
		}
	}

	/**
	 * A mutable holder; ConfigHandler calls set with values read from the JSON file. The generic
	 * type is erased, so it is the runtime class of value that decides how the value is stored.
	 */
	public static class ConfigValue<T> {
		private T value;
		private String name;

		public ConfigValue(String name, T value) {
			this.value = value;
			this.name = name;
		}

		public String name() {
			return name;
		}

		public T get() {
			return value;
		}

		public void set(T value) {
			this.value = value;
		}
	}
}
