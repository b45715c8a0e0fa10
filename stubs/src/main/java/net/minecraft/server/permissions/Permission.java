// Stand-in for Minecraft's Permission: a named check that needs an operator level.
package net.minecraft.server.permissions;

public record Permission(String name, int level) {}
