// Stand-in for Minecraft's NamedScreenHandlerFactory.
package net.minecraft;

/**
 * Declares nothing, unlike Minecraft's, which supplies a display name.
 */
public interface class_3908 {
}
