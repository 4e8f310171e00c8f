// Stand-in for Minecraft's GameOptions.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public class_5498 perspective = class_5498.FIRST_PERSON;
    private final class_7172<Double> gamma = new class_7172<>(0.5);

    public class_5498 method_31044() {
        return perspective;
    }

    public class_7172<Double> method_42473() {
        return gamma;
    }
}
