/*
 * Stores actions in a HashMap keyed by upper-cased combination text, so lookups ignore letter
 * case; re-adding a key replaces its action, and unknown text gives null.
 */
package com.jalvaza;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class KeyConfig {
    private final Map<String, KeyAction> keyMap = new HashMap<>();

    public void addKeyBinding(String keyCombination, KeyAction action) {
        keyMap.put(keyCombination.toUpperCase(), action);
    }

    public KeyAction getAction(String keyCombination) {
        return keyMap.get(keyCombination.toUpperCase());
    }

    /**
     * Returns the live map itself, so changes made through it alter the bindings.
     */
    public Map<String, KeyAction> getKeyMap() {
        return keyMap;
    }
}
