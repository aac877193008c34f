package designsystem

import android.graphics.RectF
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Path

/** Corner radii in pixels, clockwise from the top left. */
data class CornerRadii(
    val topLeft: Float = 0f,
    val topRight: Float = 0f,
    val bottomRight: Float = 0f,
    val bottomLeft: Float = 0f
)

/** The outline of this rectangle with the given rounded corners. */
fun RectF.toPath(radii: CornerRadii): Path = Path().apply {
    addRoundRect(
        RoundRect(
            left, top, right, bottom,
            topLeftCornerRadius = CornerRadius(radii.topLeft),
            topRightCornerRadius = CornerRadius(radii.topRight),
            bottomRightCornerRadius = CornerRadius(radii.bottomRight),
            bottomLeftCornerRadius = CornerRadius(radii.bottomLeft)
        )
    )
}
