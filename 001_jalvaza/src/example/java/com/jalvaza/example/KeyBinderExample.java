package com.jalvaza.example;

import java.lang.reflect.Method;

import com.jalvaza.mixin.client.ExampleClientMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The start of KeyBinder in the stand-in game: it does the host's part, as Minecraft and Fabric
 * Loader would, and no more.
 */
public class KeyBinderExample {
    /**
     * Runs the entry points, then the client mixin's handler, then the game loop, in the order the
     * host would.
     */
    public static void main(String[] args) throws Exception {
        class_310 client = start();
        // No Mixin runtime weaves here: the client mixin's handler runs at the head of the game loop.
        Method handler = ExampleClientMixin.class.getDeclaredMethod("init", CallbackInfo.class);
        // The handler is found among declared methods, so access is opened before it is invoked.
        handler.setAccessible(true);
        // The callback is not cancellable, so the loop below always runs after the handler.
        handler.invoke(new ExampleClientMixin(), new CallbackInfo("method_1514", false));
        client.method_1514();
    }

    /**
     * Opens the game and runs the entry points that fabric.mod.json lists, main then client.
     */
    public static class_310 start() {
        class_310 client = new class_310();
        // main entry points run before client ones, the order Fabric Loader uses.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return client;
    }
}
