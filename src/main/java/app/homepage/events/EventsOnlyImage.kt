/*
 * Draws a clickable image tile whose border and shadow follow a story status. Sizes, corners,
 * borders and shadows come from the properties object. The status picks one border and one shadow
 * spec. The padding flag can drop the shadow. The result goes to a RADDBox that wraps a cropped
 * image.
 */
package app.homepage.events

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import radd.RADDBox
import icons.BundleIcon
import images.BundleImage
import ui.extensions.noRippleClickable

@Composable
fun EventsOnlyImage(
    index: Int = 0,
    image: BundleIcon,
    status: StoryStatus = StoryStatus.NOSTORY,
    onClick: () -> Unit = {},
    showPadding: Boolean = true,
    props: HomePageEventsItemProperties = HomePageEventsItemProperties()
) {
    // NEWSTORY and NONEWSTORY share the same border, while any other status, such as the default
    // NOSTORY, gets the empty border, which is null by default.
    val radius = when (status) {
        StoryStatus.NEWSTORY, StoryStatus.NONEWSTORY -> props.RADDBorderNewStory
        else -> props.RADDBorderEmpty
    }
    val isShadow = when (status) {
        StoryStatus.NEWSTORY -> props.itemShadowNewStory
        StoryStatus.NONEWSTORY -> props.itemShadowNoNewStory
        else -> props.itemShadowEmpty
    }
    // When showPadding is false the tile has no shadow at all, whatever its status.
    val shadow = if (showPadding) {
        isShadow
    }
    else {
        null
    }
    // Width is only capped at itemWith while height is exact, and the click is passed on without a
    // ripple.
    val radd = Modifier
        .requiredWidthIn(max = props.itemWith)
        .height(props.itemHeight)
        .noRippleClickable(onClick = { onClick() })

    // ContentScale.Crop fills the box and can spill past it; RADDBox clips to its shape.
    RADDBox(
        modifier = radd,
        border = radius,
        shape = props.corners,
        shadow = shadow,
        content = {
            BundleImage(
                image = image,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
    )
}
