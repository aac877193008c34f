/*
 * Gathers the size, corner, border and shadow settings that the events image tile reads, with a
 * default for every field. The tile picks one border and one shadow spec from here based on story
 * status, so a status can only look different if it is mapped to its own fields.
 */
package app.homepage.events

import theme.appTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.TileBorder
import styles.CornerShape
import styles.ButtonConfig
import styles.ShadowLayer
import styles.ShadowSpec
import styles.ShadowType
import styles.ThemeColor
import theme.AppTheme

/**
 * By default the tile is 104 by 132 dp with 4 dp corners, and the new-story border is 2 dp in the
 * theme accent colour, read from appTheme when an instance is built with defaults. Each shadow
 * spec holds two drop-shadow layers with a colour and an alpha. The new-story layers are offset in
 * opposite directions, with blur 8 and alpha 0.5. The other two specs use small vertical offsets,
 * blur 2 to 4 and alpha 0.25.
 */
data class HomePageEventsItemProperties(
    val itemWith: Dp = 104.0.dp,
    val itemHeight: Dp = 132.0.dp,
    val corners: CornerShape? = CornerShape(4.dp),
    val RADDBorderEmpty: TileBorder? = null,
    val RADDBorderNewStory: TileBorder? = TileBorder(
        2.0.dp,
        listOf(ThemeColor(appTheme.colors.accent))
    ),
    val itemShadowEmpty: ShadowSpec = ShadowSpec(
        listOf(
            ShadowLayer(
                offsetX = 0,
                offsetY = -1,
                blur = 2,
                color = ButtonConfig("#1E1E1E", 0.25f),
                type = ShadowType.DROP_SHADOW
            ),
            ShadowLayer(
                offsetX = 0,
                offsetY = 4,
                blur = 4,
                color = ButtonConfig("#000000", 0.25f),
                type = ShadowType.DROP_SHADOW
            )
        )
    ),
    val itemShadowNewStory: ShadowSpec = ShadowSpec(
        listOf(
            ShadowLayer(
                offsetX = -4,
                offsetY = 4,
                blur = 8,
                color = ButtonConfig("#FFF055", 0.5f),
                type = ShadowType.DROP_SHADOW
            ),
            ShadowLayer(
                offsetX = 3,
                offsetY = -3,
                blur = 8,
                color = ButtonConfig("#FFF055", 0.5f),
                type = ShadowType.DROP_SHADOW
            )
        )
    ),
    val itemShadowNoNewStory: ShadowSpec = ShadowSpec(
        listOf(
            ShadowLayer(
                offsetX = 0,
                offsetY = -1,
                blur = 2,
                color = ButtonConfig("#1E1E1E", 0.25f),
                type = ShadowType.DROP_SHADOW
            ),
            ShadowLayer(
                offsetX = 0,
                offsetY = 2,
                blur = 2,
                color = ButtonConfig("#1E1E1E", 0.25f),
                type = ShadowType.DROP_SHADOW
            )
        )
    )
)
