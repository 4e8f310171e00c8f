/*
 * Rescales the value returned by the hooked class_757 method while AlreTroClient's Zoom is active,
 * dividing it by the zoom factor so that a larger factor gives a smaller result.
 */
package com.alretro.mixin.client;

import com.alretro.client.AlreTroClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {
    // Narrows the computed field of view by the current zoom factor.
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void alretro$applyZoomFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        if (!AlreTroClient.Zoom.isActive()) {
            return;
        }
        float zoomFactor = AlreTroClient.Zoom.getZoomFactor();
        // Factors at or below 1 leave the value unchanged, so the division never shrinks it or
        // flips its sign; for example, 70 with a factor of 4 becomes 17.5.
        if (zoomFactor <= 1.0F) {
            return;
        }
        cir.setReturnValue(cir.getReturnValue() / zoomFactor);
    }
}
