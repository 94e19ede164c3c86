/*
 * Draws one pickup entry: it enables blending and modulates by the pickup's progress, then offsets
 * by the origin and padding. It draws the panel, then a banner centred on the ICON slot if there
 * is one, then the cached element layout, and undoes the setup in reverse order. The layout is
 * parsed lazily from the configured element order and kept until clearCache resets it.
 */
package dev.midelix.lootjournal.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.midelix.lootjournal.client.renderer.layout.LayoutParser;
import dev.midelix.lootjournal.client.renderer.layout.PickupLayout;
import dev.midelix.lootjournal.config.Config;

import net.minecraft.class_332;

import org.jetbrains.annotations.Nullable;

public final class PickupRendererOld {

    public static final int PICKUP_HEIGHT = 14;
    private static @Nullable PickupLayout layout;

    /**
     * Makes the next layout() call parse the configured element order again.
     */
    public static void clearCache() {
        layout = null;
    }

    public static PickupLayout layout() {
        if (layout == null)
            layout = parseLayout();
        return layout;
    }

    public static void render(class_332 graphics, PickupRenderer pickup) {
        RenderSystem.enableBlend();
        pickup.pushModulate(pickup.progress());
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22904(pickup.originOffset(), 0.0D, 80.0D);
        pickup.style().panel().render(graphics, pickup);
        graphics.method_51448().method_46416(pickup.paddingEdge(),  pickup.paddingTop(), 0.0F);
        // Banner placement uses the pickup's own layout, while the elements below are drawn with
        // the static cached one.
        final var iconPosition = pickup.layout().findFirst("ICON");
        if (iconPosition != null) {
            graphics.method_51448().method_22903();
            graphics.method_51448().method_22904(iconPosition.centerX(), 7.0D, 0.0D);
            pickup.style().banner().render(graphics, pickup);
            graphics.method_51448().method_22909();
        }
        layout().render(graphics, pickup);
        graphics.method_51448().method_22909();
        pickup.popModulate();
        RenderSystem.disableBlend();
    }

    private static PickupLayout parseLayout() {
        // An unparsable configured order falls back to the default; if the default also fails, the
        // exception propagates.
        try {return LayoutParser.parse(Config.ELEMENT_ORDER.get());} catch (Exception ignored) {}
        return LayoutParser.parse(Config.ELEMENT_ORDER.getDefault());
    }
}
