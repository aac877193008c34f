package obsavan

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import icons.Icon
import icons.IconParams
import tokens.ThemeTokens
import v0.d_2

/**
 * Each read of sheetContent builds a new lambda, and the tint is fetched from the application
 * instance whenever the icon composes.
 */
object GeolocationSheetComposables {
    // Tick icon drawn inside the geolocation bottom sheet box, sized by the theme's icon token
    val sheetContent: @Composable d_2.() -> Unit
        get() = {
            Icon(
                IconParams(
                    R.drawable.tick_circle,
                    DSQApplication.getInstance().iconTintColor
                ),
                width = Dp(ThemeTokens.iconSize), height = Dp(ThemeTokens.iconSize)
            )
        }
}
