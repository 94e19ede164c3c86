// Stand-in for Minecraft's Entity: an id in the world.
package net.minecraft;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;

    public int method_5628() { return id; }
}
