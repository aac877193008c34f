package icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import styles.ButtonConfig

/** A drawable icon of the design system, with the colour it is tinted in (none keeps its own). */
data class IconParams(val res: Int, val tint: ButtonConfig? = null)

/**
 * Draws the icon at its own size unless width/height are given, tinted with color or else the
 * params' tint; null params draw nothing.
 */
@Composable
fun Icon(
    params: IconParams?,
    modifier: Modifier = Modifier,
    width: Dp? = null,
    height: Dp? = null,
    color: Color? = null,
    contentDescription: String? = null
) {
    if (params == null || params.res == 0) return
    var m = modifier
    if (width != null) m = m.width(width)
    if (height != null) m = m.height(height)
    Image(
        painter = painterResource(params.res),
        contentDescription = contentDescription,
        modifier = m,
        colorFilter = (color ?: params.tint?.color)?.let { ColorFilter.tint(it) }
    )
}
