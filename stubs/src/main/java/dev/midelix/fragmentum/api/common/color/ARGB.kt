// Stand-in for fragmentum's colour types: ARGB and RGB colours read from "#AARRGGBB" or "#RRGGBB".
package dev.midelix.fragmentum.api.common.color

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult

data class ARGB(val alpha: Int, val red: Int, val green: Int, val blue: Int) {

    fun decimal(): Int = (alpha shl 24) or (red shl 16) or (green shl 8) or blue

    fun hex(): String = "#%08X".format(decimal())

    fun toRGB(): RGB = RGB(red, green, blue)

    companion object {
        val CODEC: Codec<ARGB> = Codec.STRING.comapFlatMap({ text ->
            runCatching { argbOf(text) }.fold({ DataResult.success(it) }, { DataResult.error { "Not a colour: $text" } })
        }, ARGB::hex)
    }
}

data class RGB(val red: Int, val green: Int, val blue: Int) {
    fun decimal(): Int = (red shl 16) or (green shl 8) or blue
}

fun argbOf(hex: String): ARGB {
    val digits = hex.removePrefix("#")
    require(digits.length == 6 || digits.length == 8) { "Not a colour: $hex" }
    val value = digits.toLong(16)
    val alpha = if (digits.length == 8) (value shr 24).toInt() and 0xFF else 0xFF
    return ARGB(alpha, (value shr 16).toInt() and 0xFF, (value shr 8).toInt() and 0xFF, value.toInt() and 0xFF)
}
