// Stand-in for Minecraft's Registries: the item and sound registries of the running game.
package net.minecraft;

import java.util.Objects;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.field_41225);

    static {
        // The game's bootstrap: registers the sounds.
        Objects.requireNonNull(class_3417.field_15197);
    }
}
