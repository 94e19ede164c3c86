/*
 * Checks theme decoding, styling and loading against one JSON theme and the built-in ones. bake()
 * parses json with Theme.CODEC over JsonOps and bakes it under LootJournal.id("test"), so each
 * test starts from the same theme, and overrides saved for that id carry into later bakes. The
 * other tests load a resource pack, switch the active theme through ClientConfig.THEME and
 * ThemeRegistry.updateActiveTheme, and read the draw lines that render() records.
 */
package dev.midelix.loot_journal

import com.google.gson.JsonParser
import com.mojang.serialization.JsonOps
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.client.event.ItemPickupEvent
import dev.midelix.loot_journal.client.event.XpPickupEvent
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.client.theme.BakedTheme
import dev.midelix.loot_journal.client.theme.Theme
import dev.midelix.loot_journal.client.theme.style.effect.RayGlowEffect
import dev.midelix.loot_journal.client.theme.style.icon.SimpleIcon
import dev.midelix.loot_journal.client.theme.style.panel.FillPanel
import dev.midelix.loot_journal.client.theme.style.panel.NonePanel
import dev.midelix.loot_journal.client.theme.variable.BooleanVariable
import dev.midelix.loot_journal.client.theme.variable.ColorVariable
import dev.midelix.loot_journal.client.theme.variable.IntVariable
import dev.midelix.loot_journal.client.ScreenAnchor
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.class_1799
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ThemeTest : GameTest() {

    /**
     * Variable references are written with @ and replace turns them into $, since $name inside a
     * Kotlin string would be read as a template.
     */
    private val json = """{
      "display_name": "Test",
      "layout": { "screen_margin": "@margin", "padding_left": 5 },
      "variables": {
        "margin": { "default": 6, "min": 0, "max": 10 },
        "accent": "#FF112233",
        "shadow": { "type": "boolean", "default": false }
      },
      "base": { "panel": { "type": "fill", "color": "@accent" }, "text": { "drop_shadow": "@shadow", "name_color": "@margin" } },
      "rules": [
        { "when": "xp", "style": { "text": { "total_color": "#FF00FF00" } } },
        { "when": { "rarity": ["rare", "epic"], "item_pickup": true }, "style": { "icon": { "effect": "epic_glow" } } },
        { "when": { "is_xp": false, "none_of": ["xp"] }, "style": { "panel": { "type": "none" } } }
      ]
    }""".replace('@', '$')

    private fun bake(): BakedTheme =
        Theme.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow { IllegalStateException(it) }.bake(LootJournal.id("test"))

    @Test
    fun themeDecodesAndGivesEachKindOfPickupItsStyle() {
        val theme = bake()
        // An object with a numeric default and range becomes IntVariable, a bare colour string
        // ColorVariable and an explicit boolean type BooleanVariable, in declaration order.
        assertEquals(listOf(IntVariable::class, ColorVariable::class, BooleanVariable::class), theme.theme.variables.map { it::class })
        assertEquals(6, theme.screenMargin)
        assertEquals(5, theme.elementPaddingLeft)
        // A rule's style is its patch merged over the base.
        val xp = theme.findStyle(XpPickupEvent(me, 1))
        // XP matches only the first rule: the total colour comes from its patch, the panel colour
        // from $accent and the shadow from $shadow's default, both in the base.
        assertEquals(argbOf("#FF00FF00"), xp.text.totalCountColor.get(theme))
        assertEquals(argbOf("#FF112233"), (xp.panel as FillPanel).color.get(theme))
        assertEquals(false, xp.text.dropShadow.get(theme))
        // DIAMOND meets the second rule's rarity and item_pickup test and gets the epic glow; DIRT
        // gets NonePanel from the third rule.
        assertEquals(RayGlowEffect.EPIC, (theme.findStyle(ItemPickupEvent(me, class_1799(DIAMOND, 1))).icon as SimpleIcon).effect)
        assertEquals(NonePanel, theme.findStyle(ItemPickupEvent(me, class_1799(DIRT, 1))).panel)
    }

    @Test
    fun referenceOfTheWrongTypeWarnsOnceAndUsesTheFallback() {
        val theme = bake()
        val name = theme.theme.base.text.nameColor
        val log = logOf { repeat(3) { assertEquals(argbOf("#FFFFFFFF"), name.get(theme)) } }
        // name_color points at the int variable margin, so three reads as a colour each give white
        // but log the warning once; splitting on it and subtracting one counts its occurrences.
        assertEquals(1, log.split("Theme variable 'margin' of theme 'Test' cannot be used as color").size - 1, log)
    }

    @Test
    fun overridesAreClampedAndFallBackToTheDefault() {
        val theme = bake()
        theme.overrides.setInt("margin", 50)
        assertEquals(10, theme.screenMargin)
        theme.overrides.setString("margin", "wide")
        theme.clearCache()
        // A string override of an int variable is ignored and the default 6 comes back.
        assertEquals(6, theme.screenMargin)
        theme.overrides.setInt("margin", -3)
        theme.saveOverrides()
        // After saveOverrides a fresh bake sees -3, clamped up to the min 0, so saved overrides
        // outlive the baked theme.
        assertEquals(0, bake().screenMargin)
    }

    @Test
    fun packThemesLoadAfterTheBuiltInOnesAndABrokenOneIsLoggedAndSkipped() {
        client.method_1478().addPack(pack(
            "assets/extra/loot_journal/themes/good.json" to """{ "display_name": "Good" }""",
            "assets/extra/loot_journal/themes/fine.json" to """{ "display_name": "Fine" }""",
            "assets/extra/loot_journal/themes/broken.json" to
                """{ "display_name": "Broken", "rules": [{ "when": "xp" }, { "style": { "panel": { "type": "fill" } } }] }"""))
        val log = logOf { client.method_1521() }
        // The log must name the pack theme id and the path to the fill panel lacking a color key,
        // matching Codec.fieldOf's "No key ... in ..." text.
        assertTrue(log.contains("extra:broken") && log.contains("rules[1].style: No key color"), log)
        val builtIn = listOf("classic", "minimal", "tooltip", "contrast", "java", "bedrock", "dungeons").map { "loot_journal:$it" }
        // Built-in themes come first in fixed order; fine precedes good although good is added
        // first, and broken is absent.
        assertEquals(builtIn + "extra:fine" + "extra:good", ThemeRegistry.listThemeIds())
        ClientConfig.THEME.set("extra:good")
        ThemeRegistry.updateActiveTheme()
        assertEquals("Good", ThemeRegistry.activeTheme.displayName)
        ClientConfig.THEME.set("extra:missing")
        ThemeRegistry.updateActiveTheme()
        // A THEME id with no loaded theme falls back to the very BakedTheme.DEFAULT instance.
        assertSame(BakedTheme.DEFAULT, ThemeRegistry.activeTheme)
    }

    private fun renderWith(theme: String, vararg pickups: Pair<net.minecraft.class_1792, Int>): List<String> {
        ClientConfig.THEME.set("loot_journal:$theme")
        ThemeRegistry.updateActiveTheme()
        clearHud()
        pickups.forEach { (item, count) -> pickup(me, item, count) }
        wait(0.5)
        return render()
    }

    @Test
    fun builtInStylesDrawTheirPanelsBannersEffectsAndText() {
        val tooltip = renderWith("tooltip", DIAMOND to 1).filter { it.contains("tooltip.png") }
        // Nine tooltip.png draws: with 4-pixel borders the 16x16 texture splits 4 + 8 + 4 each
        // way, so piece 0 is a corner drawn at 4x4 and piece 4 the 8x8 middle stretched to 176x10.
        assertEquals(9, tooltip.size)
        assertTrue(tooltip[0].contains("region 4x4 of 16x16") && tooltip[0].contains("size 4.0x4.0"), tooltip[0])
        assertTrue(tooltip[4].contains("region 8x8 of 16x16") && tooltip[4].contains("size 176.0x10.0"), tooltip[4])
        // The default anchor draws the banner flipped, from u 48 with width -48; TOP_LEFT draws it
        // from u 0 with width 48.
        assertTrue(renderWith("dungeons", DIAMOND to 1).any { it.startsWith("texture loot_journal:textures/gui/dungeons_banner.png uv (48,0) region -48x16") })
        ClientConfig.SCREEN_ANCHOR.set(ScreenAnchor.TOP_LEFT)
        assertTrue(renderWith("dungeons", DIAMOND to 1).any { it.startsWith("texture loot_journal:textures/gui/dungeons_banner.png uv (0,0) region 48x16") })
        assertTrue(renderWith("contrast", DIAMOND to 1).any { it.startsWith("text \"item.minecraft.diamond\" #FFFF00 at") })
        // Of the RUBY and DIAMOND rows, only one draws the ray glow texture.
        assertEquals(1, renderWith("classic", RUBY to 1, DIAMOND to 1).count { it.startsWith("texture loot_journal:textures/effect/ray_glow.png") })
        ClientConfig.RAY_GLOW_ENABLED.set(false)
        assertTrue(renderWith("classic", RUBY to 1).none { it.contains("ray_glow") })
    }
}
