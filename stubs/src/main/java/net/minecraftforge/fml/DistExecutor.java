// Stand-in for Forge's DistExecutor: runs code only on the side the loader runs on.
package net.minecraftforge.fml;

import java.io.Serializable;
import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /** The side this loader runs on. */
    public static Dist dist = Dist.CLIENT;

    public interface SafeRunnable extends Runnable, Serializable {}

    public static void safeRunWhenOn(Dist side, Supplier<SafeRunnable> toRun) {
        if (dist == side) toRun.get().run();
    }
}
