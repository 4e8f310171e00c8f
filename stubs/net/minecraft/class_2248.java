// Stand-in for Minecraft's Block: its hardness, whether it has a menu, and its tag if any.
package net.minecraft;

public class class_2248 {
    final float hardness;
    final boolean hasMenu;
    final class_6862<class_2248> tag;

    public class_2248(float hardness, boolean hasMenu, class_6862<class_2248> tag) {
        this.hardness = hardness;
        this.hasMenu = hasMenu;
        this.tag = tag;
    }
}
