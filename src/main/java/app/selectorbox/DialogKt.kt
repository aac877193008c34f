package app.selectorbox

import androidx.compose.foundation.layout.h
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import cm.ComposeButton
import components.BundleIcon
import components.BundleImage
import components.ButtonDefaults
import config.BorderSpec
import config.ButtonConfig
import config.CornerShape
import config.ThemeColor
import e2.c_2
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import app.util3.ImageHelper
import layout.RADDColumn
import layout.RADDRow
import style.DialogStyle
import tokens.TextTokens
import tokens.ThemeTokens
import v0.a_2

/**
 * The right button is always drawn. The middle and left buttons are drawn only when their text is
 * non-null and non-empty, but their click lambdas are still required. The default strings are read
 * from the application context each time the default is used.
 */
@Composable
fun CustomWuDialog(
    style: DialogStyle = DialogStyle.default(),
    dismissRequest: () -> Unit,
    title: String = DSQApplication.appContext.getString(R.string.sth_gone_wrong_title_lower_case),
    message: String = DSQApplication.appContext.getString(R.string.try_again_later),
    iconUrl: String? = null,
    iconRes: Int = 0,
    rightButtonText: String = DSQApplication.appContext.getString(R.string.continueButton),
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
            // The non-null assertion holds because this branch runs only when iconUrl is non-null
            // and non-empty. A URL therefore wins over iconRes when both are given.
            iconUrl.isNullOrEmpty().not() -> ImageHelper.resolveIconModel(iconUrl!!)
            // Zero means no resource, since Android never assigns 0 as a resource ID.
            iconRes != 0 -> BundleIcon(iconRes)
            else -> null
        }

        RADDColumn(
            backgroundColors = listOf(ThemeColor(DSQApplication.themeColors.surfaceColor())),
            padding = CornerShape(radiusBottomStart = ThemeTokens.spacingLarge()),
            border = BorderSpec(strokeWidth = Dp(ThemeTokens.borderWidth())),
            horizontalAlignment = if (icon != null) c_2.g() else null
        ) {
            RADDColumn(
                spacing = Dp(ThemeTokens.spacingSmall()),
                padding = CornerShape(radiusTopStart = ThemeTokens.spacingLarge())
            ) {
                // An empty title is skipped entirely rather than drawn as a blank line, so it
                // takes no spacing slot.
                if (title.isNotEmpty()) {
                    Text(
                        text = title,
                        textAlign = if (icon != null) TextAlign.a() else TextAlign.f(),
                        style = TextTokens.titleText().style()
                            .copy(color = DSQApplication.themeColors.textColor().color())
                    )
                }
                if (message.isNotEmpty()) {
                    Text(
                        text = message,
                        textAlign = TextAlign.f(),
                        style = TextTokens.bodyText().style()
                            .copy(color = DSQApplication.themeColors.textColor().color())
                    )
                }
                // The icon is placed after the title and message within the same column.
                if (icon != null) {
                    BundleImage(icon)
                }
            }

            RADDRow(
                modifier = Modifier.h(),
                padding = CornerShape(
                    radiusTopStart = ThemeTokens.spacingSmall(),
                    radiusTopEnd = Dp(ThemeTokens.spacingLarge())
                ),
                // The arrangement depends on whether a left button is shown
                horizontalArrangement = if (!leftButtonText.isNullOrEmpty()) a_2.e() else a_2.c()
            ) {
                // The buttons are laid out left to right in the order left, middle, right.
                if (!leftButtonText.isNullOrEmpty()) {
                    ComposeButton(
                        text = leftButtonText,
                        color = style.tertiaryButtonColor(),
                        type = ButtonDefaults.Style,
                        textColor = style.tertiaryButtonTextColor(),
                        config = leftButtonConfig,
                        onClick = leftButtonClick
                    )
                }
                if (!middleButtonText.isNullOrEmpty()) {
                    ComposeButton(
                        text = middleButtonText,
                        color = style.secondaryButtonColor(),
                        type = ButtonDefaults.Style,
                        textColor = style.secondaryButtonTextColor(),
                        config = middleButtonConfig,
                        onClick = middleButtonClick
                    )
                }
                ComposeButton(
                    text = rightButtonText,
                    color = style.buttonColor(),
                    type = ButtonDefaults.Style,
                    textColor = style.buttonTextColor(),
                    config = rightButtonConfig,
                    onClick = rightButtonClick
                )
            }
        }
    }
}

/**
 * Unlike CustomWuDialog, the title and message are always rendered here, even when empty.
 */
@Composable
fun WuDialog(
    style: DialogStyle = DialogStyle.default(),
    dismissRequest: () -> Unit,
    title: String = DSQApplication.appContext.getString(R.string.sth_gone_wrong_title_lower_case),
    message: String = DSQApplication.appContext.getString(R.string.try_again_later),
    buttonText: String = DSQApplication.appContext.getString(R.string.continueButton),
    leftButtonText: String? = null,
    buttonConfig: ButtonConfig? = null,
    rightButtonClick: () -> Unit,
    leftButtonClick: () -> Unit
) {
    val shape = MaterialTheme.shapes.b()
    val containerColor = style.backgroundColor().color()

    AlertDialog(
        onDismissRequest = dismissRequest,
        confirmButton = {
            ComposeButton(
                text = buttonText,
                color = style.buttonColor(),
                type = ButtonDefaults.Style,
                textColor = style.buttonTextColor(),
                onClick = rightButtonClick
            )
        },
        dismissButton = {
            if (leftButtonText != null) {
                // This button appears whenever leftButtonText is non-null, so an empty string
                // still produces a button. buttonConfig is applied only here. The confirm button
                // is built without a config.
                ComposeButton(
                    text = leftButtonText,
                    color = style.secondaryButtonColor(),
                    type = ButtonDefaults.Style,
                    textColor = style.secondaryButtonTextColor(),
                    config = buttonConfig,
                    onClick = leftButtonClick
                )
            }
        },
        title = {
            Text(
                text = title,
                color = style.titleColor().color(),
                style = style.titleStyle()
            )
        },
        text = {
            MessageText(
                message = message,
                messageStyle = style.messageStyle(),
                messageColor = style.messageColor().color()
            )
        },
        shape = shape,
        containerColor = containerColor
    )
}
