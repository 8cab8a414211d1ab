// Stand-in for Minecraft 1.21.10's KeyBinding (class_304): follows its GLFW key and counts presses.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    /** The bindings that the game updates, in registration order. */
    public static final List<class_304> ALL = new CopyOnWriteArrayList<>();

    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** Takes one queued press, if there is one. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Is the key held. */
    public boolean method_1434() {
        return pressed;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public int getCode() {
        return code;
    }

    public class_11900 getCategory() {
        return category;
    }

    /** A key went down or up; only a press while no screen is open is counted. */
    static void onKey(int code, boolean down, boolean count) {
        for (class_304 binding : ALL) {
            if (binding.code == code) {
                binding.pressed = down;
                if (count) binding.timesPressed++;
            }
        }
    }

    static void unpressAll() {
        ALL.forEach(binding -> binding.pressed = false);
    }

    /** Key binding category. */
    public record class_11900(class_2960 id) {
    }
}
