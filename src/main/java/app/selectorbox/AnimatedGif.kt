/*
 * Shows an animated GIF from a URL with Coil in a 150 dp image and reports back when loading
 * succeeds. A custom ImageLoader picks the GIF decoder by platform level, the painter loads the
 * request through it, and an effect watches the painter state to call onGifLoaded.
 */
package app.selectorbox

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.request.repeatCount
import coil.size.Size

@Composable
fun AnimatedGif(
    url: String?,
    modifier: Modifier = Modifier,
    onGifLoaded: () -> Unit
) {
    val context = LocalContext.current

    val imageLoader = ImageLoader.Builder(context)
            .components {
                // ImageDecoderDecoder needs API 28 (P) or later, so older devices fall back to
                // GifDecoder.
                val decoder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoderDecoder.Factory()}
                else{
                    GifDecoder.Factory()
                }
                add(decoder)
            }
            .build()

    // Size.ORIGINAL decodes at the image's own pixel size rather than the view size, and
    // repeatCount(0) plays the animation once with no repeats.
    val imagePainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .size(Size.ORIGINAL)
            .repeatCount(0)
            .build(),
        imageLoader = imageLoader,

    )

    // Check if the image is loaded
    val state = imagePainter.state
    // This check runs in an effect keyed on the state, so onGifLoaded fires once each time the
    // state becomes Success, whatever the data source.
    LaunchedEffect(state) {
        if (state is AsyncImagePainter.State.Success) {
            onGifLoaded()
        }
    }

    // The caller's modifier comes first, so the 150 dp size applies only when that modifier sets
    // no size of its own.
    Image(
        painter = imagePainter,
        contentDescription = null,
        modifier = modifier
            .size(150.dp)
    )
}
