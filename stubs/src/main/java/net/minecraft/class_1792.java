// Stand-in for Minecraft's Item: a registered item with a rarity; its name is the translation of its key.
package net.minecraft;

public class class_1792 {
    private final class_1814 rarity;

    public class_1792(class_1814 rarity) {
        this.rarity = rarity;
    }

    public class_1814 method_7932() { return rarity; }

    public class_6880.class_6883<class_1792> method_40131() {
        return new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41197, class_7923.field_41178.method_10221(this)));
    }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_63680() { return class_2561.method_43471(method_7876()); }

    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }
}
