// Stand-in for Minecraft 1.21.10's Style (class_2583): only a colour.
package net.minecraft;

public record class_2583(Integer color) {
    /** The empty style. */
    public static final class_2583 field_24360 = new class_2583(null);

    /** The same style with an RGB colour. */
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb);
    }
}
