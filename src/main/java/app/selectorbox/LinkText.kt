/*
 * Makes web addresses in plain text tappable. linkify marks each match of the platform URL pattern
 * with a style and a tagged annotation. LinkText looks that tag up at the tapped offset.
 */
package app.selectorbox

import android.util.Patterns
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/**
 * linkify uses this tag when adding annotations and the tap lookup uses it to read them, so both
 * must stay the same value.
 */
private const val URL_TAG = "URL"

/** Marks every web address in text as an underlined link carrying its address. */
fun linkify(text: String, linkColor: Color = Color.Unspecified): AnnotatedString = buildAnnotatedString {
    // The whole text is appended first. The matcher runs on the same string, so its start and end
    // offsets point straight into the built text.
    append(text)
    val matcher = Patterns.WEB_URL.matcher(text)
    while (matcher.find()) {
        addStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline), matcher.start(), matcher.end())
        // The annotation stores the matched text as written, with no scheme added, and linkClick
        // receives exactly that.
        addStringAnnotation(URL_TAG, matcher.group(), matcher.start(), matcher.end())
    }
}

/** Text whose web addresses are links: a tap on one calls linkClick with the address. */
@Composable
fun LinkText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Start,
    linkColor: Color = Color.Unspecified,
    linkClick: (String) -> Unit = {}
) {
    val annotated = linkify(text, linkColor)
    // If color is left Unspecified, the style's own colour is kept. textAlign always replaces the
    // style's alignment.
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = style.copy(color = if (color != Color.Unspecified) color else style.color, textAlign = textAlign),
        onClick = { offset ->
            annotated.getStringAnnotations(URL_TAG, offset, offset).firstOrNull()?.let { linkClick(it.item) }
        }
    )
}

/** The message body of a dialog. */
@Composable
fun MessageText(message: String, messageStyle: TextStyle, messageColor: Color) {
    Text(text = message, style = messageStyle, color = messageColor)
}
