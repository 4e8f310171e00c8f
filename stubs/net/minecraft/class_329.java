// Stand-in for Minecraft's InGameHud: draws the vanilla crosshair, then calls HudRenderCallback.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    /**
     * Only the crosshair is drawn before the callback, while Minecraft's render draws the whole
     * HUD.
     */
    public void render(class_332 context, class_9779 tickCounter) {
        method_1736(context, tickCounter);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    /**
     * No spectator, debug or attack-indicator handling here, which Minecraft's crosshair has.
     */
    public void method_1736(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || !client.field_1690.method_31044().method_31034()) {
            return;
        }
        int x = (client.method_22683().method_4486() - 15) / 2;
        int y = (client.method_22683().method_4502() - 15) / 2;
        context.method_25290(class_10799.field_56883, class_2960.method_60655("minecraft", "hud/crosshair"), x, y, 0.0F, 0.0F, 15, 15, 15, 15);
    }
}
