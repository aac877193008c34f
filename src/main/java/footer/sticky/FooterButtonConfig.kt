package footer.sticky

import androidx.compose.ui.text.AnnotatedString
import cm.ButtonStyle
import icons.BundleIcon

/** One button of a sticky footer; icon is drawn before the text. */
data class FooterButtonConfig(
    val text: String? = null,
    val annotatedText: AnnotatedString? = null,
    val style: ButtonStyle = ButtonStyle.Primary,
    val enabled: Boolean = true,
    val icon: BundleIcon? = null
)
