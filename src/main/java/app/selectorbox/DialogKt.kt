/*
 * Builds two Compose dialogs whose title, message and right-button text default to string
 * resources fetched through the application context. CustomWuDialog wraps a bordered custom column
 * in a plain Dialog: a text block with an optional icon, then a row of up to three buttons. Each
 * button's color comes from its own ButtonConfig or falls back to the matching DialogStyle color.
 * WuDialog hands the layout to Material3 AlertDialog, with a primary confirm button and an
 * optional secondary dismiss button. In both, the button callbacks never call dismissRequest, so
 * closing the dialog on a click is left to the caller's handlers.
 */
package app.selectorbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import cm.ButtonStyle
import cm.ComposeButton
import components.TileBorder
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import app.util3.ImageHelper
import icons.BundleIcon
import images.BundleImage
import radd.RADDColumn
import radd.RADDRow
import styles.ButtonConfig
import styles.DialogStyle
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens

/**
 * The string defaults are looked up on every call that omits them. All three click lambdas are
 * required even when their button is hidden. A null or empty middle or left text hides that
 * button, but the right button is always drawn.
 */
@Composable
fun CustomWuDialog(
    style: DialogStyle = DialogStyle.default(),
    dismissRequest: () -> Unit,
    title: String = DSQApplication.getAppContext().getString(R.string.sth_gone_wrong_title_lower_case),
    message: String = DSQApplication.getAppContext().getString(R.string.try_again_later),
    iconUrl: String? = null,
    iconRes: Int = 0,
    rightButtonText: String = DSQApplication.getAppContext().getString(R.string.continueButton),
    rightButtonConfig : ButtonConfig? = null,
    rightButtonClick: () -> Unit,
    middleButtonText: String? = null,
    middleButtonConfig : ButtonConfig? = null,
    middleButtonClick: () -> Unit,
    leftButtonText: String? = null,
    leftButtonConfig : ButtonConfig? = null,
    leftButtonClick: () -> Unit
) {
    Dialog(
        onDismissRequest = dismissRequest
    ) {
        // A non-empty icon URL takes precedence over the icon resource
        val icon = when {
            // The !! cannot fail because the first condition has already ruled out null. For
            // example, iconUrl "" with iconRes 5 falls through to BundleIcon(5).
            iconUrl.isNullOrEmpty().not() -> ImageHelper.resolveIconModel(iconUrl!!)
            // Zero is the value that means no resource icon.
            iconRes != 0 -> BundleIcon(iconRes)
            else -> null
        }

        // The outer column supplies the surface background, the border and the bottom padding. It
        // centers its children only when an icon will be drawn.
        RADDColumn(
            backgrounds = listOf(ThemeColor(appTheme.colors.surface)),
            padding = PaddingSpec(bottom = ThemeTokens.spacingL),
            border = TileBorder(borderWidth = ThemeTokens.borderWidth),
            horizontalAlignment = if (icon != null) Alignment.CenterHorizontally else Alignment.Start
        ) {
            // The inner column adds the top padding and the spacing between title, message and
            // icon.
            RADDColumn(
                spacing = ThemeTokens.spacingS,
                padding = PaddingSpec(top = ThemeTokens.spacingL)
            ) {
                // An empty title is left out, not drawn as a blank line. It is centered only when
                // an icon is present.
                if (title.isNotEmpty()) {
                    Text(
                        text = title,
                        textAlign = if (icon != null) TextAlign.Center else TextAlign.Start,
                        style = appTheme.typography.title
                            .copy(color = appTheme.colors.text.color)
                    )
                }
                // The message stays start-aligned even when the column is centered for an icon.
                if (message.isNotEmpty()) {
                    Text(
                        text = message,
                        textAlign = TextAlign.Start,
                        style = appTheme.typography.body
                            .copy(color = appTheme.colors.text.color)
                    )
                }
                // The icon is placed below the title and message.
                if (icon != null) {
                    BundleImage(icon)
                }
            }

            // The row fills the width so that SpaceBetween can push the left button to the start
            // edge.
            RADDRow(
                modifier = Modifier.fillMaxWidth(),
                padding = PaddingSpec(
                    top = ThemeTokens.spacingS,
                    end = ThemeTokens.spacingL
                ),
                // The arrangement depends on whether a left button is shown
                horizontalArrangement = if (!leftButtonText.isNullOrEmpty()) Arrangement.SpaceBetween else Arrangement.End
            ) {
                // The left button uses the tertiary style.
                if (!leftButtonText.isNullOrEmpty()) {
                    ComposeButton(
                        text = leftButtonText,
                        style = ButtonStyle.Tertiary,
                        colorOverride = leftButtonConfig ?: style.tertiaryButtonTextColor,
                        onClick = leftButtonClick
                    )
                }
                // Without a left button, End packs the middle and right buttons together at the
                // end. With all three, SpaceBetween puts the middle one between them.
                if (!middleButtonText.isNullOrEmpty()) {
                    ComposeButton(
                        text = middleButtonText,
                        style = ButtonStyle.Secondary,
                        colorOverride = middleButtonConfig ?: style.secondaryButtonTextColor,
                        onClick = middleButtonClick
                    )
                }
                // The right button is drawn even when rightButtonText is empty.
                ComposeButton(
                    text = rightButtonText,
                    style = ButtonStyle.Primary,
                    colorOverride = rightButtonConfig ?: style.buttonTextColor,
                    onClick = rightButtonClick
                )
            }
        }
    }
}

/**
 * buttonConfig recolors only the left button. The confirm button always uses
 * style.buttonTextColor.
 */
@Composable
fun WuDialog(
    style: DialogStyle = DialogStyle.default(),
    dismissRequest: () -> Unit,
    title: String = DSQApplication.getAppContext().getString(R.string.sth_gone_wrong_title_lower_case),
    message: String = DSQApplication.getAppContext().getString(R.string.try_again_later),
    buttonText: String = DSQApplication.getAppContext().getString(R.string.continueButton),
    leftButtonText: String? = null,
    buttonConfig: ButtonConfig? = null,
    rightButtonClick: () -> Unit,
    leftButtonClick: () -> Unit
) {
    // The corner shape comes from the current MaterialTheme, while the container color comes from
    // the DialogStyle.
    val shape = MaterialTheme.shapes.extraSmall
    val containerColor = style.backgroundColor.color

    AlertDialog(
        onDismissRequest = dismissRequest,
        confirmButton = {
            ComposeButton(
                text = buttonText,
                style = ButtonStyle.Primary,
                colorOverride = style.buttonTextColor,
                onClick = rightButtonClick
            )
        },
        dismissButton = {
            if (leftButtonText != null) {
                // This button is shown whenever leftButtonText is non-null, including an empty
                // string. CustomWuDialog hides its left button in that case.
                ComposeButton(
                    text = leftButtonText,
                    style = ButtonStyle.Secondary,
                    colorOverride = buttonConfig ?: style.secondaryButtonTextColor,
                    onClick = leftButtonClick
                )
            }
        },
        title = {
            Text(
                text = title,
                color = style.titleColor.color,
                style = style.titleStyle
            )
        },
        text = {
            MessageText(
                message = message,
                messageStyle = style.messageStyle,
                messageColor = style.messageColor.color
            )
        },
        shape = shape,
        containerColor = containerColor
    )
}
