/*
 * Holds a shared composable lambda for a Row slot that draws the close icon through BundleImage.
 */
package ui.teaser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import gr.dorvovik.whatsup.R
import icons.BundleIcon
import images.BundleImage

object AlertSingletons {
    val closeIconContent: @Composable RowScope.() -> Unit = {
        BundleImage(BundleIcon(R.drawable.sr_close_icon))
    }
}
