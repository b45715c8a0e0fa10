// Stand-in for Minecraft's IntegratedServer: the server a singleplayer client runs itself.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {}
