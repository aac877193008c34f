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

/** The line above a sticky footer's buttons: a text, an icon before it, and whether the icon tilts. */
data class FooterDescription(
    val text: String? = null,
    val icon: BundleIcon? = null,
    val shouldAnimate: Boolean = false
)
