// Stand-in for Minecraft's permission constants.
package net.minecraft.server.permissions;

public class Permissions {
    public static final Permission COMMANDS_ADMIN = new Permission("commands.admin", 3);
}
