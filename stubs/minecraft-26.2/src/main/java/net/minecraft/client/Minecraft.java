// Stand-in for Minecraft 26.2's Minecraft: the host game, not rebuilt. It opens one GLFW window,
// routes keys to the open screen or to the key mappings, ticks 20 times a second and renders the
// open screen into a recording graphics extractor.
package net.minecraft.client;

import java.util.function.Consumer;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    private final Window window = new Window(854, 480, "Minecraft 26.2 (stand-in)");
    private GuiGraphicsExtractor lastFrame = new GuiGraphicsExtractor();

    public Minecraft() {
        instance = this;
        mouseHandler.setup(window.handle());
        GLFW.glfwSetKeyCallback(window.handle(), (w, key, scanCode, action, mods) -> onKey(key, scanCode, action, mods));
        GLFW.glfwSetCharCallback(window.handle(), (w, codePoint) -> {
            if (gui.screen() != null) gui.screen().charTyped((char) codePoint, 0);
        });
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /** Opens a screen, or with null goes back to the game. */
    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        KeyMapping.releaseAll();
        if (screen != null) {
            screen.init(this, window.width, window.height);
        }
    }

    private void onKey(int key, int scanCode, int action, int mods) {
        Screen screen = gui.screen();
        if (action == GLFW.GLFW_RELEASE) {
            KeyMapping.set(key, false, false);
        } else if (screen != null) {
            if (key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_PRESS && screen.shouldCloseOnEsc()) {
                screen.onClose();
            } else {
                screen.keyPressed(key, scanCode, mods);
            }
        } else if (action == GLFW.GLFW_PRESS) {
            KeyMapping.set(key, true, true);
        }
    }

    /** One game tick: input, then END_CLIENT_TICK. */
    public void tick() {
        GLFW.glfwPollEvents();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the open screen, drawn with the mouse position. */
    public void render(float partialTick) {
        GLFW.glfwPollEvents();
        lastFrame = new GuiGraphicsExtractor();
        if (gui.screen() != null) {
            gui.screen().extractRenderState(lastFrame, (int) mouseHandler.xpos(), (int) mouseHandler.ypos(), partialTick);
        }
    }

    /** What the last frame drew. */
    public GuiGraphicsExtractor lastFrame() {
        return lastFrame;
    }

    /**
     * The game loop until the window is closed: 20 ticks a second, and a frame about every 16 ms,
     * after which afterFrame gets the frame's partial tick.
     */
    public void run(Consumer<Float> afterFrame) throws InterruptedException {
        long nextTick = System.nanoTime();
        while (!window.shouldClose()) {
            while (System.nanoTime() >= nextTick) {
                tick();
                nextTick += 50_000_000L;
            }
            float partialTick = 1.0f - (nextTick - System.nanoTime()) / 50_000_000.0f;
            render(partialTick);
            afterFrame.accept(partialTick);
            Thread.sleep(16);
        }
        GLFW.glfwDestroyWindow(window.handle());
    }
}
