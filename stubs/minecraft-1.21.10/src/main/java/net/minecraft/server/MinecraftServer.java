// Stand-in for Minecraft's integrated server class: only named by a mixin; the server is not rebuilt.
package net.minecraft.server;

public class MinecraftServer {
}
