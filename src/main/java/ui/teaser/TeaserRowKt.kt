/*
 * Renders fixed-height, bordered horizontal rows on RADDRow: one shows an offer icon and text
 * taken from a DiyMainState configuration, the other shows a teaser's image, description and an
 * optional dismiss button. TeaserRow places a small spacer before TeaserBanner and hands its
 * dismiss callback to the banner as the click action. Each inner slot appears only when its source
 * value is non-null and non-empty, so a row with nothing to show still draws its empty bordered
 * frame.
 */
package ui.teaser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.db.models.KmmTeaserModel
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import app.util3.ImageHelper
import components.TileBorder
import images.BundleImage
import radd.RADDRow
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens

/**
 * Accepts a null state; the safe-call chains mean a null state or configuration gives an empty
 * bordered row instead of failing.
 */
@Composable
fun DiyOfferTeaserRow(state: DiyMainState?) {
    RADDRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        spacing = 8.dp,
        padding = PaddingSpec(8.dp),
        shape = CornerShape(ThemeTokens.cornerRadius),
        border = TileBorder(
            ThemeTokens.borderWidth,
            listOf(ThemeColor(appTheme.colors.border))
        )
    ) {
        val icon = state?.configurationModel?.extraOfferIcon
        if (!icon.isNullOrEmpty()) {
            // The icon slot is a fixed 48dp square with centered content, the same size as the
            // image and dismiss slots in TeaserBanner.
            RADDRow(
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BundleImage(image = ImageHelper.resolveIconModel(icon))
            }
        }

        val text = state?.configurationModel?.extraOfferText
        if (!text.isNullOrEmpty()) {
            RADDRow(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    color = appTheme.colors.text.color,
                    style = appTheme.typography.body
                )
            }
        }
    }
}

/**
 * The outer row uses SpaceBetween while the description takes weight 1f, so the text absorbs the
 * spare width and the dismiss icon sits at the far end; with no description, SpaceBetween pushes
 * the image and the dismiss icon to opposite edges.
 */
@Composable
internal fun TeaserBanner(
    modifier: Modifier,
    teaser: KmmTeaserModel,
    onClickAction: (String) -> Unit = {}
) {
    RADDRow(
        modifier = modifier
            .fillMaxWidth().height(64.dp),
        spacing = 10.dp,
        padding = PaddingSpec(8.dp),
        shape = CornerShape(ThemeTokens.cornerRadius),
        border = TileBorder(
            ThemeTokens.borderWidth,
            listOf(ThemeColor(appTheme.colors.border))
        ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        val img = teaser.imagePath
        if (!img.isNullOrEmpty()) {
            RADDRow(
                modifier = Modifier.width(48.dp).height(48.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BundleImage(ImageHelper.resolveIconModel(img))
            }
        }

        val desc = teaser.teaserDescription
        if (!desc.isNullOrEmpty()) {
            RADDRow(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = desc ?: "",
                     color = appTheme.colors.text.color,
                     style = appTheme.typography.body
                )
            }
        }

        val canDismiss = teaser.canDismiss
        // Only this slot is clickable; the rest of the banner ignores taps.
        if (canDismiss) {
            RADDRow(
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp)
                    .clickable { onClickAction.invoke(teaser.teaserId ?: "") },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_x_circle),
                    contentDescription = null
                )
            }
        }
    }
}

@Composable
fun TeaserRow(
    modifier: Modifier,
    teaser: KmmTeaserModel,
    onDismiss: (String) -> Unit = {},
) {
    // The spacer and the banner are emitted as siblings, so the parent layout decides where the
    // gap falls; in a Column it adds spacingS above the banner.
    Spacer(Modifier.height(ThemeTokens.spacingS))
    TeaserBanner(
        modifier = modifier,
        teaser = teaser,
        onClickAction = onDismiss
    )
}
