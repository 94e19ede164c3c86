// Stand-in for fragmentum's AssetRegistry: on each resource reload, decodes the JSON files found under
// assets/<namespace>/<folder>/ with a codec, keyed <namespace>:<name>; a file that fails is logged and skipped.
package dev.midelix.fragmentum.api.registry

import com.google.gson.JsonParser
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3300
import org.slf4j.LoggerFactory

class AssetRegistry<T>(private val folder: String, private val codec: Codec<T>) {

    private val loaded = LinkedHashMap<class_2960, T>()

    val entries: Set<Map.Entry<class_2960, T>> get() = loaded.entries

    init {
        REGISTRIES += this
    }

    private fun reload(manager: class_3300) {
        loaded.clear()
        manager.method_14488(folder) { it.method_12832().endsWith(".json") }.forEach { (file, resource) ->
            val id = class_2960.method_60655(file.method_12836(), file.method_12832().removePrefix("$folder/").removeSuffix(".json"))
            try {
                resource.method_43039().use { codec.parse(JsonOps.INSTANCE, JsonParser.parseReader(it)) }
                    .resultOrPartial { LOGGER.error("Failed to load {} {}: {}", folder, id, it) }
                    .ifPresent { loaded[id] = it }
            } catch (exception: Exception) {
                LOGGER.error("Failed to load {} {}: {}", folder, id, exception.toString())
            }
        }
    }

    class Listeners {
        private val listeners = mutableListOf<() -> Unit>()

        fun register(listener: () -> Unit) {
            listeners += listener
        }

        internal fun fire() = listeners.forEach { it() }
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger("fragmentum")
        private val REGISTRIES = mutableListOf<AssetRegistry<*>>()

        /** Fires after every asset registry has reloaded. */
        val ON_RELOAD_END = Listeners()

        init {
            class_310.method_1551().method_1478().method_14477 { manager ->
                REGISTRIES.forEach { it.reload(manager) }
                ON_RELOAD_END.fire()
            }
        }
    }
}
