package com.jalvaza.mixin;

import com.jalvaza.ZoomManager;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the eased zoom to the field of view that the game renderer works out each frame.
 */
@Mixin(GameRenderer.class)
public class FovMixin {
    /**
     * At RETURN the game's value, FOV setting included, is already worked out and only gets
     * scaled; setReturnValue needs cancellable.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void applyZoom(Camera camera, float partialTick, boolean useFovSetting, CallbackInfoReturnable<Float> cir) {
        ZoomManager zoomManager = ZoomManager.getInstance();
        // Without zoom the value is left alone.
        if (zoomManager.isZoomActive()) {
            // partialTick lets the ease move between ticks.
            cir.setReturnValue(cir.getReturnValue() * zoomManager.getFovMultiplier(partialTick));
        }
    }
}
