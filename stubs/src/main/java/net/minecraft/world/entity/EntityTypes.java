// Stand-in for Minecraft's entity type constants.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;

public class EntityTypes {
    public static final EntityType<Player> PLAYER = new EntityType<>("player");
    /**
     * Plain LivingEntity here; Minecraft types these with the Zombie, EnderMan and Spider classes.
     */
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("zombie");
    public static final EntityType<LivingEntity> ENDERMAN = new EntityType<>("enderman");
    public static final EntityType<LivingEntity> SPIDER = new EntityType<>("spider");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item");
    public static final EntityType<FishingHook> FISHING_BOBBER = new EntityType<>("fishing_bobber");
}
