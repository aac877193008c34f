package tokens

import androidx.compose.runtime.Composable
import styles.ButtonConfig
import theme.appTheme

/** Colours of small texts and icons drawn beside images. */
object IconTintTokens {
    /** The "sponsored by" tag line around a header's decoration image. */
    @Composable
    fun tagLine(): ButtonConfig = appTheme.colors.secondaryText
}
