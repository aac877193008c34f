/*
 * Draws a compact tag: a centered row with a background, a border and a shape, holding either a
 * single icon or an optional start icon, text and end icon. An explicit style wins; otherwise one
 * is picked from the tag type. Explicit text and background configs override the style's colors.
 * The width mode maps to fill, centered wrap or a fixed width, and a minimum size of 48 dp wide
 * and the style height tall is added after it.
 */
package ui.tag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.ButtonWidth
import components.TileBorder
import icons.BundleIcon
import images.BundleImage
import radd.RADDRow
import styles.ButtonConfig
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme

@Composable
fun ComposeTag(
    modifier: Modifier = Modifier,
    text: String? = null,
    textColor: ButtonConfig? = null,
    backgroundColor: ButtonConfig? = null,
    type: TagType = TagType.TextTag,
    width: ButtonWidth = ButtonWidth.Wrap,
    icon: BundleIcon? = null,
    startIcon: BundleIcon? = null,
    endIcon: BundleIcon? = null,
    style: TagStyle? = null,
) {
    // When a style is passed, the type parameter has no effect.
    val style = style ?: when (type) {
        TagType.TextTag -> TagStyle.text()
        TagType.ActiveTag -> TagStyle.active()
        TagType.ImageTag -> TagStyle.image()
    }
    val textDecoration = style.textDecoration
    // Only the color of a passed text config is used, while the background keeps the whole config
    // for ThemeColor.
    val textColor = textColor?.color ?: style.contentColor.color
    val backgroundColor = backgroundColor ?: style.background
    val currentModifier = when (width) {
        ButtonWidth.Fill -> modifier.fillMaxWidth()
        ButtonWidth.Wrap -> modifier.wrapContentWidth(Alignment.CenterHorizontally)
        is ButtonWidth.Fixed -> modifier.width(width.width)
    }
    // Height and spacing are unwrapped to plain floats and turned back into dp below. The defaults
    // are 22 dp height, CornerShape(8.dp) and 8 dp horizontal padding.
    val defaultHeight = style.height?.value ?: 22.dp.value
    val defaultShape = style.shape ?: CornerShape(8.dp)
    val defaultSpacing = style.spacing?.value ?: 8.dp.value
    // The minimum applies only where the width modifier leaves the size open, so a Wrap tag with
    // short text is still at least 48 dp wide.
    val state = currentModifier.defaultMinSize(minWidth = 48.dp, minHeight = defaultHeight.dp)
    val base = arrayListOf(ThemeColor(backgroundColor))
    val border = TileBorder(style.borderWidth, arrayListOf(ThemeColor(style.borderColor)))

    RADDRow(
        modifier = state,
        backgrounds = base,
        padding = PaddingSpec(horizontal = defaultSpacing.dp),
        shape = defaultShape,
        border = border,
        horizontalArrangement = Arrangement.Center,
    ) {
        // A single icon takes precedence: when it is set, text, startIcon and endIcon are not
        // drawn.
        if (icon != null) {
            BundleImage(
                icon,
                Modifier.align(Alignment.CenterVertically),
                color = style.iconColor?.color,
            )
        } else {
            if (startIcon != null) {
                BundleImage(
                    startIcon,
                    Modifier
                        .padding(style.padding)
                        .align(Alignment.CenterVertically),
                    color = style.iconColor?.color,
                )
            }
            // Falls back to the theme's label typography when the style gives none.
            val textStyle1 = style.textStyle ?: appTheme.typography.label
            if (text != null) {
                Text(
                    text,
                    color = textColor,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    textDecoration = textDecoration,
                    style = textStyle1
                )
            }
            // The end icon is tinted with endIconColor rather than iconColor, so its tint can
            // differ from the start icon's; both side icons share style.padding.
            if (endIcon != null) {
                BundleImage(
                    endIcon,
                    Modifier
                        .padding(style.padding)
                        .align(Alignment.CenterVertically),
                    color = style.endIconColor?.color,
                )
            }
        }
    }
}
