// Stand-in for Minecraft 1.21.10's GameMenuScreen (class_433): the pause menu, opened by Esc in game.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433(boolean showMenu) {
        // showMenu is ignored here; the real pause menu adds its buttons only when it is true.
        super(class_2561.method_43470("Game Menu"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25303(field_22793, "Game Menu", field_22789 / 2 - 27, 40, 0xFFFFFFFF);
    }
}
