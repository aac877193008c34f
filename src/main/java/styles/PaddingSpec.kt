package styles

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Inner spacing of a container. Sides left out fall back to horizontal/vertical, and those to all.
 */
data class PaddingSpec(
    val all: Dp = 0.dp,
    val horizontal: Dp = all,
    val vertical: Dp = all,
    val start: Dp = horizontal,
    val top: Dp = vertical,
    val end: Dp = horizontal,
    val bottom: Dp = vertical
) {
    constructor(sides: Dp) : this(all = sides)

    val paddingValues: PaddingValues
        get() = PaddingValues(start = start, top = top, end = end, bottom = bottom)
}
