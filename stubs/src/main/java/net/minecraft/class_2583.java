// Stand-in for Minecraft's Style: colour, italic and gray formatting of a text.
package net.minecraft;

public record class_2583(Integer color, boolean italic) {
    public static final class_2583 field_24360 = new class_2583(null, false);

    public class_2583 method_36139(int color) { return new class_2583(color, italic); }

    public class_2583 method_10978(Boolean italic) { return new class_2583(color, italic); }

    public class_2583 method_10977(class_124 formatting) {
        return formatting == class_124.field_1056 ? method_10978(true) : method_36139(0xAAAAAA);
    }
}
