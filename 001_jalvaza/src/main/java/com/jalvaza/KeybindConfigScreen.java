/*
 * Builds and runs an editor that maps captured key combinations to chat messages, with optional
 * repeat settings for each binding. method_25426 reads entries from KeyBinderConfigLoader into
 * KeybindRow objects, and each row owns one KeyCaptureWidget, a message field, repeat, sub-mode,
 * delay, unit and delete controls. Every render call turns a fresh left click into starting or
 * stopping key capture, revalidates all rows, repositions them from scrollOffset, and draws
 * headers, red error text, a scrollbar and hover tooltips. Meanwhile method_25393 polls GLFW each
 * tick and feeds newly pressed keys to whichever widget is capturing. Saving validates first,
 * writes only complete rows through KeyBinderConfigSaver, passes them to
 * KeyBinderClient.reloadKeybinds and then hands parent to field_22787.method_1507.
 */
package com.jalvaza;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Configuration screen for managing keybinds with key capture widgets,
 * validation display, direct message input and repeat settings.
 */
@Environment(EnvType.CLIENT)
public class KeybindConfigScreen extends class_437 {
    /**
     * Screen passed to field_22787.method_1507 on Save, on Cancel and in method_25419.
     */
    private final class_437 parent;
    /**
     * List order fixes each row's slot: row i sits at HEADER_HEIGHT + i * ROW_HEIGHT minus
     * scrollOffset. Removing a row therefore moves every later row up one slot on the next layout
     * pass.
     */
    private final List<KeybindRow> keybindRows = new ArrayList<>();
    /**
     * Stays null until method_25426 builds it, which is why updateAddButtonPosition and
     * renderTooltips check for null before using it.
     */
    private class_4185 addButton;
    private class_4185 saveButton;
    private class_4185 cancelButton;
    /**
     * Sits at the top right of the window, and its label always mirrors showTooltips.
     */
    private class_4185 tooltipToggleButton;
    /**
     * Pixels the list is scrolled down. The scroll handler keeps it between 0 and maxScroll, and
     * every row, error line and the add button subtract it from their y.
     */
    private double scrollOffset = 0.0;
    /**
     * Read from the config in method_25426. renderTooltips returns at once while this is false.
     */
    private boolean showTooltips;
    /**
     * The list area is the window height minus HEADER_HEIGHT and FOOTER_HEIGHT. For a 480-pixel
     * window that is 480 - 60 - 80 = 340 pixels, which holds 11 full 30-pixel rows.
     */
    private static final int ROW_HEIGHT = 30;
    private static final int HEADER_HEIGHT = 60;
    private static final int FOOTER_HEIGHT = 80;

    // For key scanning in capture mode
    private boolean prevMouseLeftDown = false;
    /**
     * Keys seen down on the previous tick while some widget was capturing. A key counts as a new
     * press only when it is absent here, so a held key is reported once rather than every tick.
     */
    private final Set<Integer> prevPressedKeys = new HashSet<>();
    /**
     * The only keys polled during capture. Modifier keys are not in it; they are read separately
     * as bits and never arrive as a key press of their own.
     */
    private static final int[] SCANNABLE_KEYS;

