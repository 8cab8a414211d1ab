package com.jalvaza;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.jalvaza.example.KeyBinderExample;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/**
 * KeyBinder started once in the stand-in game as its example starts it, with real key presses
 * and clicks from java.awt.Robot on the display, and ticks run at the game's pace.
 */
final class Game {
    /**
     * One bind per mode: CTRL+H sends once, G repeats a command every 2 ticks while held, and J
     * toggles a chat message every second.
     */
    static final String BINDS = "{\"keybinds\":[{\"key\":\"CTRL+H\",\"message\":\"hello\"},"
            + "{\"key\":\"G\",\"message\":\"/time set day\",\"repeatMode\":\"REPEAT\",\"delayValue\":2,\"timeUnit\":\"TICKS\"},"
            + "{\"key\":\"J\",\"message\":\"spam\",\"repeatMode\":\"REPEAT\",\"repeatSubMode\":\"TOGGLE\",\"delayValue\":1,\"timeUnit\":\"SECONDS\"}]}";
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("keybinder.json");
    static final class_310 client;
    static final Robot robot;
    private static final int[] origin = new int[2];

    static {
        // Written before start, so the client entry point loads these binds.
        write(BINDS);
        client = KeyBinderExample.start();
        try {
            robot = new Robot();
        } catch (AWTException e) {
            throw new IllegalStateException(e);
        }
        // Robot coordinates cover the whole screen, so the window's position becomes the origin
        // for hover and click.
        int[] x = new int[1], y = new int[1];
        GLFW.glfwGetWindowPos(client.method_22683().method_4490(), x, y);
        origin[0] = x[0];
        origin[1] = y[0];
        // Puts the pointer inside the window before any test runs.
        robot.mouseMove(origin[0] + 5, origin[1] + 5);
        ticks(4);
    }

    /** Writes the config file, makes the live binds follow it, and goes back to the game. */
    static void reset(String json) {
        write(json);
        // Writing the file alone leaves the live binds as they were, so they are reloaded from it.
        KeyBinderClient.reloadKeybinds(KeyBinderConfigLoader.load());
        // Closes any open screen.
        client.method_1507(null);
        ticks(1);
        // Sends from earlier ticks are dropped, so each test counts only its own.
        sent().clear();
    }

    static void write(String json) {
        try {
            Files.writeString(CONFIG, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String read() {
        try {
            return Files.readString(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static List<String> sent() {
        return client.method_1562().sent;
    }

    static List<String> texts() {
        return client.lastFrame().texts;
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            client.method_1574();
            try {
                // About 50 ms per tick, the game's 20 ticks a second, so delays set in ticks or
                // seconds show up in the counts.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Presses the keys in order (AWT key codes), then lets a tick see them. */
    static void press(int... keys) {
        for (int key : keys) robot.keyPress(key);
        // Gives the display time to deliver the events before the tick reads them.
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

    /** Presses or releases a key by its X keycode with xdotool ("keydown" or "keyup"), then lets a tick see it. */
    static void xdotool(String action, String key) {
        try {
            // waitFor keeps the tick from running before xdotool has sent the key.
            new ProcessBuilder("xdotool", action, key).inheritIO().start().waitFor();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ticks(1);
    }

    /** Types lower-case letters, digits and dots. */
    static void type(String text) {
        // AWT key codes for A to Z, 0 to 9 and the period equal their upper-case characters, so
        // the character serves as the key code.
        for (char c : text.toCharArray()) tap(Character.toUpperCase(c));
    }

    static void hover(int x, int y) {
        robot.mouseMove(origin[0] + x, origin[1] + y);
        robot.delay(30);
        ticks(1);
    }

    /** A left click at a point of the window, held down over one tick. */
    static void click(int x, int y) {
        hover(x, y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(30);
        ticks(1);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(30);
        ticks(1);
    }
}
