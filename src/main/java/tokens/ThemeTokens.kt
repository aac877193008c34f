/*
 * Holds the app's fixed sizes as Compose dp values, which screens read directly or through the
 * Dimens alias and AppSpacing. Several names carry the same value: spacingS, baseSpacing,
 * iconSpacing, spacingSmall, smallSpacing, itemSpacing and optionSpacing are all 8 dp. Changing
 * one name therefore moves only the screens that read that name.
 */
package tokens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Sizes of the app's look. */
object ThemeTokens {
    val spacingXs = 4.dp
    val spacingS = 8.dp
    val spacingM = 16.dp
    val spacingL = 24.dp
    val spacingXl = 32.dp
    val spacingXxl = 48.dp
    val borderWidth = 1.dp
    val cornerRadius = 8.dp
    val iconSize = 24.dp
    val iconPadding = 4.dp
    val elevation = 2.dp
    val baseSpacing = 8.dp
    val iconSpacing = 8.dp
    val contentSpacing = 16.dp
    val verticalSpacing = 16.dp
    val sectionSpacing = 24.dp
    val bottomSpacing = 24.dp
    val horizontalPadding = 16.dp
    val containerPadding = 16.dp
    val screenPadding = 16.dp
    val edgePadding = 16.dp
    val itemCornerRadius = 8.dp
    val fieldCornerRadius = 8.dp
    val topStartRadius = 16.dp
    val topEndRadius = 16.dp
    val minRowHeight = 56.dp
    val dividerHeight = 1.dp
    val spacingXxs = 2.dp
    val spacingSmall = 8.dp
    val smallSpacing = 8.dp
    val spacingMedium = 16.dp
    val spacingLarge = 24.dp
    val spacing = 16.dp
    val defaultSpacing = 16.dp
    val itemSpacing = 8.dp
    /**
     * Each function returns the property of the same name. stepSpacing and boxCornerRadius are
     * declared further down, which works because a function reads them only when called, after the
     * object is initialised.
     */
    fun itemSpacing() = itemSpacing
    fun spacing() = spacing
    fun stepSpacing() = stepSpacing
    fun screenPadding() = screenPadding
    fun cornerRadius() = cornerRadius
    fun spacingSmall() = spacingSmall
    fun spacingMedium() = spacingMedium
    fun spacingLarge() = spacingLarge
    fun sectionSpacing() = sectionSpacing
    fun defaultSpacing() = defaultSpacing
    fun boxCornerRadius() = boxCornerRadius
    val optionSpacing = 8.dp
    val stepSpacing = 8.dp
    val valueRowSpacing = 4.dp
    val radiusS = 4.dp
    val radiusM = 8.dp
    val boxCornerRadius = 8.dp
    val cardCornerRadius = 8.dp
    val cardBorderWidth = 1.dp
    val contentPadding = 16.dp
    val tagPadding = 12.dp
    /**
     * tagShape rounds only the end corners, by 16 dp, and leaves the start corners square.
     */
    val tagShape = RoundedCornerShape(topEnd = 16.dp, bottomEnd = 16.dp)
}
