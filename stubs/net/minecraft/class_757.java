// Stand-in for Minecraft's GameRenderer.
package net.minecraft;

public class class_757 {
    /**
     * Always 70 here, while Minecraft reads the FOV option and effects.
     */
    public float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        return 70.0F;
    }
}
