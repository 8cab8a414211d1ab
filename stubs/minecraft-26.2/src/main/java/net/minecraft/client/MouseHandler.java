// Stand-in for Minecraft 26.2's MouseHandler: follows the cursor, hands clicks and the wheel to the
// open screen, and in game turns the wheel into a hotbar slot (GUI scale 1).
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    /** The selected hotbar slot, 0 to 8. */
    public int hotbarSlot;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setup(long window) {
        double[] startX = new double[1], startY = new double[1];
        GLFW.glfwGetCursorPos(window, startX, startY);
        xpos = startX[0];
        ypos = startY[0];
        GLFW.glfwSetCursorPosCallback(window, (w, x, y) -> {
            xpos = x;
            ypos = y;
        });
        GLFW.glfwSetMouseButtonCallback(window, (w, button, action, mods) -> {
            // Only presses reach the screen here; the real handler also passes releases on as
            // mouseReleased.
            if (action == GLFW.GLFW_PRESS && minecraft.gui.screen() != null) {
                minecraft.gui.screen().mouseClicked(xpos, ypos, button);
            }
        });
        GLFW.glfwSetScrollCallback(window, this::onScroll);
    }

    public void onScroll(long window, double horizontal, double vertical) {
        if (minecraft.gui.screen() != null) {
            minecraft.gui.screen().mouseScrolled(xpos, ypos, horizontal, vertical);
        } else if (vertical != 0) {
            hotbarSlot = Math.floorMod(hotbarSlot - (int) Math.signum(vertical), 9);
            System.out.println("[hotbar] slot " + hotbarSlot);
        }
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }
}
