// Stand-in for Minecraft's BlockState: the state of one block.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public boolean method_26215() {
        return block == class_2246.AIR;
    }

    public class_3908 method_26196(class_1937 world, class_2338 pos) {
        return block.hasMenu ? new class_3908() { } : null;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return block.tag == tag;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    public float method_26214(class_1922 world, class_2338 pos) {
        return block.hardness;
    }
}
