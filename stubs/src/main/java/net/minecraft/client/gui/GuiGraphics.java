// Stand-in for Forge's name of the draw context (Minecraft's class_332).
package net.minecraft.client.gui;

import net.minecraft.class_332;

public class GuiGraphics extends class_332 {
    public GuiGraphics(int width, int height) { super(width, height); }
}
