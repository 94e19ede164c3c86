/*
 * Keeps one computed value and recomputes it only when the hash of its key changes. autoCache
 * builds that key as a list of the sources' current results, and getValue lets the cache serve as
 * a read-only property delegate.
 */
@file:JvmName("AutoCacheKt")

package dev.midelix.loot_journal.config

import kotlin.reflect.KProperty

class AutoCache<T>(
  private val keyProvider: () -> Any?,
  private val compute: () -> T,
) {

  private var lastHash: Int = 0
  private var value: Any? = null
  private var initialized: Boolean = false

  fun get(): T {
    // Only hashes are compared, so a null key and any key hashing to 0 look identical, as do
    // distinct keys that share a hash.
    val currentHash = keyProvider()?.hashCode() ?: 0
    if (!initialized || currentHash != lastHash) {
      value = compute()
      lastHash = currentHash
      initialized = true
    }
    @Suppress("UNCHECKED_CAST")
    return value as T
  }

  operator fun getValue(thisRef: Any?, property: KProperty<*>): T = get()
}

fun <T> autoCache(
  vararg sources: () -> Any?,
  compute: () -> T,
): AutoCache<T> {
  return AutoCache(
    keyProvider = { sources.map { it() } },
    compute = compute,
  )
}
