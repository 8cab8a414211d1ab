/*
 * Registers the client key binding, K by default, whose presses KeyBinderClient polls to open the
 * config screen. The static field stays null until onInitializeClient runs, so callers of
 * getOpenConfigKey depend on this initializer having run first.
 */
package com.jalvaza;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeyBinderMenuIntegration implements ClientModInitializer {

    private static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.keybinder.open_config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                new class_304.class_11900(class_2960.method_60655("keybinder", "category"))
        ));
    }

    public static class_304 getOpenConfigKey() {
        return openConfigKey;
    }
}
