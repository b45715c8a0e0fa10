/*
 * Declares accessors for a player's blocking state, overall or per hand, with separate main-hand
 * and offhand setters, and an offhand-use flag.
 */
package com.dranemex.goodmc;

import net.minecraft.class_1268;

public interface IPlayerMixin {
	void goodmc$setBlocking(boolean blocking);
	boolean goodmc$isBlocking();
	boolean goodmc$isBlocking(class_1268 hand);
	void goodmc$setBlockingMain(boolean blocking);
	void goodmc$setBlockingOff(boolean blocking);
	void goodmc$setUsingOffhand(boolean usingOffhand);
	boolean goodmc$isUsingOffhand();
}
