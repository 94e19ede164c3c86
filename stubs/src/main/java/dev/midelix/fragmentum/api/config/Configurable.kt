// Stand-in for fragmentum's Configurable: one named setting that a config screen reads, writes and saves.
package dev.midelix.fragmentum.api.config

interface Configurable<T> {
    val name: String
    val default: T

    fun get(): T
    fun set(value: T)
    fun save()
}
