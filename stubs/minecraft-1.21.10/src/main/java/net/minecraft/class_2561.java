// Stand-in for Minecraft 1.21.10's Text (class_2561).
package net.minecraft;

public interface class_2561 {
    String getString();

    /** A literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
