/*
 * Opens the config screen with K, then works it with real clicks and typing. It checks the strings
 * of the last frame through Game.texts(), and the file or the live binds after Save, Cancel or
 * Esc. The column constants are x positions inside a row, and row(i) gives a y that lands in row
 * i. Save is clicked at (450, 570), Cancel at (570, 570) and the tooltips toggle at (950, 20).
 * Tests that end without saving check that the file still equals Game.BINDS exactly.
 */
package com.jalvaza;

import static java.awt.event.KeyEvent.VK_B;
import static java.awt.event.KeyEvent.VK_BACK_SPACE;
import static java.awt.event.KeyEvent.VK_CONTROL;
import static java.awt.event.KeyEvent.VK_ESCAPE;
import static java.awt.event.KeyEvent.VK_H;
import static java.awt.event.KeyEvent.VK_K;
import static java.awt.event.KeyEvent.VK_SHIFT;
import static java.awt.event.KeyEvent.VK_A;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The screen as K opens it in a 1024x600 window: row i is at y = 60 + 30 i. */
class KeybindConfigScreenTest {
    /**
     * x coordinates of each row's widgets. They must change along with the screen's layout.
     */
    static final int KEY = 300, MESSAGE = 500, MODE = 700, SUB_MODE = 780, DELAY = 840, UNIT = 900, DELETE = 948;

    /**
     * Row 0 is clicked at y 72 and row 3, the first row below the three binds, at 162.
     */
    static int row(int i) {
        return 72 + 30 * i;
    }

    @BeforeEach
    void open() {
        // Each test starts from the three binds of Game.BINDS with the screen freshly opened by K.
        Game.reset(Game.BINDS);
        Game.tap(VK_K);
        assertInstanceOf(KeybindConfigScreen.class, Game.client.field_1755);
    }

    static void assertShown(String... texts) {
        // containsAll lets a test check only the strings it cares about. On failure, the message
        // lists everything the frame drew.
        assertTrue(Game.texts().containsAll(List.of(texts)), () -> Game.texts().toString());
    }

    @Test
    void rowsComeFromTheFileAndAnEmptyFileShowsOneBlankRow() {
        assertShown("CTRL+H", "hello", "Once", "G", "/time set day", "Repeat", "Hold", "2", "ticks",
                "J", "spam", "Toggle", "1", "sec", "Count: 3");
        // "{}" holds no keybinds, so the screen shows a single blank row with its placeholder
        // texts.
        Game.reset("{}");
        Game.tap(VK_K);
        assertShown("Count: 1", "Click to bind", "Enter message to send...");
    }

    @Test
    void addCapturesACombinationAndEscWhileCapturingKeepsTheOldKey() {
        // The first click below the last row adds a row (Count: 4); the second clicks its key
        // button and starts capture.
        Game.click(KEY, row(3));
        assertShown("Count: 4");
        Game.click(KEY, row(3));
        assertShown("Press a key...");
        // The captured key shows its modifiers in the order CTRL, SHIFT, then the key.
        Game.press(VK_CONTROL, VK_SHIFT, VK_A);
        Game.release(VK_A, VK_SHIFT, VK_CONTROL);
        assertShown("CTRL+SHIFT+A");

        // Capture is started on row 0 and then cancelled with Esc, which closes the screen without
        // saving: CTRL+H stays and the file is unchanged.
        Game.click(KEY, row(0));
        Game.tap(VK_ESCAPE);
        assertNull(Game.client.field_1755);
        Game.tap(VK_K);
        assertShown("CTRL+H");
        assertEquals(Game.BINDS, Game.read());
    }

    @Test
    void editsShowAndAreSaved() {
        Game.click(MESSAGE, row(0));
        // Typing lands at the end of the text, so "xy" followed by one backspace leaves "hellox".
        Game.type("xy");
        Game.tap(VK_BACK_SPACE);
        assertShown("hellox");
        Game.click(MODE, row(0));
        // Row 0 turns to Repeat with the default Hold sub-mode, so "Hold" now shows twice, with
        // G's row, and the delay defaults to 1000 ms.
        assertEquals(2, Game.texts().stream().filter("Hold"::equals).count());
        assertShown("1000", "ms");
        Game.click(SUB_MODE, row(0));
        // The unit cycles on each click: ms to ticks, then ticks to sec.
        Game.click(UNIT, row(0));
        assertShown("ticks");
        Game.click(UNIT, row(0));
        Game.click(DELAY, row(0));
        // Four backspaces clear "1000" before "5" is typed, giving 5 seconds.
        for (int i = 0; i < 4; i++) Game.tap(VK_BACK_SPACE);
        Game.type("5");
        Game.click(450, 570);
        assertNull(Game.client.field_1755);
        KeyBinderConfigLoader.KeyBindEntry first = KeyBinderConfigLoader.load().get(0);
        assertEquals(List.of("hellox", "REPEAT", "TOGGLE", "5", "SECONDS"),
                List.of(first.message, first.repeatMode, first.repeatSubMode, "" + first.delayValue, first.timeUnit));
    }

