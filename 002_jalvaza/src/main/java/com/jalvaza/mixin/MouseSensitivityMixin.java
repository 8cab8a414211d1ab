package com.jalvaza.mixin;

import com.jalvaza.ZoomManager;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Each handler rewrites the value as it is stored into the double local of turnPlayer with the
 * given ordinal. If that method's locals change order, the ordinals stop matching.
 */
@Mixin(MouseHandler.class)
public class MouseSensitivityMixin {
    
    /**
     * Modifica la sensibilità orizzontale del mouse in base allo zoom.
     */
    @ModifyVariable(
        method = "turnPlayer",
        at = @At("STORE"),
        ordinal = 2 // Indice della variabile di delta X
    )
    private double modifyMouseDeltaX(double deltaX) {
        ZoomManager zoomManager = ZoomManager.getInstance();
        
        // When zoom is inactive, the delta passes through unchanged.
        if (zoomManager.isZoomActive()) {
            // Riduci la sensibilità in base al livello di zoom
            float zoomMultiplier = zoomManager.getFovMultiplier();
            // Scala il moltiplicatore e aggiungi un offset minimo
            float adjustedSensitivity = zoomMultiplier * 1.5f + 0.3f;
            // Limita la sensibilità massima (anche a zoom 1x)
            adjustedSensitivity = Math.min(adjustedSensitivity, 1.0f);
            // The factor is min(m*1.5+0.3, 1.0). For example, m=0.2 gives 0.6, and m=0.1 gives
            // 0.45. It floors near 0.3 and reaches 1.0 once m≥0.467.
            return deltaX * adjustedSensitivity;
        }
        
        return deltaX;
    }
    
    /**
     * Modifica la sensibilità verticale del mouse in base allo zoom.
     */
    @ModifyVariable(
        method = "turnPlayer",
        at = @At("STORE"),
        ordinal = 3 // Indice della variabile di delta Y
    )
    private double modifyMouseDeltaY(double deltaY) {
        ZoomManager zoomManager = ZoomManager.getInstance();
        
        // This uses the same formula as the X axis; keep the two in sync so both axes scale
        // equally.
        if (zoomManager.isZoomActive()) {
            // Riduci la sensibilità in base al livello di zoom
            float zoomMultiplier = zoomManager.getFovMultiplier();
            // Scala il moltiplicatore e aggiungi un offset minimo
            float adjustedSensitivity = zoomMultiplier * 1.5f + 0.3f;
            // Limita la sensibilità massima (anche a zoom 1x)
            adjustedSensitivity = Math.min(adjustedSensitivity, 1.0f);
            return deltaY * adjustedSensitivity;
        }
        
        return deltaY;
    }
}