    static {
        // The loops rely on GLFW giving consecutive codes to A to Z, 0 to 9, F1 to F12 and keypad
        // 0 to 9. The order matters because the tick scan stops at the first new key in this
        // order.
        List<Integer> keys = new ArrayList<>();
        // Letters
        for (int k = GLFW.GLFW_KEY_A; k <= GLFW.GLFW_KEY_Z; k++) keys.add(k);
        // Top-row numbers
        for (int k = GLFW.GLFW_KEY_0; k <= GLFW.GLFW_KEY_9; k++) keys.add(k);
        // Function keys F1-F12
        for (int k = GLFW.GLFW_KEY_F1; k <= GLFW.GLFW_KEY_F12; k++) keys.add(k);
        // Keypad numbers
        for (int k = GLFW.GLFW_KEY_KP_0; k <= GLFW.GLFW_KEY_KP_9; k++) keys.add(k);
        // Special keys
        int[] specials = new int[] {
                GLFW.GLFW_KEY_UP,
                GLFW.GLFW_KEY_DOWN,
                GLFW.GLFW_KEY_LEFT,
                GLFW.GLFW_KEY_RIGHT,
                GLFW.GLFW_KEY_SPACE,
                GLFW.GLFW_KEY_ENTER,
                GLFW.GLFW_KEY_TAB,
                GLFW.GLFW_KEY_BACKSPACE,
                GLFW.GLFW_KEY_INSERT,
                GLFW.GLFW_KEY_DELETE,
                GLFW.GLFW_KEY_HOME,
                GLFW.GLFW_KEY_END,
                GLFW.GLFW_KEY_PAGE_UP,
                GLFW.GLFW_KEY_PAGE_DOWN,
                GLFW.GLFW_KEY_ESCAPE,
                GLFW.GLFW_KEY_CAPS_LOCK,
                GLFW.GLFW_KEY_KP_ADD,
                GLFW.GLFW_KEY_KP_SUBTRACT,
                GLFW.GLFW_KEY_KP_MULTIPLY,
                GLFW.GLFW_KEY_KP_DIVIDE,
                GLFW.GLFW_KEY_KP_ENTER,
                GLFW.GLFW_KEY_KP_DECIMAL,
                GLFW.GLFW_KEY_MINUS,
                GLFW.GLFW_KEY_EQUAL,
                GLFW.GLFW_KEY_LEFT_BRACKET,
                GLFW.GLFW_KEY_RIGHT_BRACKET,
                GLFW.GLFW_KEY_BACKSLASH,
                GLFW.GLFW_KEY_SEMICOLON,
                GLFW.GLFW_KEY_APOSTROPHE,
                GLFW.GLFW_KEY_COMMA,
                GLFW.GLFW_KEY_PERIOD,
                GLFW.GLFW_KEY_SLASH,
                GLFW.GLFW_KEY_GRAVE_ACCENT,
                GLFW.GLFW_KEY_SCROLL_LOCK,
                GLFW.GLFW_KEY_PAUSE,
                GLFW.GLFW_KEY_PRINT_SCREEN
        };
        for (int k : specials) keys.add(k);
        // Flattened to an int array so the per-tick scan loops over primitives.
        SCANNABLE_KEYS = keys.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Only stores parent. No rows or widgets exist until method_25426 runs.
     */
    protected KeybindConfigScreen(class_437 parent) {
        super(class_2561.method_43470("KeyBinder Configuration"));
        this.parent = parent;
    }

    /**
     * Mutable state for one line of the editor. The enum fields are what the buttons cycle and
     * what gets saved. The widget fields are placed on every frame by updateRowPositions. A new
     * row defaults to ONCE, HOLD, 1000 and MILLISECONDS.
     */
    @Environment(EnvType.CLIENT)
    private static class KeybindRow {
        public KeyCaptureWidget keyWidget;
        public class_342 messageField;
        public class_4185 deleteButton;
        public class_4185 repeatButton;
        public class_4185 repeatSubModeButton;
        public class_342 delayField;
        public class_4185 timeUnitButton;
        /**
         * Both are reset and recomputed by every validateKeybinds call, so they only describe the
         * latest frame.
         */
        public boolean hasError = false;
        public String errorMessage = "";
        public RepeatMode repeatMode = RepeatMode.ONCE;
        public RepeatSubMode repeatSubMode = RepeatSubMode.HOLD;
        /**
         * Shown in the delay field when the row is created. saveKeybinds prefers the parsed field
         * text and only falls back to this value.
         */
        public int delayValue = 1000;
        public TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    }

    /**
     * Each constant's name() is the string that gets saved and is read back with valueOf, so
     * renaming a constant changes what stored configs must contain.
     */
    @Environment(EnvType.CLIENT)
    private enum RepeatMode {
        ONCE("Once"),
        REPEAT("Repeat");

        private final String displayName;

        RepeatMode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * The modulo wraps past the last constant, so clicks alternate ONCE, REPEAT, ONCE.
         */
        public RepeatMode next() {
            RepeatMode[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    /**
     * The multiplier is one unit expressed in milliseconds. For example, 40 TICKS is 40 * 50 =
     * 2000 ms and 3 SECONDS is 3000 ms.
     */
    @Environment(EnvType.CLIENT)
    private enum TimeUnit {
        MILLISECONDS("ms", 1),
        TICKS("ticks", 50), // 20 ticks = 1 second = 1000ms, so 1 tick = 50ms
        SECONDS("sec", 1000);

        private final String displayName;
        private final int multiplier;

        TimeUnit(String displayName, int multiplier) {
            this.displayName = displayName;
            this.multiplier = multiplier;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getMultiplier() {
            return multiplier;
        }

        /**
         * Cycles MILLISECONDS, TICKS, SECONDS and then wraps back to MILLISECONDS.
         */
        public TimeUnit next() {
            TimeUnit[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    /**
     * Edited through the sub-mode button, whose flag is set only when the row's mode is not ONCE.
     * As with the other enums, name() is the stored form.
     */
    @Environment(EnvType.CLIENT)
private enum RepeatSubMode {
        HOLD("Hold"),
        TOGGLE("Toggle");

        private final String displayName;

        RepeatSubMode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public RepeatSubMode next() {
            RepeatSubMode[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    /**
     * Rebuilds the whole editor from the config each time it runs. Rows are cleared, and unsaved
     * edits are lost when this runs again, as refreshLayout makes it do. An empty config still
     * produces one blank row so there is something to edit.
     */
    @Override
    protected void method_25426() {
        // Clear existing rows
        keybindRows.clear();
        
        // Load existing keybinds
        List<KeyBinderConfigLoader.KeyBindEntry> entries = KeyBinderConfigLoader.load();
        
        // Load tooltip preference
        this.showTooltips = KeyBinderConfigLoader.loadShowTooltips();
        
        if (entries.isEmpty()) {
            // Add at least one empty row if no keybinds exist
            addKeybindRow("", "");
        } else {
            for (KeyBinderConfigLoader.KeyBindEntry entry : entries) {
                // Null fields become empty text or default constant names before the call. Names
                // that match no constant are replaced by defaults inside
                // addKeybindRowWithSettings, and delayValue is passed through unchanged.
                addKeybindRowWithSettings(
                    entry.key != null ? entry.key : "", 
                    entry.message != null ? entry.message : "",
                    entry.repeatMode != null ? entry.repeatMode : "ONCE",
                    entry.repeatSubMode != null ? entry.repeatSubMode : "HOLD",
                    entry.delayValue,
                    entry.timeUnit != null ? entry.timeUnit : "MILLISECONDS"
                );
            }
        }

        // Add "Add Keybind" button at the bottom of the list
        int addButtonY = HEADER_HEIGHT + keybindRows.size() * ROW_HEIGHT;
        
        // The add button first goes directly below the last loaded row. Its position is recomputed
        // on the first render, because render calls updateRowPositions, which calls
        // updateAddButtonPosition.
        int centerX = this.field_22789 / 2;
        int addButtonX = centerX - 220;
        
        // Appends a blank row in the next slot and re-lays out the list. It then limits
        // scrollOffset so the view cannot stay scrolled past the new content end.
        addButton = class_4185.method_46430(class_2561.method_43470("+ Add Keybind"), button -> {
            addKeybindRow("", "");
            updateAddButtonPosition();
            // Update positions of all rows to ensure consistency
            updateRowPositions();
            // Clamp scroll offset to the new content height
            double maxScroll = Math.max(0, (keybindRows.size() * ROW_HEIGHT) - (this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT));
            this.scrollOffset = Math.min(this.scrollOffset, maxScroll);
            updateRowPositions();
        })
        .method_46433(addButtonX, addButtonY)
        .method_46437(150, 24)
        .method_46431();
        this.method_37063(addButton);

        // Save and Cancel buttons
        saveButton = class_4185.method_46430(class_2561.method_43470("Save"), button -> saveKeybinds())
            .method_46433(this.field_22789 / 2 - 110, this.field_22790 - 40)
            .method_46437(100, 20)
            .method_46431();
        this.method_37063(saveButton);

        // Leaves without writing rows. A tooltip toggle made earlier on this screen has already
        // written the config, including the rows as they were at that moment.
        cancelButton = class_4185.method_46430(class_2561.method_43470("Cancel"), button -> this.field_22787.method_1507(parent))
            .method_46433(this.field_22789 / 2 + 10, this.field_22790 - 40)
            .method_46437(100, 20)
            .method_46431();
        this.method_37063(cancelButton);
        
        // Flipping the toggle relabels the button and writes the config straight away, without
        // waiting for Save.
        tooltipToggleButton = class_4185.method_46430(
            class_2561.method_43470(showTooltips ? "Tooltips: ON" : "Tooltips: OFF"), 
            button -> {
                showTooltips = !showTooltips;
                button.method_25355(class_2561.method_43470(showTooltips ? "Tooltips: ON" : "Tooltips: OFF"));
                // Save the tooltip preference immediately
                saveTooltipPreference();
            })
            .method_46433(this.field_22789 - 120, 10)
            .method_46437(110, 20)
            .method_46431();
        this.method_37063(tooltipToggleButton);
    }
    
    /**
     * Saves the tooltip preference together with the keybinds currently shown.
     */
    private void saveTooltipPreference() {
        // Create entries from current UI state
        List<KeyBinderConfigLoader.KeyBindEntry> entries = new ArrayList<>();
        // Unlike saveKeybinds, this writes rows without validating or trimming them. It takes the
        // delay from row.delayValue rather than from the delay field text. Rows missing either a
        // key or a message are left out of the written list.
        for (KeybindRow row : keybindRows) {
            if (!row.keyWidget.getCapturedKey().isEmpty() && !row.messageField.method_1882().isEmpty()) {
                KeyBinderConfigLoader.KeyBindEntry entry = new KeyBinderConfigLoader.KeyBindEntry();
                entry.key = row.keyWidget.getCapturedKey();
                entry.message = row.messageField.method_1882();
                entry.repeatMode = row.repeatMode.name();
                entry.repeatSubMode = row.repeatSubMode.name();
                entry.delayValue = row.delayValue;
                entry.timeUnit = row.timeUnit.name();
                entries.add(entry);
            }
        }
        
        // Save with current tooltip setting
        KeyBinderConfigSaver.save(entries, showTooltips);
    }

    /**
     * Builds a blank-style row whose enum fields are the defaults, so its repeat controls start
     * with their flags off. The y value comes from the current row count, so the row must be
     * appended to keybindRows only at the end.
     */
    private void addKeybindRow(String key, String message) {
        KeybindRow row = new KeybindRow();

        // Calculate Y position based on existing rows
        int y = HEADER_HEIGHT + keybindRows.size() * ROW_HEIGHT;

        // Centered layout
        int centerX = this.field_22789 / 2;
        int keyWidgetX = centerX - 280;
        int messageFieldX = centerX - 120;
        int repeatButtonX = centerX + 160;
        int repeatSubModeButtonX = centerX + 233;
        int delayFieldX = centerX + 306;
        int timeUnitButtonX = centerX + 370;
        // A fresh row's repeatMode is always ONCE at this point, so this yields centerX + 233. The
        // first updateRowPositions pass moves the button to centerX + 424.
        int deleteButtonX = row.repeatMode == RepeatMode.REPEAT ? centerX + 424 : centerX + 233; // Adjust delete button position based on repeat mode
        
        // Key capture widget
        row.keyWidget = new KeyCaptureWidget(keyWidgetX, y, 150, 24, class_2561.method_43470("Key"));
        // updateKeyWidgetExistingKeys runs before this row joins keybindRows, so neither this
        // widget nor the others see its key yet. validateKeybinds repeats the refresh on every
        // render, which brings the lists up to date.
        row.keyWidget.setCapturedKey(key);
        // Refresh the duplicate-key lists of the existing rows
        updateKeyWidgetExistingKeys();
        this.method_37063(row.keyWidget);

        // Message text field
        row.messageField = new class_342(this.field_22793, messageFieldX, y, 270, 20, class_2561.method_43470("Message"));
        row.messageField.method_1852(message);
        row.messageField.method_47404(class_2561.method_43470("Enter message to send..."));
        this.method_37063(row.messageField);

        // Repeat mode button
        row.repeatButton = class_4185.method_46430(class_2561.method_43470(row.repeatMode.getDisplayName()), button -> {
            row.repeatMode = row.repeatMode.next();
            button.method_25355(class_2561.method_43470(row.repeatMode.getDisplayName()));
            
            // Show/hide repeat controls based on repeat mode
            boolean showRepeatControls = row.repeatMode != RepeatMode.ONCE;
            row.repeatSubModeButton.field_22764 = showRepeatControls;
            row.delayField.field_22764 = showRepeatControls;
            row.timeUnitButton.field_22764 = showRepeatControls;
        })
        .method_46433(repeatButtonX, y)
        .method_46437(70, 24)
        .method_46431();
        this.method_37063(row.repeatButton);
        
        // Repeat sub-mode button (Hold/Toggle) - only visible when Repeat is selected
        row.repeatSubModeButton = class_4185.method_46430(class_2561.method_43470(row.repeatSubMode.getDisplayName()), button -> {
            row.repeatSubMode = row.repeatSubMode.next();
            button.method_25355(class_2561.method_43470(row.repeatSubMode.getDisplayName()));
        })
        .method_46433(repeatSubModeButtonX, y)
        .method_46437(70, 24)
        .method_46431();
        row.repeatSubModeButton.field_22764 = false; // Initially hidden
        this.method_37063(row.repeatSubModeButton);
        
        // Delay value field - only visible when Repeat is selected
        row.delayField = new class_342(this.field_22793, delayFieldX, y, 60, 20, class_2561.method_43470("Delay"));
        row.delayField.method_1852(String.valueOf(row.delayValue));
        row.delayField.method_47404(class_2561.method_43470("1000"));
        row.delayField.field_22764 = false; // Initially hidden
        this.method_37063(row.delayField);
        
        // Time unit button
        row.timeUnitButton = class_4185.method_46430(class_2561.method_43470(row.timeUnit.getDisplayName()), button -> {
            row.timeUnit = row.timeUnit.next();
            button.method_25355(class_2561.method_43470(row.timeUnit.getDisplayName()));
        })
        .method_46433(timeUnitButtonX, y)
        .method_46437(50, 24)
        .method_46431();
        row.timeUnitButton.field_22764 = false; // Initially hidden
        this.method_37063(row.timeUnitButton);

        // Delete button
        row.deleteButton = class_4185.method_46430(class_2561.method_43470("\u00d7"), button -> {
            removeKeybindRow(row);
            // Update positions after removing to maintain consecutive placement
            updateRowPositions();
        })
        .method_46433(deleteButtonX, y)
        .method_46437(24, 24)
        .method_46431();
        this.method_37063(row.deleteButton);

        keybindRows.add(row);
    }

    /**
     * Convenience overload for callers with no sub-mode; it fills in "HOLD".
     */
    private void addKeybindRowWithSettings(String key, String message, String repeatMode, int delayValue, String timeUnit) {
        addKeybindRowWithSettings(key, message, repeatMode, "HOLD", delayValue, timeUnit);
    }
    
    /**
     * Parses the settings before any widget is built, so labels and field_22764 flags reflect the
     * loaded values. A name such as "REPEAT_FAST" that valueOf rejects falls back to the default
     * constant. delayValue is stored exactly as given.
     */
    private void addKeybindRowWithSettings(String key, String message, String repeatMode, String repeatSubMode, int delayValue, String timeUnit) {
        KeybindRow row = new KeybindRow();

        // Calculate Y position based on existing rows
        int y = HEADER_HEIGHT + keybindRows.size() * ROW_HEIGHT;

        // Set repeat settings
        try {
            row.repeatMode = RepeatMode.valueOf(repeatMode);
        } catch (IllegalArgumentException e) {
            row.repeatMode = RepeatMode.ONCE; // Default
        }
        try {
            row.repeatSubMode = RepeatSubMode.valueOf(repeatSubMode);
        } catch (IllegalArgumentException e) {
            row.repeatSubMode = RepeatSubMode.HOLD; // Default
        }
        row.delayValue = delayValue;
        try {
            row.timeUnit = TimeUnit.valueOf(timeUnit);
        } catch (IllegalArgumentException e) {
            row.timeUnit = TimeUnit.MILLISECONDS; // Default
        }

        // Centered layout
        int centerX = this.field_22789 / 2;
        int keyWidgetX = centerX - 280;
        int messageFieldX = centerX - 120;
        int repeatButtonX = centerX + 160;
        int repeatSubModeButtonX = centerX + 233;
        int delayFieldX = centerX + 306;
        int timeUnitButtonX = centerX + 370;
        // Every loaded row places its delete button at the far right, after the time unit column.
        int deleteButtonX = centerX + 424;

        // Key capture widget (to the left of the center)
        row.keyWidget = new KeyCaptureWidget(keyWidgetX, y, 150, 24, class_2561.method_43470("Key"));
        row.keyWidget.setCapturedKey(key);
        // Refresh the duplicate-key lists of the existing rows
        updateKeyWidgetExistingKeys();
        this.method_37063(row.keyWidget);

        // Message text field
        row.messageField = new class_342(this.field_22793, messageFieldX, y, 270, 20, class_2561.method_43470("Message"));
        row.messageField.method_1852(message);
        row.messageField.method_47404(class_2561.method_43470("Enter message to send..."));
        this.method_37063(row.messageField);

        // Repeat mode button
        row.repeatButton = class_4185.method_46430(class_2561.method_43470(row.repeatMode.getDisplayName()), button -> {
            row.repeatMode = row.repeatMode.next();
            button.method_25355(class_2561.method_43470(row.repeatMode.getDisplayName()));
            
            // Show/hide repeat controls based on repeat mode
            boolean showRepeatControls = row.repeatMode != RepeatMode.ONCE;
            row.repeatSubModeButton.field_22764 = showRepeatControls;
            row.delayField.field_22764 = showRepeatControls;
            row.timeUnitButton.field_22764 = showRepeatControls;
        })
        .method_46433(repeatButtonX, y)
        .method_46437(70, 24)
        .method_46431();
        this.method_37063(row.repeatButton);
        
        // Repeat sub-mode button (Hold/Toggle) - visible only for Repeat mode
        row.repeatSubModeButton = class_4185.method_46430(class_2561.method_43470(row.repeatSubMode.getDisplayName()), button -> {
            row.repeatSubMode = row.repeatSubMode.next();
            button.method_25355(class_2561.method_43470(row.repeatSubMode.getDisplayName()));
        })
        .method_46433(repeatSubModeButtonX, y)
        .method_46437(70, 24)
        .method_46431();
        // These flags come from the loaded mode, so a REPEAT row shows its sub-mode, delay and
        // unit controls straight away.
        row.repeatSubModeButton.field_22764 = row.repeatMode != RepeatMode.ONCE;
        this.method_37063(row.repeatSubModeButton);
        
        // Delay value field - visible only for Repeat mode
        row.delayField = new class_342(this.field_22793, delayFieldX, y, 60, 20, class_2561.method_43470("Delay"));
        row.delayField.method_1852(String.valueOf(row.delayValue));
        row.delayField.method_47404(class_2561.method_43470("1000"));
        row.delayField.field_22764 = row.repeatMode != RepeatMode.ONCE;
        this.method_37063(row.delayField);
        
        // Time unit button - visible only for Repeat mode
        row.timeUnitButton = class_4185.method_46430(class_2561.method_43470(row.timeUnit.getDisplayName()), button -> {
            row.timeUnit = row.timeUnit.next();
            button.method_25355(class_2561.method_43470(row.timeUnit.getDisplayName()));
        })
        .method_46433(timeUnitButtonX, y)
        .method_46437(50, 24)
        .method_46431();
        row.timeUnitButton.field_22764 = row.repeatMode != RepeatMode.ONCE;
        this.method_37063(row.timeUnitButton);

        // Delete button (far right)
        row.deleteButton = class_4185.method_46430(class_2561.method_43470("\u00d7"), button -> {
            removeKeybindRow(row);
            updateRowPositions();
        })
        .method_46433(deleteButtonX, y)
        .method_46437(24, 24)
        .method_46431();
        this.method_37063(row.deleteButton);

        keybindRows.add(row);
    }

    /**
     * Unregisters each widget of the row with method_37066 and then removes the row from the list.
     * Duplicate-key lists are rebuilt so that a key freed by this row stops counting as taken.
     * Callers reposition the remaining rows afterwards.
     */
    private void removeKeybindRow(KeybindRow row) {
        this.method_37066(row.keyWidget);
        this.method_37066(row.messageField);
        this.method_37066(row.repeatButton);
        if (row.repeatSubModeButton != null) {
            this.method_37066(row.repeatSubModeButton);
        }
        this.method_37066(row.delayField);
        this.method_37066(row.timeUnitButton);
        if (row.deleteButton != null) {
            this.method_37066(row.deleteButton);
        }
        keybindRows.remove(row);
        updateKeyWidgetExistingKeys();
    }

    /**
     * Slot y for a row appended now, ignoring scroll. With 3 rows it returns 60 + 90 = 150.
     */
    private int getNextY() {
        return HEADER_HEIGHT + keybindRows.size() * ROW_HEIGHT;
    }

    /**
     * Places every widget of every row from its index and scrollOffset, and sets their field_22764
     * flags. render calls this each frame, so positions and flags set anywhere else last only
     * until the next frame.
     */
    private void updateRowPositions() {
        for (int i = 0; i < keybindRows.size(); i++) {
            KeybindRow row = keybindRows.get(i);
            // The int cast drops any fraction of scrollOffset. Row 2 at offset 15.5 gets 60 + 60 -
            // 15.5 = 104.5, truncated to 104.
            int y = (int)(HEADER_HEIGHT + i * ROW_HEIGHT - scrollOffset);
            // Positions based on centered layout
            int centerX = this.field_22789 / 2;
            int keyWidgetX = centerX - 280; // Consistent with row creation
            int messageFieldX = centerX - 120; // Consistent with row creation
            int repeatButtonX = centerX + 160; // Consistent with row creation
            int repeatSubModeButtonX = centerX + 233; // Consistent with row creation
            int delayFieldX = centerX + 306; // Consistent with row creation
            int timeUnitButtonX = centerX + 370; // Consistent with row creation
            int deleteButtonX = centerX + 424;
            
            row.keyWidget.setPosition(keyWidgetX, y);
            row.messageField.method_46421(messageFieldX);
            // The 20-pixel text fields sit 2 pixels lower than the 24-pixel buttons so the two are
            // centred on the same row.
            row.messageField.method_46419(y + 2);
            row.repeatButton.method_48229(repeatButtonX, y);
            if (row.repeatSubModeButton != null) {
                row.repeatSubModeButton.method_48229(repeatSubModeButtonX, y);
            }
            row.delayField.method_46421(delayFieldX);
            row.delayField.method_46419(y + 2);
            row.timeUnitButton.method_48229(timeUnitButtonX, y);
            row.deleteButton.method_48229(deleteButtonX, y);
            
            // Only show widgets that are in the visible area including controls that should be visible
            boolean visible = y >= 50 && y <= this.field_22790 - FOOTER_HEIGHT;
            // The repeat controls need both conditions: the row is on screen and its mode is not
            // ONCE.
            boolean showRepeatControls = row.repeatMode != RepeatMode.ONCE;
            
            row.keyWidget.visible = visible;
            row.messageField.field_22764 = visible;
            row.repeatButton.field_22764 = visible;
            if (row.repeatSubModeButton != null) {
                row.repeatSubModeButton.field_22764 = visible && showRepeatControls;
            }
            row.delayField.field_22764 = visible && showRepeatControls;
            row.timeUnitButton.field_22764 = visible && showRepeatControls;
            row.deleteButton.field_22764 = visible;
        }
        updateAddButtonPosition();
    }

    /**
     * The add button follows the list as the slot after the last row. It uses the same on-screen
     * test as the rows, so it is hidden once scrolled past either edge.
     */
    private void updateAddButtonPosition() {
        if (addButton != null) {
            int addButtonY = (int)(HEADER_HEIGHT + keybindRows.size() * ROW_HEIGHT - scrollOffset);
            int centerX = this.field_22789 / 2;
            // Moves the button from its initial centerX - 220 to line up with the key column.
            int addButtonX = centerX - 280; // Aligned with key widget (-280 from centerX)
            addButton.method_48229(addButtonX, addButtonY);
            // Only show if it's in the visible area
            boolean visible = addButtonY >= 50 && addButtonY <= this.field_22790 - FOOTER_HEIGHT;
            addButton.field_22764 = visible;
        }
    }

    /**
     * Each widget receives every non-empty key in upper case, minus one copy of its own key. For
     * rows "A", "a" and "B" the full list is [A, A, B], and the "a" row gets [A, B]. Two rows
     * sharing a key therefore each still see the other's copy.
     */
    private void updateKeyWidgetExistingKeys() {
        // Get all currently used keys
        List<String> existingKeys = keybindRows.stream()
            .map(row -> row.keyWidget.getCapturedKey().toUpperCase())
            .filter(key -> !key.isEmpty())
            .collect(Collectors.toList());
        
        // Update each key widget with the list of existing keys (excluding itself)
        for (KeybindRow row : keybindRows) {
            List<String> otherKeys = new ArrayList<>(existingKeys);
            // List.remove drops only the first matching element. An empty own key removes nothing,
            // since empties were already filtered out.
            otherKeys.remove(row.keyWidget.getCapturedKey().toUpperCase());
            row.keyWidget.setExistingKeys(otherKeys);
        }
    }

    /**
     * Calls method_37067 and then method_25426, so rows are rebuilt from the saved config and any
     * unsaved edits are discarded.
     */
    private void refreshLayout() {
        // Clear and reinitialize
        this.method_37067();
        this.method_25426();
    }

    /**
     * Each unit of verticalAmount moves the list 20 pixels, so a value of -1 raises the offset by
     * 20. class_3532.method_15350 receives the bounds 0 and maxScroll. Returning true reports
     * every scroll as handled.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Check if we need scrolling based on the centered layout
        double maxScroll = Math.max(0, (keybindRows.size() * ROW_HEIGHT) - (this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT));
        scrollOffset = class_3532.method_15350(scrollOffset - verticalAmount * 20, 0, maxScroll);
        updateRowPositions();
        return true;
    }

    /**
     * Runs on every render, so the error text always reflects the current field contents. A row
     * that is empty in both key and message is treated as unused and never flagged.
     */
    private void validateKeybinds() {
        // Update all key widgets with the current list of existing keys
        updateKeyWidgetExistingKeys();
        
        for (KeybindRow row : keybindRows) {
            row.hasError = false;
            row.errorMessage = "";
            
            String keyText = row.keyWidget.getCapturedKey().trim();
            String messageText = row.messageField.method_1882().trim();
            
            // Skip validation for completely empty rows
            if (keyText.isEmpty() && messageText.isEmpty()) {
                continue;
            }
            
            // If key widget has error, propagate it
            if (row.keyWidget.hasError()) {
                row.hasError = true;
                row.errorMessage = row.keyWidget.getErrorMessage();
            }
            
            // Check for missing key
            if (keyText.isEmpty()) {
                row.hasError = true;
                row.errorMessage = "Key combination required";
            }
            
            // Check for missing message
            if (messageText.isEmpty()) {
                // Joined to an earlier error of the row, e.g. "Key combination required & Message
                // required"; alone it reads "Message required".
                row.errorMessage = row.hasError ? row.errorMessage + " & Message required" : "Message required";
                row.hasError = true;
            }
        }
    }

    /**
     * Saves only when every row passes validation. Otherwise it returns and the red messages drawn
     * on each render show what is wrong.
     */
    private void saveKeybinds() {
        // First validate all keybinds
        validateKeybinds();
        
        // Check if there are any errors
        boolean hasErrors = keybindRows.stream().anyMatch(row -> row.hasError);
        
        if (hasErrors) {
            // Don't save if there are errors; they are shown on the next render
            return;
        }
        
        // Create new entries from UI state
        List<KeyBinderConfigLoader.KeyBindEntry> newEntries = new ArrayList<>();
        for (KeybindRow row : keybindRows) {
            String keyText = row.keyWidget.getCapturedKey().trim();
            String messageText = row.messageField.method_1882().trim();
            
            // Skip rows without both a key and a message
            if (keyText.isEmpty() || messageText.isEmpty()) {
                // Validation already rejected half-filled rows, so only fully blank rows reach
                // this point and are dropped.
                continue;
            }
            
            // Get current delay value from field
            int delayValue = row.delayValue;
            // The field text wins when it parses. "250" saves 250, while "", "abc" or a value too
            // large for an int such as "99999999999" keep row.delayValue. Negative text such as
            // "-5" parses and is saved as -5.
            try {
                String delayText = row.delayField.method_1882().trim();
                if (!delayText.isEmpty()) {
                    delayValue = Integer.parseInt(delayText);
                }
            } catch (NumberFormatException e) {
                // Keep the current delayValue if parsing fails
            }
            
            // Create new entry with current UI state
            KeyBinderConfigLoader.KeyBindEntry entry = new KeyBinderConfigLoader.KeyBindEntry();
            entry.key = keyText;
            entry.message = messageText;
            entry.repeatMode = row.repeatMode.name();
            entry.repeatSubMode = row.repeatSubMode.name();
            entry.delayValue = delayValue;
            entry.timeUnit = row.timeUnit.name();
            newEntries.add(entry);
        }

        // Save to config file and update current in-memory bindings
        KeyBinderConfigSaver.save(newEntries, showTooltips);
        // The file is written first, then the live bindings are replaced, and only then is parent
        // passed on.
        KeyBinderClient.reloadKeybinds(newEntries);
        this.field_22787.method_1507(parent);
    }

    /**
     * Polls the keyboard directly each tick while a widget is capturing. Presses are taken from
     * GLFW state rather than from key events, and only one KeyCaptureWidget receives them.
     */
    @Override
    public void method_25393() {
        super.method_25393();
        // Find active capturing row
        KeybindRow capturing = null;
        for (KeybindRow row : keybindRows) {
            if (row.keyWidget.isCapturing()) {
                capturing = row;
                break;
            }
        }
        // Clearing here means a key already held when capture starts still counts as a new press
        // on the first capturing tick.
        if (capturing == null) {
            // Clear previous state when not capturing to avoid stale keys
            prevPressedKeys.clear();
            return;
        }
        // Determine modifiers
        long window = this.field_22787.method_22683().method_4490();
        // Modifier bits are ORed so either side's key counts. Ctrl plus Shift gives
        // GLFW_MOD_CONTROL | GLFW_MOD_SHIFT, which is 2 | 1 = 3.
        int modifiers = 0;
        if (GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS) {
            modifiers |= GLFW.GLFW_MOD_CONTROL;
        }
        if (GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS) {
            modifiers |= GLFW.GLFW_MOD_SHIFT;
        }
        if (GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_ALT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_ALT) == GLFW.GLFW_PRESS) {
            modifiers |= GLFW.GLFW_MOD_ALT;
        }
        // Scan all pressed keys and process one new press at a time
        Set<Integer> nowPressed = new HashSet<>();
        // Because the loop stops at the first new key, keys later in SCANNABLE_KEYS that are also
        // down stay out of nowPressed. They are seen as new on a later tick, so two keys pressed
        // together reach the widget one tick apart.
        for (int key : SCANNABLE_KEYS) {
            if (GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS) {
                nowPressed.add(key);
                if (!prevPressedKeys.contains(key)) {
                    // Pass the newly pressed key to the capture widget
                    capturing.keyWidget.handleKeyPress(key, 0, modifiers);
                    break; // Only process one new key press per tick
                }
            }
        }
        // Replaces the previous snapshot rather than merging into it, so a released key can count
        // as a new press again.
        prevPressedKeys.clear();
        prevPressedKeys.addAll(nowPressed);
    }

    /**
     * Each frame runs in this order: click handling, background, validation, layout, widgets, then
     * text, errors, scrollbar and tooltips last. That order lets the tooltips draw over everything
     * else.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Start capturing a key widget directly on mouse press
        long window = this.field_22787.method_22683().method_4490();
        boolean leftDown = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        // Acts only on the frame where the button goes from up to down, so holding the button does
        // not restart capture every frame.
        if (leftDown && !prevMouseLeftDown) {
            boolean handled = false;
            for (KeybindRow row : keybindRows) {
                // Only rows on screen can be clicked. Stopping all other widgets first keeps at
                // most one capturing, which method_25393 relies on when it picks the first
                // capturing row.
                if (row.keyWidget.visible && row.keyWidget.method_25405(mouseX, mouseY)) {
                    // cancel other capturing widgets
                    for (KeybindRow other : keybindRows) {
                        if (other != row) {
                            other.keyWidget.stopCapturing();
                        }
                    }
                    row.keyWidget.startCapturing();
                    handled = true;
                    break;
                }
            }
            // If no widget clicked, stop any active capture
            if (!handled) {
                // A click anywhere other than a key widget, including on another button, ends any
                // capture in progress.
                for (KeybindRow row : keybindRows) {
                    if (row.keyWidget.isCapturing()) {
                        row.keyWidget.stopCapturing();
                    }
                }
            }
        }
        // Remembered so the next frame can tell a fresh press from a held one.
        prevMouseLeftDown = leftDown;
        // Render background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        // Validate keybinds in real-time to show errors
        validateKeybinds();
        // Update positions based on current scroll offset
        updateRowPositions();

        // Render widgets (only visible ones will be rendered)
        super.method_25394(context, mouseX, mouseY, delta);

        class_327 textRenderer = class_310.method_1551().field_1772;
        
        // Render title
        context.method_51433(textRenderer, "KeyBinder Configuration", this.field_22789 / 2 - 80, 10, -1, false);

        // Render column headers
        int centerX = this.field_22789 / 2;
        context.method_51433(textRenderer, "Key Combination", centerX - 280, 35, -1, false);
        context.method_51433(textRenderer, "Chat Message", centerX - 120, 35, -1, false);
        context.method_51433(textRenderer, "Mode", centerX + 160, 35, -1, false);
        
        // Check if any keybind is set to REPEAT mode
        boolean hasRepeatKeybinds = keybindRows.stream().anyMatch(row -> row.repeatMode == RepeatMode.REPEAT);
        
        // The Delay and Unit headers appear as soon as any row is in REPEAT mode, even if that row
        // is scrolled off screen.
        if (hasRepeatKeybinds) {
            context.method_51433(textRenderer, "Delay", centerX + 240, 35, -1, false);
            context.method_51433(textRenderer, "Unit", centerX + 320, 35, -1, false);
        }
        
        // Counts every row, blank ones included.
        context.method_51433(textRenderer, "Count: " + keybindRows.size(), this.field_22789 - 100, 35, -1, false);

        // Render validation errors below each row
        for (int i = 0; i < keybindRows.size(); i++) {
            KeybindRow row = keybindRows.get(i);
            if (row.hasError && !row.errorMessage.isEmpty()) {
                // The text goes 26 pixels below the row's top, inside its 30-pixel slot. Row 1 at
                // scroll 0 draws at 60 + 30 + 26 = 116.
                int y = (int)(HEADER_HEIGHT + i * ROW_HEIGHT + 26 - scrollOffset); // Below the row with more space
                // Unlike the widgets, error lines use HEADER_HEIGHT (60) rather than 50 as their
                // upper limit, so they are skipped as they reach the header.
                if (y >= HEADER_HEIGHT && y <= this.field_22790 - FOOTER_HEIGHT) {
                    context.method_27535(textRenderer, class_2561.method_43470(row.errorMessage), this.field_22789 / 2 - 220, y, 0xFF0000);
                }
            }
        }

        // Render scrollbar if needed
        double maxScroll = Math.max(0, (keybindRows.size() * ROW_HEIGHT) - (this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT));
        // A positive maxScroll implies at least one row, so the division below never divides by
        // zero.
        if (maxScroll > 0) {
            // The thumb height is the list area times the visible fraction. With a 340-pixel area
            // and 450 pixels of rows, that is 340 * 340 / 450 = 256 after integer division.
            int scrollBarHeight = (this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT) * (this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT) / (keybindRows.size() * ROW_HEIGHT);
            // The thumb moves across the area left over by its own height. At offset 55 of 110
            // with a 256-pixel thumb, y = 60 + 0.5 * 84 = 102.
            int scrollBarY = (int)(HEADER_HEIGHT + (scrollOffset / maxScroll) * (this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT - scrollBarHeight));
            context.method_25294(this.field_22789 - 10, scrollBarY, this.field_22789 - 5, scrollBarY + scrollBarHeight, 0xFF888888);
        }
        
        // Render tooltips for buttons and widgets
        renderTooltips(context, mouseX, mouseY);
    }
    
    /**
     * Fills a colored background behind each column header to group the columns.
     */
    private void drawWidgetRectangles(class_332 context) {
        // Fills the band from y 30 to 50 that holds the column headers drawn at y 35. The colours
        // are ARGB, and the 0x80 alpha makes each band half transparent. The delay and unit bands
        // follow the same any-row-in-REPEAT rule as their headers.
        int centerX = this.field_22789 / 2;
        
        // Column color definitions (ARGB format)
        int keyWidgetColor = 0x80FF0000;     // Red for key widgets
        int messageFieldColor = 0x8000FF00;  // Green for message fields  
        int repeatButtonColor = 0x800000FF;  // Blue for repeat buttons
        int delayFieldColor = 0x80FFFF00;    // Yellow for delay fields
        int timeUnitColor = 0x80FF00FF;      // Magenta for time unit buttons
        
        // Key column background
        context.method_25294(centerX - 285, 30, centerX - 125, 50, keyWidgetColor);
        // Message column background  
        context.method_25294(centerX - 125, 30, centerX + 145, 50, messageFieldColor);
        // Repeat column background
        context.method_25294(centerX + 145, 30, centerX + 235, 50, repeatButtonColor);
        
        // Check if any repeat columns should be shown
        boolean hasRepeatKeybinds = keybindRows.stream().anyMatch(row -> row.repeatMode == RepeatMode.REPEAT);
        
        if (hasRepeatKeybinds) {
            // Delay column background
            context.method_25294(centerX + 235, 30, centerX + 315, 50, delayFieldColor);
            // Time unit column background
            context.method_25294(centerX + 315, 30, centerX + 385, 50, timeUnitColor);
        }
    }
    
    /**
     * Helper method to draw a rectangle outline
     */
    private void drawRect(class_332 context, int x, int y, int width, int height, int color) {
        // Top and bottom borders
        context.method_25294(x - 1, y - 1, x + width + 1, y, color);           // Top
        // Each edge is a one-pixel strip just outside the box. For x = 10 and width = 20, the left
        // strip is at 9 and the right at 30, and the top and bottom strips extend one pixel
        // further to close the corners.
        context.method_25294(x - 1, y + height, x + width + 1, y + height + 1, color); // Bottom
        
        // Left and right borders  
        context.method_25294(x - 1, y - 1, x, y + height + 1, color);          // Left
        // The right and left strips span y - 1 through y + height, overlapping the corner pixels
        // of the top and bottom strips.
        context.method_25294(x + width, y - 1, x + width + 1, y + height + 1, color);  // Right
    }
    
    /**
     * Renders helpful tooltips for various UI elements.
     * Each tooltip shows a title and description with proper formatting.
     */
    private void renderTooltips(class_332 context, int mouseX, int mouseY) {
        // Skip if tooltips are disabled
        if (!showTooltips) {
            return;
        }
        
        // Priority order: Global tooltips first (Tooltips toggle, Add, Save, Cancel), then row widgets
        
        // Check global UI buttons first
        if (tooltipToggleButton != null && isMouseOver(tooltipToggleButton, mouseX, mouseY)) {
            // Every branch returns after drawing, so at most one tooltip appears per frame. The
            // global buttons win over row widgets where they overlap.
            renderTooltip(context, mouseX, mouseY, "Toggle tooltips", "Turn hover help text on/off");
            return;
        } else if (addButton != null && addButton.field_22764 && isMouseOver(addButton, mouseX, mouseY)) {
            renderTooltip(context, mouseX, mouseY, 
                "Click to add a new keybind", 
                "You can bind keys to chat messages or commands");
            return;
        } else if (saveButton != null && isMouseOver(saveButton, mouseX, mouseY)) {
            renderTooltip(context, mouseX, mouseY,
                "Save keybinds",
                "Apply changes and return to game");
            return;
        } else if (cancelButton != null && isMouseOver(cancelButton, mouseX, mouseY)) {
            renderTooltip(context, mouseX, mouseY, 
                "Cancel changes", 
                "Discard changes and return to game");
            return;
        }
        
        // Check each row's widgets
        for (KeybindRow row : keybindRows) {
            // updateRowPositions gives the whole row the same on-screen state, so the key widget's
            // visible field stands for the row.
            if (!row.keyWidget.visible) continue;
            
            // Key capture widget tooltip
            if (isMouseOver(row.keyWidget, mouseX, mouseY)) {
                // The text depends on whether a key has been captured; a bound key is shown in the
                // title.
                if (row.keyWidget.getCapturedKey().isEmpty()) {
                    renderTooltip(context, mouseX, mouseY, 
                        "Click to bind a key", 
                        "Press any key combination (Ctrl+A, Shift+B, etc.)");
                } else {
                    renderTooltip(context, mouseX, mouseY, 
                        "Current: " + row.keyWidget.getCapturedKey(), 
                        "Click to change key binding");
                }
                return;
            }
            
            // Message text field tooltip
            else if (isMouseOver(row.messageField, mouseX, mouseY)) {
                renderTooltip(context, mouseX, mouseY, 
                    "Enter message or command", 
                    "Chat message: 'Hello!' or Command: '/gamemode creative'");
                return;
            }
            
            // Repeat mode button tooltip
            else if (row.repeatButton != null && row.repeatButton.field_22764 && isMouseOver(row.repeatButton, mouseX, mouseY)) {
                String mode = row.repeatMode == RepeatMode.REPEAT ? "Repeat" : "Once";
                String description = row.repeatMode == RepeatMode.REPEAT ? 
                    "Key will repeat while held down" : 
                    "Key executes only once per press";
                renderTooltip(context, mouseX, mouseY, 
                    "Mode: " + mode, 
                    description);
                return;
            }
            
            // Repeat sub-mode button tooltip  
            else if (row.repeatMode == RepeatMode.REPEAT && row.repeatSubModeButton != null && 
                     row.repeatSubModeButton.field_22764 && isMouseOver(row.repeatSubModeButton, mouseX, mouseY)) {
                // Only reached for REPEAT rows whose sub-mode button is currently flagged.
                String description = row.repeatSubMode == RepeatSubMode.HOLD ? 
                    "Key repeats while held down" : 
                    "Key toggles repeat on/off";
                renderTooltip(context, mouseX, mouseY, 
                    "Mode for repeat keybinds", 
                    description);
                return;
            }
            
            // Time unit button tooltip
            else if (row.repeatMode == RepeatMode.REPEAT && row.timeUnitButton != null && 
                     row.timeUnitButton.field_22764 && isMouseOver(row.timeUnitButton, mouseX, mouseY)) {
                // Switches on the constant's name. The default branch applies only if a constant
                // other than the three listed is added.
                String unit = row.timeUnit.toString();
                String description = switch (unit) {
                    case "MILLISECONDS" -> "1000ms = 1 second";
                    case "TICKS" -> "20 ticks = 1 second"; 
                    case "SECONDS" -> "Standard time unit";
                    default -> "Time measurement unit";
                };
                renderTooltip(context, mouseX, mouseY, 
                    "Unit: " + unit, 
                    description);
                return;
            }
            
            // Delay field tooltip
            else if (row.repeatMode == RepeatMode.REPEAT && row.delayField != null && 
                     row.delayField.field_22764 && isMouseOver(row.delayField, mouseX, mouseY)) {
                renderTooltip(context, mouseX, mouseY, 
                    "Repeat delay", 
                    "Time between each repeat execution");
                return;
            }
            
            // Delete button tooltip
            else if (row.deleteButton != null && row.deleteButton.field_22764 && isMouseOver(row.deleteButton, mouseX, mouseY)) {
                renderTooltip(context, mouseX, mouseY, 
                    "Delete keybind", 
                    "Remove this keybind from the list");
                return;
            }
        }
        
    }
    
    /**
     * Checks if mouse is over a widget.
     */
    private boolean isMouseOver(Object widget, int mouseX, int mouseY) {
        // Bounds are half-open on the right and bottom. A button at x = 100 with width 70 matches
        // mouse x from 100 to 169.
        if (widget instanceof class_4185 button) {
            return mouseX >= button.method_46426() && mouseX < button.method_46426() + button.method_25368() &&
                   mouseY >= button.method_46427() && mouseY < button.method_46427() + button.method_25364();
        } else if (widget instanceof class_342 field) {
            return mouseX >= field.method_46426() && mouseX < field.method_46426() + field.method_25368() &&
                   mouseY >= field.method_46427() && mouseY < field.method_46427() + field.method_25364();
        } else if (widget instanceof KeyCaptureWidget keyWidget) {
            return mouseX >= keyWidget.getX() && mouseX < keyWidget.getX() + keyWidget.getWidth() &&
                   mouseY >= keyWidget.getY() && mouseY < keyWidget.getY() + keyWidget.getHeight();
        }
        // Any other widget type never counts as hovered.
        return false;
    }
    
    /**
     * Renders a formatted tooltip with title and description.
     */
    private void renderTooltip(class_332 context, int mouseX, int mouseY, String title, String description) {
        // The title is drawn in white (0xFFFFFF) and the description in grey (0xAAAAAA), one line
        // each.
        List<class_2561> tooltipLines = new ArrayList<>();
        tooltipLines.add(class_2561.method_43470(title).method_27694(style -> style.method_36139(0xFFFFFF)));
        tooltipLines.add(class_2561.method_43470(description).method_27694(style -> style.method_36139(0xAAAAAA)));
        
        // Drawn at the mouse position with field_22793, the same text renderer the rows' fields
        // use.
        context.method_51434(this.field_22793, tooltipLines, mouseX, mouseY);
    }

    /**
     * Always true, whatever the screen state.
     */
    @Override
    public boolean method_25422() {
        return true;
    }

    /**
     * Passes parent on exactly as Cancel does, so unsaved row edits are discarded.
     */
    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
