/*
 * Forge instantiates this @Mod class at load; it runs common initialization, then client setup
 * only on the physical client distribution.
 */
package dev.midelix.loot_journal.platform.forge;

import dev.midelix.loot_journal.LootJournal;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Mod("loot_journal")
public final class ForgeEntrypoint {

    public ForgeEntrypoint() {
        LootJournal.INSTANCE.onInitialize();
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ForgeClientEntrypoint::init);
    }

}
