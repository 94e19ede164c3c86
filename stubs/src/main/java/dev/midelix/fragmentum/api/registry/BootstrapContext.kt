// Stand-in for fragmentum's BootstrapContext: registers values into one registry under a mod's namespace.
package dev.midelix.fragmentum.api.registry

import net.minecraft.class_2378
import net.minecraft.class_2960

class BootstrapContext<T>(private val registry: class_2378<T>, private val namespace: String) {

    fun register(name: String, value: () -> T): T =
        class_2378.method_10230(registry, class_2960.method_60655(namespace, name), value())
}
