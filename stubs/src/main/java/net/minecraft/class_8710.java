// Stand-in for Minecraft's CustomPayload and its Id.
package net.minecraft;

public interface class_8710 {
    record class_9154<T>(class_2960 comp_2242) {}
}
