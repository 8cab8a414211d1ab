// Stand-in for Minecraft 26.2's Camera: no world is rendered, so it holds nothing.
package net.minecraft.client;

public class Camera {
}
