// Stand-in for Minecraft's ReloadableResourceManagerImpl: the classpath's assets plus extra pack folders.
package net.minecraft;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Packs are the classpath asset roots plus addPack folders, and reload runs each reloader at once
 * on the caller's thread, unlike the game's reload, which takes packs and executors and finishes
 * later.
 */
public class class_3304 implements class_3300 {
    private final List<Path> packs = new ArrayList<>();
    private final List<class_4013> reloaders = new ArrayList<>();

    /** The classpath roots that hold assets/ come first, then the added pack folders in order. */
    public class_3304() {
        try {
            for (URL url : Collections.list(class_3304.class.getClassLoader().getResources("assets"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
                }
                packs.add(Path.of(uri).getParent());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void addPack(Path folder) { packs.add(folder); }

    public void method_14477(class_4013 reloader) { reloaders.add(reloader); }

    /** Runs every reloader in registration order. */
    public void reload() { reloaders.forEach(r -> r.method_14491(this)); }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new TreeMap<>();
        for (Path pack : packs) {
            Path assets = pack.resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> namespaces = Files.list(assets)) {
                for (Path namespace : namespaces.toList()) {
                    Path start = namespace.resolve(startingPath);
                    if (!Files.isDirectory(start)) continue;
                    try (Stream<Path> files = Files.walk(start)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            class_2960 id = class_2960.method_12829(namespace.getFileName().toString().replace("/", "") + ":"
                                    + namespace.relativize(file).toString().replace('\\', '/'));
                            if (id != null && allowedPathPredicate.test(id)) found.put(id, new class_3298(file));
                        });
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }
}
