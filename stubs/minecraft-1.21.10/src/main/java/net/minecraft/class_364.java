// Stand-in for Minecraft 1.21.10's Element (class_364): what a screen hands input to.
package net.minecraft;

public interface class_364 {
    /** Is the point over this element. */
    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }

    void method_25365(boolean focused);

    boolean method_25370();

    /** Mouse clicked; true when this element takes the click. */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Key pressed; true when consumed. */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** Character typed; true when consumed. */
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }
}
