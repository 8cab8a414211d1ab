// Stand-in for Minecraft 1.21.10's DrawContext (class_332): no renderer is rebuilt, so it records
// the text and the fills that a frame draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** Every string drawn, tooltips included, in drawing order. */
    public final List<String> texts = new ArrayList<>();
    /** Every fill as {x1, y1, x2, y2, color}. */
    public final List<int[]> fills = new ArrayList<>();

    /** Fills a rectangle. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[] {x1, y1, x2, y2, color});
    }

    /** Draws a string with a shadow. */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return method_51433(textRenderer, text, x, y, color, true);
    }

    /** Draws a string. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return x + textRenderer.method_1727(text);
    }

    /** Draws a text with a shadow. */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_25303(textRenderer, text.getString(), x, y, color);
    }

    /** Draws a tooltip, one line per text. */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) {
            method_27535(textRenderer, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFFFF);
        }
    }
}
