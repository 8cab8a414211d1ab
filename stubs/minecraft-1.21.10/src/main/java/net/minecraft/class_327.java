// Stand-in for Minecraft 1.21.10's TextRenderer (class_327): a fixed 6-pixel advance per character.
package net.minecraft;

public class class_327 {
    /** Line height. */
    public final int field_2000 = 9;

    /** Width of a string in pixels. */
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
