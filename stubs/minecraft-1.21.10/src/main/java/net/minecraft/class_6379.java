// Stand-in for Minecraft 1.21.10's Selectable (class_6379), with its narration method.
package net.minecraft;

public interface class_6379 {
    class_6380 method_37018();

    void method_37020(class_6382 builder);

    /** Selection type: none, hovered, focused. */
    enum class_6380 {
        field_33784,
        field_33785,
        field_33786
    }
}
