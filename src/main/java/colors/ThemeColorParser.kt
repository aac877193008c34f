package colors

import styles.ButtonConfig

/** Reads a theme colour for a place that needs a real one: null when the colour has no valid code. */
class ThemeColorParser(private val config: ButtonConfig?) {
    fun parse(): ButtonConfig? = config?.takeIf {
        !it.colorCode.isNullOrEmpty() && runCatching { android.graphics.Color.parseColor(it.colorCode) }.isSuccess
    }
}
