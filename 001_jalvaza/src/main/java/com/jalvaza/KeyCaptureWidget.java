/*
 * A clickable field that records one key combination as a string such as CTRL+SHIFT+A. The owner
 * calls startCapturing, forwards key presses to handleKeyPress, then reads getCapturedKey and the
 * duplicate-error state; setExistingKeys supplies the combinations to check against. Rendering,
 * hit-testing, focus and narration go through the game's UI interfaces and reflect the capturing,
 * empty, bound and error states.
 */
package com.jalvaza;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_6379;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeyCaptureWidget implements class_4068, class_364, class_6379 {

    private int x;
    private int y;
    private final int width;
    private final int height;
    public boolean visible = true;
    /**
     * Empty string means no binding; never null, since setCapturedKey maps null to empty and
     * captures are non-empty.
     */
    private String capturedKey = "";
    private boolean isCapturing = false;
    /**
     * Set only by a duplicate capture; cleared by setCapturedKey, startCapturing and a
     * non-duplicate capture.
     */
    private boolean hasError = false;
    private String errorMessage = "";
    /**
     * Own copy of the combinations already in use, compared case-sensitively against the
     * upper-cased capture.
     */
    private final List<String> existingKeys = new ArrayList<>();
    private boolean focused = false;

    public KeyCaptureWidget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setCapturedKey(String key) {
        this.capturedKey = key != null ? key : "";
        this.hasError = false;
        this.errorMessage = "";
    }

    public String getCapturedKey() {
        return capturedKey;
    }

    /**
     * Replaces the contents rather than keeping the caller's list, so later changes to that list
     * are not seen.
     */
    public void setExistingKeys(List<String> keys) {
        existingKeys.clear();
        existingKeys.addAll(keys);
    }

    public boolean hasError() {
        return hasError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Clears any earlier error so a previous duplicate message does not show during a new attempt.
     */
    public void startCapturing() {
        this.isCapturing = true;
        this.hasError = false;
        this.errorMessage = "";
    }

    public void stopCapturing() {
        this.isCapturing = false;
    }

    public boolean isCapturing() {
        return isCapturing;
    }

    /**
     * Returns true when the press was consumed. Escape ends capture and keeps the previous
     * binding. A press with no key name, such as Shift alone, returns false and leaves capture
     * running so the user can still press the main key.
     */
    public boolean handleKeyPress(int keyCode, int scanCode, int modifiers) {
        if (!isCapturing) return false;

        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            isCapturing = false;
            return true;
        }

        String newKey = buildKeyString(keyCode, modifiers);

        // A duplicate is still stored and still ends capture; it is only flagged, so the caller
        // must check hasError before accepting it.
        if (!newKey.isEmpty()) {
            if (existingKeys.contains(newKey.toUpperCase())) {
                hasError = true;
                errorMessage = "Duplicate key";
            } else {
                hasError = false;
                errorMessage = "";
            }

            this.capturedKey = newKey;
            this.isCapturing = false;
            return true;
        }

        return false;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * Position can change after construction so an owner can lay the widget out again; size is
     * fixed.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Invisible widgets draw nothing and, through method_25405, never count as hovered.
        if (!visible) return;

        boolean hovered = method_25405(mouseX, mouseY);
        // Capturing takes precedence over hover for the background.
        int bgColor = isCapturing ? 0xFF555555 : (hovered ? 0xFF444444 : 0xFF222222);
        context.method_25294(x, y, x + width, y + height, bgColor);

        // The error colour wins over the capturing colour; the border is four one-pixel strips
        // along the inside edges of the bounds.
        int borderColor = hasError ? 0xFFFF5555 : (isCapturing ? 0xFFFFFF00 : 0xFF888888);
        context.method_25294(x, y, x + width, y + 1, borderColor);
        context.method_25294(x, y + height - 1, x + width, y + height, borderColor);
        context.method_25294(x, y, x + 1, y + height, borderColor);
        context.method_25294(x + width - 1, y, x + width, y + height, borderColor);

        String displayText;
        int textColor;

        if (isCapturing) {
            displayText = "Press a key...";
            textColor = 0xFFFFFF00;
        } else if (capturedKey.isEmpty()) {
            displayText = "Click to bind";
            textColor = 0xFF888888;
        } else {
            displayText = capturedKey;
            textColor = hasError ? 0xFFFF5555 : (hovered ? 0xFFFFFFA0 : 0xFFFFFFFF);
        }

        class_327 tr = class_310.method_1551().field_1772;
        // Centres the text: for a 100-wide widget and a 40-wide string, textX is x + 30; text
        // wider than the widget gives a negative offset and spills past both sides.
        int textX = x + (width - tr.method_1727(displayText)) / 2;
        int textY = y + (height - tr.field_2000) / 2;

        context.method_25303(tr, displayText, textX, textY, textColor);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Half-open bounds, so the pixel at x + width is outside.
        return visible && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Focus is only stored and reported back; nothing else in this class reads it.
     */
    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    /**
     * Picks one of three priority constants: one while capturing, another when visible and under
     * the cursor position read from the client, otherwise the third.
     */
    @Override
    public class_6379.class_6380 method_37018() {
        return isCapturing ? class_6379.class_6380.field_33786 :
                (visible && method_25405(class_310.method_1551().field_1729.method_1603(),
                        class_310.method_1551().field_1729.method_1604()) ?
                        class_6379.class_6380.field_33785 :
                        class_6379.class_6380.field_33784);
    }

    @Override
    public void method_37020(class_6382 builder) {
        // Status line first, then an extra error line when the last capture was a duplicate.
        if (isCapturing) {
            builder.method_37034(class_6381.field_33790, class_2561.method_43470("Press a key to capture, or Escape to cancel"));
        } else if (capturedKey.isEmpty()) {
            builder.method_37034(class_6381.field_33790, class_2561.method_43470("Click to bind a key"));
        } else {
            builder.method_37034(class_6381.field_33790, class_2561.method_43470("Current binding: " + capturedKey + ". Click to change."));
        }

        if (hasError) {
            builder.method_37034(class_6381.field_33790, class_2561.method_43470("Error: " + errorMessage));
        }
    }

    /**
     * Modifiers are listed as CTRL, SHIFT, ALT in that fixed order whatever the press order, so
     * control and shift bits with key A give CTRL+SHIFT+A. Other modifier bits are ignored. An
     * unnamed main key gives an empty string, which handleKeyPress treats as nothing captured.
     */
    private String buildKeyString(int keyCode, int modifiers) {
        List<String> parts = new ArrayList<>();

        if ((modifiers & GLFW.GLFW_MOD_CONTROL) != 0) parts.add("CTRL");
        if ((modifiers & GLFW.GLFW_MOD_SHIFT) != 0) parts.add("SHIFT");
        if ((modifiers & GLFW.GLFW_MOD_ALT) != 0) parts.add("ALT");

        String mainKey = getKeyName(keyCode);
        if (mainKey != null && !mainKey.isEmpty()) {
            parts.add(mainKey);
            return String.join("+", parts);
        }

        return "";
    }

    /**
     * Relies on GLFW's contiguous codes for letters, digits, F1 to F12 and keypad digits: key C is
     * two past A and gives C, F5 gives F5, keypad 3 gives NUMPAD3. Any key not covered, such as
     * F13 or a modifier key alone, returns null.
     */
    private String getKeyName(int keyCode) {
        if (keyCode >= GLFW.GLFW_KEY_A && keyCode <= GLFW.GLFW_KEY_Z) {
            return String.valueOf((char) ('A' + (keyCode - GLFW.GLFW_KEY_A)));
        }
        if (keyCode >= GLFW.GLFW_KEY_0 && keyCode <= GLFW.GLFW_KEY_9) {
            return String.valueOf((char) ('0' + (keyCode - GLFW.GLFW_KEY_0)));
        }
        if (keyCode >= GLFW.GLFW_KEY_F1 && keyCode <= GLFW.GLFW_KEY_F12) {
            return "F" + (keyCode - GLFW.GLFW_KEY_F1 + 1);
        }
        if (keyCode >= GLFW.GLFW_KEY_KP_0 && keyCode <= GLFW.GLFW_KEY_KP_9) {
            return "NUMPAD" + (keyCode - GLFW.GLFW_KEY_KP_0);
        }

        // No name here contains a plus sign, so every plus in a combination string separates
        // parts; punctuation keys map to their literal character.
        return switch (keyCode) {
            case GLFW.GLFW_KEY_SPACE -> "SPACE";
            case GLFW.GLFW_KEY_ENTER -> "ENTER";
            case GLFW.GLFW_KEY_TAB -> "TAB";
            case GLFW.GLFW_KEY_BACKSPACE -> "BACKSPACE";
            case GLFW.GLFW_KEY_INSERT -> "INSERT";
            case GLFW.GLFW_KEY_DELETE -> "DELETE";
            case GLFW.GLFW_KEY_RIGHT -> "RIGHT";
            case GLFW.GLFW_KEY_LEFT -> "LEFT";
            case GLFW.GLFW_KEY_DOWN -> "DOWN";
            case GLFW.GLFW_KEY_UP -> "UP";
            case GLFW.GLFW_KEY_PAGE_UP -> "PAGEUP";
            case GLFW.GLFW_KEY_PAGE_DOWN -> "PAGEDOWN";
            case GLFW.GLFW_KEY_HOME -> "HOME";
            case GLFW.GLFW_KEY_END -> "END";
            case GLFW.GLFW_KEY_CAPS_LOCK -> "CAPSLOCK";
            case GLFW.GLFW_KEY_SCROLL_LOCK -> "SCROLLLOCK";
            case GLFW.GLFW_KEY_PRINT_SCREEN -> "PRINTSCREEN";
            case GLFW.GLFW_KEY_PAUSE -> "PAUSE";
            case GLFW.GLFW_KEY_KP_DECIMAL -> "NUMPAD_DECIMAL";
            case GLFW.GLFW_KEY_KP_DIVIDE -> "NUMPAD_DIV";
            case GLFW.GLFW_KEY_KP_MULTIPLY -> "NUMPAD_MULT";
            case GLFW.GLFW_KEY_KP_SUBTRACT -> "NUMPAD_MINUS";
            case GLFW.GLFW_KEY_KP_ADD -> "NUMPAD_PLUS";
            case GLFW.GLFW_KEY_KP_ENTER -> "NUMPAD_ENTER";
            case GLFW.GLFW_KEY_APOSTROPHE -> "'";
            case GLFW.GLFW_KEY_COMMA -> ",";
            case GLFW.GLFW_KEY_MINUS -> "-";
            case GLFW.GLFW_KEY_PERIOD -> ".";
            case GLFW.GLFW_KEY_SLASH -> "/";
            case GLFW.GLFW_KEY_SEMICOLON -> ";";
            case GLFW.GLFW_KEY_EQUAL -> "=";
            case GLFW.GLFW_KEY_LEFT_BRACKET -> "[";
            case GLFW.GLFW_KEY_BACKSLASH -> "\\";
            case GLFW.GLFW_KEY_RIGHT_BRACKET -> "]";
            case GLFW.GLFW_KEY_GRAVE_ACCENT -> "`";
            default -> null;
        };
    }
}
