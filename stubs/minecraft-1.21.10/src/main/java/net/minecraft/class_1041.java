// Stand-in for Minecraft 1.21.10's Window (class_1041): one real GLFW window with no rendering context.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public class class_1041 {
    private final long handle;
    public final int width;
    public final int height;

    public class_1041(int width, int height, String title) {
        this.width = width;
        this.height = height;
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW cannot start: no display (run under xvfb-run where there is no screen)");
        }
        GLFW.glfwDefaultWindowHints();
        // The window gets no graphics context and cannot be resized here, unlike Minecraft's.
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("GLFW cannot create the window");
        }
        GLFW.glfwShowWindow(handle);
        GLFW.glfwFocusWindow(handle);
    }

    /** The GLFW window handle. */
    public long method_4490() {
        return handle;
    }

    public boolean shouldClose() {
        return GLFW.glfwWindowShouldClose(handle);
    }
}
