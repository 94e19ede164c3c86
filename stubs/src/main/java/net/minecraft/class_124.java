// Stand-in for Minecraft's Formatting: the two formats the mod applies.
package net.minecraft;

public enum class_124 { field_1080, field_1056 }
