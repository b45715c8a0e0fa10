/*
 * Identifiers in the goodmc namespace for flat model variants: one flat bed and one flat skull per
 * head type. Each is built once as a static constant, and the plain "flat_skull" path is held by
 * the field STEVE.
 */
package com.dranemex.goodmc.client;

import net.minecraft.resources.Identifier;

public class ModModels {
	public static final Identifier
			FLAT_BED = Identifier.fromNamespaceAndPath("goodmc", "flat_bed"),
			CREEPER = Identifier.fromNamespaceAndPath("goodmc", "flat_creeper_skull"),
			DRAGON = Identifier.fromNamespaceAndPath("goodmc", "flat_dragon_skull"),
			PIGLIN = Identifier.fromNamespaceAndPath("goodmc", "flat_piglin_skull"),
			SKELETON = Identifier.fromNamespaceAndPath("goodmc", "flat_skeleton_skull"),
			STEVE = Identifier.fromNamespaceAndPath("goodmc", "flat_skull"),
			WITHER_SKELETON = Identifier.fromNamespaceAndPath("goodmc", "flat_wither_skeleton_skull"),
			ZOMBIE = Identifier.fromNamespaceAndPath("goodmc", "flat_zombie_skull");
}
