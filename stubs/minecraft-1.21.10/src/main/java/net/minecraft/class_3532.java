// Stand-in for Minecraft 1.21.10's MathHelper (class_3532).
package net.minecraft;

public final class class_3532 {
    /** Clamps a value into [min, max]. */
    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
