package app.contest

import theme.appTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import app.util3.ImageHelper
import gr.dorvovik.whatsup.R
import androidx.compose.material3.Text
import radd.RADDColumn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.text.style.TextAlign
import styles.CornerShape
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.Arrangement
import styles.PaddingSpec
import tokens.ThemeTokens
import androidx.compose.ui.unit.Dp

/**
 * A horizontally scrollable carousel that displays a list of events under an optional title.
 *
 * When fewer than two events are shown and `noEventsText` is not empty, a placeholder tile
 * is appended after the events. Nothing is shown below the title when `events` is empty.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param spacing The horizontal space between event tiles; the item spacing token is used when null.
 * @param title The optional title displayed above the carousel.
 * @param titlePadding Padding for the title.
 * @param contentPadding Padding for the `LazyRow` containing the events.
 * @param events The list of event models to display.
 * @param noEventsText Label passed to every event tile and shown in the placeholder tile.
 * @param onEventClick Callback handed to each event tile.
 */
@Composable
fun EventsCarousel(
    modifier: Modifier = Modifier,
    spacing: Dp? = ThemeTokens.spacingS,
    title: String? = null,
    titlePadding: PaddingSpec = PaddingSpec(start = ThemeTokens.spacingS),
    contentPadding: PaddingSpec = PaddingSpec(top = ThemeTokens.spacingS,bottom = ThemeTokens.spacingS),
    events: List<ExperienceEventModel>,
    noEventsText: String? = null,
    onEventClick: (eventId: Int) -> Unit = {},
) {
    RADDColumn(
        modifier = modifier, verticalArrangement = Arrangement.spacedBy(ThemeTokens.spacingS),
    ) {
        // A null or empty title takes no space in the column.
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                style = appTheme.typography.heading.copy(color = appTheme.colors.text.color),
                modifier = Modifier.padding(titlePadding.paddingValues),
                textAlign = TextAlign.Center
            )
        }

        // An empty list shows no row at all, not even the placeholder, though the title above can
        // still appear.
        if (events.isNotEmpty()) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = contentPadding.top,
                        bottom = contentPadding.bottom
                    )
            ) {
                // Start and end padding are spacer items rather than row padding, so they scroll
                // away with the tiles instead of clipping them.
                item {
                    Spacer(Modifier.width(contentPadding.start))
                }
                items(events.size) { index ->
                    val event = events.getOrNull(index)
                    if(event != null) {
                        EventTile(
                            tileProps = TileProps(
                                image = ImageHelper.resolveIconModelWithPlaceholder(event.eventTileImageLarge, R.drawable.drawable_2131231114),
                                eventName = event.eventName,
                                dates = event.tileShortDescription,
                                expiryDate = event.eventEndDate,
                                eventId = event.id,
                                placeHolderImage = noEventsText
                            ), onClickListener = onEventClick
                        )
                        // A gap goes only between consecutive event tiles, so with three events
                        // there are two gaps, and the last tile is followed directly by the
                        // placeholder or the end spacer.
                        if(index!=events.size-1) {
                            // A null spacing falls back to the item spacing token.
                            Spacer(Modifier.width(spacing ?: ThemeTokens.spacingS))
                        }
                    }
                }
                // Row content is reached only when events is non-empty, so this placeholder
                // appears only with exactly one event, and only when noEventsText has text.
                if (events.size < 2) {
                    if (!noEventsText.isNullOrEmpty()) {
                        item {
                            EventTile(
                                isPlaceholder = true,
                                tileProps = TileProps(placeHolderImage = noEventsText)
                            )
                        }
                    }
                }
                item {
                    Spacer(Modifier.width(contentPadding.end))
                }
            }
        }
    }
}
