// Stand-in for Minecraft 26.2's Options: only the field of view, at the game's default 70.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
