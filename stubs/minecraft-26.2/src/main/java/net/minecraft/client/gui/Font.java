// Stand-in for Minecraft 26.2's Font: a fixed 6-pixel advance per character.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
