// Stand-in for Minecraft 1.21.10's ButtonWidget (class_4185), its PressAction (class_4241) and
// Builder (class_7840).
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** A builder for a button with this message and action. */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    protected void onClick() {
        onPress.onPress(this);
    }

    @Override
    protected void renderWidget(class_332 context, class_327 textRenderer, boolean hovered) {
        int x = method_46426();
        int y = method_46427();
        // A flat fill replaces Minecraft's button sprites, with no disabled look since the stub
        // has no active flag.
        context.method_25294(x, y, x + width, y + height, hovered ? 0xFF777777 : 0xFF555555);
        String text = method_25369().getString();
        context.method_25303(textRenderer, text, x + (width - textRenderer.method_1727(text)) / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Position. */
        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** Size. */
        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Builds the button. */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
