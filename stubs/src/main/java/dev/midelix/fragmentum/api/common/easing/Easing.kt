// Stand-in for fragmentum's Easing: curves over 0..1, serialized by their enum name.
package dev.midelix.fragmentum.api.common.easing

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

enum class Easing(private val curve: (Double) -> Double) {
    LINEAR({ it }),
    SINE_IN({ 1 - cos(it * PI / 2) }),
    SINE_OUT({ sin(it * PI / 2) }),
    QUAD_IN({ it * it }),
    QUAD_OUT({ 1 - (1 - it) * (1 - it) }),
    CUBIC_IN({ it * it * it }),
    CUBIC_OUT({ 1 - (1 - it).pow(3) });

    fun apply(progress: Double): Double = curve(progress.coerceIn(0.0, 1.0))

    fun method_15434(): String = name
}
