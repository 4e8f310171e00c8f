// Stand-in for Minecraft's BlockTags.
package net.minecraft;

/**
 * These tags hold no id here, unlike Minecraft's.
 */
public class class_3481 {
    public static final class_6862<class_2248> field_15495 = new class_6862<>();
    public static final class_6862<class_2248> field_15487 = new class_6862<>();
    public static final class_6862<class_2248> field_15493 = new class_6862<>();
    public static final class_6862<class_2248> field_25147 = new class_6862<>();
}
