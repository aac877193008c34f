package radd

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import styles.ButtonConfig
import theme.appTheme

/** A text of the design system, in a theme colour and text style; a null or empty text draws nothing. */
@Composable
fun RADDText(
    text: String?,
    modifier: Modifier = Modifier,
    style: TextStyle = appTheme.typography.body,
    color: ButtonConfig = appTheme.colors.text,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null
) {
    if (text.isNullOrEmpty()) return
    Text(
        text = text,
        modifier = modifier,
        style = style,
        color = color.color,
        textAlign = textAlign,
        textDecoration = textDecoration
    )
}
