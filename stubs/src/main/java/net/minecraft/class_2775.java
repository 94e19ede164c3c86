// Stand-in for Minecraft's ItemPickupAnimationS2CPacket (an entity was collected).
package net.minecraft;

public record class_2775(int method_11915, int method_11912, int method_11913) {}
