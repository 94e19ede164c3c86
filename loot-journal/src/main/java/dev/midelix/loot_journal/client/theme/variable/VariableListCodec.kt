/*
 * Reads a map of theme variables, keyed by name, into a list of Variable objects. Encoding is not
 * supported. Each entry is first rewritten into an object form with "type", "key" and "default"
 * fields, filling in the name and an inferred type where they are missing. It is then handed to
 * Variable.CODEC. The first entry that fails stops the whole decode with an error that names that
 * variable, and on success the original input is returned as the remainder.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import java.util.stream.Stream

object VariableListCodec : Codec<List<Variable<*>>> {

  override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<List<Variable<*>>, T>> {
    val entries = ops.getMapValues(input).result().orElse(null)
      ?: return DataResult.error { "Expected an object of variables" }
    val variables = ArrayList<Variable<*>>()
    for (entry in entries) {
      val name = ops.getStringValue(entry.first).result().orElse(null)
        ?: return DataResult.error { "Variable names must be strings" }
      // A null result here means no type could be inferred, for example a plain string without a
      // leading "#" or an object with neither "type" nor "default".
      val normalized = normalize(ops, name, entry.second)
        ?: return DataResult.error { "Variable '$name': cannot infer type from the value, use the object form with an explicit \"type\"" }
      val decoded = Variable.CODEC.parse(ops, normalized)
      decoded.error().orElse(null)?.let {
        return DataResult.error { "Variable '$name': ${it.message()}" }
      }
      variables += decoded.result()
        .get() // success: parse() yields a success after a successful decode
    }
    return DataResult.success(Pair.of<List<Variable<*>>, T>(variables, input))
  }

  override fun <T> encode(
    input: List<Variable<*>>,
    ops: DynamicOps<T>,
    prefix: T,
  ): DataResult<T> = DataResult.error { "Variables cannot be encoded" }

  /**
   * Example: the entry "accent": "#ff0000" becomes {type: "loot_journal:color", key: "accent",
   * default: "#ff0000"}, while an object that already has both "key" and "type" is returned as it
   * was given.
   */
  private fun <T> normalize(
    ops: DynamicOps<T>, name: String,
    value: T,
  ): T? {
    val keyValue = ops.createString(name)
    val fields = ops.getMap(value).result().orElse(null)
    if (fields != null) {
      // Object form: fill in a missing key from the name and a missing type from the default value.
      var result = value
      if (fields.get("key") == null) {
        // If the merge fails, the unchanged object is kept and the later Variable.CODEC parse
        // reports what is missing.
        result = ops.mergeToMap(result, ops.createString("key"), keyValue).result().orElse(null) ?: result
      }
      if (fields.get("type") == null) {
        val defaultValue = fields.get("default") ?: return null
        val defaultType = inferType(ops, defaultValue) ?: return null
        result = ops.mergeToMap(result, ops.createString("type"), ops.createString(defaultType)).result().orElse(null) ?: result
      }
      return result
    }
    // Bare value: wrap it into the object form with an inferred type.
    val type = inferType(ops, value) ?: return null
    val pairs = arrayOf(
      Pair.of(ops.createString("type"), ops.createString(type)),
      Pair.of(ops.createString("key"), keyValue),
      Pair.of(ops.createString("default"), value),
    )
    return ops.createMap(Stream.of(*pairs))
  }

  /**
   * Booleans are matched by equality with the ops' own true and false values before any string or
   * number read. Only strings starting with "#" count as colors.
   */
  private fun <T> inferType(ops: DynamicOps<T>, value: T): String? {
    if (value == ops.createBoolean(true) || value == ops.createBoolean(false))
      return "loot_journal:boolean"
    val text = ops.getStringValue(value).result().orElse(null)
    if (text != null)
      return if (text.startsWith("#")) "loot_journal:color" else null
    val number = ops.getNumberValue(value).result().orElse(null)
    if (number != null) {
      // The number's text form decides the type, so 3 gives "loot_journal:int" while 3.0 or 1e5
      // give "loot_journal:double".
      val asStr: String = number.toString()
      return if (
        '.' in asStr
        || 'e' in asStr
        || 'E' in asStr
      ) "loot_journal:double"
      else "loot_journal:int"
    }
    return null
  }
}