    @Test
    void deleteRemovesTheRowAndItsWidgets() {
        Game.click(DELETE, row(1));
        assertShown("Count: 2", "CTRL+H", "J");
        assertFalse(Game.texts().contains("/time set day"));
        // Deleting G's row removes its widgets too, so only J's "Repeat" is left.
        assertEquals(1, Game.texts().stream().filter("Repeat"::equals).count());
    }

    @Test
    void invalidRowsShowTheirErrorAndBlockSave() {
        Game.click(KEY, row(3));
        Game.click(KEY, row(3));
        Game.tap(VK_CONTROL, VK_H);
        // The new row has the same key as row 0 and no message, so both errors show, joined by " &
        // ".
        assertShown("Duplicate key & Message required");
        Game.click(KEY, row(4));
        Game.click(MESSAGE, row(4));
        Game.type("x");
        Game.click(KEY, row(3));
        Game.tap(VK_B);
        // Rebinding row 3 to B clears the duplicate error but keeps "Message required". Row 4 has
        // a message but no key.
        assertShown("Message required", "Key combination required");
        Game.click(450, 570);
        // With errors present, Save keeps the screen open and leaves the file alone.
        assertInstanceOf(KeybindConfigScreen.class, Game.client.field_1755);
        assertEquals(Game.BINDS, Game.read());
    }

    @Test
    void saveWritesTheFileAppliesTheBindsAndReturns() {
        Game.click(KEY, row(3));
        Game.click(KEY, row(3));
        Game.tap(VK_CONTROL, VK_B);
        Game.click(MESSAGE, row(3));
        Game.type("saved");
        Game.click(450, 570);
        assertNull(Game.client.field_1755);
        KeyBinderConfigLoader.Config saved = KeyBinderConfigLoader.loadConfig();
        // The new bind is appended after the existing ones, and the file gains the showTooltips
        // flag.
        assertEquals(List.of("CTRL+H", "G", "J", "CTRL+B"), saved.keybinds.stream().map(e -> e.key).toList());
        assertTrue(Game.read().contains("\"showTooltips\": true"));
        // Ctrl+B works at once, without reopening or reloading, so Save also applies the binds
        // live.
        Game.tap(VK_CONTROL, VK_B);
        Game.tap(VK_CONTROL, VK_H);
        assertEquals(List.of("[chat] saved", "[chat] hello"), Game.sent());
    }

    @Test
    void cancelAndEscLeaveTheFileAndTheBinds() {
        Game.click(DELETE, row(0));
        // Cancel, and Esc later, both discard the deletion of row 0: the file is unchanged and
        // Ctrl+H still sends.
        Game.click(570, 570);
        assertNull(Game.client.field_1755);
        Game.tap(VK_K);
        Game.click(DELETE, row(0));
        Game.tap(VK_ESCAPE);
        assertNull(Game.client.field_1755);
        assertEquals(Game.BINDS, Game.read());
        Game.tap(VK_CONTROL, VK_H);
        assertEquals(List.of("[chat] hello"), Game.sent());
    }

    @Test
    void tooltipsShowOnHoverAndTheToggleSavesAtOnce() {
        Game.hover(450, 570);
        // Hovering a widget draws its tooltip title and description.
        assertShown("Save keybinds", "Apply changes and return to game");
        Game.hover(MESSAGE, row(0));
        assertShown("Enter message or command");
        Game.click(950, 20);
        assertShown("Tooltips: OFF");
        // The toggle writes the setting at once, before any Save.
        assertFalse(KeyBinderConfigLoader.loadShowTooltips());
        Game.hover(450, 570);
        assertFalse(Game.texts().contains("Save keybinds"));
    }

    @Test
    void theWheelScrollsALongList() {
        StringBuilder json = new StringBuilder("{\"keybinds\":[");
        // Twenty binds, A to T, are more than the list shows at one time.
        for (char key = 'A'; key <= 'T'; key++) {
            json.append(key == 'A' ? "" : ",").append("{\"key\":\"").append(key).append("\",\"message\":\"m\"}");
        }
        Game.reset(json + "]}");
        Game.tap(VK_K);
        // The pointer must be over the list for the wheel to reach it.
        Game.hover(MESSAGE, 300);
        assertShown("A", "P");
        assertFalse(Game.texts().contains("Q"));
        Game.robot.mouseWheel(10);
        Game.ticks(2);
        // Ten wheel notches move the view by five rows: F to T show and E no longer does.
        assertShown("F", "T");
        assertFalse(Game.texts().contains("E"));
    }
}
