// Stand-in for Minecraft's Text: literal or translated content, appended siblings and a style.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the game's text, equality compares only the rendered string and style, not content or
 * siblings.
 */
public final class class_2561 {
    /** The loaded language: en_us.json of every resource pack, filled on each resource reload. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String text) { return new class_2561(text, null, null); }
    public static class_2561 method_43471(String key) { return new class_2561(null, key, new Object[0]); }
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(null, key, args); }
    public static class_2561 method_43473() { return method_43470(""); }

    public class_2561 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }

    /** Fills the unset parts of this text's style from the given one. */
    public class_2561 method_27696(class_2583 fill) {
        // An italic style set to false here still turns true from an italic fill, while the game
        // keeps an explicit setting.
        style = new class_2583(style.color() != null ? style.color() : fill.color(), style.italic() || fill.italic());
        return this;
    }

    public class_2561 method_27692(class_124 formatting) { style = style.method_10977(formatting); return this; }

    public class_2583 method_10866() { return style; }

    public String getString() {
        StringBuilder out = new StringBuilder();
        if (literal != null) out.append(literal);
        else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
            String pattern = LANGUAGE.get(key);
            out.append(pattern == null ? key : String.format(pattern, shown));
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override public boolean equals(Object o) { return o instanceof class_2561 t && t.getString().equals(getString()) && t.style.equals(style); }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}
