package obsavan

import theme.appTheme
import androidx.compose.runtime.Composable
import gr.dorvovik.whatsup.R
import icons.Icon
import icons.IconParams
import tokens.ThemeTokens
import androidx.compose.foundation.layout.BoxScope

/**
 * Each read of sheetContent builds a new lambda, and the tint is fetched from the application
 * instance whenever the icon composes.
 */
object GeolocationSheetComposables {
    // Tick icon drawn inside the geolocation bottom sheet box, sized by the theme's icon token
    val sheetContent: @Composable BoxScope.() -> Unit
        get() = {
            Icon(
                IconParams(
                    R.drawable.tick_circle,
                    appTheme.colors.text
                ),
                width = ThemeTokens.iconSize, height = ThemeTokens.iconSize
            )
        }
}
