package com.jalvaza.mixin;

import com.jalvaza.ZoomManager;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands the wheel to the zoom while it is held; the game's own scroll (the hotbar) is skipped when
 * the zoom takes it.
 */
@Mixin(MouseHandler.class)
public class ZoomScrollMixin {
    /**
     * At HEAD, so cancelling skips all of the game's scroll handling.
     */
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void onZoomScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        // Only the vertical wheel counts; true means the zoom took it.
        if (ZoomManager.getInstance().handleZoomScroll(vertical)) {
            ci.cancel();
        }
    }
}
