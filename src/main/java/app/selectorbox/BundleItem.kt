/*
 * Draws one Compose row with up to three parts: an optional icon, an optional text and, for
 * unlimited items, an infinity image.
 */
package app.selectorbox

import app.tokens.IconTintTokens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import gr.dorvovik.whatsup.R
import icons.BundleIcon
import images.BundleImage
import styles.ButtonConfig
import theme.appTheme
import tokens.ThemeTokens

/**
 * An icon followed by a text, in one row. A null icon or text leaves that part out; a null
 * iconColor keeps the icon's own colours.
 */
@Composable
fun BundleItem(
    modifier: Modifier = Modifier,
    icon: BundleIcon? = null,
    text: String? = null,
    iconSize: Dp = ThemeTokens.iconSize,
    iconColor: ButtonConfig? = null,
    iconTintMode: IconTintTokens = IconTintTokens.tinted,
    textColor: ButtonConfig = appTheme.colors.text,
    textStyle: TextStyle = appTheme.typography.body,
    spacing: Dp = ThemeTokens.spacingS,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    isUnlimited: Boolean = false
) {
    // spacedBy puts space only between the children that are drawn, so a missing part leaves no
    // empty gap.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = verticalAlignment
    ) {
        if (icon != null) {
            // In original tint mode no colour is passed even when iconColor is set, so the mode
            // takes precedence over iconColor.
            BundleImage(image = icon, modifier = Modifier.size(iconSize), color = if (iconTintMode == IconTintTokens.original) null else iconColor?.color)
        }
        if (text != null) {
            Text(text = text, style = textStyle, color = textColor.color)
        }
        // The infinity image always comes last, after the text. It uses the same size as the
        // leading icon, gets no colour, and is drawn whether or not an icon is given.
        if (isUnlimited) BundleImage(image = BundleIcon(R.drawable.infinite_icon), modifier = Modifier.size(iconSize))
    }
}
