package icons

import app.util3.ImageHelper
import gr.dorvovik.whatsup.DSQApplication

/** What an icon name from the backend stands for: a drawable in the app, or an image to fetch. */
sealed class IconResult {
    data class ResourceResult(val resId: Int) : IconResult()
    data class UrlResult(val url: String) : IconResult()
}

/**
 * A full URL is fetched as it is. Any other name is a drawable of the app when one has that name
 * (lower case, '-' and spaces read as '_'); else the image of that name on the media server.
 */
fun String.resolveIcon(): IconResult {
    if (startsWith("http://") || startsWith("https://")) return IconResult.UrlResult(this)
    val context = DSQApplication.getAppContext()
    val name = lowercase().replace('-', '_').replace(' ', '_')
    val id = if (name.isEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)
    return if (id != 0) IconResult.ResourceResult(id) else IconResult.UrlResult(ImageHelper.buildSuffixedImageUrl(this))
}

fun String.resolvePlaceholderIcon(): IconResult = resolveIcon()

fun String.resolveStoreIcon(): IconResult = resolveIcon()

fun String.resolveCardIcon(): IconResult = resolveIcon()
