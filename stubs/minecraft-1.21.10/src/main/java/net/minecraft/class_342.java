// Stand-in for Minecraft 1.21.10's TextFieldWidget (class_342): one line of text, up to 32
// characters, typed at its end while focused; Backspace deletes the last character.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** Sets the text. */
    public void method_1852(String text) {
        this.text = text.length() > 32 ? text.substring(0, 32) : text;
    }

    /** The text. */
    public String method_1882() {
        return text;
    }

    /** Sets the text shown while empty. */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !method_25370() || chr < ' ') return false;
        // Appends at the end, whereas Minecraft's field inserts at its cursor.
        method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, and it always removes the last character; Minecraft also
        // handles Delete, arrow keys and the clipboard.
        if (!field_22764 || !method_25370() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    protected void renderWidget(class_332 context, class_327 textRenderer, boolean hovered) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + width, y + height, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        if (!text.isEmpty()) {
            context.method_25303(textRenderer, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
        } else if (placeholder != null) {
            context.method_27535(textRenderer, placeholder, x + 4, y + (height - 8) / 2, 0xFF707070);
        }
    }
}
