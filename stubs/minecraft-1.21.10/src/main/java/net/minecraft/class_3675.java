// Stand-in for Minecraft 1.21.10's InputUtil (class_3675): only the input type enum.
package net.minecraft;

public class class_3675 {
    /** Input type; field_1668 is a keyboard key code. */
    public enum class_307 {
        field_1668
    }
}
