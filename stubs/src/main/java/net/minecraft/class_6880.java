// Stand-in for Minecraft's RegistryEntry and its Reference (an entry known by its key).
package net.minecraft;

public interface class_6880<T> {
    record class_6883<T>(class_5321<T> method_40237) implements class_6880<T> {}
}
