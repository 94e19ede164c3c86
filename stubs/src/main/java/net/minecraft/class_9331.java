// Stand-in for Minecraft's DataComponentType.
package net.minecraft;

public record class_9331<T>(String name) {}
