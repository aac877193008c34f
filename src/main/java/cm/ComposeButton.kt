/*
 * Draws a Material 3 button whose look comes from a ButtonSpec, taken from spec when given or else
 * picked from style. Colors come from the spec's enabled or disabled set, and colorOverride may
 * then replace the text color. The width mode, disabled alpha, clip shape and minimum size are
 * chained onto the caller's modifier in that order. Inside, one row holds an optional leading
 * icon, the text, and an optional trailing icon that spins while loading is true.
 */
package cm

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.ButtonWidth
import icons.BundleIcon
import images.BundleImage
import radd.RADDRow
import styles.ButtonConfig
import theme.appTheme
import ui.extensions.infiniteRotation

@Composable
fun ComposeButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String? = null,
    annotatedText: AnnotatedString? = null,
    style: ButtonStyle = ButtonStyle.Primary,
    height: Dp? = null,
    width: ButtonWidth = ButtonWidth.Fill,
    leadingIcon: BundleIcon? = null,
    trailingIcon: BundleIcon? = null,
    spec: ButtonSpec? = null,
    colorOverride: ButtonConfig? = null,
    onClick: () -> Unit,
    loading: Boolean = false
) {
    /* ------------------------ Résolution ------------------------ */

    val buttonSpec = spec ?: when (style) {
        // A non-null spec wins, so style is ignored then; each style maps to the ButtonSpec entry
        // of the same name.
        ButtonStyle.Primary -> ButtonSpec.Primary
        ButtonStyle.Secondary -> ButtonSpec.Secondary
        ButtonStyle.SecondaryOnBlack -> ButtonSpec.SecondaryOnBlack
        ButtonStyle.Tertiary -> ButtonSpec.Tertiary
        ButtonStyle.Redirection -> ButtonSpec.Redirection
    }

    // A borderWidth of zero or less leaves the button with no border at all, whatever borderColor
    // holds.
    val borderWidth = buttonSpec.borderWidth
    val textDecoration = buttonSpec.textDecoration

    /* ------------------------ Colors ------------------------ */

    val backgroundColor: ButtonConfig
    val borderColor: ButtonConfig
    var textColor: ButtonConfig
    val trailingIconColor: ButtonConfig?
    val leadingIconColor: ButtonConfig?
    if (enabled) {
        backgroundColor = buttonSpec.backgroundColor
        borderColor = buttonSpec.borderColor
        textColor = buttonSpec.textColor
        trailingIconColor = buttonSpec.trailingIconColor
        leadingIconColor = buttonSpec.leadingIconColor
    } else {
        // These values also feed Material's disabledContainerColor, so the spec's disabled colors,
        // not Material defaults, show when enabled is false.
        backgroundColor = buttonSpec.disabledBackgroundColor
        borderColor = buttonSpec.disabledBorderColor
        textColor = buttonSpec.disabledTextColor
        trailingIconColor = buttonSpec.disabledTrailingIconColor
        leadingIconColor = buttonSpec.disabledLeadingIconColor
    }
    // The override applies in both states, so a disabled button still shows it for text, while
    // background, border and icons keep spec colors.
    if (colorOverride != null) {
        textColor = colorOverride
    }

    val shape = buttonSpec.shape.toShape()

    /* ------------------------ Size ------------------------ */

    val widthModifier = when (width) {
        // Width starts from the caller's modifier, so anything passed in comes before the width,
        // alpha, clip and size steps.
        ButtonWidth.Fill ->
            modifier.fillMaxWidth()

        ButtonWidth.Wrap ->
            modifier.wrapContentWidth(Alignment.CenterHorizontally)

        is ButtonWidth.Fixed ->
            modifier.width(width.width)
    }

    // Disabled buttons fade everything, content included, by disabledAlpha on top of the disabled
    // colors.
    val alphaModifier = widthModifier.alpha(if (enabled) 1f else buttonSpec.disabledAlpha)

    // Read without being used
    buttonSpec.borderColor.color

    // The height is a minimum, not a fixed size, so taller content can still grow the button.
    val buttonHeight = height ?: 48.dp

    // Clipping before sizing keeps all drawing inside the spec shape; minWidth stops a wrapped,
    // icon-only button going narrower than 48 dp.
    val sizeModifier = alphaModifier
        .clip(shape)
        .defaultMinSize(minWidth = 48.dp, minHeight = buttonHeight)

    /* ------------------------ Button ------------------------ */

    Button(
        onClick = onClick,
        modifier = sizeModifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor.color,
            disabledContainerColor = backgroundColor.color
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = buttonSpec.elevation),
        border = if (borderWidth > 0.dp) BorderStroke(borderWidth, borderColor.color) else null,
        contentPadding = buttonSpec.contentPadding?.paddingValues ?: ButtonDefaults.ContentPadding
    ) {
        RADDRow(
            spacing = buttonSpec.iconSpacing,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            /* ------------------------ Leading Icon ------------------------ */

            if (leadingIcon != null) {
                // Tinted with the leading color for the current state; a null color is passed
                // through unchanged.
                BundleImage(
                    image = leadingIcon,
                    modifier = Modifier
                        .size(buttonSpec.iconSize)
                        .align(Alignment.CenterVertically),
                    color = leadingIconColor?.color
                )
            }

            /* ------------------------ Text ------------------------ */

            val textStyle = buttonSpec.textStyle ?: appTheme.typography.button

            // text and annotatedText are independent, so both show side by side when both are
            // given, and neither leaves only icons.
            if (text != null) {
                Text(
                    text = text,
                    color = textColor.color,
                    textDecoration = textDecoration,
                    style = textStyle
                )
            }

            if (annotatedText != null) {
                Text(
                    text = annotatedText,
                    color = textColor.color,
                    textDecoration = textDecoration,
                    style = textStyle
                )
            }

            /* ------------------------ Trailing Icon ------------------------ */

            if (trailingIcon != null) {
                // Only this icon rotates, so loading has no visible effect when trailingIcon is
                // null.
                BundleImage(
                    image = trailingIcon,
                    modifier = Modifier
                        .size(buttonSpec.iconSize)
                        .align(Alignment.CenterVertically)
                        .infiniteRotation(loading),
                    color = trailingIconColor?.color
                )
            }
        }
    }
}
