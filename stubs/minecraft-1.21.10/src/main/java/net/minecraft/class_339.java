// Stand-in for Minecraft 1.21.10's ClickableWidget (class_339): bounds, message, visibility
// (field_22764), focus and the left click.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_6379 {
    private int x;
    private int y;
    protected final int width;
    protected final int height;
    private class_2561 message;
    public boolean field_22764 = true;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return width; }
    public int method_25364() { return height; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void method_25355(class_2561 message) { this.message = message; }
    public class_2561 method_25369() { return message; }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Only visibility gates the hit test here; Minecraft also requires the widget to be
        // active, a flag this stub lacks.
        return field_22764 && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            renderWidget(context, class_310.method_1551().field_1772, method_25405(mouseX, mouseY));
        }
    }

    protected abstract void renderWidget(class_332 context, class_327 textRenderer, boolean hovered);

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No click sound plays here, unlike Minecraft's widget.
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        onClick();
        return true;
    }

    protected void onClick() {
    }

    @Override
    public void method_25365(boolean focused) { this.focused = focused; }

    @Override
    public boolean method_25370() { return focused; }

    @Override
    public class_6380 method_37018() {
        return focused ? class_6380.field_33786 : class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {
        builder.method_37034(class_6381.field_33790, message);
    }
}
