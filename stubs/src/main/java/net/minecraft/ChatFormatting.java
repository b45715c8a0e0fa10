// Stand-in for Minecraft's ChatFormatting: the legacy colours that are used.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN(0x00AA00), DARK_PURPLE(0xAA00AA), GRAY(0xAAAAAA), BLUE(0x5555FF), RED(0xFF5555), YELLOW(0xFFFF55), WHITE(0xFFFFFF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
