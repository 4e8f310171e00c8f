// Stand-in for Minecraft's Blocks: the blocks the stand-in client can look at, by name.
package net.minecraft;

import java.util.Map;

public class class_2246 {
    public static final class_2248 AIR = new class_2248(0.0F, false, null);
    public static final class_2248 field_10363 = new class_2248(0.5F, false, null);
    public static final Map<String, class_2248> BY_NAME = Map.of(
        "air", AIR,
        "stone", new class_2248(1.5F, false, null),
        "bedrock", new class_2248(-1.0F, false, null),
        "lever", field_10363,
        "oak_door", new class_2248(3.0F, false, class_3481.field_15495),
        "oak_trapdoor", new class_2248(3.0F, false, class_3481.field_15487),
        "stone_button", new class_2248(0.5F, false, class_3481.field_15493),
        "oak_fence_gate", new class_2248(2.0F, false, class_3481.field_25147),
        "chest", new class_2248(2.5F, true, null));
}
