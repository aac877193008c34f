package tokens

import androidx.compose.ui.unit.dp

/** Sizes of the app's look. */
object ThemeTokens {
    val spacingXs = 4.dp
    val spacingSmall = 8.dp
    val spacingMedium = 16.dp
    val spacingLarge = 24.dp
    val borderWidth = 1.dp
    val cornerRadius = 8.dp
    val iconSize = 24.dp
    val iconPadding = 4.dp
    val elevation = 2.dp
}
