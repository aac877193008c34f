/*
 * Provides box-content slots for the VIP pass screen: an empty one, a 24 by 24 dp close icon, and
 * two that fill the box with a Canvas drawn by one of two line-drawing objects. Each drawer reads
 * the canvas size at draw time and draws 1dp lines in the theme text color at fixed dp offsets.
 * The lines therefore stretch with the box width, while their heights stay fixed.
 */
package ui.vippass

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import gr.dorvovik.whatsup.R
import icons.Icon
import icons.IconParams
import radd.RADDBoxScope
import theme.appTheme
import ui.extensions.dpToPx

// Box contents used by the VIP pass screen.
object VipPassComposables {
    val lambda1: @Composable RADDBoxScope.() -> Unit = {}

    /**
     * Modifier.fillMaxSize gives the Canvas the box's whole area, which the drawer then uses as
     * the reference for every right and bottom edge offset.
     */
    val lambda2: @Composable RADDBoxScope.() -> Unit = {
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = CanvasLinesDrawer)
    }

    val lambda3: @Composable RADDBoxScope.() -> Unit = {
        Icon(
            IconParams(R.drawable.sr_close_icon_with_bounds),
            width = 24.dp,
            height = 24.dp
        )
    }

    val lambda4: @Composable RADDBoxScope.() -> Unit = {
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = CornerLinesDrawer)
    }

    object CanvasLinesDrawer : (DrawScope) -> Unit {

        override fun invoke(canvas: DrawScope) {
            // Horizontal line at 36dp, from the left edge to 72dp before the right edge
            val startY = dpToPx(36f).toFloat()
            // For a canvas 300dp wide, this line ends at x = 228dp.
            val endX = canvas.size.width - dpToPx(72f).toFloat()
            val endY = dpToPx(36f).toFloat()

            canvas.drawLine(
                color = appTheme.colors.text.color,
                start = Offset(x = 0f, y = startY),
                end = Offset(x = endX, y = endY),
                strokeWidth = dpToPx(1f).toFloat()
            )

            // Short slanted line rising from the end of the first one to the top edge
            val line2StartX = canvas.size.width - dpToPx(72f).toFloat()
            // Starts half a dp below the horizontal line and rises 36.5dp over 4dp of width; at
            // 300dp wide it runs from x = 228dp to 232dp.
            val line2StartY = dpToPx(36.5f).toFloat()
            val line2EndX = canvas.size.width - dpToPx(68f).toFloat()
            val line2EndY = 0f // Top of canvas
            canvas.drawLine(
                color = appTheme.colors.text.color,
                start = Offset(x = line2StartX, y = line2StartY),
                end = Offset(x = line2EndX, y = line2EndY),
                strokeWidth = dpToPx(1f).toFloat()
            )
        }

    }

    object CornerLinesDrawer : (DrawScope) -> Unit {

        override fun invoke(canvas: DrawScope) {
            // Slanted line to the top-right corner
            val startX1 = canvas.size.width - dpToPx(30.5f).toFloat()
            // Begins 0.5dp left of where the horizontal line ends, so the two strokes overlap at
            // the joint.
            val startY1 = dpToPx(42f).toFloat()
            val endX1 = canvas.size.width
            val endY1 = 0f // Top of canvas

            canvas.drawLine(
                color = appTheme.colors.text.color,
                start = Offset(x = startX1, y = startY1),
                end = Offset(x = endX1, y = endY1),
                strokeWidth = dpToPx(1f).toFloat()
            )

            // Horizontal line at 42dp
            val startX2 = dpToPx(95.5f).toFloat()
            // At 300dp wide this runs from x = 95.5dp to 270dp.
            val startY2 = dpToPx(42f).toFloat()
            val endX2 = canvas.size.width - dpToPx(30f).toFloat()
            val endY2 = dpToPx(42f).toFloat()

            canvas.drawLine(
                color = appTheme.colors.text.color,
                start = Offset(x = startX2, y = startY2),
                end = Offset(x = endX2, y = endY2),
                strokeWidth = dpToPx(1f).toFloat()
            )

            // Slanted line from the bottom edge up to the horizontal line
            val startX3 = dpToPx(83f).toFloat()
            val startY3 = canvas.size.height // Bottom of canvas
            // Ends half a dp past the horizontal line's start, so the strokes overlap; the line
            // climbs from the bottom edge to 42dp over 13dp of width.
            val endX3 = dpToPx(96f).toFloat()
            val endY3 = dpToPx(42f).toFloat()

            canvas.drawLine(
                color = appTheme.colors.text.color,
                start = Offset(x = startX3, y = startY3),
                end = Offset(x = endX3, y = endY3),
                strokeWidth = dpToPx(1f).toFloat()
            )
        }

    }

}
