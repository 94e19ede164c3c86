// Stand-in for Minecraft's Rarity; the constants keep the names the game reports.
package net.minecraft;

public enum class_1814 { COMMON, UNCOMMON, RARE, EPIC }
