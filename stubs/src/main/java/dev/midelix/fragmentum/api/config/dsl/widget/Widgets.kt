// Stand-in for fragmentum's config widgets: each builds an entry of the config screen DSL.
package dev.midelix.fragmentum.api.config.dsl.widget

import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.fragmentum.api.config.Configurable
import dev.midelix.fragmentum.api.config.dsl.CategoryScope
import dev.midelix.fragmentum.api.config.dsl.ConfigEntry
import dev.midelix.fragmentum.api.config.dsl.ConfigKeys
import dev.midelix.fragmentum.api.config.dsl.GroupEntry
import dev.midelix.fragmentum.api.config.dsl.OptionEntry
import dev.midelix.fragmentum.api.config.dsl.ValueOption
import dev.midelix.fragmentum.api.config.format.DoubleFormatter
import net.minecraft.class_2561
import net.minecraft.class_437

class LabelEntry(val text: class_2561) : ConfigEntry() {
    override fun lines() = listOf("-- ${text.getString()}")
}

class ButtonWidget(private val id: String) : ConfigEntry() {
    var text: class_2561? = null
    private var label: class_2561? = null
    private var handler: (class_437) -> Unit = {}

    override val key get() = id

    fun action(handler: (class_437) -> Unit) {
        this.handler = handler
    }

    /** Runs the action with the screen that holds the button. */
    fun press(screen: class_437) = handler(screen)

    override fun bind(modId: String) {
        label = class_2561.method_43471(ConfigKeys.Default.option(modId, id))
    }

    override fun lines() = listOf("${label?.getString()} [$id] button \"${text?.getString()}\"")
}

/** A list of strings picked from the offered values (or any value when allowAnyValue). */
class StringListOption(private val configurable: Configurable<List<String>>) : GroupEntry(class_2561.method_43473()) {
    var allowAnyValue = false
    var valuesProvider: () -> List<String> = { emptyList() }
    private var pending: List<String>? = null

    override val key get() = configurable.name

    override fun bind(modId: String) {
        title = class_2561.method_43471(ConfigKeys.Default.option(modId, key))
    }

    override fun set(text: String) {
        val values = text.split(',').map(String::trim).filter(String::isNotEmpty)
        if (!allowAnyValue) values.forEach { require(it in valuesProvider()) { "'$it' is not offered" } }
        pending = values
    }

    override fun apply() {
        pending?.let(configurable::set)
        pending = null
    }

    override fun lines() = listOf("${title.getString()} [$key] = ${(pending ?: configurable.get()).joinToString(", ")}" +
        "  options: ${valuesProvider().joinToString()}")
}

fun CategoryScope.label(text: class_2561) {
    +LabelEntry(text)
}

fun buttonOption(key: String, block: ButtonWidget.() -> Unit): ButtonWidget = ButtonWidget(key).apply(block)

fun checkBoxOption(configurable: Configurable<Boolean>, block: OptionEntry.() -> Unit = {}): OptionEntry =
    ValueOption(configurable, String::toBooleanStrict).apply(block)

fun intSliderOption(
    configurable: Configurable<Int>, step: Int, min: Int, max: Int, formatter: DoubleFormatter,
    block: OptionEntry.() -> Unit = {},
): OptionEntry = ValueOption(configurable, { it.toInt().coerceIn(min, max) },
    { formatter.format(it.toDouble()).getString() }).apply(block)

fun doubleSliderOption(
    configurable: Configurable<Double>, step: Double, min: Double, max: Double, formatter: DoubleFormatter,
    block: OptionEntry.() -> Unit = {},
): OptionEntry = ValueOption(configurable, { it.toDouble().coerceIn(min, max) },
    { formatter.format(it).getString() }).apply(block)

fun colorArgbOption(configurable: Configurable<ARGB>, block: OptionEntry.() -> Unit = {}): OptionEntry =
    ValueOption(configurable, ::argbOf, ARGB::hex).apply(block)

fun stringFieldOption(configurable: Configurable<String>): OptionEntry = ValueOption(configurable, { it })

fun dropdownStringOption(configurable: Configurable<String>, values: () -> List<String>): OptionEntry =
    ValueOption(configurable, { it.also { require(it in values()) { "'$it' is not offered" } } }, values = values)

fun <E : Enum<E>> enumCycleOption(configurable: Configurable<E>): OptionEntry =
    ValueOption(configurable, { text -> configurable.default.declaringJavaClass.enumConstants.first { it.name.equals(text, true) } },
        values = { configurable.default.declaringJavaClass.enumConstants.map { it.name } })

fun dropdownStringListOption(
    configurable: Configurable<List<String>>, values: (() -> List<String>)? = null,
    block: StringListOption.() -> Unit = {},
): StringListOption = StringListOption(configurable).apply { values?.let { valuesProvider = it } }.apply(block)
