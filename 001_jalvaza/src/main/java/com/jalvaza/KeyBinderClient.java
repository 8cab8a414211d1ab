/*
 * Turns configured key combinations into actions that run on the client at the end of each tick.
 * At startup and on reload, loadEntries rebuilds the binding map, the combination handler's
 * registrations and all per-combination state from the loaded entries. Each tick callback first
 * opens the config screen if its key was pressed, then refreshes key states and walks the
 * bindings, firing once on a new press, repeating while held, or repeating after a toggle press
 * until the next one. The static maps and set are keyed by combination string and shared between
 * the tick callback and reloads.
 */
package com.jalvaza;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_433;

@Environment(EnvType.CLIENT)
public class KeyBinderClient implements ClientModInitializer {
    private static final KeyConfig keyConfig = new KeyConfig();
    private static final KeyCombinationHandler handler = new KeyCombinationHandler();

    /**
     * Combinations seen pressed on the previous tick; comparing against it turns a held key into a
     * single press edge.
     */
    private static final Set<String> physicallyHeld = ConcurrentHashMap.newKeySet();
    /**
     * Per combination, whether TOGGLE repeating is currently switched on.
     */
    private static final Map<String, Boolean> toggleStates = new ConcurrentHashMap<>();
    /**
     * Per combination, the System.currentTimeMillis value at or after which the next repeat may
     * fire.
     */
    private static final Map<String, Long> repeatTimers = new ConcurrentHashMap<>();
    /**
     * Per combination, TOGGLE or HOLD; combinations absent here are treated as HOLD.
     */
    private static final Map<String, String> subModes = new ConcurrentHashMap<>();

    @Override
    public void onInitializeClient() {
        List<KeyBinderConfigLoader.KeyBindEntry> entries = KeyBinderConfigLoader.load();
        loadEntries(entries);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops while the open-config key reports a press, opening the config screen each time
            // with the currently shown screen handed to it.
            while (KeyBinderMenuIntegration.getOpenConfigKey().method_1436()) {
                client.method_1507(new KeybindConfigScreen(client.field_1755));
            }

            // Only react to bindings in-game or while the pause menu is open
            if (client.field_1755 != null && !(client.field_1755 instanceof class_433)) {
                return;
            }

            // Refreshes the handler's key states once, before any combination is queried below.
            handler.updateKeyStates(client);

            for (var mapEntry : keyConfig.getKeyMap().entrySet()) {
                String combo = mapEntry.getKey();
                KeyAction action = mapEntry.getValue();
                boolean isPressed = handler.isKeyCombinationPressed(combo);
                String subMode = subModes.getOrDefault(combo, "HOLD");

                if (action instanceof RepeatableMessageAction repeatAction) {
                    if (repeatAction.isRepeatable()) {
                        if ("TOGGLE".equals(subMode)) {
                            // Press edge: pressed now but not on the previous tick. With a 500 ms
                            // delay, the first press switches the toggle on, fires at once and
                            // schedules the next fire 500 ms later; the next press switches it off
                            // and drops the timer.
                            if (isPressed && !physicallyHeld.contains(combo)) {
                                boolean wasActive = toggleStates.getOrDefault(combo, false);
                                toggleStates.put(combo, !wasActive);

                                if (!wasActive) {
                                    action.execute(client);
                                    repeatTimers.put(combo, System.currentTimeMillis() + repeatAction.getDelayMs());
                                } else {
                                    repeatTimers.remove(combo);
                                }
                            } else {
                                // Between presses, whether held or released, an active toggle
                                // fires whenever its deadline has passed and reschedules from now
                                // rather than from the missed deadline.
                                if (toggleStates.getOrDefault(combo, false)) {
                                    Long next = repeatTimers.get(combo);
                                    long now = System.currentTimeMillis();
                                    if (next != null && now >= next) {
                                        action.execute(client);
                                        repeatTimers.put(combo, now + repeatAction.getDelayMs());
                                    }
                                }
                            }
                        } else {
                            // HOLD mode: a new press fires at once and schedules the first repeat
                            // one delay later.
                            if (isPressed && !physicallyHeld.contains(combo)) {
                                action.execute(client);
                                repeatTimers.put(combo, System.currentTimeMillis() + repeatAction.getDelayMs());
                            } else if (isPressed) {
                                Long next = repeatTimers.get(combo);
                                long now = System.currentTimeMillis();
                                if (next != null && now >= next) {
                                    action.execute(client);
                                    repeatTimers.put(combo, now + repeatAction.getDelayMs());
                                }
                            } else {
                                // Release drops the timer so the next press starts a new schedule.
                                repeatTimers.remove(combo);
                            }
                        }
                    } else {
                        // Non-repeatable bindings fire only on the press edge, once per press
                        // however long it is held.
                        if (isPressed && !physicallyHeld.contains(combo)) {
                            action.execute(client);
                        }
                    }
                }

                // Recorded after the action logic so the edge checks above compare against the
                // previous tick's state.
                if (isPressed) {
                    physicallyHeld.add(combo);
                } else {
                    physicallyHeld.remove(combo);
                }
            }
        });
    }

    /**
     * Clears every map, set and handler registration before rebuilding, so bindings removed from
     * the list stop firing and no toggle or timer state survives a reload.
     */
    private static void loadEntries(List<KeyBinderConfigLoader.KeyBindEntry> entries) {
        keyConfig.getKeyMap().clear();
        handler.clearRegistrations();
        physicallyHeld.clear();
        toggleStates.clear();
        repeatTimers.clear();
        subModes.clear();

        for (KeyBinderConfigLoader.KeyBindEntry entry : entries) {
            int delayMs = calculateDelayMs(entry.delayValue, entry.timeUnit);
            // Any repeatMode other than the exact string REPEAT, including null, gives a one-shot
            // binding.
            boolean isRepeatable = "REPEAT".equals(entry.repeatMode);
            String subMode = entry.repeatSubMode != null ? entry.repeatSubMode : "HOLD";

            RepeatableMessageAction action = new RepeatableMessageAction(entry.message, isRepeatable, delayMs);
            keyConfig.addKeyBinding(entry.key, action);
            handler.registerKeyCombination(entry.key);
            // Sub-modes are keyed by the upper-cased combination string; a null sub-mode became
            // HOLD above.
            subModes.put(entry.key.toUpperCase(), subMode);
        }
    }

    public static void reloadKeybinds(List<KeyBinderConfigLoader.KeyBindEntry> entries) {
        loadEntries(entries);
    }

    /**
     * Converts a delay to milliseconds: 5 TICKS gives 250, 2 SECONDS gives 2000, and MILLISECONDS,
     * any other unit or a null unit leave the value unchanged.
     */
    private static int calculateDelayMs(int delayValue, String timeUnit) {
        if (timeUnit == null) return delayValue;
        return switch (timeUnit) {
            case "TICKS" -> delayValue * 50;
            case "SECONDS" -> delayValue * 1000;
            default -> delayValue;
        };
    }
}
