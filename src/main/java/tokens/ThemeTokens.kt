package tokens

import androidx.compose.ui.unit.dp

/** Sizes of the app's look. */
object ThemeTokens {
    val spacingXs = 4.dp
    val spacingS = 8.dp
    val spacingM = 16.dp
    val spacingL = 24.dp
    val spacingXl = 32.dp
    val spacingXxl = 48.dp
    val borderWidth = 1.dp
    val cornerRadius = 8.dp
    val iconSize = 24.dp
    val iconPadding = 4.dp
    val elevation = 2.dp
}
