/*
 * Renders an event card in Compose, either as a placeholder image or as a full tile with an image,
 * a past-event overlay, a name and dates. EventTile chooses the branch from isPlaceholder. Both
 * branches size themselves the same way: TileStyleProps.tileWidthType becomes a width modifier,
 * and the height is tileHeight, or 180.dp when that is null. In the full tile, expiryDate in
 * seconds is compared with the current clock to dim the image and stack a past-event label over
 * it. Taps reach the caller's listener with the event's id.
 */
package app.contest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import radd.RADDBox
import radd.RADDColumn
import images.BundleImage
import components.ButtonWidth
import androidx.compose.foundation.layout.height
import gr.dorvovik.whatsup.R
import app.util3.ImageHelper
import styles.CornerShape
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens
import ui.extensions.noRippleClickable

@Composable
fun EventTile(
    modifier: Modifier = Modifier,
    isPlaceholder: Boolean = false,
    tileProps: TileProps = TileProps(),
    tileStyleProps: TileStyleProps = TileStyleProps(),
    cornerShape: CornerShape = CornerShape(ThemeTokens.cornerRadius),
    onClickListener: (eventId: Int) -> Unit = {},
) {
    // The placeholder branch forwards only the modifier, widened to full width, and
    // placeHolderImage. PlaceholderTile therefore runs with its default TileStyleProps, and
    // cornerShape and onClickListener are not used on this path.
    if (isPlaceholder) {
        PlaceholderTile(
            modifier = modifier.fillMaxWidth(),
            placeHolderImage = tileProps.placeHolderImage
        )
    } else {
        // NormalTile calls its listener with eventPropsProps.eventId. The wrapping lambda ignores
        // that argument and calls the caller's listener with tileProps.eventId, which is the same
        // object's id, so the caller gets the event's id either way.
        NormalTile(
            modifier = modifier,
            eventPropsProps = tileProps,
            onClickListener = { onClickListener(tileProps.eventId) },
            customCornerShape = cornerShape,
            tileStyle = tileStyleProps
        )
    }
}


