/*
 * Edits the number and switch settings of the ZoomConfig that ZoomManager returns: seven text
 * boxes in LABELS order and two ON/OFF buttons, in rows ROW_HEIGHT apart, with the labels drawn to
 * their left. The boxes and the two pending booleans hold the edits. Only save copies them into
 * config, calls validate and asks ZoomManager to save, then leaves through onClose. Cancel goes
 * straight to onClose, which shows parent.
 */
package com.jalvaza;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Settings screen for every ZoomConfig value. Save applies and writes them; Cancel and Esc return
 * leaving the settings as they were.
 */
public class ZoomaxConfigScreen extends Screen {
    /**
     * Index i here must match index i of values() and the assignments in save. Reordering one
     * without the others puts values in the wrong setting.
     */
    private static final String[] LABELS = {
            "Zoom level", "Quick zoom level", "Min zoom", "Max zoom",
            "Zoom speed", "Scroll sensitivity", "Sensitivity boost"
    };
    private static final int ROW_HEIGHT = 24;

    private final Screen parent;
    /**
     * save writes into this object, the one getConfig returned when the screen was built.
     */
    private final ZoomConfig config = ZoomManager.getInstance().getConfig();
    private final EditBox[] fields = new EditBox[LABELS.length];
    /**
     * Pending switch states. init copies them from config, and the buttons flip them; config only
     * changes in save.
     */
    private boolean smoothZoom;
    private boolean dynamicSensitivity;

    public ZoomaxConfigScreen(Screen parent) {
        super(Component.literal("Zoomax Settings"));
        this.parent = parent;
    }

    /** The number settings, in the order of LABELS. */
    private float[] values() {
        return new float[] {config.initialZoomLevel, config.quickZoomLevel, config.minZoom, config.maxZoom,
                config.zoomSpeed, config.scrollSensitivity, config.sensitivityBoost};
    }

    @Override
    protected void init() {
        // The boxes start 10 px right of centre, and row i sits at y = 40 + 24 i; for example, row
        // 2 is at 88.
        int x = width / 2 + 10;
        float[] values = values();
        for (int i = 0; i < fields.length; i++) {
            fields[i] = addRenderableWidget(new EditBox(font, x, 40 + i * ROW_HEIGHT, 100, 20, Component.literal(LABELS[i])));
            // The text starts as the float's string form, so a value of 2 shows as "2.0".
            fields[i].setValue(String.valueOf(values[i]));
        }
        // init re-reads config every time it runs, so a second init drops any unsaved edits.
        smoothZoom = config.smoothZoom;
        dynamicSensitivity = config.dynamicSensitivity;
        addRenderableWidget(Button.builder(onOff(smoothZoom), button -> {
            smoothZoom = !smoothZoom;
            button.setMessage(onOff(smoothZoom));
        }).bounds(x, 40 + 7 * ROW_HEIGHT, 100, 20).build());
        addRenderableWidget(Button.builder(onOff(dynamicSensitivity), button -> {
            dynamicSensitivity = !dynamicSensitivity;
            button.setMessage(onOff(dynamicSensitivity));
        }).bounds(x, 40 + 8 * ROW_HEIGHT, 100, 20).build());

        // Save and Cancel sit side by side, 10 px apart around the centre, 40 px above the bottom.
        addRenderableWidget(Button.builder(Component.literal("Save"), button -> save())
                .bounds(width / 2 - 105, height - 40, 100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> onClose())
                .bounds(width / 2 + 5, height - 40, 100, 20).build());
    }

    private static Component onOff(boolean on) {
        return Component.literal(on ? "ON" : "OFF");
    }

    /**
     * Text that does not parse keeps the old value; validate then clamps the rest.
     */
    private void save() {
        // Starting from the current values means a box that does not parse leaves its setting as
        // it was; trim lets " 2.5 " parse.
        float[] values = values();
        for (int i = 0; i < fields.length; i++) {
            try {
                values[i] = Float.parseFloat(fields[i].getValue().trim());
            } catch (NumberFormatException e) {
                // Keep the current value if parsing fails
            }
        }
        config.initialZoomLevel = values[0];
        config.quickZoomLevel = values[1];
        config.minZoom = values[2];
        config.maxZoom = values[3];
        config.zoomSpeed = values[4];
        config.scrollSensitivity = values[5];
        config.sensitivityBoost = values[6];
        config.smoothZoom = smoothZoom;
        config.dynamicSensitivity = dynamicSensitivity;
        // validate runs only after every field is assigned, so it sees the new settings together.
        config.validate();
        ZoomManager.getInstance().saveConfig();
        onClose();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The dark backdrop and the labels are drawn before super, so the widgets super draws
        // appear on top of them.
        graphics.fill(0, 0, width, height, 0xC0101010);
        // The title is centred: half of the screen width minus the text width.
        graphics.drawString(font, title.getString(), (width - font.width(title.getString())) / 2, 15, 0xFFFFFFFF);
        int x = width / 2 - 150;
        for (int i = 0; i < LABELS.length; i++) {
            // Labels are drawn 6 px below their box's y, 150 px left of centre; for example, row
            // 2's label is at y 94.
            graphics.drawString(font, LABELS[i], x, 46 + i * ROW_HEIGHT, 0xFFFFFFFF);
        }
        graphics.drawString(font, "Smooth zoom", x, 46 + 7 * ROW_HEIGHT, 0xFFFFFFFF);
        graphics.drawString(font, "Dynamic sensitivity", x, 46 + 8 * ROW_HEIGHT, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        minecraft.setScreenAndShow(parent);
    }
}
