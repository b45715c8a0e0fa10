// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

public record EntityType<T extends Entity>(String name) {}
