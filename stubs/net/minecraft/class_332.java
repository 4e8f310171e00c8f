// Stand-in for Minecraft's DrawContext: records each draw call as a line of text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_332 {
    public final List<String> calls = new ArrayList<>();

    /**
     * Records text instead of drawing, ignoring pipeline, u, v and texture size.
     */
    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        calls.add("texture " + texture + " " + x + " " + y + " " + width + "x" + height);
    }

    /**
     * Logs corners as given, while Minecraft swaps reversed ones.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d %08X", x1, y1, x2, y2, color));
    }
}
