/*
 * Builds a Compose header row for an experience, with an optional story image on the left, a
 * weighted column of title, date, location and a redirection button in the middle, and an optional
 * tappable icon on the right. Each section is drawn only when its argument is non-null, so callers
 * hide a part by passing null. The three click callbacks are passed straight through: the stories
 * callback goes to the image, the free-data callback to the redirection button, and the end-icon
 * callback to the corner icon. Button styling falls back to the theme's accent colors and label
 * typography wherever the model's style leaves a value unset.
 */
package ui.headers.experiences

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gr.dorvovik.whatsup.R
import icons.BundleIcon
import icons.Icon
import icons.IconParams
import app.selectorbox.BundleItem
import app.homepage.events.EventsOnlyImage
import app.homepage.events.StoryStatus
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import styles.CornerShape
import styles.ThemeColor
import theme.appTheme
import ui.extensions.noRippleClickable

@Composable
fun ExperiencesHeader(
    title: String? = null,
    date: String? = null,
    location: String? = null,
    headerButton: HeaderButtonModel? = null,
    topIcon: IconParams? = null,
    onEndIconClick: () -> Unit,
    onFreeDataClick: () -> Unit,
    onStoriesClick: () -> Unit,
    image: BundleIcon? = null,
    storyStatus: StoryStatus = StoryStatus.NOSTORY
) {
    // The outer row has all four corners at zero, so only the inner boxes and columns carry
    // rounded corners.
    RADDRow(
        shape = CornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
        ),
    ) {

        // The story image shows only when an image is given, and storyStatus defaults to NOSTORY
        // when the caller leaves it out.
        if(image!=null) {
            RADDBox(
                shape = CornerShape(topStart = 24.dp, topEnd = 24.dp, bottomStart = 16.dp, bottomEnd = 16.dp),
            ) {
                EventsOnlyImage(image = image, status = storyStatus, onClick = onStoriesClick, showPadding = true)
            }
        }

        // weight(1f) gives this column all width left over after the image and icon, so long
        // titles wrap here instead of pushing the icon off the row.
        RADDColumn(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            shape = CornerShape(topStart = 24.dp, topEnd = 24.dp, bottomEnd = 16.dp),
            spacing = 4.dp,
            modifier = Modifier.weight(1f),
        ) {
            if (title != null) {
                Text(
                    text = title,
                    style = appTheme.typography.heading.copy(color = appTheme.colors.text.color)
                )
            }

            // Date, location and the optional redirection button, spaced evenly below the title
            RADDColumn(
                spacing = 8.dp,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (date != null) {
                    BundleItem(
                        icon = BundleIcon(R.drawable.events_calendar_icon),
                        iconSize = 24.dp,
                        verticalAlignment = Alignment.CenterVertically,
                        spacing = 8.dp,
                        text = date,
                        textColor = appTheme.colors.secondaryText,
                        iconColor = appTheme.colors.accent,
                    )
                }
                if (location != null) {
                    BundleItem(
                        icon = BundleIcon(R.drawable.events_location_icon),
                        iconSize = 24.dp,
                        verticalAlignment = Alignment.CenterVertically,
                        spacing = 8.dp,
                        text = location,
                        textColor = appTheme.colors.secondaryText,
                        iconColor = appTheme.colors.accent,
                    )
                }
                // The button needs non-null text to appear, so a model that has only an icon or a
                // style draws nothing.
                if (headerButton?.text != null) {
                    HeaderRedirectionButton(headerButton, onFreeDataClick)
                }
            }
        }

        // Clickable end icon in the top corner of the header
        if (topIcon != null) {
            RADDBox(
                shape = CornerShape(topStart = 24.dp)
            ) {
                // The 48 by 48 dp box is the touch area around a 24 dp icon, and its click has no
                // ripple.
                RADDBox(
                    modifier = Modifier
                        .width(48.dp)
                        .height(48.dp)
                        .noRippleClickable { onEndIconClick() },
                    shape = CornerShape(topStart = 8.dp),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Icon(params = topIcon, width = 24.dp, height = 24.dp)
                }
            }
        }
    }
}

@Composable
private fun HeaderRedirectionButton(headerButton: HeaderButtonModel? = null, onClick: () -> Unit) {
    // If the model is null, let skips the whole block and the composable emits nothing.
    headerButton?.let {
        RADDBox(
            modifier = Modifier.defaultMinSize(minHeight = 32.dp),
            shape = CornerShape(bottomEnd = 16.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            RADDRow(
                modifier = Modifier
                    .defaultMinSize(minHeight = 32.dp)
                    .noRippleClickable { onClick() },
                backgrounds = listOf(
                    ThemeColor(headerButton.style?.backgroundColor ?: appTheme.colors.accent)
                ),
                shape = headerButton.style?.shape ?: CornerShape(8.dp),
                border = headerButton.style?.border,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Reading text into a local value means the null check and the Text call use the
                // same value.
                val text = headerButton.text
                if (text != null) {
                    Text(
                        text = text,
                        modifier = Modifier.weight(1f),
                        color = headerButton.style?.textColor?.color ?: appTheme.colors.onAccent.color,
                        textDecoration = headerButton.style?.textDecoration,
                        style = headerButton.style?.textStyle ?: appTheme.typography.label
                    )
                    // Width and height both come from the same iconSize, so the icon is square,
                    // and both are null when the model has no style.
                    Icon(
                        params = headerButton.icon,
                        width = headerButton.style?.iconSize,
                        height = headerButton.style?.iconSize
                    )
                }
            }
        }
    }
}
