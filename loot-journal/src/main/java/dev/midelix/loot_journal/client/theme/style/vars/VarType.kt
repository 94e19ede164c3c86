package dev.midelix.loot_journal.client.theme.style.vars

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf

/**
 * The type of a style value: how a literal is read, and which resolved variable values it accepts.
 */
class VarType<A>(
    val name: String,
    val defaultValue: A,
    private val codec: Codec<A>,
    private val javaType: Class<A>,
) {

    fun <T> read(ops: DynamicOps<T>, input: T): DataResult<A> = codec.parse(ops, input)

    /**
     * Null when the value is of another type.
     */
    fun cast(value: Any?): A? = if (javaType.isInstance(value)) javaType.cast(value) else null

    companion object {
        val INT = VarType("int", 0, Codec.INT, Int::class.javaObjectType)
        val BOOLEAN = VarType("boolean", false, Codec.BOOL, Boolean::class.javaObjectType)
        val COLOR = VarType("color", argbOf("#FFFFFFFF"), ARGB.CODEC, ARGB::class.java)
    }
}
