// Stand-in for Minecraft's Resource.
package net.minecraft;

/**
 * Empty here, while Minecraft's Resource opens its data.
 */
public class class_3298 {
}
