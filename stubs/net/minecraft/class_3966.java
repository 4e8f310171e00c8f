// Stand-in for Minecraft's EntityHitResult.
package net.minecraft;

/**
 * Holds no entity, unlike Minecraft's.
 */
public class class_3966 extends class_239 {
    public class_3966() {
        super(class_240.ENTITY);
    }
}
