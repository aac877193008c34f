/*
 * Supplies a Compose Shape whose outline is the path from createPointedPath for the laid-out size;
 * layout direction and density are not used.
 */
package app.selectorbox

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class PointedBottomShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Generic(createPointedPath(size))
    }
}
