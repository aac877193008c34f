package styles

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radii of a container. Corners left out take the radius of topStart, so CornerShape(8.dp)
 * rounds all four.
 */
data class CornerShape(
    val topStart: Dp = 0.dp,
    val topEnd: Dp = topStart,
    val bottomEnd: Dp = topStart,
    val bottomStart: Dp = topStart
) {
    fun toShape(): Shape = RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)
}
