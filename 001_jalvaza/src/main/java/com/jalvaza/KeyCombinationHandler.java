/*
 * Turns text key combinations such as "CTRL+SHIFT+A" into sets of GLFW key codes, polls those keys
 * on each updateKeyStates call, and answers whether a registered combination is held.
 * Registrations live in keyCombinationMap, keyed by the upper-cased input text. updateKeyStates
 * reads that map to choose which keys to poll and refills currentlyPressed, which
 * isKeyCombinationPressed then reads, so each check reflects only the last poll.
 * buildKeyCombinationString goes the other way, naming a set of codes through REVERSE_KEY_MAP.
 */
package com.jalvaza;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeyCombinationHandler {
    /**
     * Codes found held at the last updateKeyStates call; getCurrentlyPressed exposes a read-only
     * view of this same set.
     */
    private final Set<Integer> currentlyPressed = ConcurrentHashMap.newKeySet();
    /**
     * Maps upper-cased, untrimmed combination text to its parsed codes; different spellings of the
     * same keys, such as "A+CTRL" and "CTRL+A", become separate entries.
     */
    private final Map<String, Set<Integer>> keyCombinationMap = new ConcurrentHashMap<>();

    /**
     * SHIFT, CTRL and ALT map only to the left-side keys.
     */
    private static final Map<String, Integer> KEY_NAME_MAP = Map.<String, Integer>ofEntries(
        Map.entry("A", GLFW.GLFW_KEY_A), Map.entry("B", GLFW.GLFW_KEY_B), Map.entry("C", GLFW.GLFW_KEY_C),
        Map.entry("D", GLFW.GLFW_KEY_D), Map.entry("E", GLFW.GLFW_KEY_E), Map.entry("F", GLFW.GLFW_KEY_F),
        Map.entry("G", GLFW.GLFW_KEY_G), Map.entry("H", GLFW.GLFW_KEY_H), Map.entry("I", GLFW.GLFW_KEY_I),
        Map.entry("J", GLFW.GLFW_KEY_J), Map.entry("K", GLFW.GLFW_KEY_K), Map.entry("L", GLFW.GLFW_KEY_L),
        Map.entry("M", GLFW.GLFW_KEY_M), Map.entry("N", GLFW.GLFW_KEY_N), Map.entry("O", GLFW.GLFW_KEY_O),
        Map.entry("P", GLFW.GLFW_KEY_P), Map.entry("Q", GLFW.GLFW_KEY_Q), Map.entry("R", GLFW.GLFW_KEY_R),
        Map.entry("S", GLFW.GLFW_KEY_S), Map.entry("T", GLFW.GLFW_KEY_T), Map.entry("U", GLFW.GLFW_KEY_U),
        Map.entry("V", GLFW.GLFW_KEY_V), Map.entry("W", GLFW.GLFW_KEY_W), Map.entry("X", GLFW.GLFW_KEY_X),
        Map.entry("Y", GLFW.GLFW_KEY_Y), Map.entry("Z", GLFW.GLFW_KEY_Z),

        Map.entry("0", GLFW.GLFW_KEY_0), Map.entry("1", GLFW.GLFW_KEY_1), Map.entry("2", GLFW.GLFW_KEY_2),
        Map.entry("3", GLFW.GLFW_KEY_3), Map.entry("4", GLFW.GLFW_KEY_4), Map.entry("5", GLFW.GLFW_KEY_5),
        Map.entry("6", GLFW.GLFW_KEY_6), Map.entry("7", GLFW.GLFW_KEY_7), Map.entry("8", GLFW.GLFW_KEY_8),
        Map.entry("9", GLFW.GLFW_KEY_9),

        Map.entry("SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT),
        Map.entry("CTRL", GLFW.GLFW_KEY_LEFT_CONTROL),
        Map.entry("CONTROL", GLFW.GLFW_KEY_LEFT_CONTROL),
        Map.entry("ALT", GLFW.GLFW_KEY_LEFT_ALT),

        Map.entry("UP", GLFW.GLFW_KEY_UP), Map.entry("DOWN", GLFW.GLFW_KEY_DOWN),
        Map.entry("LEFT", GLFW.GLFW_KEY_LEFT), Map.entry("RIGHT", GLFW.GLFW_KEY_RIGHT),

        Map.entry("F1", GLFW.GLFW_KEY_F1), Map.entry("F2", GLFW.GLFW_KEY_F2),
        Map.entry("F3", GLFW.GLFW_KEY_F3), Map.entry("F4", GLFW.GLFW_KEY_F4),
        Map.entry("F5", GLFW.GLFW_KEY_F5), Map.entry("F6", GLFW.GLFW_KEY_F6),
        Map.entry("F7", GLFW.GLFW_KEY_F7), Map.entry("F8", GLFW.GLFW_KEY_F8),
        Map.entry("F9", GLFW.GLFW_KEY_F9), Map.entry("F10", GLFW.GLFW_KEY_F10),
        Map.entry("F11", GLFW.GLFW_KEY_F11), Map.entry("F12", GLFW.GLFW_KEY_F12),

        Map.entry("NUMPAD0", GLFW.GLFW_KEY_KP_0), Map.entry("NUMPAD1", GLFW.GLFW_KEY_KP_1),
        Map.entry("NUMPAD2", GLFW.GLFW_KEY_KP_2), Map.entry("NUMPAD3", GLFW.GLFW_KEY_KP_3),
        Map.entry("NUMPAD4", GLFW.GLFW_KEY_KP_4), Map.entry("NUMPAD5", GLFW.GLFW_KEY_KP_5),
        Map.entry("NUMPAD6", GLFW.GLFW_KEY_KP_6), Map.entry("NUMPAD7", GLFW.GLFW_KEY_KP_7),
        Map.entry("NUMPAD8", GLFW.GLFW_KEY_KP_8), Map.entry("NUMPAD9", GLFW.GLFW_KEY_KP_9),
        Map.entry("NUMPAD_PLUS", GLFW.GLFW_KEY_KP_ADD),
        Map.entry("NUMPAD_MINUS", GLFW.GLFW_KEY_KP_SUBTRACT),
        Map.entry("NUMPAD_MULT", GLFW.GLFW_KEY_KP_MULTIPLY),
        Map.entry("NUMPAD_DIV", GLFW.GLFW_KEY_KP_DIVIDE),
        Map.entry("NUMPAD_ENTER", GLFW.GLFW_KEY_KP_ENTER),
        Map.entry("NUMPAD_DECIMAL", GLFW.GLFW_KEY_KP_DECIMAL),

        Map.entry("SPACE", GLFW.GLFW_KEY_SPACE), Map.entry("ENTER", GLFW.GLFW_KEY_ENTER),
        Map.entry("TAB", GLFW.GLFW_KEY_TAB), Map.entry("ESC", GLFW.GLFW_KEY_ESCAPE),
        Map.entry("BACKSPACE", GLFW.GLFW_KEY_BACKSPACE), Map.entry("INSERT", GLFW.GLFW_KEY_INSERT),
        Map.entry("DELETE", GLFW.GLFW_KEY_DELETE), Map.entry("HOME", GLFW.GLFW_KEY_HOME),
        Map.entry("END", GLFW.GLFW_KEY_END), Map.entry("PAGEUP", GLFW.GLFW_KEY_PAGE_UP),
        Map.entry("PAGEDOWN", GLFW.GLFW_KEY_PAGE_DOWN), Map.entry("CAPSLOCK", GLFW.GLFW_KEY_CAPS_LOCK),
        Map.entry("SCROLLLOCK", GLFW.GLFW_KEY_SCROLL_LOCK),
        Map.entry("PAUSE", GLFW.GLFW_KEY_PAUSE),
        Map.entry("PRINTSCREEN", GLFW.GLFW_KEY_PRINT_SCREEN),

        Map.entry("-", GLFW.GLFW_KEY_MINUS), Map.entry("=", GLFW.GLFW_KEY_EQUAL),
        Map.entry("[", GLFW.GLFW_KEY_LEFT_BRACKET), Map.entry("]", GLFW.GLFW_KEY_RIGHT_BRACKET),
        Map.entry("\\", GLFW.GLFW_KEY_BACKSLASH), Map.entry(";", GLFW.GLFW_KEY_SEMICOLON),
        Map.entry("'", GLFW.GLFW_KEY_APOSTROPHE), Map.entry(",", GLFW.GLFW_KEY_COMMA),
        Map.entry(".", GLFW.GLFW_KEY_PERIOD), Map.entry("/", GLFW.GLFW_KEY_SLASH),
        Map.entry("`", GLFW.GLFW_KEY_GRAVE_ACCENT)
    );

    /**
     * Both CTRL and CONTROL map to left control, and putIfAbsent keeps whichever name the
     * iteration of KEY_NAME_MAP reaches first, an order Map.ofEntries does not specify. Right-side
     * modifiers have no entry here.
     */
    private static final Map<Integer, String> REVERSE_KEY_MAP;

    static {
        Map<Integer, String> reverse = new HashMap<>();
        for (Map.Entry<String, Integer> e : KEY_NAME_MAP.entrySet()) {
            reverse.putIfAbsent(e.getValue(), e.getKey());
        }
        REVERSE_KEY_MAP = Collections.unmodifiableMap(reverse);
    }

    /**
     * Splits on "+" after trimming and upper-casing, trims each part and skips empty ones, so "
     * ctrl + a " and "CTRL++A" both give {LEFT_CONTROL, A}, and "A+A" gives {A}. One unknown part,
     * such as "CTRL+MOUSE1", empties the whole result rather than leaving it partial. The "+" key
     * itself cannot be named because it is the separator.
     */
    public Set<Integer> parseKeyCombination(String combination) {
        if (combination == null || combination.trim().isEmpty()) {
            return Collections.emptySet();
        }

        Set<Integer> keys = new HashSet<>();
        String[] parts = combination.trim().toUpperCase().split("\\+");

        for (String part : parts) {
            part = part.trim();
            if (part.isEmpty()) continue;

            Integer keyCode = KEY_NAME_MAP.get(part);
            if (keyCode != null) {
                keys.add(keyCode);
            } else {
                return Collections.emptySet();
            }
        }
        return keys;
    }

    /**
     * Null, empty or unparsable text registers nothing and leaves any earlier entry in place;
     * valid text replaces the entry for the same upper-cased text. The key is not trimmed, so
     * later lookups must pass the same spacing.
     */
    public void registerKeyCombination(String combination) {
        Set<Integer> keys = parseKeyCombination(combination);
        if (!keys.isEmpty()) {
            keyCombinationMap.put(combination.toUpperCase(), keys);
        }
    }

    /**
     * Must run before isKeyCombinationPressed for that answer to be current; with no registrations
     * only the three right-side modifiers are polled.
     */
    public void updateKeyStates(class_310 client) {
        long window = client.method_22683().method_4490();
        // The pressed set is rebuilt from scratch each call, so it only ever holds keys from
        // registered combinations and the right-side modifiers.
        currentlyPressed.clear();

        Set<Integer> allMonitoredKeys = new HashSet<>();
        for (Set<Integer> keySet : keyCombinationMap.values()) {
            allMonitoredKeys.addAll(keySet);
        }
        // Parsing stores only left-side modifiers; the right-side ones are polled as well, since
        // isKeyCombinationPressed accepts either side.
        allMonitoredKeys.addAll(List.of(GLFW.GLFW_KEY_RIGHT_SHIFT, GLFW.GLFW_KEY_RIGHT_CONTROL, GLFW.GLFW_KEY_RIGHT_ALT));

        for (int keyCode : allMonitoredKeys) {
            if (GLFW.glfwGetKey(window, keyCode) == GLFW.GLFW_PRESS) {
                currentlyPressed.add(keyCode);
            }
        }
    }

    /**
     * Modifier needs come from the combination text, not the parsed set, and either the left or
     * the right key meets each one; every other key must be in currentlyPressed. Extra held keys
     * never cause false. Worked: for "shift+a" with RIGHT_SHIFT and A held, needsShift and
     * shiftPressed are both true, the loop skips LEFT_SHIFT and finds A, giving true.
     */
    public boolean isKeyCombinationPressed(String combination) {
        // A null combination throws NullPointerException here; text never registered gives false.
        Set<Integer> requiredKeys = keyCombinationMap.get(combination.toUpperCase());
        if (requiredKeys == null || requiredKeys.isEmpty()) {
            return false;
        }

        boolean shiftPressed = currentlyPressed.contains(GLFW.GLFW_KEY_LEFT_SHIFT) ||
                               currentlyPressed.contains(GLFW.GLFW_KEY_RIGHT_SHIFT);
        boolean ctrlPressed = currentlyPressed.contains(GLFW.GLFW_KEY_LEFT_CONTROL) ||
                              currentlyPressed.contains(GLFW.GLFW_KEY_RIGHT_CONTROL);
        boolean altPressed = currentlyPressed.contains(GLFW.GLFW_KEY_LEFT_ALT) ||
                             currentlyPressed.contains(GLFW.GLFW_KEY_RIGHT_ALT);

        String comboUpper = combination.toUpperCase();
        // Plain substring tests; "CONTROL" is checked on its own because it does not contain
        // "CTRL".
        boolean needsShift = comboUpper.contains("SHIFT");
        boolean needsCtrl = comboUpper.contains("CTRL") || comboUpper.contains("CONTROL");
        boolean needsAlt = comboUpper.contains("ALT");

        if (needsShift && !shiftPressed) return false;
        if (needsCtrl && !ctrlPressed) return false;
        if (needsAlt && !altPressed) return false;

        // Modifiers were already checked above, so only the remaining keys are tested here
        for (int key : requiredKeys) {
            if (key != GLFW.GLFW_KEY_LEFT_SHIFT && key != GLFW.GLFW_KEY_RIGHT_SHIFT &&
                key != GLFW.GLFW_KEY_LEFT_CONTROL && key != GLFW.GLFW_KEY_RIGHT_CONTROL &&
                key != GLFW.GLFW_KEY_LEFT_ALT && key != GLFW.GLFW_KEY_RIGHT_ALT) {

                if (!currentlyPressed.contains(key)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Sorts the modifier names and the other names alphabetically, each group on its own, then
     * puts the modifiers first. So {A, LEFT_SHIFT, LEFT_CONTROL} gives "CTRL+SHIFT+A" when
     * REVERSE_KEY_MAP names left control CTRL. Codes with no name, right-side modifiers included,
     * appear as "UNKNOWN"; an empty set gives "". Sorting is by string, so F10 comes before F2.
     */
    public String buildKeyCombinationString(Set<Integer> pressedKeys) {
        List<String> parts = new ArrayList<>();
        List<String> modifiers = new ArrayList<>();
        List<String> regularKeys = new ArrayList<>();

        for (int key : pressedKeys) {
            String name = getKeyName(key);
            // Only these three names count as modifiers; a name of CONTROL is sorted among the
            // regular keys.
            if (name.equals("SHIFT") || name.equals("CTRL") || name.equals("ALT")) {
                modifiers.add(name);
            } else {
                regularKeys.add(name);
            }
        }

        Collections.sort(modifiers);
        Collections.sort(regularKeys);

        parts.addAll(modifiers);
        parts.addAll(regularKeys);

        return String.join("+", parts);
    }

    /**
     * Gives "UNKNOWN" for any code that is not among KEY_NAME_MAP's values.
     */
    public String getKeyName(int keyCode) {
        return REVERSE_KEY_MAP.getOrDefault(keyCode, "UNKNOWN");
    }

    /**
     * Drops every registration and the last poll; a later updateKeyStates then polls only the
     * right-side modifiers.
     */
    public void clearRegistrations() {
        keyCombinationMap.clear();
        currentlyPressed.clear();
    }

    /**
     * Gives a read-only view, not a copy, so it changes with each later updateKeyStates call.
     */
    public Set<Integer> getCurrentlyPressed() {
        return Collections.unmodifiableSet(currentlyPressed);
    }
}
