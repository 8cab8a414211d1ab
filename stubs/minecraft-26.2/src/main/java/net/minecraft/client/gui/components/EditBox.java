// Stand-in for Minecraft 26.2's EditBox: one line of text, up to 32 characters, typed at its end
// while focused; Backspace deletes the last character.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * The font argument is not kept, and every character from space up is accepted, whereas the game's
 * box also refuses § and DEL.
 */
public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > 32 ? value.substring(0, 32) : value;
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (!visible || !isFocused() || chr < ' ') return false;
        setValue(value + chr);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !isFocused() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphicsExtractor graphics, Font font, boolean hovered) {
        graphics.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        graphics.drawString(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
