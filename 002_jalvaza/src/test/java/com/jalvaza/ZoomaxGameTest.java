/*
 * Drives the mod end to end through the Game helper, which handles key presses and releases on C,
 * Y, V and M, wheel steps, clicks and ticks, and reads the field of view, which is 70 unzoomed.
 * The tests cover key registration, the default config file, hold, quick and locked zoom, the
 * wheel, mouse turning and the settings screen. Every FOV read follows a fixed number of ticks, so
 * easing has either ended or is deliberately caught partway.
 */
package com.jalvaza;

import static java.awt.event.KeyEvent.VK_BACK_SPACE;
import static java.awt.event.KeyEvent.VK_C;
import static java.awt.event.KeyEvent.VK_M;
import static java.awt.event.KeyEvent.VK_V;
import static java.awt.event.KeyEvent.VK_Y;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.google.gson.GsonBuilder;
import com.jalvaza.example.ZoomaxExample;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ZoomaxGameTest {
    /**
     * Float tolerance for FOV comparisons.
     */
    static final float EPS = 0.01f;

    @BeforeEach
    void setUp() {
        Game.reset();
        // Fails here, not in the test, if reset leaves any zoom behind.
        assertEquals(70, Game.fov(), EPS);
    }

    /** Holds the key for 12 ticks, long enough for any eased zoom to end. */
    static void hold(int key) {
        Game.press(key);
        Game.ticks(11);
    }

    @Test
    void startRegistersFourKeysAndWritesDefaults() throws Exception {
        Identifier category = Identifier.fromNamespaceAndPath("zoomax", "keys");
        List<String> keys = KeyMapping.ALL.stream()
                .filter(k -> k.getCategory().id().equals(category))
                .map(k -> k.getName() + "=" + k.getKey()).toList();
        // Expects exactly four bindings in the zoomax:keys category, in registration order, each
        // with its default GLFW key.
        assertEquals(List.of("key.zoomax.zoom=" + GLFW.GLFW_KEY_C, "key.zoomax.lock_zoom=" + GLFW.GLFW_KEY_Y,
                "key.zoomax.quick_zoom=" + GLFW.GLFW_KEY_V, "key.zoomax.settings=" + GLFW.GLFW_KEY_M), keys);
        // After start the config file must already hold the pretty-printed default config.
        assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new ZoomConfig()),
                Files.readString(Game.CONFIG.toPath()));
    }

    @Test
    void holdZoomEasesInAndOutAndSnapsWithoutSmoothing() {
        Game.press(VK_C);
        float first = Game.fov();
        Game.ticks(1);
        // Easing shows as a first step below 70, a further step after one tick, and still no
        // arrival at the target 14, which is 70 × 0.2.
        assertTrue(first < 70 && Game.fov() < first && Game.fov() > 14, "eases: " + first + ", " + Game.fov());
        Game.ticks(10);
        assertEquals(14, Game.fov(), EPS);
        Game.release(VK_C);
        assertTrue(Game.fov() > 14 && Game.fov() < 70);
        Game.ticks(11);
        assertEquals(70, Game.fov(), EPS);

        // With smoothing off, press and release change the FOV at once, with no ticks between.
        ZoomManager.getInstance().getConfig().smoothZoom = false;
        Game.press(VK_C);
        assertEquals(14, Game.fov(), EPS);
        Game.release(VK_C);
        assertEquals(70, Game.fov(), EPS);
    }

    @Test
    void quickZoomGoesToSevenButNotOverTheHoldZoom() {
        hold(VK_V);
        // 7 is 70 × 0.1.
        assertEquals(7, Game.fov(), EPS);
        Game.release(VK_V);
        Game.ticks(11);
        assertEquals(70, Game.fov(), EPS);

        hold(VK_C);
        hold(VK_V);
        // While C is held, V does not take the view to 7; it stays at 14.
        assertEquals(14, Game.fov(), EPS);
        Game.release(VK_V, VK_C);
    }

    @Test
    void lockHoldsTheZoomUntilYOrC() {
        // Y with nothing held locks nothing.
        Game.tap(VK_Y);
        assertEquals(70, Game.fov(), EPS);
        hold(VK_C);
        Game.tap(VK_Y);
        Game.release(VK_C);
        Game.ticks(11);
        // Y pressed during C locks 14 after C is released; V during the lock leaves it unchanged,
        // and the next Y unlocks.
        assertEquals(14, Game.fov(), EPS);
        hold(VK_V);
        Game.release(VK_V);
        assertEquals(14, Game.fov(), EPS);
        Game.tap(VK_Y);
        Game.ticks(11);
        assertEquals(70, Game.fov(), EPS);

        hold(VK_C);
        Game.tap(VK_Y);
        Game.release(VK_C);
        // Tapping C also ends a lock.
        Game.tap(VK_C);
        Game.ticks(11);
        assertEquals(70, Game.fov(), EPS);
    }

    @Test
    void wheelAdjustsAHeldZoomWithinItsLimitsAndIsTheGamesOtherwise() {
        int slot = Game.minecraft.mouseHandler.hotbarSlot;
        hold(VK_C);
        Game.wheel(-1);
        Game.ticks(11);
        float closer = Game.fov();
        // A negative wheel step zooms in below 14, and a positive one zooms back out.
        assertTrue(closer < 14, "in: " + closer);
        Game.wheel(3);
        Game.ticks(11);
        assertTrue(Game.fov() > closer, "out: " + Game.fov());
        Game.wheel(-60);
        Game.ticks(11);
        // Sixty steps inward stop at the floor 70 × 0.005 = 0.35.
        assertEquals(70 * 0.005f, Game.fov(), EPS);
        Game.wheel(120);
        Game.ticks(11);
        // 120 steps outward stop at factor 1, which is FOV 70; the hotbar never moved while C held
        // the zoom.
        assertEquals(70, Game.fov(), EPS);
        assertEquals(slot, Game.minecraft.mouseHandler.hotbarSlot);

        Game.tap(VK_Y);
        Game.wheel(1);
        // Once the zoom is locked, the wheel goes to the hotbar again even with C still down.
        assertEquals((slot + 1) % 9, Game.minecraft.mouseHandler.hotbarSlot);
        Game.release(VK_C);
        Game.tap(VK_Y);
        Game.ticks(11);
        Game.wheel(-1);
        assertEquals(slot, Game.minecraft.mouseHandler.hotbarSlot);
    }

    @Test
    void mouseIsSlowerOnlyWhileZoomed() {
        assertArrayEquals(new double[] {10, -4}, ZoomaxExample.turn(10, -4), 1e-6);
        hold(VK_C);
        // At FOV 14 mouse turning is scaled by 0.6: 10 gives 6 and -4 gives -2.4.
        assertArrayEquals(new double[] {6, -2.4}, ZoomaxExample.turn(10, -4), 1e-5);
        Game.release(VK_C);
    }

    @Test
    void settingsScreenSavesParsedAndClampedValuesOrCancels() throws Exception {
        Game.tap(VK_M);
        assertInstanceOf(ZoomaxConfigScreen.class, Game.minecraft.gui.screen());
        // Row 0 is the initial level, row 1 the quick level and row 4 the speed, as the saved
        // fields below show.
        retype(0, "0.3");
        retype(1, "abc");
        retype(4, "9");
        // Click on the button that saves and closes.
        Game.click(372, 450);
        assertNull(Game.minecraft.gui.screen());
        ZoomConfig saved = ZoomConfig.load();
        // "abc" is not a number, so 0.1 is saved; 9 is clamped to 1.0.
        assertEquals(List.of(0.3f, 0.1f, 1.0f), List.of(saved.initialZoomLevel, saved.quickZoomLevel, saved.zoomSpeed));
        hold(VK_C);
        // 70 × 0.3 = 21.
        assertEquals(21, Game.fov(), EPS);
        Game.release(VK_C);
        Game.ticks(11);

        String file = Files.readString(Game.CONFIG.toPath());
        Game.tap(VK_M);
        retype(0, "0.5");
        // Click on the button that closes without saving: the file and the zoom keep the earlier
        // values.
        Game.click(482, 450);
        assertNull(Game.minecraft.gui.screen());
        assertEquals(file, Files.readString(Game.CONFIG.toPath()));
        hold(VK_C);
        assertEquals(21, Game.fov(), EPS);
        Game.release(VK_C);
    }

    @Test
    void savingSmoothZoomOffAfterASmoothZoomLeavesTheViewUnzoomed() {
        hold(VK_C);
        Game.release(VK_C);
        Game.ticks(11);
        Game.tap(VK_M);
        // y 218 = 50 + 7 × 24, which is row 7; after this click the saved config has smoothing
        // off.
        Game.click(487, 218);
        Game.click(372, 450);
        assertFalse(ZoomConfig.load().smoothZoom);
        // Turning smoothing off after an eased zoom out must not leave the view zoomed.
        assertEquals(70, Game.fov(), EPS);
    }

    /** Clears the settings field of the row and types the text. */
    static void retype(int row, String text) {
        // Fields sit at x 487, with rows 24 pixels apart from y 50.
        Game.click(487, 50 + row * 24);
        // Six Backspaces clear a field that holds up to six characters.
        for (int i = 0; i < 6; i++) Game.tap(VK_BACK_SPACE);
        // Uppercase letters, digits and '.' share their AWT key codes with their characters.
        for (char c : text.toCharArray()) Game.tap(Character.toUpperCase(c));
    }
}
