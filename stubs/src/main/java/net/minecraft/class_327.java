// Stand-in for Minecraft's TextRenderer: every character is 6 pixels wide.
package net.minecraft;

public final class class_327 {
    public static final int CHAR_WIDTH = 6;

    public int method_27525(class_2561 text) { return text.getString().length() * CHAR_WIDTH; }

    public int method_1727(String text) { return text.length() * CHAR_WIDTH; }

    public String method_1714(String text, int width) { return text.substring(0, Math.min(text.length(), width / CHAR_WIDTH)); }
}
