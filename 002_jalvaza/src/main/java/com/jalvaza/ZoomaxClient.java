/*
 * Registers four key bindings under one control category and drives ZoomManager from a single
 * end-of-tick callback. Each tick it turns the zoom and quick-zoom key states into press and
 * release edges, then handles lock and settings clicks. It advances the zoom animation last, so a
 * change made this tick starts progressing within the same tick.
 */
package com.jalvaza;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class ZoomaxClient implements ClientModInitializer {
    /**
     * Set once in onInitializeClient; until then these fields and their getters are null.
     */
    private static KeyMapping zoomKey;
    private static KeyMapping lockZoomKey;
    private static KeyMapping quickZoomKey;
    private static KeyMapping settingsKey;

    @Override
    public void onInitializeClient() {
        // Категория для ванильного меню управления
        KeyMapping.Category cat = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath(Zoomax.MOD_ID, "keys")
        );

        zoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.zoomax.zoom",
                GLFW.GLFW_KEY_C,
                cat
        ));

        lockZoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.zoomax.lock_zoom",
                GLFW.GLFW_KEY_Y,
                cat
        ));

        quickZoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.zoomax.quick_zoom",
                GLFW.GLFW_KEY_V,
                cat
        ));

        settingsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.zoomax.settings",
                GLFW.GLFW_KEY_M,
                cat
        ));

        // One-element arrays, because the lambda can only capture effectively final locals; each
        // holds the previous tick's key state for edge detection.
        final boolean[] wasCPressed = {false};
        final boolean[] wasVPressed = {false};

        // ВНИМАНИЕ: используем END_CLIENT_TICK, чтобы анимация шла в "тик-юнитах"
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ZoomManager zoomManager = ZoomManager.getInstance();

            // Обработка C — удержание
            boolean cKeyPressed = zoomKey.isDown();
            // Both branches call startZooming, which zooms out when locked and zooms in otherwise;
            // a press while already zooming does nothing.
            if (cKeyPressed && !wasCPressed[0]) {
                if (zoomManager.isZoomLocked()) {
                    zoomManager.startZooming(); // разлочиваем и анимируем выход
                } else if (!zoomManager.isZooming()) {
                    zoomManager.startZooming();
                }
            } else if (!cKeyPressed && wasCPressed[0]) {
                // Only a held zoom stops on release, so a zoom locked while the key was held
                // stays.
                if (zoomManager.isZooming() && !zoomManager.isZoomLocked()) {
                    zoomManager.stopZooming();
                }
            }
            wasCPressed[0] = cKeyPressed;

            // Обработка V — быстрый зум
            boolean vKeyPressed = quickZoomKey.isDown();
            // activateQuickZoom itself ignores the press while any zoom is still active.
            if (vKeyPressed && !wasVPressed[0]) {
                zoomManager.activateQuickZoom();
            } else if (!vKeyPressed && wasVPressed[0]) {
                // The zooming flag is shared, so releasing V also stops a zoom started with C.
                if (zoomManager.isZooming() && !zoomManager.isZoomLocked()) {
                    zoomManager.stopZooming();
                }
            }
            wasVPressed[0] = vKeyPressed;

            // Обработка Y — лок/анлок (анимация по нашему менеджеру)
            if (lockZoomKey.consumeClick() && (zoomManager.isZooming() || zoomManager.isZoomLocked())) {
                // consumeClick is evaluated first, so a click is used up even when neither zooming
                // nor locked and the toggle is skipped.
                zoomManager.toggleZoomLock();
            }

            // Обработка M — настройки
            if (settingsKey.consumeClick() && client.gui.screen() == null) {
                // Opened only when no other screen is showing.
                client.setScreenAndShow(new ZoomaxConfigScreen(null));
            }

            // Тик анимации зума
            zoomManager.tick();
        });

        Zoomax.LOGGER.info("Zoomax client initialized! Press M to open settings.");
    }

    /**
     * Expose the registered bindings, for example to show their current keys.
     */
    public static KeyMapping getZoomKey() { return zoomKey; }
    public static KeyMapping getLockZoomKey() { return lockZoomKey; }
    public static KeyMapping getQuickZoomKey() { return quickZoomKey; }
    public static KeyMapping getSettingsKey() { return settingsKey; }
}
