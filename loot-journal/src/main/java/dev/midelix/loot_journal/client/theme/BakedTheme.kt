/*
 * Wraps a decoded Theme together with its identifier and the user's saved overrides, and answers
 * the renderer's lookups against it. Layout getters add the client config offsets to the theme's
 * own layout values and recompute on every access. findStyle picks a style per pickup event from
 * the theme's rules. value() resolves declared variables, keeps results in a cache until
 * clearCache(), and logs each distinct problem only once.
 */
package dev.midelix.loot_journal.client.theme

import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.LootJournal
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupRenderUtil
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import dev.midelix.loot_journal.client.theme.style.vars.VarType
import dev.midelix.loot_journal.client.theme.variable.Variable
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.loot_journal.config.ThemeOverrides
import net.minecraft.class_2960

class BakedTheme(
    val id: class_2960,
    val theme: Theme
) {
    /**
     * Only non-null resolved values are stored here, so a missing or failing variable is resolved
     * again on every call.
     */
    private val cache: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Ids carry a kind prefix ("type:", "missing:" or "error:"), so one key can log each kind of
     * problem once.
     */
    private val warned: MutableSet<String> = LinkedHashSet()

    val variables: Map<String, Variable<*>> =
        theme.variables.associateBy { it.key }
    /**
     * Must stay declared above the init block, because property initializers run in order and
     * loadOverrides() would otherwise see null.
     */
    val overrides: ThemeOverrides = ThemeOverrides()

    val displayName: String get() = theme.displayName
    val description: String get() = theme.description

    /**
     * Example: a theme margin of 4 with an anchor offset of 2 gives 6.
     */
    val screenMargin: Int get() = theme.layout.screenMargin.get(this) + ClientConfig.ANCHOR_X_OFFSET.get()
    val elementPaddingLeft: Int get() = theme.layout.paddingLeft.get(this) + ClientConfig.ELEMENT_PADDING_LEFT.get()
    val elementPaddingRight: Int get() = theme.layout.paddingRight.get(this) + ClientConfig.ELEMENT_PADDING_RIGHT.get()
    val elementPaddingTop: Int get() = theme.layout.paddingTop.get(this) + ClientConfig.ELEMENT_PADDING_TOP.get()
    val elementPaddingBottom: Int get() = theme.layout.paddingBottom.get(this) + ClientConfig.ELEMENT_PADDING_BOTTOM.get()
    /**
     * With top padding 2 and bottom padding 3, the height is PICKUP_HEIGHT + 5.
     */
    val elementHeight: Int get() = PickupRenderUtil.PICKUP_HEIGHT + elementPaddingTop + elementPaddingBottom

    init {
        loadOverrides()
    }

    fun findStyle(event: PickupEvent): PickupStyle {
        // Rules are tried in list order, so the earliest matching rule wins; with no match the
        // base style is used.
        val rule = theme.rules.firstOrNull { rule -> rule.matches(event) }
        return rule?.style ?: theme.base
    }

    fun <V> value(type: VarType<V>, key: String, fallback: V? = null, silent: Boolean = false): V {
        // Successfully resolved values are cached per key until clearCache()
        val cached = cache[key] ?: resolveRaw(key, silent)?.also { cache[key] = it }
        // When the cast yields null, the value is unusable as the requested type and falls through
        // to the fallback.
        type.cast(cached)?.let { return it }
        if (cached != null) warnOnce("type:$key", "Theme variable '$key' of theme '$displayName' cannot be used as ${type.name}")
        // An explicit fallback is preferred over the type's default value.
        return fallback ?: type.defaultValue
    }

    fun loadOverrides() {
        overrides.load(id)
    }

    fun saveOverrides() {
        overrides.save(id)
    }

    fun clearCache() {
        cache.clear()
    }

    private fun resolveRaw(
        key: String,
        silent: Boolean
    ): Any? {
        val variable = variables[key]
        if (variable == null) {
            if (!silent) warnOnce("missing:$key", "Theme '$displayName' does not declare variable '$key'")
            return null
        }

        return try {
            variable.resolve(this)
        } catch (exception: Exception) {
            warnOnce("error:$key", "Failed to resolve theme variable '$key' of theme '$displayName': $exception")
            null
        }
    }

    private fun warnOnce(id: String, message: String) {
        if (warned.add(id)) LootJournal.LOGGER.warn(message)
    }

    companion object {

        val WHITE: ARGB = argbOf("#ffffffff")
        /**
         * Building this instance also loads overrides for the "fallback" id.
         */
        val DEFAULT = BakedTheme(LootJournal.id("fallback"), Theme.DEFAULT)
    }
}
