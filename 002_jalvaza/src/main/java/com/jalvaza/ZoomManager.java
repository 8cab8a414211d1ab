/*
 * Keeps the client's zoom state in one lazily created instance and turns key and scroll events
 * into an eased animation of an FOV multiplier, where 1 means no zoom. Start, stop, lock and
 * scroll calls each restart the animation from the currently sampled multiplier toward a new
 * target. tick() advances progress once per client tick, and getFovMultiplier blends the last two
 * progress values by the partial-tick fraction. Settings come from a validated ZoomConfig and are
 * read on each call.
 */
package com.jalvaza;

import net.minecraft.client.Minecraft;

public class ZoomManager {
    private static ZoomManager instance;

    /**
     * The two flags are never true together: lockZoom clears isZooming, and zooming only starts
     * when not locked.
     */
    private boolean isZooming = false;
    private boolean isZoomLocked = false;

    // Animation (0..1) in tick units
    private float animT = 0f;        // animation progress between 0 and 1
    private float prevAnimT = 0f;

    private float animFrom = 1f;
    /**
     * animTo is also the base for scroll targets, so several scrolls add up even while an
     * animation is still running.
     */
    private float animTo = 1f;
    private boolean animatingIn = false; // cubic ease will be chosen accordingly

    private float originalFov = 70f;

    private ZoomConfig config;

