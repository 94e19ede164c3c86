/*
 * Expands compact condition syntax into PickupCondition objects. Each shorthand is rewritten into
 * the {"condition": type} maps that PickupCondition.CODEC decodes. parse is the entry point and
 * recurses through term and group: a string names one condition, a list becomes an any_of group,
 * and each key of an object becomes one term. fromType builds the canonical map, and the first
 * failing term stops decoding with its message.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import java.util.stream.Stream

object ConditionShorthand {

    private val ALIASES = mapOf(
        "xp" to "is_xp",
        "item_pickup" to "is_item",
    )
    private val GROUPS = setOf("all_of", "any_of", "none_of")

    /**
     * For example, {"xp": true, "item_pickup": false} yields an AllOfCondition of the is_xp
     * condition and a NoneOfCondition wrapping the is_item condition.
     */
    fun <T> parse(ops: DynamicOps<T>, input: T): DataResult<PickupCondition> {
        // A bare string is an alias or a type name and carries no value field.
        ops.getStringValue(input).result().orElse(null)?.let { key ->
            return fromType(ops, ALIASES[key] ?: key, null)
        }
        ops.getStream(input).result().orElse(null)?.let { stream ->
            return group(ops, "any_of", stream)
        }
        if (!ops.getMap(input).result().isPresent)
            return failure("Condition must be a string, a list or an object")
        val terms = mutableListOf<PickupCondition>()
        val stream = ops.getMapValues(input).result().orElse(null)
        ?: return failure("Condition must be an object")
        for (entry in stream) {
            val key = ops.getStringValue(entry.first).result().orElse(null)
                ?: return failure("Condition keys must be strings")
            val term = term(ops, key, entry.second)
            val problem = term.error()
            if (problem.isPresent)
                return failure("'$key': ${problem.get().message()}")
            terms += term.result().get()
        }
        // An empty object yields AlwaysCondition, and a single key is returned as is rather than
        // wrapped in an AllOfCondition.
        return when (terms.size) {
            0 -> DataResult.success(AlwaysCondition)
            1 -> DataResult.success(terms[0])
            else -> DataResult.success(AllOfCondition(terms))
        }
    }

    private fun <T> term(ops: DynamicOps<T>, key: String, value: T): DataResult<PickupCondition> {
        val type = ALIASES[key] ?: key
        // The all_of, any_of and none_of keys need a list, and each element of that list is parsed
        // again by parse.
        if (type in GROUPS) {
            val stream = ops.getStream(value).result().orElse(null)
            ?: return failure("expected a list of conditions")
            return group(ops, type, stream)
        }
        // An object value goes to the codec with its "condition" field set to the key's type; if
        // the merge fails, the value is parsed unchanged.
        if (ops.getMap(value).result().isPresent) {
            return PickupCondition.CODEC.parse(ops, ops.mergeToMap(
                value,
                ops.createString("condition"),
                ops.createString(type)).result().orElse(value))
        }
        // A list of plain values means any of them: {"t": [a, b]} becomes an AnyOfCondition of t
        // with value a and t with value b.
        ops.getStream(value).result().orElse(null)?.let { stream ->
            val alternatives = mutableListOf<PickupCondition>()
            for (alternative in stream) {
                val condition = fromType(ops, type, alternative)
                val problem = condition.error()
                if (problem.isPresent) return failure(problem.get().message())
                alternatives += condition.result().get()
            }
            return DataResult.success(AnyOfCondition(alternatives))
        }
        // true gives the bare condition and false wraps it in a NoneOfCondition, while any other
        // value is sent as the "value" field.
        val flag = value == ops.createBoolean(true)
        val negated = value == ops.createBoolean(false)
        if (!flag && !negated)
            return fromType(ops, type, value)
        val condition = fromType(ops, type, null)
        if (flag) return condition
        // A false value negates the condition
        if (condition.error().isPresent) return condition
        return DataResult.success(NoneOfCondition(listOf(condition.result().get())))
    }

    /**
     * Each item may use any shorthand form, and any type other than all_of or none_of builds an
     * AnyOfCondition.
     */
    private fun <T> group(ops: DynamicOps<T>, type: String, items: Stream<T>): DataResult<PickupCondition> {
        val terms = mutableListOf<PickupCondition>()
        for (item in items) {
            val term = parse(ops, item)
            val problem = term.error()
            if (problem.isPresent) return failure(problem.get().message())
            terms += term.result().get()
        }
        return when (type) {
            "all_of" -> DataResult.success(AllOfCondition(terms))
            "none_of" -> DataResult.success(NoneOfCondition(terms))
            else -> DataResult.success(AnyOfCondition(terms))
        }
    }

    /**
     * The "value" entry is added only when a value is given, so a null value leaves just the type
     * key.
     */
    private fun <T> fromType(ops: DynamicOps<T>, type: String, value: T?): DataResult<PickupCondition> {
        val entries = mutableListOf<Pair<T, T>>(Pair.of(ops.createString("condition"), ops.createString(type)))
        if (value != null) entries += Pair.of(ops.createString("value"), value)
        return PickupCondition.CODEC.parse(ops, ops.createMap(entries.stream()))
    }

    private fun failure(message: String): DataResult<PickupCondition> = DataResult.error { message }
}
