package app.selectorbox

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import ui.extensions.dpToPx

/**
 * Factory function to create a pointed path.
 */
fun createPointedPath(size: Size): Path {
    return buildPointedPath(size)
}

/**
 * Helper function to build the pointed path based on the input size.
 */
private fun buildPointedPath(size: Size): Path {
    val path = Path()
    path.moveTo(0f, size.height) // Bottom left
    path.lineTo(0f, 0f) // Top left
    path.lineTo(size.width, 0f) // Top right
    // Only the bottom-right point is pulled in by 8dp, slanting the right edge; widths under 8dp
    // put that point left of the origin.
    path.lineTo(size.width - dpToPx(8f), size.height) // Bottom right, inset
    path.close()
    return path
}
