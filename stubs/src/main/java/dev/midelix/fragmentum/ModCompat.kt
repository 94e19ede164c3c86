// Stand-in for fragmentum's ModCompat: tells whether a mod is loaded; the loader (here the host) fills LOADED_MODS.
package dev.midelix.fragmentum

class ModCompat(val modId: String) {

    val isLoaded: Boolean get() = modId in LOADED_MODS

    companion object {
        @JvmField
        val LOADED_MODS: MutableSet<String> = mutableSetOf()
    }
}
