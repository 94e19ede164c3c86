@file:JvmName("AutoCacheKt")

package dev.midelix.loot_journal.config

fun <T> autoCache(
  vararg sources: () -> Any?,
  compute: () -> T,
): AutoCache<T> {
  return AutoCache(
    keyProvider = { sources.map { it() } },
    compute = compute,
  )
}
