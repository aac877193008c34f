package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import styles.ThemeColor
import styles.toBrush

/**
 * The outline of a container: its width and the colours of its stroke (several colours make a
 * gradient).
 */
data class TileBorder(
    val borderWidth: Dp = 0.dp,
    val gradientColors: List<ThemeColor> = emptyList()
) {
    /** Null when there is nothing to draw: no width or no colour. */
    fun stroke(): BorderStroke? {
        val brush = gradientColors.toBrush()
        return if (borderWidth > 0.dp && brush != null) BorderStroke(borderWidth, brush) else null
    }
}
