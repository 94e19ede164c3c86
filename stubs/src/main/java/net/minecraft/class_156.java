// Stand-in for Minecraft's Util: its clock only moves when the host moves it.
package net.minecraft;

public final class class_156 {
    private static long millis;

    public static long method_658() { return millis; }

    public static void advance(long ms) { millis += ms; }
}
