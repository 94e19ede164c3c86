/*
 * Turns a serialized theme, in any DynamicOps format, into a Theme, or a DataResult error
 * describing the first problem found. Internal helpers report errors by throwing
 * ThemeDecodeException, and decode() turns that into the error result. Only display_name is
 * required. Layout, variables, base and rules fall back to defaults when absent. Each rule's style
 * is deep-merged over the raw base before it is decoded, so a rule only has to give the fields it
 * changes.
 */
package dev.midelix.loot_journal.client.theme

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import com.mojang.serialization.MapLike
import dev.midelix.loot_journal.client.theme.condition.RootCondition
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import dev.midelix.loot_journal.client.theme.util.DynamicMerge
import dev.midelix.loot_journal.client.theme.variable.VariableListCodec

object ThemeDecoder {

    /**
     * Only ThemeDecodeException is converted here; any other exception propagates to the caller.
     */
    fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Theme> = try {
        DataResult.success(build(ops, input))
    } catch (exception: ThemeDecodeException) {
        DataResult.error { exception.message ?: "Invalid theme" }
    }

    private class ThemeDecodeException(message: String) : RuntimeException(message)

    private fun <T> build(ops: DynamicOps<T>, input: T): Theme {
        val root = mapOf(ops, input) ?: throw ThemeDecodeException("Theme must be a JSON object")

        /**
         * A display_name that is present but not a string is reported as missing, because stringOf
         * returns null for it.
         */
        val displayName = stringOf(ops, root.get("display_name"))
            ?: throw ThemeDecodeException("Missing string field 'display_name'")
        val description = stringOf(ops, root.get("description")) ?: "No description provided"

        val layout = root.get("layout")?.let { parse(ThemeLayout.CODEC, ops, it, "layout") }
            ?: ThemeLayout.DEFAULT

        val variables = root.get("variables")?.let { parse(VariableListCodec, ops, it, "variables") }
            ?: emptyList()

        /**
         * The raw form is kept so that rules can merge over it, not over the decoded style.
         */
        val baseRaw = root.get("base")
        val base = baseRaw?.let { parse(PickupStyle.CODEC, ops, it, "base") }
            ?: PickupStyle.DEFAULT

        val rulesRaw = root.get("rules")
        val rules: MutableList<ThemeRule> = ArrayList()
        if (rulesRaw != null) {
            val list = listOf(ops, rulesRaw)
                ?: throw ThemeDecodeException("'rules' must be a list")
            // Rules keep their file order, which sets their priority when a style is looked up.
            list.forEachIndexed { index, ruleElement -> rules.add(parseRule(ops, ruleElement, index, baseRaw)) }
        }

        return Theme(
            displayName,
            description,
            layout,
            variables,
            base,
            rules
        )
    }

    private fun <T> parseRule(
        ops: DynamicOps<T>,
        rule: T,
        index: Int,
        base: T?
    ): ThemeRule {
        val where = "rules[$index]"
        val fields = mapOf(ops, rule) ?: throw ThemeDecodeException("$where must be an object")
        val condition = fields.get("when")?.let { parse(RootCondition.CODEC, ops, it, "$where.when") }
            ?: RootCondition.EMPTY

        // A rule's style is a patch deep-merged over the raw base style
        val patch = fields.get("style")
        val merged = when {
            // When neither base nor patch exists, merged is null and the rule gets
            // PickupStyle.DEFAULT.
            patch == null -> base
            base == null -> patch
            else -> DynamicMerge.deepMerge(ops, base, patch)
        }

        val style = merged?.let { parse(PickupStyle.CODEC, ops, it, "$where.style") }
            ?: PickupStyle.DEFAULT
        return ThemeRule(condition, style)
    }

    private fun <T, A> parse(codec: Codec<A>, ops: DynamicOps<T>, value: T, where: String): A =
        codec.parse(ops, value).getOrThrow { message -> ThemeDecodeException("$where: $message") }

    private fun <T> stringOf(ops: DynamicOps<T>, input: T?): String? =
        input?.let { ops.getStringValue(it).result().orElse(null) }

    /**
     * Returns null both for absent input and for input that is not a map, so callers can raise
     * their own shape error.
     */
    private fun <T> mapOf(ops: DynamicOps<T>, input: T?): MapLike<T>? =
        input?.let { ops.getMap(it).result().orElse(null) }

    private fun <T> listOf(ops: DynamicOps<T>, input: T?): List<T>? =
        input?.let { ops.getStream(it).result().orElse(null) }?.toList()
}
