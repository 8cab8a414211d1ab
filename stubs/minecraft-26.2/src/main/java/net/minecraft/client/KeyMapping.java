// Stand-in for Minecraft 26.2's KeyMapping: follows its GLFW key and counts clicks.
package net.minecraft.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** The mappings that the game updates, in registration order. */
    public static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();

    private final String name;
    private final int key;
    private final Category category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean isDown() {
        return down;
    }

    /** Takes one queued click, if there is one. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public Category getCategory() {
        return category;
    }

    /** A key went down or up; only a press while no screen is open is counted. */
    static void set(int key, boolean down, boolean click) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                mapping.down = down;
                if (click) mapping.clickCount++;
            }
        }
    }

    static void releaseAll() {
        ALL.forEach(mapping -> mapping.down = false);
    }

    public record Category(Identifier id) {
        /** The categories of the controls menu. */
        public static final List<Category> ALL = new CopyOnWriteArrayList<>();

        public static Category register(Identifier id) {
            Category category = new Category(id);
            ALL.add(category);
            return category;
        }
    }
}
