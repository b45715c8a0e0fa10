// Stand-in for Minecraft's FishingHook: its owner, and the hit on an entity (hooking it is left out).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class FishingHook extends Entity {
    private final Player owner;

    public FishingHook(Player owner, Level level) {
        super(EntityTypes.FISHING_BOBBER, level);
        this.owner = owner;
    }

    public Player getPlayerOwner() {
        return owner;
    }

    public void onHitEntity(EntityHitResult result) {
    }
}
