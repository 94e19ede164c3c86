// Stand-in for Minecraft's DrawContext: draws nothing, records each draw call with the pose and tint applied.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> log = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public class_4587 method_51448() { return matrices; }
    public int method_51421() { return width; }
    public int method_51443() { return height; }

    /**
     * The game swaps reversed corners, but here they give a negative size in the log.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill #%08X at %s", color, matrices.apply(x1, y1, x2 - x1, y2 - y1));
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        method_25293(texture, x, y, w, h, u, v, w, h, texW, texH);
    }

    public void method_25293(class_2960 texture, int x, int y, int w, int h, float u, float v, int regW, int regH, int texW, int texH) {
        record("texture %s uv (%.0f,%.0f) region %dx%d of %dx%d at %s", texture, u, v, regW, regH, texW, texH, matrices.apply(x, y, w, h));
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        Integer own = text.method_10866().color();
        record("text \"%s\" #%06X%s%s at %s", text.getString(), own != null ? own : color & 0xFFFFFF,
                text.method_10866().italic() ? " italic" : "", shadow ? " shadow" : "",
                matrices.apply(x, y, font.method_27525(text), 8));
        // The game's drawText returns one more when shadow is set, while this returns x plus the
        // text width either way.
        return x + font.method_27525(text);
    }

    public void method_51445(class_1799 stack, int x, int y) {
        record("item %s at %s", stack, matrices.apply(x, y, 16, 16));
    }

    public void record(String format, Object... args) {
        float[] c = RenderSystem.getShaderColor();
        String tint = c[0] == 1 && c[1] == 1 && c[2] == 1 && c[3] == 1 ? "" : String.format(" tint %.2f,%.2f,%.2f,%.2f", c[0], c[1], c[2], c[3]);
        log.add(String.format(format, args) + tint);
    }
}
