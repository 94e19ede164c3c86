package dev.midelix.loot_journal.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import net.minecraft.class_2960
import net.minecraft.class_310
import java.nio.file.Files
import java.nio.file.Path

/**
 * The values a player set for one theme's variables, kept as config/loot_journal/themes/<namespace>/<path>.json.
 * A getter gives null when the key is unset or holds another type; a whole number is an int, one
 * written with a fraction or exponent is a double.
 */
class ThemeOverrides {

    private var values = JsonObject()

    fun getInt(key: String): Int? = number(key, fraction = false)?.toInt()
    fun getDouble(key: String): Double? = number(key, fraction = true)?.toDouble()
    fun getBoolean(key: String): Boolean? = primitive(key)?.takeIf { it.isBoolean }?.asBoolean
    fun getString(key: String): String? = primitive(key)?.takeIf { it.isString }?.asString

    fun setInt(key: String, value: Int) = values.addProperty(key, value)
    fun setDouble(key: String, value: Double) = values.addProperty(key, value)
    fun setBoolean(key: String, value: Boolean) = values.addProperty(key, value)
    fun setString(key: String, value: String) = values.addProperty(key, value)

    fun load(id: class_2960) {
        val file = file(id)
        values = if (Files.exists(file)) Files.newBufferedReader(file).use { JsonParser.parseReader(it).asJsonObject } else JsonObject()
    }

    fun save(id: class_2960) {
        val file = file(id)
        Files.createDirectories(file.parent)
        Files.writeString(file, GSON.toJson(values))
    }

    private fun primitive(key: String): JsonPrimitive? = values.get(key) as? JsonPrimitive

    private fun number(key: String, fraction: Boolean): Number? =
        primitive(key)?.takeIf { it.isNumber && it.asString.any { c -> c in ".eE" } == fraction }?.asNumber

    private fun file(id: class_2960): Path = class_310.method_1551().field_1697.toPath()
        .resolve("config/loot_journal/themes/${id.method_12836()}/${id.method_12832()}.json")

    private companion object {
        val GSON = GsonBuilder().setPrettyPrinting().create()
    }
}
