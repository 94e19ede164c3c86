// Stand-in for Forge's vanilla overlays; ids use Minecraft's identifier in place of Forge's.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.class_2960;

public enum VanillaGuiOverlay {
    ITEM_NAME;

    public class_2960 id() { return class_2960.method_60654(name().toLowerCase()); }
}
