package bundles

import theme.appTheme
import androidx.compose.ui.unit.Dp
import styles.ButtonConfig
import theme.TypographyStyle

/// **flagIconWidth**: The width of the flag icon.
/// **flagIconHeight**: The height of the flag icon.
/// **labelColor**: The color of the country name text label.
/// **labelTypography**: The typography of the country name text label.
/// **spaceBetweenLabelAndIcon**: The space between the country name text label and the flag icon.
/// **spaceBetweenListAndTitle**: Space between the entire country flag list and the title
/// **spaceBetweenFlagLayoutAndSeparator**: Space between the flag layout (row) and separator bar
/// **titleLabelColor**: The color of the title text label.
/// **titleLabelTypography**: The typography of the title text label.
/// **titleEndIconSize**: The size of the icon at the end of the title
/// **startGradientWidth**: Width of the start gradient
/// **endGradient1**: The first end gradient color (at **endGradientPoint1**).
/// **endGradient2**: The second end gradient color (at **endGradientPoint2**).
/// **endGradient3**: The third end gradient color (at **endGradientPoint3**).
/// **endGradientPoint1**: Position of **endGradient1**, in the 0 - 1 range of the linear gradient
/// **endGradientPoint2**: Position of **endGradient2**, in the 0 - 1 range of the linear gradient
/// **endGradientPoint3**: Position of **endGradient3**, in the 0 - 1 range of the linear gradient
class CountriesRowProperties(
    var flagIconWidth: Dp? = Dp(24f),
    var flagIconHeight: Dp? = Dp(18f),
    var labelColor: ButtonConfig = appTheme.colors.text,
    var labelTypography: TypographyStyle = appTheme.typography.label,
    var spaceBetweenLabelAndIcon: Dp = Dp(8f),
    var spaceBetweenListAndTitle: Dp = Dp(8f),
    var titleLabelColor: ButtonConfig = appTheme.colors.text,
    var titleLabelTypography: TypographyStyle = appTheme.typography.title,
    var spaceBetweenFlagLayoutAndSeparator: Dp = Dp(12f),
    var titleEndIconSize: Dp = Dp(18f),
    var startGradientWidth: Dp = Dp(62f),
    var endGradient1: ButtonConfig = ButtonConfig(appTheme.colors.background, 0f),
    val endGradient2: ButtonConfig = ButtonConfig(appTheme.colors.background, 0.5f),
    val endGradient3: ButtonConfig = ButtonConfig(appTheme.colors.background, 1f),
    var endGradientPoint1: Float = 0.0f,
    var endGradientPoint2: Float = 0.5f,
    var endGradientPoint3: Float = 1.0f
) {
    /**
     * Every field listed here must also feed hashCode, or equal instances could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountriesRowProperties) return false

        // The flag sizes are nullable Dp values. Two nulls count as equal.
        if (flagIconWidth != other.flagIconWidth) {
            return false
        }
        if (flagIconHeight != other.flagIconHeight) {
            return false
        }
        if (labelColor != other.labelColor) {
            return false
        }
        if (labelTypography != other.labelTypography) {
            return false
        }
        if (spaceBetweenLabelAndIcon != other.spaceBetweenLabelAndIcon) {
            return false
        }
        if (spaceBetweenListAndTitle != other.spaceBetweenListAndTitle) {
            return false
        }
        if (titleLabelColor != other.titleLabelColor) {
            return false
        }
        if (titleLabelTypography != other.titleLabelTypography) {
            return false
        }
        if (spaceBetweenFlagLayoutAndSeparator != other.spaceBetweenFlagLayoutAndSeparator) {
            return false
        }
        if (titleEndIconSize != other.titleEndIconSize) {
            return false
        }
        if (startGradientWidth != other.startGradientWidth) {
            return false
        }
        if (endGradient1 != other.endGradient1) {
            return false
        }
        if (endGradient2 != other.endGradient2) {
            return false
        }
        if (endGradient3 != other.endGradient3) {
            return false
        }
        // The gradient points use compareTo rather than ==. Two NaN points therefore match, while
        // 0.0f and -0.0f do not. This matches Float.hashCode, which hashes those values by their
        // bit pattern.
        if (endGradientPoint1.compareTo(other.endGradientPoint1) != 0) {
            return false
        }
        if (endGradientPoint2.compareTo(other.endGradientPoint2) != 0) {
            return false
        }
        if (endGradientPoint3.compareTo(other.endGradientPoint3) != 0) {
            return false
        }
        return true
    }

    /**
     * Fields are folded in declaration order as result = 31 * result + field hash. Reordering them
     * changes every hash value. All fields except endGradient2 and endGradient3 are var, so
     * changing one alters the hash. An instance changed after being put in a hashed set or map may
     * no longer be found there.
     */
    override fun hashCode(): Int {
        // A null width hashes as 0. With a null width, the next step gives 31 * 0 + the height's
        // hash, which is just the height's hash.
        var result = flagIconWidth?.hashCode() ?: 0
        result = 31 * result + (flagIconHeight?.hashCode() ?: 0)
        result = 31 * result + labelColor.hashCode()
        result = 31 * result + labelTypography.hashCode()
        result = 31 * result + spaceBetweenLabelAndIcon.hashCode()
        result = 31 * result + spaceBetweenListAndTitle.hashCode()
        result = 31 * result + titleLabelColor.hashCode()
        result = 31 * result + titleLabelTypography.hashCode()
        result = 31 * result + spaceBetweenFlagLayoutAndSeparator.hashCode()
        result = 31 * result + titleEndIconSize.hashCode()
        result = 31 * result + startGradientWidth.hashCode()
        result = 31 * result + endGradient1.hashCode()
        result = 31 * result + endGradient2.hashCode()
        result = 31 * result + endGradient3.hashCode()
        // Float.hashCode is used, so 0.5f always hashes the same for endGradientPoint2.
        result = 31 * result + endGradientPoint1.hashCode()
        result = 31 * result + endGradientPoint2.hashCode()
        result = 31 * result + endGradientPoint3.hashCode()
        return result
    }

    /**
     * Fields appear in declaration order. A null flag size prints as "null".
     */
    override fun toString(): String {
        return "CountriesRowProperties(" +
            "flagIconWidth=$flagIconWidth, " +
            "flagIconHeight=$flagIconHeight, " +
            "labelColor=$labelColor, " +
            "labelTypography=$labelTypography, " +
            "spaceBetweenLabelAndIcon=$spaceBetweenLabelAndIcon, " +
            "spaceBetweenListAndTitle=$spaceBetweenListAndTitle, " +
            "titleLabelColor=$titleLabelColor, " +
            "titleLabelTypography=$titleLabelTypography, " +
            "spaceBetweenFlagLayoutAndSeparator=$spaceBetweenFlagLayoutAndSeparator, " +
            "titleEndIconSize=$titleEndIconSize, " +
            "startGradientWidth=$startGradientWidth, " +
            "endGradient1=$endGradient1, " +
            "endGradient2=$endGradient2, " +
            "endGradient3=$endGradient3, " +
            "endGradientPoint1=$endGradientPoint1, " +
            "endGradientPoint2=$endGradientPoint2, " +
            "endGradientPoint3=$endGradientPoint3" +
            ")"
    }


}
