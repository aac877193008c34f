package styles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * One colour of the design system: a "#RRGGBB" / "#AARRGGBB" code or a Compose colour, with an
 * alpha that multiplies the colour's own. An unparsable code is drawn transparent.
 */
class ButtonConfig(val colorCode: String? = null, val alpha: Float = 1f) {

    private var base: Color? = null

    constructor(color: Color, alpha: Float = 1f) : this(null, alpha) {
        base = color
    }

    /** The other colour at the given alpha in place of its own. */
    constructor(other: ButtonConfig, alpha: Float) : this(other.colorCode, alpha) {
        base = other.base
    }

    val color: Color
        get() {
            val c = base ?: parse(colorCode)
            return c.copy(alpha = c.alpha * alpha)
        }

    /** The colour as an Android ARGB int, for views and framework paints. */
    fun argb(): Int = color.toArgb()

    private fun parse(code: String?): Color = try {
        if (code.isNullOrEmpty()) Color.Transparent else Color(android.graphics.Color.parseColor(code))
    } catch (e: IllegalArgumentException) {
        Color.Transparent
    }
}
