// Stand-in for Minecraft 1.21.10's MinecraftClient (class_310): the host game, not rebuilt. It opens
// one GLFW window, starts in a world (a player and a network handler that prints what is sent),
// routes keys to the open screen or to the key bindings, ticks 20 times a second and renders the
// open screen into a recording draw context.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    public static final int WIDTH = 1024;
    public static final int HEIGHT = 600;
    private static class_310 instance;

    /** The open screen, or null in game. */
    public class_437 field_1755;
    public class_746 field_1724 = new class_746();
    public final class_327 field_1772 = new class_327();
    public final class_312 field_1729 = new class_312();
    private final class_634 networkHandler = new class_634();
    private final class_1041 window = new class_1041(WIDTH, HEIGHT, "Minecraft 1.21.10 (stand-in)");
    private class_332 lastFrame = new class_332();

    public class_310() {
        instance = this;
        long handle = window.method_4490();
        field_1729.setup(this, handle);
        GLFW.glfwSetKeyCallback(handle, (w, key, scanCode, action, mods) -> onKey(key, scanCode, action, mods));
        GLFW.glfwSetCharCallback(handle, (w, codePoint) -> {
            if (field_1755 != null) field_1755.method_25400((char) codePoint, 0);
        });
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Opens a screen, or with null goes back to the game. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        class_304.unpressAll();
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    private void onKey(int key, int scanCode, int action, int mods) {
        if (action == GLFW.GLFW_RELEASE) {
            class_304.onKey(key, false, false);
        } else if (field_1755 != null) {
            if (key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_PRESS && field_1755.method_25422()) {
                field_1755.method_25419();
            } else {
                field_1755.method_25404(key, scanCode, mods);
            }
        } else if (action == GLFW.GLFW_PRESS) {
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                method_1507(new class_433(true));
            } else {
                class_304.onKey(key, true, true);
            }
        }
    }

    /** One game tick: input, the open screen's tick, then END_CLIENT_TICK; then one frame. */
    public void method_1574() {
        GLFW.glfwPollEvents();
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        // A frame is drawn once per tick here, 20 a second, unlike Minecraft, which renders frames
        // apart from its ticks.
        lastFrame = new class_332();
        if (field_1755 != null) {
            field_1755.method_25394(lastFrame, (int) field_1729.method_1603(), (int) field_1729.method_1604(), 1.0f);
        }
    }

    /** What the last frame drew. */
    public class_332 lastFrame() {
        return lastFrame;
    }

    /** The game loop: 20 ticks a second until the window is closed. */
    public void method_1514() throws InterruptedException {
        long next = System.nanoTime();
        while (!window.shouldClose()) {
            method_1574();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
        GLFW.glfwDestroyWindow(window.method_4490());
    }
}
