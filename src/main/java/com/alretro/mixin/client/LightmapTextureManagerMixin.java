package com.alretro.mixin.client;

import com.alretro.client.AlreTroClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_7172;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_765.class)
public class LightmapTextureManagerMixin {
    // Adds the brightness boost to the gamma the lightmap reads while brightness is active.
    @Redirect(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_7172;method_41753()Ljava/lang/Object;"))
    private Object alretro$boostGamma(class_7172<?> option) {
        Object value = option.method_41753();
        // Every other option read in the update keeps its value.
        if (!AlreTroClient.Brightness.isActive() || option != class_310.method_1551().field_1690.method_42473()) {
            return value;
        }
        return AlreTroClient.Brightness.applyBoost((Double) value);
    }
}
