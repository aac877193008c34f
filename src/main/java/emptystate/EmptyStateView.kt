/*
 * Draws the placeholder shown when a list has nothing to show. It is one centred column with the
 * image on top, then the title and the description.
 */
package emptystate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resource.DrawableResource
import icons.BundleIcon
import images.BundleImage
import radd.RADDColumn
import radd.RADDText
import styles.PaddingSpec
import theme.appTheme
import tokens.ThemeTokens

/**
 * What a list shows when it has nothing: an image, a title and a description, centred. Missing
 * parts are left out.
 */
@Composable
fun EmptyStateView(
    modifier: Modifier = Modifier,
    icon: DrawableResource? = null,
    title: String? = null,
    description: String? = null
) {
    // Centred on both axes, so the content sits in the middle of whatever space the modifier gives
    // the column.
    RADDColumn(
        modifier = modifier,
        padding = PaddingSpec(ThemeTokens.spacingL),
        spacing = ThemeTokens.spacingS,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the drawable id of the resource is used, wrapped as a BundleIcon and drawn at a
        // fixed 96 dp square.
        if (icon != null) BundleImage(BundleIcon(icon.drawableResId), Modifier.size(96.dp))
        RADDText(title, style = appTheme.typography.title, textAlign = TextAlign.Center)
        // The secondary text colour sets the description apart from the title above it.
        RADDText(description, color = appTheme.colors.secondaryText, textAlign = TextAlign.Center)
    }
}
