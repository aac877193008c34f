package styles

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * One fill layer of a container. A list of them paints a vertical gradient, top to bottom; a
 * single one paints a solid colour.
 */
class ThemeColor(val color: ButtonConfig) {
    constructor(colorCode: String, alpha: Float = 1f) : this(ButtonConfig(colorCode, alpha))
    constructor(argb: Long) : this(ButtonConfig(Color(argb)))
    constructor(other: ThemeColor) : this(other.color)
}

/** The screens' names for one fill layer. */
typealias Background = ThemeColor
typealias BackgroundSpec = ThemeColor

/** The brush for a list of fills, or null when the list is empty. */
fun List<ThemeColor>.toBrush(): Brush? = when (size) {
    0 -> null
    1 -> SolidColor(this[0].color.color)
    else -> Brush.verticalGradient(map { it.color.color })
}
