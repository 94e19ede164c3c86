// Stand-in for Minecraft's MinecraftClient: the running client of the host and the tests, with a game
// folder, a world holding the local player, a font, a resource manager and the open screen.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.UUID;

public final class class_310 {
    private static final class_3304 RESOURCES = new class_3304();
    private static class_310 instance;

    static {
        RESOURCES.method_14477(manager -> {
            class_2561.LANGUAGE.clear();
            manager.method_14488("lang", id -> id.method_12832().endsWith("/en_us.json")).values().forEach(resource -> {
                try (Reader reader = resource.method_43039()) {
                    JsonObject lang = JsonParser.parseReader(reader).getAsJsonObject();
                    lang.entrySet().forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        });
    }

    public final class_327 field_1772 = new class_327();
    public final File field_1697;
    public final class_638 field_1687 = new class_638();
    public final class_742 field_1724;
    public class_437 field_1755;
    private final class_634 networkHandler = new class_634(field_1687);

    private class_310(File runDirectory, String playerName) {
        this.field_1697 = runDirectory;
        this.field_1724 = new class_742(new GameProfile(UUID.nameUUIDFromBytes(playerName.getBytes()), playerName));
        field_1687.method_53875(field_1724);
    }

    /** Starts a fresh client in the given game folder; resources stay loaded across starts. */
    public static class_310 start(File runDirectory, String playerName) {
        instance = new class_310(runDirectory, playerName);
        return instance;
    }

    public static class_310 method_1551() {
        if (instance == null) start(new File("run"), "Player");
        return instance;
    }

    public class_634 method_1562() { return networkHandler; }

    public class_3304 method_1478() { return RESOURCES; }

    public void method_1521() { RESOURCES.reload(); }

    public void method_1507(class_437 screen) { field_1755 = screen; }
}
