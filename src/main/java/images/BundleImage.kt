/*
 * Draws a BundleIcon, choosing a URL loaded through Coil over a drawable resource. Width and
 * height, when given, are added to the modifier, and an explicit colour overrides the icon's own
 * tint.
 */
package images

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import icons.BundleIcon

/**
 * Draws a BundleIcon: a resource directly, a URL through Coil with its placeholder shown while
 * loading and on failure. A null icon, resource 0 or empty URL draws nothing.
 */
@Composable
fun BundleImage(
    image: BundleIcon?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    color: Color? = null,
    width: Dp? = null,
    height: Dp? = null,
    contentDescription: String? = null
) {
    if (image == null) return
    var m = modifier
    if (width != null) m = m.width(width)
    if (height != null) m = m.height(height)
    // The explicit colour wins over the icon's tintColor; with neither, no filter is applied.
    val tint = (color ?: image.tintColor?.color)?.let { ColorFilter.tint(it) }
    val url = image.url
    when {
        // The URL is checked first, so an icon with both a URL and a resource loads the URL.
        !url.isNullOrEmpty() -> {
            // A placeholder of 0 counts as none; the same painter serves while loading and on
            // error.
            val placeholder = image.placeholder?.takeIf { it != 0 }?.let { painterResource(it) }
            AsyncImage(
                model = url,
                contentDescription = contentDescription,
                modifier = m,
                placeholder = placeholder,
                error = placeholder,
                contentScale = contentScale,
                colorFilter = tint
            )
        }
        image.res != 0 -> Image(
            painter = painterResource(image.res),
            contentDescription = contentDescription,
            modifier = m,
            contentScale = contentScale,
            colorFilter = tint
        )
    }
}

/**
 * Forwards the explicit height and width to the full overload.
 */
@Composable
fun BundleImage(bundleIcon: BundleIcon?, imageHeight: Dp, imageWidth: Dp) = BundleImage(bundleIcon, width = imageWidth, height = imageHeight)
