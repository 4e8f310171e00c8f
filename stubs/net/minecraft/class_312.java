// Stand-in for Minecraft's Mouse: the wheel moves the hotbar slot.
package net.minecraft;

public class class_312 {
    public int slot;

    /**
     * Both hands here: only this object's slot changes and the window and horizontal arguments are
     * ignored, while Minecraft moves the player's hotbar slot.
     */
    public void method_1598(long window, double horizontal, double vertical) {
        // A notch up selects the slot to the left, wrapping round the nine slots.
        slot = Math.floorMod(slot - (int) Math.signum(vertical), 9);
    }
}
