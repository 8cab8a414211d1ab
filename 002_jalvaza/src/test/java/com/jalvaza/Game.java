package com.jalvaza;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;

import com.jalvaza.example.ZoomaxExample;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Zoomax started once in the stand-in game as its example starts it (zoomax.json missing), with
 * real key presses and clicks from java.awt.Robot on the display, and ticks run at the game's pace.
 */
final class Game {
    /**
     * Deleted before start, so Zoomax starts from its defaults.
     */
    static final File CONFIG = FabricLoader.getInstance().getConfigDir().resolve("zoomax.json").toFile();
    static final Minecraft minecraft;
    static final Robot robot;
    private static final int[] origin = new int[2];

    static {
        CONFIG.delete();
        minecraft = ZoomaxExample.start();
        try {
            robot = new Robot();
        } catch (AWTException e) {
            throw new IllegalStateException(e);
        }
        int[] x = new int[1], y = new int[1];
        GLFW.glfwGetWindowPos(minecraft.getWindow().handle(), x, y);
        origin[0] = x[0];
        origin[1] = y[0];
        robot.mouseMove(origin[0] + 5, origin[1] + 5);
        ticks(2);
    }

    /** Default settings in the file and in the game, no zoom, no screen. */
    static void reset() {
        minecraft.setScreenAndShow(null);
        CONFIG.delete();
        ZoomManager zoom = ZoomManager.getInstance();
        // Reloading with the file deleted puts the defaults back.
        zoom.reloadConfig();
        // Lock and zoom state are cleared as well as the settings.
        if (zoom.isZoomLocked()) zoom.toggleZoomLock();
        if (zoom.isZooming()) zoom.stopZooming();
        // Twelve ticks give an eased zoom time to return to the normal field of view.
        ticks(12);
    }

    static float fov() {
        // partialTick 1.0, the same value every tick renders with.
        return ZoomaxExample.fov(minecraft, 1.0f);
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            minecraft.tick();
            // A render each tick, so per-frame work runs as well as the tick.
            minecraft.render(1.0f);
            // 50 ms per tick, the game's pace.
            robot.delay(50);
        }
    }

    static void press(int... keys) {
        for (int key : keys) robot.keyPress(key);
        robot.delay(30);
        ticks(1);
    }

    static void release(int... keys) {
        for (int key : keys) robot.keyRelease(key);
        robot.delay(30);
        ticks(1);
    }

    static void tap(int... keys) {
        press(keys);
        release(keys);
    }

    /** Turns the wheel; negative is up, away from the user. */
    static void wheel(int notches) {
        // AWT: positive notches turn down, toward the user.
        robot.mouseWheel(notches);
        robot.delay(50);
        ticks(1);
    }

    static void click(int x, int y) {
        robot.mouseMove(origin[0] + x, origin[1] + y);
        robot.delay(30);
        // A tick with the pointer still, before the press.
        ticks(1);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(30);
        ticks(1);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(30);
        ticks(1);
    }
}
