package radd

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.TileBorder
import styles.CornerShape
import styles.PaddingSpec
import styles.ShadowSpec
import styles.ShadowType
import styles.ThemeColor
import styles.toBrush
import ui.extensions.customInnerShadow
import ui.extensions.shadow

/** The scope RADDBox content runs in. */
typealias RADDBoxScope = BoxScope

/**
 * The look every RADD container shares, applied in drawing order: drop shadows behind, then the
 * shape clip, the fill layers, the border, inner shadows over the content, and the inner padding.
 */
fun Modifier.raddStyle(
    backgrounds: List<ThemeColor>? = null,
    shape: CornerShape? = null,
    border: TileBorder? = null,
    shadow: ShadowSpec? = null,
    padding: PaddingSpec? = null,
    clip: Boolean = false
): Modifier {
    val outline = shape?.toShape() ?: RectangleShape
    var m = this
    shadow?.layers?.filter { it.type == ShadowType.DROP_SHADOW }?.forEach {
        m = m.shadow(it.color.color, it.offsetX.dp, it.offsetY.dp, it.blur.dp)
    }
    if (shape != null || clip) m = m.clip(outline)
    backgrounds?.toBrush()?.let { m = m.background(it, outline) }
    border?.stroke()?.let { m = m.border(it, outline) }
    shadow?.layers?.filter { it.type == ShadowType.INNER_SHADOW }?.forEach {
        m = m.customInnerShadow(
            it.color.color, shape ?: CornerShape(), it.spread.dp, it.blur.dp,
            it.offsetX.dp, it.offsetY.dp, border?.borderWidth ?: 0.dp, null
        )
    }
    padding?.let { m = m.padding(it.paddingValues) }
    return m
}

/** Where children spaced apart gather: as the arrangement does for Center and Bottom, else at the top. */
private fun Arrangement.Vertical.alignment(): Alignment.Vertical = when (this) {
    Arrangement.Center -> Alignment.CenterVertically
    Arrangement.Bottom -> Alignment.Bottom
    else -> Alignment.Top
}

/** Where children spaced apart gather: as the arrangement does for Center and End, else at the start. */
private fun Arrangement.Horizontal.alignment(): Alignment.Horizontal = when (this) {
    Arrangement.Center -> Alignment.CenterHorizontally
    Arrangement.End -> Alignment.End
    else -> Alignment.Start
}

/**
 * A Column with the RADD look; a spacing above zero puts that gap between children, which then
 * gather where a Top, Center or Bottom arrangement puts them.
 */
@Composable
fun RADDColumn(
    modifier: Modifier = Modifier,
    backgrounds: List<ThemeColor>? = null,
    shape: CornerShape? = null,
    border: TileBorder? = null,
    shadow: ShadowSpec? = null,
    padding: PaddingSpec? = null,
    spacing: Dp = 0.dp,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    paddings: PaddingSpec? = null,
    cornerShape: CornerShape? = null,
    clip: Boolean = false,
    minHeight: Dp = 0.dp,
    scrollable: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = (if (scrollable) modifier.verticalScroll(rememberScrollState()) else modifier).heightIn(min = minHeight).raddStyle(backgrounds, shape ?: cornerShape, border, shadow, padding ?: paddings, clip),
        verticalArrangement = if (spacing > 0.dp) Arrangement.spacedBy(spacing, verticalArrangement.alignment()) else verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

/**
 * A Row with the RADD look; a spacing above zero puts that gap between children, which then
 * gather where a Start, Center or End arrangement puts them.
 */
@Composable
fun RADDRow(
    modifier: Modifier = Modifier,
    backgrounds: List<ThemeColor>? = null,
    shape: CornerShape? = null,
    border: TileBorder? = null,
    shadow: ShadowSpec? = null,
    padding: PaddingSpec? = null,
    spacing: Dp = 0.dp,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    paddings: PaddingSpec? = null,
    cornerShape: CornerShape? = null,
    clip: Boolean = false,
    minHeight: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = modifier.heightIn(min = minHeight).raddStyle(backgrounds, shape ?: cornerShape, border, shadow, padding ?: paddings, clip),
        horizontalArrangement = if (spacing > 0.dp) Arrangement.spacedBy(spacing, horizontalArrangement.alignment()) else horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content
    )
}

/** A Box with the RADD look. */
@Composable
fun RADDBox(
    modifier: Modifier = Modifier,
    backgrounds: List<ThemeColor>? = null,
    shape: CornerShape? = null,
    border: TileBorder? = null,
    shadow: ShadowSpec? = null,
    padding: PaddingSpec? = null,
    contentAlignment: Alignment = Alignment.TopStart,
    paddings: PaddingSpec? = null,
    cornerShape: CornerShape? = null,
    clip: Boolean = false,
    minHeight: Dp = 0.dp,
    content: @Composable RADDBoxScope.() -> Unit
) {
    Box(
        modifier = modifier.heightIn(min = minHeight).raddStyle(backgrounds, shape ?: cornerShape, border, shadow, padding ?: paddings, clip),
        contentAlignment = contentAlignment,
        content = content
    )
}
