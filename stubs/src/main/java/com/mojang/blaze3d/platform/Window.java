// Stand-in for Mojang's Window: a real, invisible GLFW window on GLFW's null platform, so GLFW
// input queries work with no display. Its OpenGL context is made by OSMesa (software), current on
// the thread that opens it, so GL queries such as the capabilities answer as on a real client.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.Configuration;

public class Window {
    private final long handle;

    public Window() {
        Configuration.OPENGL_LIBRARY_NAME.set("libOSMesa.so.8");
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_OPENGL_API);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_CREATION_API, GLFW.GLFW_OSMESA_CONTEXT_API);
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(854, 480, "GoodMC stand-in", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not create a window");
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
    }

    public long handle() {
        return handle;
    }

    /**
     * Fixed at the 854×480 window halved, as at GUI scale 2, whereas the game computes this from
     * its current scale.
     */
    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
