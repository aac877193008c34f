/*
 * Draws a rounded, bordered store card for one KmmStorePackageModel, showing a title, then either
 * a description or the package's bundles, then a bottom row with duration and price. StoreCard
 * builds the card body and places an optional tag and an optional bottom frame image alongside it.
 * StoreCardContent fills the body and calls BottomRow last. The optional spacing value passes from
 * StoreCard into StoreCardContent and switches the card between a fixed-height layout and a
 * padded, content-sized one. Each optional text field is checked for null or empty before the
 * element that shows it is composed.
 */
package app.storecard

import theme.appTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.bundles.PriceFormatter
import app.util3.ImageHelper

import androidx.compose.ui.layout.ContentScale

import app.selectorbox.HtmlText
import app.selectorbox.BundleItem

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel

import icons.BundleIcon
import images.BundleImage
import components.TileBorder

import androidx.compose.material3.VerticalDivider

import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow

import styles.PaddingSpec
import styles.ButtonConfig
import styles.CornerShape
import styles.ThemeColor


import tokens.IconTintTokens

import ui.tag.ComposeTag

/**
 * Right-aligned row showing the duration with a clock icon, a divider and the price label, each
 * only when its data allows it.
 */
@Composable
fun BottomRow(
    packageOffer: KmmStorePackageModel
) {

    RADDRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        // bundle time
        if (!packageOffer.durationText.isNullOrEmpty()) {
            BundleItem(
                icon = BundleIcon(
                    drawableId = R.drawable.clock_icon
                ), text = packageOffer.durationText,
                textColor = appTheme.colors.text,
                verticalAlignment = Alignment.CenterVertically,
                spacing = 4.dp, iconSize = 16.dp, iconColor = IconTintTokens.standard()
            )
        }
        // The divider needs a shown duration and either isFree or a price that is not exactly 0.0.
        if (!packageOffer.durationText.isNullOrEmpty() && (packageOffer.price != 0.0 || packageOffer.isFree)) {
            VerticalDivider(
                Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .width(1.dp).height(24.dp)
                    .background(appTheme.colors.text.color)
            )
        }
        // Price, or the free label
        val priceLabel = when {
            // This branch is checked first, so a free package shows the free label even when
            // priceText or price is also set.
            packageOffer.isFree -> DSQApplication.getAppContext().getString(R.string.free_text_caps)

            // A non-empty priceText is shown as it is, ahead of any numeric price.
            !packageOffer.priceText.isNullOrEmpty() -> packageOffer.priceText

            // Reached only when isFree is false and priceText is null or empty. For example, price
            // 4.5 gives PriceFormatter's text for 4.5 followed by the euro sign string.
            packageOffer.price != null && packageOffer.price != 0.0 ->
                "${packageOffer.price?.let { PriceFormatter.formatPrice(it) }}${stringResource(R.string.euro_sign)}"

            else -> null
        }
        // priceLabel is null only when the card is not free, priceText is null or empty, and price
        // is null or exactly 0.0. In that case the row shows no price.
        if (priceLabel != null) {
            Text(
                text = priceLabel,
                style = appTheme.typography.label
                    .copy(color = appTheme.colors.text.color)
            )
        }
    }
}

/**
 * The modifier goes to the outer box, but the click handler is attached to the inner column rather
 * than to the box that also holds the tag and the frame image.
 */
@Composable
fun StoreCard(
    modifier: Modifier = Modifier,
    packageOffer: KmmStorePackageModel,
    spacing: Dp? = null,
    onClick: () -> Unit = {}
) {

    // The box holds up to three children: the card body, the tag aligned to the top end and
    // shifted 8dp down, and the frame image aligned to the bottom centre across the full width.
    RADDBox(
        modifier = modifier,
        content = {

            // main content
            RADDColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (spacing != null) Modifier.height(spacing) else Modifier)
                    .clickable { onClick() },
                backgrounds = arrayListOf(ThemeColor(appTheme.colors.surface)),
                shape = CornerShape(16.dp),
                border = TileBorder(
                    borderWidth = 1.dp,
                    gradientColors = arrayListOf(ThemeColor(appTheme.colors.border)),
                ),
                content = {
                    StoreCardContent(
                        packageOffer,
                        spacing
                    )
                }
            )

            // Top tag
            if (!packageOffer.tagText.isNullOrEmpty()) {
                // Null tag colour strings are passed to ButtonConfig as empty strings.
                ComposeTag(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(y = 8.dp),
                    text = packageOffer.tagText,
                    textColor = ButtonConfig(packageOffer.tagTextColor ?: ""),
                    backgroundColor = ButtonConfig(packageOffer.tagBackgroundColor ?: ""),
                )
            }

            // Frame image
            if (!packageOffer.bottomCardEffectImage.isNullOrEmpty()) {
                // The image reference goes through ImageHelper.resolveIconModel and is cropped to
                // fill the card width.
                BundleImage(
                    ImageHelper.resolveIconModel(packageOffer.bottomCardEffectImage),

                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    )

}

/**
 * Body of the card. With spacing null it sizes to its content with padding; with spacing set it
 * fills the fixed height that StoreCard gives the column.
 */
@Composable
private fun StoreCardContent(
    packageOffer: KmmStorePackageModel,
    spacing: Dp? = null
) {
    // For example, with spacing = 120.dp, StoreCard sets the height to 120dp and this column fills
    // it with 0 padding, spreading its children with SpaceAround. With spacing null, the column
    // wraps its width, uses 16dp padding and stacks its children from the top.
    val modifier = if (spacing == null) {
        Modifier.wrapContentWidth()
    } else {
        Modifier.fillMaxHeight()
    }
    val padding = if (spacing == null) 16 else 0

    RADDColumn(
        modifier = modifier,
        padding = PaddingSpec(padding.dp),
        verticalArrangement = if (spacing != null) Arrangement.SpaceAround else Arrangement.Top,
        content = {
            // leave room for the tag
            RADDBox(
                modifier = Modifier.fillMaxWidth(),
                padding = PaddingSpec(end = if (!packageOffer.tagText.isNullOrEmpty()) 80.dp else 0.dp),
                content = {
                    Text(
                        text = packageOffer.title ?: "",
                        style = appTheme.typography.title
                            .copy(color = appTheme.colors.text.color)
                    )
                }
            )
            if (packageOffer.bundles.isEmpty()) {
                // The description appears only when there are no bundles. It uses htmlDescription
                // first, then shortDescription, then an empty string.
                HtmlText(
                    text = packageOffer.htmlDescription ?: packageOffer.shortDescription ?: "",
                    style = appTheme.typography.body
                        .copy(color = appTheme.colors.text.color)
                )
            } else {
                // With one or more bundles, the bundle list replaces the description entirely.
                StoreCardBundles(packageOffer.bundles)
            }
            BottomRow(packageOffer)
        }
    )
}
