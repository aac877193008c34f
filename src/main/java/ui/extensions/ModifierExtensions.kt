package ui.extensions

import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.CornerRadii
import designsystem.toPath
import styles.ButtonConfig
import styles.CornerShape
import styles.ShadowSpec

/**
 * Fills a plain rectangle the size of the content, shifted by the offset, behind the content;
 * corner shape is ignored.
 */
fun Modifier.shadow(color: Color, offsetX: Dp, offsetY: Dp, blur: Dp) = then(
    Modifier.drawBehind {
        drawIntoCanvas { canvas ->

            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()

            // Zero blur skips the mask filter, so the rectangle keeps sharp edges.
            if (blur != 0.dp) frameworkPaint.maskFilter =
                (BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL))

            frameworkPaint.color = color.toArgb()

            canvas.drawRect(
                left = offsetX.toPx(),
                top = offsetY.toPx(),
                right = this.size.width + offsetX.toPx(),
                bottom = this.size.height + offsetY.toPx(),
                paint
            )
        }
    })

/**
 * A null effect returns this modifier unchanged; null corners or border width mean square corners
 * and no border.
 */
fun Modifier.applyCustomInnerShadow(effect: ShadowSpec?, corners: CornerShape?, borderWidth: Dp?, containerBackGroundColor: ButtonConfig): Modifier {
    if (effect == null) return this

    val borderWidthSize = borderWidth ?: 0.dp
    val cornerRadius = corners ?: CornerShape(0.dp)
    var modifier = this

    // Reversed because the modifier added last draws on top, so the first listed shadow ends up
    // closest to the content and the last one on top.
    val shadowList = effect.layers.reversed()

    // Loop through each shadow in the ShadowSpec
    shadowList.forEach { shadow ->
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Only drawn above API 28; on older devices no inner shadow appears.
            modifier = modifier.then(Modifier.customInnerShadow(shadow.color.color, cornerRadius, shadow.spread.dp, shadow.blur.dp, shadow.offsetX.dp, shadow.offsetY.dp, borderWidthSize, containerBackGroundColor))
        }
    }

    return modifier
}

// Shrinks every corner radius by borderWidth and spread, never below zero
private fun computeInnerCorners(
    corners: CornerShape,
    borderWidth: Dp,
    spread: Dp
): CornerShape {
    // Example: radius 12dp, border 2dp, spread 4dp gives 6dp; radius 4dp gives 0dp.
    fun Dp.subtractClamped(): Dp =
        maxOf(0.dp, this - borderWidth - spread)

    return corners.copy(
        topStart = corners.topStart.subtractClamped(),
        topEnd = corners.topEnd.subtractClamped(),
        bottomEnd = corners.bottomEnd.subtractClamped(),
        bottomStart = corners.bottomStart.subtractClamped()
    )
}

/**
 * Fills the border-inset rounded rect in a layer, then erases a blurred, offset, spread-shrunk
 * copy, leaving a shadow band along the inner edges.
 */
fun Modifier.customInnerShadow(
    color: Color,
    corners: CornerShape,
    spread: Dp,
    blur: Dp,
    offsetX: Dp,
    offsetY: Dp,
    borderWidth: Dp,
    containerBackGroundColor: ButtonConfig?
) = drawWithContent {
    // Content is drawn first so the shadow lies over it.
    drawContent()

    // Bounds of the content
    val rect = Rect(Offset.Zero, size)

    val shadowPaint = Paint()
    val canvas = drawContext.canvas

    shadowPaint.color = color
    shadowPaint.isAntiAlias = true

    // Draw the following into a new layer
    canvas.saveLayer(rect, shadowPaint)

    // This is the Android paint behind shadowPaint, so the xfermode and mask filter set on it
    // apply to later draws with shadowPaint.
    val frameworkPaint = shadowPaint.asFrameworkPaint()

    // Inner border Rect (adjusted for borderWidth)
    val borderRect = RectF(
        rect.left + borderWidth.toPx(),
        rect.top + borderWidth.toPx(),
        rect.right - borderWidth.toPx(),
        rect.bottom - borderWidth.toPx()
    )

    // Shrink corners by borderWidth for the border and by borderWidth plus spread for the shadow
    val borderRectCorners = computeInnerCorners(corners, borderWidth, 0.dp)
    val shadowRectCorners = computeInnerCorners(corners, borderWidth, spread)

    // Corner radii of the inner border in pixels
    val cornerRadii = CornerRadii(
        topLeft = borderRectCorners.topStart.toPx(),
        topRight = borderRectCorners.topEnd.toPx(),
        bottomRight = borderRectCorners.bottomEnd.toPx(),
        bottomLeft = borderRectCorners.bottomStart.toPx(),
    )

    // Draw the inner border
    val borderPath = borderRect.toPath(cornerRadii)
    borderPath.close()
    canvas.drawPath(borderPath, shadowPaint)

    // DST_OUT cuts the following drawing out of the layer
    frameworkPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    // Apply Blur if needed
    if (blur.toPx() > 0) {
        // Blur softens the cut-out edge so the remaining shadow fades inward.
        frameworkPaint.maskFilter = BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL)
    }

    // Color of the cut-out shape: container background if given, else the shadow color
    shadowPaint.color = if (containerBackGroundColor != null) {
        // Under DST_OUT only this color's alpha matters: it sets how much of the layer is erased,
        // never its hue.
        containerBackGroundColor.color
    } else {
        color
    }

    // Cut-out rect, moved by the offset and shrunk by spread and borderWidth
    val shadowRect = RectF(
        (rect.left + offsetX.toPx() + spread.toPx() + borderWidth.toPx()),
        (rect.top + offsetY.toPx() + spread.toPx() + borderWidth.toPx()),
        (rect.right + offsetX.toPx() - spread.toPx() - borderWidth.toPx()),
        (rect.bottom + offsetY.toPx() - spread.toPx() - borderWidth.toPx())
    )

    // Corner radii of the cut-out rect in pixels
    val shadowRectCornersApplied = CornerRadii(
        topLeft = shadowRectCorners.topStart.toPx(),
        topRight = shadowRectCorners.topEnd.toPx(),
        bottomRight = shadowRectCorners.bottomEnd.toPx(),
        bottomLeft = shadowRectCorners.bottomStart.toPx(),
    )

    // Draw the cut-out shape with its corner radii
    val shadowPathResult = shadowRect.toPath(shadowRectCornersApplied)
    shadowPathResult.close()
    canvas.drawPath(shadowPathResult, shadowPaint)

    // Composite the layer back onto the canvas
    canvas.restore()

    // Clean up: reset Xfermode and blur
    frameworkPaint.xfermode = null
    frameworkPaint.maskFilter = null
}

@Composable
fun Modifier.noRippleClickable(
    onClick: () -> Unit
): Modifier {
    // Remembered so the same interaction source survives recomposition; a null indication removes
    // the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    return then(
        Modifier.clickable(
            indication = null,
            interactionSource = interactionSource,
            onClick = onClick
        )
    )
}
