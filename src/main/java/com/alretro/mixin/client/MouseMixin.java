/*
 * Intercepts the class_312 scroll handler at its head and passes the vertical offset to
 * AlreTroClient's Brightness or Zoom. The original handler is cancelled whenever one of them takes
 * the scroll, and it runs unchanged when neither is active.
 */
package com.alretro.mixin.client;

import com.alretro.client.AlreTroClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {
    // Routes the scroll wheel to brightness or zoom adjustment while either is active.
    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void alretro$adjustWithMouseWheel(long window, double horizontal, double vertical, CallbackInfo ci) {
        // Brightness is checked first and returns at once, so when both are active only brightness
        // changes and zoom keeps its level.
        if (AlreTroClient.Brightness.isActive()) {
            AlreTroClient.Brightness.adjustBrightnessByScroll(vertical);
            ci.cancel();
            return;
        }
        if (!AlreTroClient.Zoom.isActive()) {
            return;
        }
        AlreTroClient.Zoom.adjustZoomByScroll(vertical);
        ci.cancel();
    }
}
