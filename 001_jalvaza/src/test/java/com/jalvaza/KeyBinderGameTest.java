/*
 * Drives the running client through Game with real key presses and checks what the binds of
 * Game.BINDS send, as recorded in Game.sent(): a chat bind shows as "[chat] hello", and a bind
 * starting with a slash shows as a command with the slash dropped, "/time set day" becoming
 * "[command] time set day". Timing checks count ticks: Game.ticks sleeps 50 ms per tick, so the G
 * bind's 2 ticks are 100 ms and J's 1 second is 20 ticks.
 */
package com.jalvaza;

import static java.awt.event.KeyEvent.VK_CONTROL;
import static java.awt.event.KeyEvent.VK_ESCAPE;
import static java.awt.event.KeyEvent.VK_G;
import static java.awt.event.KeyEvent.VK_H;
import static java.awt.event.KeyEvent.VK_J;
import static java.awt.event.KeyEvent.VK_K;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_433;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class KeyBinderGameTest {
    /**
     * Resets the file and the live binds to Game.BINDS, closes any screen and clears sent(), so a
     * test that deleted the file or left a screen open cannot affect the next one.
     */
    @BeforeEach
    void setUp() {
        Game.reset(Game.BINDS);
    }

    @Test
    void startRegistersKAndLoadsTheFileAndSurvivesBadFiles() {
        // The open-config key must be registered in class_304.ALL, bound to GLFW K, and filed
        // under the keybinder:category id.
        class_304 k = KeyBinderMenuIntegration.getOpenConfigKey();
        assertTrue(class_304.ALL.contains(k));
        assertEquals("key.keybinder.open_config", k.getTranslationKey());
        assertEquals(GLFW.GLFW_KEY_K, k.getCode());
        assertEquals(class_2960.method_60655("keybinder", "category"), k.getCategory().id());
        assertEquals(3, KeyBinderConfigLoader.load().size());

        // Three bad files: missing (null deletes it), empty, and cut-off JSON. Each must load as
        // an empty list, and once reloaded, Ctrl+H, which Game.BINDS binds, must send nothing.
        for (String bad : new String[] {null, "", "{\"keybinds\": [ broken"}) {
            if (bad == null) Game.CONFIG.toFile().delete(); else Game.write(bad);
            assertEquals(Collections.emptyList(), KeyBinderConfigLoader.load());
            KeyBinderClient.reloadKeybinds(KeyBinderConfigLoader.load());
            Game.press(VK_CONTROL, VK_H);
            Game.release(VK_H, VK_CONTROL);
            assertEquals(List.of(), Game.sent());
        }
    }

    @Test
    void onceSendsOncePerPressAndNeedsItsModifier() {
        Game.press(VK_CONTROL, VK_H);
        // Holding the combination for ten ticks must still send only once, because the bind is
        // ONCE.
        Game.ticks(10);
        Game.release(VK_H, VK_CONTROL);
        assertEquals(List.of("[chat] hello"), Game.sent());
        // H alone must not fire a CTRL+H bind.
        Game.tap(VK_H);
        assertEquals(List.of("[chat] hello"), Game.sent());

        // Robot presses only the left Ctrl; xdotool presses X keycode 105, the right one (by its name
        // Control_R, xdotool would press the left one too)
        Game.xdotool("keydown", "105");
        // Here right Ctrl is held, and H still sends, so either side satisfies CTRL.
        Game.tap(VK_H);
        Game.xdotool("keyup", "105");
        assertEquals(List.of("[chat] hello", "[chat] hello"), Game.sent());
    }

    @Test
    void repeatHoldSendsTheCommandEveryDelayWhileHeld() {
        Game.press(VK_G);
        // The first send comes on the tick of the press, before any delay.
        assertEquals(List.of("[command] time set day"), Game.sent());
        Game.ticks(10);
        Game.release(VK_G);
        int held = Game.sent().size();
        // Ten held ticks are 500 ms. One send every 100 ms gives about five, plus the first; the 4
        // to 7 range leaves room for timing slack.
        assertTrue(held >= 4 && held <= 7, "sent " + held + " times in 0.5 s at 100 ms");
        // After release, six ticks (300 ms, three delays) must add nothing.
        Game.ticks(6);
        assertEquals(held, Game.sent().size());
    }

    @Test
    void repeatToggleRunsUntilTheNextPress() throws InterruptedException {
        Game.tap(VK_J);
        assertEquals(List.of("[chat] spam"), Game.sent());
        Game.ticks(44);
        // About 2.3 s pass after the first send, so sends at 0, 1 and 2 s make three.
        assertEquals(3, Game.sent().size());
        Game.tap(VK_J);
        Game.ticks(25);
        // The second press stops the toggle without sending, and 25 ticks (1.25 s) pass a full
        // delay with no send.
        assertEquals(3, Game.sent().size());
    }

    @Test
    void combosActInGameAndInThePauseMenuOnly() {
        Game.tap(VK_ESCAPE);
        assertInstanceOf(class_433.class, Game.client.field_1755);
        Game.tap(VK_CONTROL, VK_H);
        assertEquals(List.of("[chat] hello"), Game.sent());

        // Esc leaves the pause menu and K opens the config screen, where Ctrl+H must send nothing.
        Game.tap(VK_ESCAPE);
        Game.tap(VK_K);
        assertInstanceOf(KeybindConfigScreen.class, Game.client.field_1755);
        Game.tap(VK_CONTROL, VK_H);
        assertEquals(List.of("[chat] hello"), Game.sent());
    }

    @Test
    void kOpensTheScreenOncePerQueuedPressOnlyInGame() {
        // Three K presses are queued before any tick runs; the 100 ms delay lets them all arrive.
        for (int i = 0; i < 3; i++) {
            Game.robot.keyPress(VK_K);
            Game.robot.delay(10);
            Game.robot.keyRelease(VK_K);
            Game.robot.delay(10);
        }
        Game.robot.delay(100);
        Game.ticks(1);
        for (int i = 0; i < 3; i++) {
            assertInstanceOf(KeybindConfigScreen.class, Game.client.field_1755);
            // A K press while the screen is open must not be queued. If it were, the screen would
            // open again after the last Esc.
            Game.tap(VK_K);
            Game.tap(VK_ESCAPE);
        }
        assertNull(Game.client.field_1755);
        Game.ticks(2);
        assertNull(Game.client.field_1755);
    }
}
