// Stand-in for Minecraft's ClientWorld: entities by id, a random, and the sounds played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_638 {
    public final class_5819 field_9229 = new class_5819();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    /** Each sound that reached the game, as "sound volume pitch". */
    public final List<String> playedSounds = new ArrayList<>();

    public void method_53875(class_1297 entity) { entities.put(entity.method_5628(), entity); }

    public class_1297 method_8469(int id) { return entities.get(id); }

    public Iterable<class_1297> method_18112() { return entities.values(); }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        playedSounds.add(String.format("%s volume %.2f pitch %.2f", sound, volume, pitch));
    }
}
