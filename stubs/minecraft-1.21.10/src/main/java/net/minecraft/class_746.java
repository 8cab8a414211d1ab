// Stand-in for Minecraft 1.21.10's ClientPlayerEntity (class_746): the player exists, nothing more.
package net.minecraft;

public class class_746 {
}
