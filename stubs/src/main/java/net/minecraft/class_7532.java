// Stand-in for Minecraft's PlayerSkinDrawer: records the face drawn.
package net.minecraft;

public final class class_7532 {
    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        context.record("face %s at %s", skin.comp_1626(), context.method_51448().apply(x, y, size, size));
    }
}
