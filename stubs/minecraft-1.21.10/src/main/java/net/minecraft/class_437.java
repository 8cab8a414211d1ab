// Stand-in for Minecraft 1.21.10's Screen (class_437): children that draw and take input, focus,
// and Esc closing where method_25422 allows it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean initialized;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called when the screen opens; the screen builds its widgets only the first time. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        if (!initialized) {
            initialized = true;
            method_25426();
        }
    }

    /** Builds the widgets. */
    protected void method_25426() {
    }

    /** Adds a widget that draws and takes input. */
    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        children.add(child);
        drawables.add(child);
        return child;
    }

    /** Removes a widget. */
    protected void method_37066(class_364 child) {
        children.remove(child);
        drawables.remove(child);
        if (focused == child) focused = null;
    }

    /** Removes every widget. */
    protected void method_37067() {
        children.clear();
        drawables.clear();
        focused = null;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : new ArrayList<>(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** Tick. */
    public void method_25393() {
    }

    /** Does Esc close this screen. */
    public boolean method_25422() {
        return true;
    }

    /** Close: back to the game. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** A click goes to the first child under it, which takes the focus. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        }
        setFocused(null);
        return false;
    }

    private void setFocused(class_364 child) {
        if (focused != null && focused != child) focused.method_25365(false);
        focused = child;
        if (child != null) child.method_25365(true);
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only the focused child sees keys here; the real screen also closes on Esc and moves
        // focus with Tab.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    /** Mouse wheel. */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The wheel reaches no child here, unlike the real screen, which passes it on.
        return false;
    }
}
