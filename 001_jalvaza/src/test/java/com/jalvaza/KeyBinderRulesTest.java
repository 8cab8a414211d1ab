/*
 * Checks KeyBinder's rules without input from the display: parsing combinations, matching
 * modifiers, converting delays, and the config file round trip. Private state and methods are
 * reached by reflection. Renaming currentlyPressed or calculateDelayMs, or changing the (int,
 * String) signature of calculateDelayMs, breaks these tests even if the behaviour stays the same.
 */
package com.jalvaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class KeyBinderRulesTest {
    @Test
    void parsingIgnoresCaseAndSpacesAndRejectsAnUnknownPart() {
        KeyCombinationHandler handler = new KeyCombinationHandler();
        Set<Integer> ctrlH = Set.of(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_H);
        // CTRL and CONTROL both parse to GLFW's left Ctrl. Case is ignored and spaces around each
        // part are trimmed.
        assertEquals(ctrlH, handler.parseKeyCombination("ctrl+h"));
        assertEquals(ctrlH, handler.parseKeyCombination(" CONTROL +  H "));
        // One unknown part ("HYPER") gives an empty set, not a partial one; blank text gives an
        // empty set too.
        assertEquals(Set.of(), handler.parseKeyCombination("CTRL+HYPER+H"));
        assertEquals(Set.of(), handler.parseKeyCombination("  "));
    }

    @SuppressWarnings("unchecked")
    @Test
    void eitherSideOfAModifierSatisfiesIt() throws ReflectiveOperationException {
        KeyCombinationHandler handler = new KeyCombinationHandler();
        handler.registerKeyCombination("CTRL+H");
        Field field = KeyCombinationHandler.class.getDeclaredField("currentlyPressed");
        field.setAccessible(true);
        // currentlyPressed is filled directly, standing for keys held down, so no real key events
        // are needed.
        Set<Integer> pressed = (Set<Integer>) field.get(handler);
        pressed.add(GLFW.GLFW_KEY_H);
        // H alone does not satisfy the Ctrl part.
        assertFalse(handler.isKeyCombinationPressed("ctrl+h"));
        pressed.add(GLFW.GLFW_KEY_RIGHT_CONTROL);
        // The bind was stored under left Ctrl, but right Ctrl satisfies it, and lower-case
        // "ctrl+h" matches the "CTRL+H" registration.
        assertTrue(handler.isKeyCombinationPressed("ctrl+h"));
        assertFalse(handler.isKeyCombinationPressed("CTRL+J"));
    }

    @Test
    void delaysConvertByUnit() throws ReflectiveOperationException {
        Method delay = KeyBinderClient.class.getDeclaredMethod("calculateDelayMs", int.class, String.class);
        delay.setAccessible(true);
        // A tick is 50 ms and a second 1000 ms: 3 ticks give 150 and 3 seconds give 3000.
        // MILLISECONDS and a null unit both return the value unchanged.
        assertEquals(150, delay.invoke(null, 3, "TICKS"));
        assertEquals(3000, delay.invoke(null, 3, "SECONDS"));
        assertEquals(3, delay.invoke(null, 3, "MILLISECONDS"));
        assertEquals(3, delay.invoke(null, 3, null));
    }

    @Test
    void savedConfigLoadsBackAndMissingFieldsTakeDefaults() {
        KeyBinderConfigLoader.KeyBindEntry entry = new KeyBinderConfigLoader.KeyBindEntry();
        entry.key = "ALT+F4";
        entry.message = "/quit";
        entry.repeatMode = "REPEAT";
        entry.repeatSubMode = "TOGGLE";
        entry.delayValue = 7;
        entry.timeUnit = "SECONDS";
        // save writes the file that loadConfig reads back, so every field, and showTooltips set to
        // false, must come back unchanged.
        KeyBinderConfigSaver.save(List.of(entry), false);
        KeyBinderConfigLoader.Config loaded = KeyBinderConfigLoader.loadConfig();
        assertFalse(loaded.showTooltips);
        KeyBinderConfigLoader.KeyBindEntry back = loaded.keybinds.get(0);
        assertEquals(List.of("ALT+F4", "/quit", "REPEAT", "TOGGLE", "7", "SECONDS"),
                List.of(back.key, back.message, back.repeatMode, back.repeatSubMode, "" + back.delayValue, back.timeUnit));

        // An entry with only key and message gets the defaults ONCE, HOLD, 1000 and MILLISECONDS,
        // and showTooltips defaults to true when the file omits it.
        Game.write("{\"keybinds\":[{\"key\":\"B\",\"message\":\"hi\"}]}");
        KeyBinderConfigLoader.Config defaults = KeyBinderConfigLoader.loadConfig();
        back = defaults.keybinds.get(0);
        assertTrue(defaults.showTooltips);
        assertEquals(List.of("ONCE", "HOLD", "1000", "MILLISECONDS"),
                List.of(back.repeatMode, back.repeatSubMode, "" + back.delayValue, back.timeUnit));
    }
}