@Composable
fun PlaceholderTile(
    modifier: Modifier = Modifier,
    placeHolderImage: String? = null,
    tileStyle: TileStyleProps = TileStyleProps(),
) {
    // Maps the width type to a modifier. Fill uses fillMaxSize, whose height is then replaced by
    // the explicit height below. Wrap sizes to the content, aligned to the start. Fixed applies
    // the width stored in the Fixed value.
    val modifierFromParent = when (tileStyle.tileWidthType) {
        ButtonWidth.Fill -> {
            modifier.fillMaxSize()
        }

        ButtonWidth.Wrap -> {
            modifier.wrapContentWidth(Alignment.Start)
        }

        is ButtonWidth.Fixed -> {
            modifier.width((tileStyle.tileWidthType as? ButtonWidth.Fixed)?.width ?: 0.dp)
        }
    }

    // Height comes from tileStyle.tileHeight.
    RADDBox(
        modifier = modifierFromParent.height(tileStyle.tileHeight ?: 180.dp),
        shape = tileStyle.radius,
        border = tileStyle.tileBorder,
        contentAlignment = Alignment.Center,
        content = {
            RADDBox(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // The image model comes from ImageHelper, given the optional placeHolderImage and
                // the bundled whats_up_event_placeholder drawable. It is cropped to fill the
                // width.
                BundleImage(
                    image = ImageHelper.resolveIconModelWithPlaceholder(
                        placeHolderImage, R.drawable.whats_up_event_placeholder
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    )
}


/**
 * Lays out a column of fixed height. On top is an image box of imageBoxHeight, and below it a text
 * column that takes the remaining height through weight(1f).
 */
@Composable
private fun NormalTile(
    modifier: Modifier = Modifier,
    eventPropsProps: TileProps = TileProps(),
    onClickListener: (eventId: Int) -> Unit = {},
    customCornerShape: CornerShape = CornerShape(ThemeTokens.cornerRadius),
    tileStyle: TileStyleProps = TileStyleProps(),
) {

    // expiryDate is a Unix timestamp in seconds
    val isEventExpired =
        eventPropsProps.expiryDate != 0L && eventPropsProps.expiryDate < System.currentTimeMillis() / 1000

    // Uses the same width mapping as PlaceholderTile, so a placeholder and a loaded tile with
    // equal TileStyleProps take up the same space.
    val modifierFromParent = when (tileStyle.tileWidthType) {
        ButtonWidth.Fill -> {
            modifier.fillMaxSize()
        }

        ButtonWidth.Wrap -> {
            modifier.wrapContentWidth(Alignment.Start)
        }

        is ButtonWidth.Fixed -> {
            modifier.width((tileStyle.tileWidthType as? ButtonWidth.Fixed)?.width ?: 0.dp)
        }
    }

    // Height falls back to 180.dp when tileHeight is null. The whole column handles taps without a
    // ripple and passes the event id to the listener.
    RADDColumn(
        modifier = modifierFromParent.height(tileStyle.tileHeight ?: 180.dp).noRippleClickable { onClickListener(eventPropsProps.eventId) },
        shape = tileStyle.radius,
        border = tileStyle.tileBorder,
        content = {
            RADDBox(
                modifier = Modifier.height(tileStyle.imageBoxHeight),
                contentAlignment = Alignment.Center,
                content = {
                    if (eventPropsProps.image != null) {
                        // The image is drawn only when image is non-null. It fades to expiredAlpha
                        // for a past event and uses normalAlpha otherwise.
                        RADDBox(
                            modifier = Modifier
                                .fillMaxWidth()
                                .alpha(if (isEventExpired) tileStyle.expiredAlpha else tileStyle.normalAlpha)
                        ) {
                            BundleImage(
                                image = eventPropsProps.image,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                    if (eventPropsProps.expiryDate != 0L && eventPropsProps.expiryDate < System
                            .currentTimeMillis() / 1000
                    ) {
                        // Drawn after the image inside the same box, so it stacks on top and fills
                        // the box. It repeats the isEventExpired test: an expiryDate of 0 means no
                        // expiry; otherwise the event is past once the current time in whole
                        // seconds exceeds it. For example, expiryDate 1700 with the clock at
                        // 1700500 ms gives 1700 < 1700, which is false, so the event is not yet
                        // past.
                        RADDBox(
                            shape = customCornerShape,
                            contentAlignment = Alignment.Center,
                            modifier = Modifier.fillMaxSize(),
                            backgrounds = listOf(
                                ThemeColor(tileStyle.pastEventIndicatorBackground),
                            ),
                        ) {
                            // The label comes from a string resource and is colored by overriding
                            // the color in the style's typography.
                            Text(
                                text = stringResource(id = R.string.event_tile_past_event),
                                textAlign = TextAlign.Start,
                                style = tileStyle.pastEventLabelIndicatorTypography.copy(
                                    color = tileStyle.pastEventLabelIndicatorColor.color
                                )
                            )
                        }
                    }
                }
            )


            RADDColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                backgrounds = listOf(ThemeColor(appTheme.colors.surface)),
                shape = CornerShape(4.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // The name appears only when it is non-null and non-empty. When both texts are
                // present, SpaceBetween pushes the name to the top and the dates to the bottom.
                if (!eventPropsProps.eventName.isNullOrEmpty()) {
                    Text(
                        text = eventPropsProps.eventName ?: "",
                        textAlign = TextAlign.Start,
                        style = tileStyle.titleLabelTypography.copy(
                            color = tileStyle.titleLabelColor.color,
                        )
                    )
                }

                // dates is a ready-made string shown as given. When it is null or empty nothing is
                // drawn, and the name stays at the top.
                if (!eventPropsProps.dates.isNullOrEmpty()) {
                    Text(
                        text = eventPropsProps.dates ?: "",
                        textAlign = TextAlign.Start,
                        style = tileStyle.descriptionLabelTypography.copy(
                            color = tileStyle.descriptionLabelColor.color,
                        )
                    )
                }


            }
        },
    )


}
