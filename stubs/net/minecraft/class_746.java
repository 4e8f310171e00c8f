// Stand-in for Minecraft's ClientPlayerEntity: its two hands and whether it uses the main-hand item.
package net.minecraft;

public class class_746 {
    public class_1799 mainHand = new class_1799(null);
    public class_1799 offHand = new class_1799(null);
    public boolean using;

    /**
     * Always the main hand while using, while Minecraft returns whichever hand's item is in use.
     */
    public class_1799 method_6030() {
        return using ? mainHand : new class_1799(null);
    }

    public boolean method_6115() {
        return using;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }
}
