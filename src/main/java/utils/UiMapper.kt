package utils

import androidx.core.text.HtmlCompat
import icons.BundleIcon

/** Turns backend texts and image paths into what the design-system components draw. */
object UiMapper {
    /** The text with its HTML markup and entities resolved to plain text. */
    fun mapText(text: String?): String =
        HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    /** The image at the path, with the placeholder while it loads; the placeholder alone without a path. */
    fun mapImage(path: String?, placeholder: Int): BundleIcon =
        if (path.isNullOrEmpty()) BundleIcon(placeholder) else BundleIcon(path, placeholder)
}

/** Whether the text has something to show: not null, empty or blank. */
fun isValidText(text: String?): Boolean = !text.isNullOrBlank()
