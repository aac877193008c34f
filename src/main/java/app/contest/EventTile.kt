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
import elements.SizeMode
import gr.dorvovik.whatsup.R
import app.util3.ImageHelper
import styles.CornerShape
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens
import ui.extensions.noRippleClickable

/**
 * Renders either a placeholder or a clickable event tile; only the normal tile reports clicks,
 * with tileProps.eventId.
 */
@Composable
fun EventTile(
    modifier: Modifier = Modifier,
    isPlaceholder: Boolean = false,
    tileProps: TileProps = TileProps(),
    tileStyleProps: TileStyleProps = TileStyleProps(),
    cornerShape: CornerShape = CornerShape(
        radius = ThemeTokens.cornerRadius
    ),
    onClickListener: (eventId: Int) -> Unit = {},
) {
    if (isPlaceholder) {
        // The placeholder receives only the image URL, so it has no click handling and ignores
        // cornerShape.
        PlaceholderTile(
            modifier = modifier.fillMaxWidth(),
            placeHolderImage = tileProps.placeHolderImage
        )
    } else {
        // NormalTile passes an id to the listener, but this lambda ignores it and reports
        // tileProps.eventId instead.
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
    // Fill takes both dimensions, Wrap only sizes width and aligns it to the start, and Fixed uses
    // the width carried by the mode.
    val modifierFromParent = when (tileStyle.descriptionLabelDecoration) {
        SizeMode.Fill -> {
            modifier.fillMaxSize()
        }

        SizeMode.Wrap -> {
            modifier.wrapContentWidth(Alignment.Start)
        }

        is SizeMode.Fixed -> {
            modifier.width((tileStyle.descriptionLabelDecoration as? SizeMode.Fixed)?.width ?: 0.dp)
        }
    }

    // Height comes from tileStyle.radius.
    RADDBox(
        modifier = modifierFromParent,
        backgroundColor = tileStyle.descriptionLabelColor,
        contentAlignment = Alignment.Center,
        height = tileStyle.radius,
        enableScroll = true,
        content = {
            RADDBox(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // A null placeHolderImage is passed through as is; the helper also receives the
                // bundled placeholder drawable to fall back on.
                BundleImage(
                    model = ImageHelper.resolveIconModelWithPlaceholder(
                        iconUrl = placeHolderImage, placeholderResId = R.drawable.whats_up_event_placeholder
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    )
}


@Composable
private fun NormalTile(
    modifier: Modifier = Modifier,
    eventPropsProps: TileProps = TileProps(),
    onClickListener: (eventId: Int) -> Unit = {},
    customCornerShape: CornerShape = CornerShape(
        radius = ThemeTokens.cornerRadius
    ),
    tileStyle: TileStyleProps = TileStyleProps(),
) {

    // expiryDate is a Unix timestamp in seconds
    val isEventExpired =
        eventPropsProps.expiryDate != 0L && eventPropsProps.expiryDate < System.currentTimeMillis() / 1000

    val modifierFromParent = when (tileStyle.descriptionLabelDecoration) {
        SizeMode.Fill -> {
            modifier.fillMaxSize()
        }

        SizeMode.Wrap -> {
            modifier.wrapContentWidth(Alignment.Start)
        }

        is SizeMode.Fixed -> {
            modifier.width((tileStyle.descriptionLabelDecoration as? SizeMode.Fixed)?.width ?: 0.dp)
        }
    }

    // The whole tile is the click target, with no ripple feedback.
    RADDColumn(
        modifier = modifierFromParent.noRippleClickable { onClickListener(eventPropsProps.eventId) },
        backgroundColor = tileStyle.descriptionLabelColor,
        overlay = tileStyle.descriptionLabelTypography,
        height = tileStyle.radius,
        enableScroll = true,
        content = {
            RADDBox(
                contentAlignment = Alignment.Center,
                height = tileStyle.imageBoxHeight,
                content = {
                    if (eventPropsProps.image != null) {
                        // The image is dimmed with expiredAlpha once the event has passed,
                        // otherwise drawn with normalAlpha.
                        RADDBox(
                            enableScroll = true,
                            modifier = Modifier
                                .fillMaxWidth()
                                .alpha(if (isEventExpired) tileStyle.expiredAlpha else tileStyle.normalAlpha)
                        ) {
                            BundleImage(
                                model = eventPropsProps.image,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                    if (eventPropsProps.expiryDate != 0L && eventPropsProps.expiryDate < System
                            .currentTimeMillis() / 1000
                    ) {
                        // This is the same test as isEventExpired, with the clock read again: an
                        // expiryDate of 0 never expires, and the comparison is strict. With
                        // currentTimeMillis 5_000_500, the current second is 5_000, so expiryDate
                        // 4_999 counts as past but 5_000 does not.
                        RADDBox(
                            cornerShape = customCornerShape,
                            contentAlignment = Alignment.Center,
                            modifier = Modifier.fillMaxSize(),
                            stackingBackgroundColors = listOf(
                                ThemeColor(tileStyle.pastEventIndicatorBackground),
                            ),
                        ) {
                            Text(
                                text = stringResource(id = R.string.event_tile_past_event),
                                textAlign = TextAlign.Start,
                                style = tileStyle.pastEventLabelIndicatorTypography.textStyle.copy(
                                    color = tileStyle.pastEventLabelColor.color
                                )
                            )
                        }
                    }
                }
            )

            RADDBox(
                modifier = Modifier.fillMaxSize(),
                stackingBackgroundColors = tileStyle.descriptionLabelTypography.colors,
                height = tileStyle.descriptionLabelTypography.height,
            ) {}

            RADDColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                stackingBackgroundColors = listOf(ThemeColor(appTheme().colors.surface)),
                cornerShape = CornerShape(radius = 4.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null or empty name adds no Text at all, so SpaceBetween spaces out only the
                // children that are present.
                if (!eventPropsProps.eventName.isNullOrEmpty()) {
                    Text(
                        text = eventPropsProps.eventName ?: "",
                        textAlign = TextAlign.Start,
                        style = appTheme().typography.body.regular.textStyle.copy(
                            color = appTheme().colors.primaryText.color,
                        )
                    )
                }

                // Dates follow the same rule, so a tile with neither name nor dates leaves this
                // column empty.
                if (!eventPropsProps.dates.isNullOrEmpty()) {
                    Text(
                        text = eventPropsProps.dates ?: "",
                        textAlign = TextAlign.Start,
                        style = appTheme().typography.body.regular.textStyle.copy(
                            color = appTheme().colors.secondaryText.color,
                        )
                    )
                }


            }
        },
    )


}
