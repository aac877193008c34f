/*
 * Draws one experience as a card on the surface colour with rounded corners. It stacks a cropped
 * image, the title and the description. The whole card is one click target that calls onClick.
 */
package experience

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.util3.ImageHelper
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import images.BundleImage
import radd.RADDColumn
import radd.RADDText
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens

/** One experience of the experiences list: its image, title and text; a tap anywhere selects it. */
@Composable
fun ExperienceItem(experience: KmmExperienceModel, onClick: () -> Unit) {
    // clickable comes after fillMaxWidth, so the tap area spans the full width, including the
    // padding.
    RADDColumn(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        backgrounds = listOf(ThemeColor(appTheme.colors.surface)),
        shape = CornerShape(ThemeTokens.cornerRadius),
        padding = PaddingSpec(all = ThemeTokens.spacingS),
        spacing = ThemeTokens.spacingXs
    ) {
        // Crop scales the image to cover the full-width, 140 dp box and cuts off whatever
        // overflows, so every card's image is the same height.
        BundleImage(
            image = ImageHelper.resolveIconModel(experience.imagePath),
            modifier = Modifier.fillMaxWidth().height(140.dp),
            contentScale = ContentScale.Crop
        )
        RADDText(text = experience.title, style = appTheme.typography.title)
        // The description uses the secondary text colour to sit below the title in weight.
        RADDText(text = experience.description, color = appTheme.colors.secondaryText)
    }
}
