/*
 * Per-player blocking and offhand-use flags, tracked per hand, that are set and read by casting a
 * Player to this type.
 */
package com.dranemex.goodmc.common;

import net.minecraft.world.InteractionHand;

public interface IPlayerMixin {
    void goodmc$setBlocking(boolean blocking);
    boolean goodmc$isBlocking();
    void goodmc$setBlockingMain(boolean blocking);
    void goodmc$setBlockingOff(boolean blocking);
    void goodmc$setUsingOffhand(boolean using);
    boolean goodmc$isBlocking(InteractionHand hand);
    boolean goodmc$isUsingOffhand();
}
