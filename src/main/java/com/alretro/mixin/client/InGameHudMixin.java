/*
 * Cancels the hooked class_329 method at its head, so none of its body runs, once the client has
 * both fields set, the option flag is clear and the perspective check passes.
 */
package com.alretro.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {
    // Skips the crosshair when in a world with the HUD shown and the first-person perspective active.
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void alretro$cancelCrosshair(CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Either field being null, or the flag being set, lets the method run normally.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) {
            return;
        }
        if (!client.field_1690.method_31044().method_31034()) {
            return;
        }
        ci.cancel();
    }
}
