/*
 * Renders a horizontal row of event tiles, each showing an image and a story status. When there
 * are fewer than three events, placeholder tiles fill the row out to three. EventsList lays out a
 * leading spacer, one tile per event, any placeholders, and a trailing empty item. Each tile's
 * status comes from getStoryStatus, which delegates to computeStoryStatus over that event's
 * stories.
 */
package app.contest

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.homepage.events.EventsOnlyImage
import app.homepage.events.StoryStatus
import app.util3.ImageHelper
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import gr.valdato.kmmsharedmodule.db.models.stories.StoryModel
import components.ButtonWidth
import styles.PaddingSpec

@Composable
fun EventsList(
    list: ArrayList<ExperienceEventModel>? = null,
    horizontalSpacing: Dp? = 8.dp,
    contentPadding: PaddingSpec = PaddingSpec(),
    onEventClick: (ExperienceEventModel) -> Unit = {},
    placeHolderImage:String? = null
) {

    when {

        // A null or empty list emits no composable, so the row takes up no space at all.
        list.isNullOrEmpty() -> {
            //don't show anything
        }

        else -> {

            when  {

                else -> {
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(contentPadding.paddingValues)
                    ) {
                        item{
                            HomePageEventsListSingletons.leadingSpacer(this)
                        }

                        // Tiles are indexed by position, and getOrNull skips an index that is out
                        // of range instead of throwing.
                        items(list.size )
                        { index ->

                            list.getOrNull(index)
                                ?.let {
                                    val eventId = it.id
                                    val eventImage =
                                        ImageHelper.resolveIconModelWithPlaceholder(
                                            it.eventHomepageImage,
                                            R.drawable.collective_logo_gold
                                        )

                                    // The stories are copied into a new ArrayList to match the
                                    // parameter type of getStoryStatus.
                                    val status = getStoryStatus(ArrayList(it.stories))

                                    //draw events tile
                                    EventsOnlyImage(
                                        index = eventId,
                                        image = eventImage,
                                        status = status,
                                        onClick = { onEventClick(it) })

                                    // A null spacing falls back to the same 8.dp as the parameter
                                    // default.
                                    Spacer(modifier = Modifier.width(horizontalSpacing ?: 8.dp))
                                }

                        }

                        // Placeholders top the row up to three tiles: two events get one
                        // placeholder, and one event gets two.
                        if(list.size < 3) {
                            item {
                                Row { drawPlaceholder(list.size, placeHolderImage) }
                            }
                        }

                        item{
                        }
                    }
                }
            }
        }
    }




}

@Composable
private fun drawPlaceholder(startIndex:Int, placeHolderImage:String?) {

    // Every placeholder drawn by this call shares this fixed 104 by 132 dp size.
    val tileStyle = TileStyleProps(
        tileWidthType = ButtonWidth.Fixed(width = 104.dp),
        tileHeight = 132.dp
    )

    // The inclusive range draws 3 minus startIndex tiles; for example, startIndex 1 covers indices
    // 1 and 2, so two placeholders are drawn.
    for (index in startIndex..2) {

        //draw placeholder tile
        PlaceholderTile(placeHolderImage = placeHolderImage, tileStyle = tileStyle)

        Spacer(modifier = Modifier.width(8.dp))
    }
}

fun getStoryStatus(list: ArrayList<StoryModel>?): StoryStatus {

    return computeStoryStatus(list)

}

private fun computeStoryStatus(stories: ArrayList<StoryModel>?): StoryStatus {

    return when {
        // Zero stories means there is nothing to show, regardless of seen flags.
        stories.isNullOrEmpty() -> {
            StoryStatus.NOSTORY
        }

        // A single unseen story is enough to mark the event as new; only when every story has been
        // seen does it fall through to NONEWSTORY.
        stories.firstOrNull { !it.hasSeenStory } != null -> {
            StoryStatus.NEWSTORY
        }
        else -> {
            StoryStatus.NONEWSTORY
        }
    }
}
