// Stand-in for Forge's overlay registration event: keeps each overlay in the order it is drawn.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class RegisterGuiOverlaysEvent {
    public record Registered(class_2960 above, String id, IGuiOverlay overlay) {}

    public final List<Registered> overlays = new ArrayList<>();

    public void registerAbove(class_2960 other, String id, IGuiOverlay overlay) { overlays.add(new Registered(other, id, overlay)); }
}
