// Stand-in for Blaze3D's RenderSystem: keeps the shader colour that draw calls are tinted with, and, like the
// game, hands out its live array; blending changes nothing in the recorded draw calls.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }
}
