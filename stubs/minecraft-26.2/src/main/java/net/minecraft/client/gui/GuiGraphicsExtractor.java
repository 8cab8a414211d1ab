// Stand-in for Minecraft 26.2's GuiGraphicsExtractor: no renderer is rebuilt, so it records the text
// and the fills that a frame draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    /** Every string drawn, in drawing order. */
    public final List<String> texts = new ArrayList<>();
    /** Every fill as {x1, y1, x2, y2, color}. */
    public final List<int[]> fills = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[] {x1, y1, x2, y2, color});
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        // Position and colour are not kept.
        texts.add(text);
    }
}
