package com.jalvaza.example;

import java.lang.reflect.Method;

import com.jalvaza.mixin.FovMixin;
import com.jalvaza.mixin.MouseSensitivityMixin;
import com.jalvaza.mixin.ZoomScrollMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The start of Zoomax in the stand-in game: it does the host's part, as Minecraft, Fabric Loader
 * and Mixin would, and no more. No renderer shows the zoom, so each frame prints the field of view
 * when it changes and what the mouse handlers give.
 */
public class ZoomaxExample {
    private static final Camera CAMERA = new Camera();

    public static void main(String[] args) throws Exception {
        Minecraft minecraft = start();
        // Held in arrays so the frame lambda can update them.
        float[] lastFov = {minecraft.options.fov().get()};
        double[] lastMouse = {minecraft.mouseHandler.xpos(), minecraft.mouseHandler.ypos()};
        minecraft.run(partialTick -> {
            float fov = fov(minecraft, partialTick);
            // Printed only on change, so a steady zoom prints nothing.
            if (fov != lastFov[0]) {
                System.out.println("FOV " + lastFov[0] + " -> " + fov);
                lastFov[0] = fov;
            }
            double dx = minecraft.mouseHandler.xpos() - lastMouse[0];
            double dy = minecraft.mouseHandler.ypos() - lastMouse[1];
            // Adding the delta makes the stored position the current one.
            lastMouse[0] += dx;
            lastMouse[1] += dy;
            // Shown only while no screen is open.
            if (minecraft.gui.screen() == null && (dx != 0 || dy != 0)) {
                double[] turned = turn(dx, dy);
                System.out.println("mouse " + dx + ", " + dy + " -> " + turned[0] + ", " + turned[1]);
            }
        });
    }

    /**
     * Opens the game, puts the wheel through the scroll handler at the head of
     * MouseHandler.onScroll, and runs the entry points that fabric.mod.json lists, main then client.
     */
    public static Minecraft start() {
        Minecraft minecraft = new Minecraft();
        // The scroll handler runs first; the game's onScroll runs only when it does not cancel, as
        // with a cancellable HEAD injection.
        GLFW.glfwSetScrollCallback(minecraft.getWindow().handle(), (window, horizontal, vertical) -> {
            // Cancellable, or the handler could not take the wheel.
            CallbackInfo ci = new CallbackInfo("onScroll", true);
            call(ZoomScrollMixin.class, "onZoomScroll", window, horizontal, vertical, ci);
            System.out.println("scroll " + vertical + " -> " + (ci.isCancelled() ? "zoom" : "game"));
            if (!ci.isCancelled()) {
                minecraft.mouseHandler.onScroll(window, horizontal, vertical);
            }
        });
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return minecraft;
    }

    /** The field of view of a frame, through the handler at the return of GameRenderer.getFov. */
    public static float fov(Minecraft minecraft, float partialTick) {
        // Starts from the game's own value, which the handler may replace.
        CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("getFov", true,
                minecraft.gameRenderer.getFov(CAMERA, partialTick, true));
        call(FovMixin.class, "applyZoom", CAMERA, partialTick, true, cir);
        return cir.getReturnValue();
    }

    /** A mouse movement as MouseHandler.turnPlayer stores it, through the two delta handlers. */
    public static double[] turn(double dx, double dy) {
        // Each handler takes one delta and returns it changed; the cast expects a double back.
        return new double[] {
                (double) call(MouseSensitivityMixin.class, "modifyMouseDeltaX", dx),
                (double) call(MouseSensitivityMixin.class, "modifyMouseDeltaY", dy)
        };
    }

    /**
     * Finds the handler by name alone, so the name must be unique in its class; every call uses a
     * fresh instance, so fields keep nothing between calls.
     */
    private static Object call(Class<?> mixin, String name, Object... args) {
        try {
            for (Method method : mixin.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    var constructor = mixin.getDeclaredConstructor();
                    return method.invoke(constructor.newInstance(), args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
