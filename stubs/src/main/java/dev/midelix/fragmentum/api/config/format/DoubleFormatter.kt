// Stand-in for fragmentum's slider value formatters.
package dev.midelix.fragmentum.api.config.format

import net.minecraft.class_2561

fun interface DoubleFormatter {
    fun format(value: Double): class_2561
}

object DoubleFormatters {
    val SECONDS = DoubleFormatter { class_2561.method_43470("%.1fs".format(it)) }
    val PERCENTAGE = DoubleFormatter { class_2561.method_43470("%.0f%%".format(it * 100)) }
    val RAW = DoubleFormatter { class_2561.method_43470(if (it % 1.0 == 0.0) it.toLong().toString() else "%.2f".format(it)) }
}
