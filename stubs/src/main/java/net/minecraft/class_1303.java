// Stand-in for Minecraft's ExperienceOrbEntity.
package net.minecraft;

/**
 * Unlike the game's orb, it is built without a world or position.
 */
public class class_1303 extends class_1297 {
    private final int amount;

    public class_1303(int amount) { this.amount = amount; }

    public int method_5919() { return amount; }
}
