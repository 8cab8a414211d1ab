// Stand-in for Minecraft 1.21.10's Mouse (class_312): follows the cursor and hands clicks and the
// wheel to the open screen (GUI scale 1, so window pixels are GUI pixels).
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private double x;
    private double y;

    void setup(class_310 client, long window) {
        GLFW.glfwSetCursorPosCallback(window, (w, cx, cy) -> {
            x = cx;
            y = cy;
        });
        GLFW.glfwSetMouseButtonCallback(window, (w, button, action, mods) -> {
            if (action == GLFW.GLFW_PRESS && client.field_1755 != null) {
                client.field_1755.method_25402(x, y, button);
            }
        });
        // No screen: wheel ignored here; Minecraft scrolls the hotbar.
        GLFW.glfwSetScrollCallback(window, (w, horizontal, vertical) -> {
            if (client.field_1755 != null) {
                client.field_1755.method_25401(x, y, horizontal, vertical);
            }
        });
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }
}
