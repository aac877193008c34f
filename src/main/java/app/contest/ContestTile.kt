/*
 * Renders a fixed-height, full-width contest card from a KmmExperienceModel and decides while
 * composing whether the contest has expired. ContestTile stacks a cropped background image, a
 * bottom-aligned column with title, location and date row, an optional top-end tag, and finally
 * ContestExpiredOverlay, so later children draw over earlier ones. Every expiry check compares
 * contestExpiryDate with the current time divided by 1000, so the date is read as epoch seconds.
 * The same comparison gates the click callback, picks the branch in SetDateRow and shows the
 * shadow overlay, so an expired card is dimmed, unclickable and labelled as expired.
 */
package app.contest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import radd.RADDBox
import radd.RADDColumn
import app.selectorbox.BundleItem
import events.EventDateRow
import androidx.compose.foundation.clickable
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import icons.BundleIcon
import images.BundleImage
import ui.tag.ComposeTag
import ui.tag.TagStyle
import theme.appTheme
import styles.ButtonConfig
import styles.PaddingSpec
import styles.ThemeColor

@Composable
private fun ContestExpiredOverlay(expiryDate: Long = 0) {
    // With the default of 0 the overlay is always drawn, since any current time in seconds is
    // above zero. For example, an expiry of 1000 against a clock reading of 2000 seconds draws the
    // shadow box, and its empty content leaves only the background colour filling the parent.
    if (expiryDate < System.currentTimeMillis() / 1000) {
        RADDBox(
            modifier = Modifier
                .fillMaxSize(),
            backgrounds = listOf(ThemeColor(appTheme.colors.shadow)),
            content = {
            })
    }
}

@Composable
fun ContestTile(
    model: KmmExperienceModel? = null,
    onContestTileClicked: () -> Unit,
) {
    // A null model makes the tile emit no UI at all.
    model?.let {
        RADDBox(
            modifier = Modifier
                .height(128.dp)
                .fillMaxWidth()
                .clickable(onClick = {
                    // Expired contests do not react to clicks
                    if (model.contestExpiryDate > System.currentTimeMillis() / 1000) {
                        onContestTileClicked()
                    }
                }),
            backgrounds = arrayListOf(ThemeColor(appTheme.colors.surface)),
            contentAlignment = Alignment.BottomStart
        ) {
            // Drawn first so it sits behind the text; a null image path becomes an empty string
            // and is passed together with a bundled drawable resource.
            BundleImage(
                BundleIcon(model.eventRedesignImagePath ?: "", R.drawable.drawable_2131231209),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            RADDColumn(
                spacing = 4.dp,
                padding = PaddingSpec(8.dp, 16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // Null or empty titles skip the Text entirely; the elvis fallback below only
                // satisfies the nullable type.
                if (!model.title.isNullOrEmpty()) {
                    Text(
                        text = model.title ?: "",
                        style = appTheme.typography.title.copy(color = appTheme.colors.text.color)
                    )
                }
                RADDColumn(
                    spacing = 1.dp,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The location line appears only for a non-empty location, so the date row can
                    // become the first line of this inner column.
                    if (!model.eventLocationRedesign.isNullOrEmpty()) {
                        BundleItem(
                            icon = BundleIcon(R.drawable.events_location_icon),
                            iconSize = 16.dp,
                            spacing = 4.dp,
                            text = model.eventLocationRedesign,
                            textColor = appTheme.colors.text,
                            textStyle = appTheme.typography.caption
                        )
                    }
                    SetDateRow(model)
                }
            }
            // The tag is pinned to the box's top-end corner through the enclosing box scope; each
            // colour falls back to the theme's accent pair when the model's string is null or
            // empty.
            if (!model.tagText.isNullOrEmpty()) {
                ComposeTag(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(vertical = 8.dp),
                    text = model.tagText,
                    style = TagStyle.Default.copy(
                        background = if (!model.tagBackgroundColor.isNullOrEmpty()) {
                            ButtonConfig(model.tagBackgroundColor ?: "")
                        } else {
                            appTheme.colors.accent
                        },
                        textStyle = appTheme.typography.label,
                        contentColor = if (!model.tagTextColor.isNullOrEmpty()) {
                            ButtonConfig(model.tagTextColor ?: "")
                        } else {
                            appTheme.colors.onAccent
                        }
                    )
                )
            }
            // Placed last so its shadow covers the image, text and tag.
            ContestExpiredOverlay(model.contestExpiryDate)
        }
    }
}

@Composable
private fun SetDateRow(model: KmmExperienceModel) {
    // Live contests show the model's date through EventDateRow; otherwise a fixed expired label,
    // read from the application instance's string resources, replaces the date with the same clock
    // icon and sizes.
    if (model.contestExpiryDate > System.currentTimeMillis() / 1000) {
        EventDateRow(
            model = model,
            resId = R.drawable.clock_icon,
            textStyle = appTheme.typography.caption,
            size = 16.dp
        )
    } else {
        BundleItem(
            icon = BundleIcon(R.drawable.clock_icon),
            iconSize = 16.dp,
            spacing = 4.dp,
            text = DSQApplication.getInstance().getString(R.string.events_contest_expired_text),
            textColor = appTheme.colors.text,
            textStyle = appTheme.typography.caption
        )
    }
}
