// Stand-in for Minecraft's LightmapTextureManager: keeps the gamma its update read.
package net.minecraft;

public class class_765 {
    public double gamma;

    /**
     * Only stores gamma, while Minecraft rebuilds the lightmap.
     */
    public void method_3313(float tickProgress) {
        gamma = class_310.method_1551().field_1690.method_42473().method_41753();
    }
}