    /**
     * The config is validated before first use, and the FOV option is read only if the client and
     * its options already exist; otherwise the default of 70 stays.
     */
    private ZoomManager() {
        this.config = ZoomConfig.load();
        config.validate();

        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.options != null) {
            originalFov = (float) mc.options.fov().get();
        }
    }

    public static ZoomManager getInstance() {
        if (instance == null) {
            instance = new ZoomManager();
        }
        return instance;
    }

    // ===================================
    // Zoom control
    // ===================================

    public void startZooming() {
        // A zoom press while locked unlocks and returns to 1 instead of zooming in again.
        if (isZoomLocked) {
            unlockZoom();
            if (config.smoothZoom) {
                startAnimation(currentZoom(), 1.0f, false); // zoom out
            } else {
                snapTo(1.0f);
            }
            return;
        }
        if (!isZooming) {
            isZooming = true;
            updateOriginalFov();
            if (config.smoothZoom) {
                // Starting from the sampled multiplier lets an interrupted zoom-out reverse
                // smoothly from where it is.
                startAnimation(currentZoom(), config.initialZoomLevel, true); // zoom in
            } else {
                snapTo(config.initialZoomLevel);
            }
        }
    }

    public void activateQuickZoom() {
        // Ignored while any zoom is active, including a zoom-out still below 0.9999.
        if (!isZoomActive()) {
            isZooming = true;
            updateOriginalFov();
            if (config.smoothZoom) {
                startAnimation(currentZoom(), config.quickZoomLevel, true); // zoom in (fast)
            } else {
                snapTo(config.quickZoomLevel);
            }
        }
    }

    public void stopZooming() {
        // A locked zoom survives the key release.
        if (!isZoomLocked) {
            isZooming = false;
            if (config.smoothZoom) {
                startAnimation(currentZoom(), 1.0f, false); // zoom out
            } else {
                snapTo(1.0f);
            }
        }
    }

    /**
     * Locked: unlock and zoom out. Held: freeze at the current multiplier. Otherwise nothing
     * happens.
     */
    public void toggleZoomLock() {
        if (isZoomLocked) {
            unlockZoom();
            if (config.smoothZoom) {
                startAnimation(currentZoom(), 1.0f, false); // zoom out
            } else {
                snapTo(1.0f);
            }
        } else if (isZooming) {
            lockZoom();
        }
    }

    public boolean handleZoomScroll(double scrollDelta) {
        if (isZooming && !isZoomLocked) {
            float sensitivity = config.scrollSensitivity;

            if (config.dynamicSensitivity) {
                float cur = currentZoom();
                // чем ближе к minZoom, тем ниже чувствительность
                float scale = (float) Math.sqrt(cur); // 0..1
                // With defaults 0.02 and 1.2, cur 0.25 gives scale 0.5 and dyn 0.02*1.2*0.7 =
                // 0.0168; the 0.4 floor (0.008) only wins when the boost is low, e.g. boost 0.5 at
                // cur 0 gives 0.004.
                float dyn = config.scrollSensitivity * config.sensitivityBoost * (0.6f * scale + 0.4f);
                sensitivity = Math.max(dyn, config.scrollSensitivity * 0.4f);
            }

            // Новый целевой зум от текущей цели
            float newTarget = animTo - (float) (scrollDelta * sensitivity);
            // A positive delta lowers the target and zooms further in: animTo 0.2, delta 1 and
            // sensitivity 0.0168 give 0.1832.
            newTarget = Math.max(config.minZoom, Math.min(config.maxZoom, newTarget));

            // Always eases in; with smoothing off, the next tick pins progress to 1, so the target
            // is reached on that tick.
            startAnimation(currentZoom(), newTarget, true);
            return true;
        }
        return false;
    }

    /**
     * Вызывать строго в END_CLIENT_TICK (20 тиков/сек).
     */
    public void tick() {
        prevAnimT = animT;

        // Without smoothing, progress is pinned to 1 so that the multiplier is the last target and
        // interpolation does nothing.
        if (!config.smoothZoom) {
            animT = 1f;
            prevAnimT = animT;
            return;
        }

        if (animT < 1f) {
            // zoomSpeed ~ 0.05..1.0 → шаг ~0.034..0.216 за тик
            float step = 0.12f * (0.2f + config.zoomSpeed * 1.6f);
            // At the default speed 0.5 the step is 0.12, so a full animation takes 9 ticks.
            animT = Math.min(1f, animT + step);
        }
    }

    /**
     * Интерполированный множитель FOV между тиками.
     */
    public float getFovMultiplier(float tickDelta) {
        // prevAnimT 0.24, animT 0.36 and tickDelta 0.5 give t = 0.30.
        float t = prevAnimT + (animT - prevAnimT) * tickDelta;
        return sampleZoom(t);
    }

    public float getFovMultiplier() {
        return getFovMultiplier(1.0f);
    }

    // ===================================
    // Helpers
    // ===================================

    private void startAnimation(float from, float to, boolean easeIn) {
        animFrom = from;
        animTo = to;
        // Resetting both progress values keeps interpolation from blending across the previous
        // animation.
        animT = 0f;
        prevAnimT = 0f;
        animatingIn = easeIn;
    }

    private void snapTo(float zoom) {
        // Equal endpoints make every t sample the same value.
        animFrom = zoom;
        animTo = zoom;
        animT = 1f;
        prevAnimT = 1f;
    }

    private float currentZoom() {
        // Uses tick progress, not the interpolated value.
        return sampleZoom(animT);
    }

    private float sampleZoom(float t) {
        // easeIn для zoom-in (уходит в минимум), easeOut для zoom-out (подъём к 1)
        float eased = animatingIn ? easeInCubic(t) : easeOutCubic(t);
        return animFrom + (animTo - animFrom) * eased;
    }

    // Простые кубические кривые
    private static float easeInCubic(float t) {
        // Both curves map 0 to 0 and 1 to 1; at t 0.5 ease-in gives 0.125 and ease-out gives
        // 0.875.
        return t * t * t;
    }

    private static float easeOutCubic(float t) {
        float i = 1f - t;
        return 1f - i * i * i;
    }

    private void lockZoom() {
        isZoomLocked = true;
        isZooming = false;
        // Sampled before snapTo, because snapTo overwrites the endpoints.
        float cur = currentZoom();
        snapTo(cur);
        Zoomax.LOGGER.info("Zoom locked at: " + cur);
    }

    private void unlockZoom() {
        // Both flags are cleared, so the caller must start the zoom-out itself.
        isZoomLocked = false;
        isZooming = false;
    }

    private void updateOriginalFov() {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.options != null) {
            originalFov = (float) mc.options.fov().get();
        }
    }

    public boolean isZoomActive() {
        return isZooming || isZoomLocked || (sampleZoom(animT) < 0.9999f);
    }

    public boolean isZoomLocked() {
        return isZoomLocked;
    }

    public boolean isZooming() {
        return isZooming;
    }

    public boolean shouldInterceptScroll() {
        return isZooming && !isZoomLocked;
    }

    public float getOriginalFov() {
        return originalFov;
    }

    public ZoomConfig getConfig() {
        return config;
    }

    /**
     * Replaces the object, so callers holding an earlier getConfig result keep the old values.
     */
    public void reloadConfig() {
        config = ZoomConfig.load();
        config.validate();
    }

    public void saveConfig() {
        config.save();
    }
}
