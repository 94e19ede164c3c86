// Stand-in for fragmentum's config screen DSL: builds a screen of categories, groups and entries. Each
// entry shows its Configurable's value, takes a new value as text, and hands it to the Configurable when
// the screen is saved; Save then runs onSave. lines() stands in for drawing the screen.
package dev.midelix.fragmentum.api.config.dsl

import dev.midelix.fragmentum.api.config.Configurable
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_437

interface ConfigKeys {
    fun category(modId: String, key: String): String
    fun option(modId: String, key: String): String
    fun label(modId: String, key: String): String

    object Default : ConfigKeys {
        override fun category(modId: String, key: String) = "config.$modId.category.$key"
        override fun option(modId: String, key: String) = "config.$modId.option.$key"
        override fun label(modId: String, key: String) = "config.$modId.label.$key"
    }
}

abstract class ConfigEntry {
    open val key: String? get() = null
    open val children: List<ConfigEntry> get() = emptyList()

    open fun bind(modId: String) {}
    open fun set(text: String): Unit = throw IllegalArgumentException("'$key' takes no value")
    open fun apply() {}
    abstract fun lines(): List<String>
}

abstract class OptionEntry : ConfigEntry() {
    var name: class_2561? = null
    var description: class_2561? = null
}

/** An option over a Configurable; a value set here waits for Save. */
class ValueOption<T>(
    private val configurable: Configurable<T>,
    private val parse: (String) -> T,
    private val show: (T) -> String = { it.toString() },
    private val values: (() -> List<String>)? = null,
) : OptionEntry() {
    private var pending: T? = null

    override val key get() = configurable.name

    override fun bind(modId: String) {
        if (name == null) name = class_2561.method_43471(ConfigKeys.Default.option(modId, key))
        if (description == null) description = class_2561.method_43471(ConfigKeys.Default.option(modId, key) + ".desc")
    }

    override fun set(text: String) {
        pending = parse(text)
    }

    override fun apply() {
        pending?.let(configurable::set)
        pending = null
    }

    override fun lines() = listOf("${name?.getString()} [$key] = ${show(pending ?: configurable.get())}" +
        (values?.let { "  options: ${it().joinToString()}" } ?: ""))
}

open class GroupEntry(var title: class_2561) : ConfigEntry() {
    var collapsed = false
    var description: class_2561? = null
    private val entries = mutableListOf<ConfigEntry>()

    override val children: List<ConfigEntry> get() = entries

    fun add(entry: ConfigEntry) {
        entries += entry
    }

    override fun bind(modId: String) = entries.forEach { it.bind(modId) }
    override fun apply() = entries.forEach(ConfigEntry::apply)

    override fun lines() = listOf("group ${title.getString()}" + (if (collapsed) " (collapsed)" else "") +
        (description?.let { " - ${it.getString()}" } ?: "")) + entries.flatMap { it.lines() }.map { "  $it" }
}

class CategoryScope(val title: class_2561) {
    internal val entries = mutableListOf<ConfigEntry>()

    operator fun ConfigEntry.unaryPlus() {
        entries += this
    }
}

fun CategoryScope.group(title: class_2561, block: GroupEntry.() -> Unit) {
    +GroupEntry(title).apply(block)
}

class ConfigScreenScope(private val modId: String) {
    var title: class_2561? = null
    var onSave: () -> Unit = {}
    internal val categories = mutableListOf<CategoryScope>()

    fun category(key: String, block: CategoryScope.() -> Unit) =
        category(class_2561.method_43471(ConfigKeys.Default.category(modId, key)), block)

    fun category(title: class_2561, block: CategoryScope.() -> Unit) {
        categories += CategoryScope(title).apply(block)
    }
}

fun buildConfigScreen(parent: class_437?, modId: String, block: ConfigScreenScope.() -> Unit): class_437 {
    val scope = ConfigScreenScope(modId).apply(block)
    scope.categories.forEach { category -> category.entries.forEach { it.bind(modId) } }
    return ConfigScreen(parent, scope.title ?: class_2561.method_43471("config.$modId.title"),
        scope.categories.map { it.title to it.entries.toList() }, scope.onSave)
}

class ConfigScreen(
    private val parent: class_437?,
    title: class_2561,
    val categories: List<Pair<class_2561, List<ConfigEntry>>>,
    private val onSave: () -> Unit,
) : class_437(title) {

    /** Finds an entry by key, or by "group title/key" inside a group. */
    fun find(path: String): ConfigEntry {
        val group = path.substringBeforeLast('/', "")
        var entries = categories.flatMap { it.second }
        if (group.isNotEmpty()) entries = entries.filterIsInstance<GroupEntry>().filter { it.title.getString() == group }.flatMap { it.children }
        return entries.flatMap { listOf(it) + it.children }.firstOrNull { it.key == path.substringAfterLast('/') }
            ?: throw IllegalArgumentException("No entry '$path'")
    }

    fun save() {
        categories.forEach { (_, entries) -> entries.forEach(ConfigEntry::apply) }
        onSave()
    }

    override fun method_25419() = class_310.method_1551().method_1507(parent)

    fun lines(): List<String> = listOf("screen ${field_22785.getString()}") + categories.flatMap { (title, entries) ->
        listOf("category ${title.getString()}") + entries.flatMap { it.lines() }.map { "  $it" }
    }
}
