// Stand-in for Minecraft 1.21.10's NarrationPart (class_6381): only the usage part.
package net.minecraft;

public enum class_6381 {
    field_33790
}
