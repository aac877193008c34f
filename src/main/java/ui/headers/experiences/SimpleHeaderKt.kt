/*
 * Renders a one-row header made of an optional tappable start icon, a weighted column of title,
 * tag and description, and an optional tappable end icon. SimpleHeaderProps decides which pieces
 * appear, and HeaderStyle supplies gap, padding, colors, typography and decorations. The
 * description icon is drawn only alongside a non-empty description, never on its own.
 */
package ui.headers.experiences

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import images.BundleImage
import radd.RADDColumn
import radd.RADDRow
import tokens.ThemeTokens
import ui.tag.ComposeTag

/**
 * Clicks reach the caller only through onStartIconClick and onEndIconClick, both no-ops by
 * default. If the matching props icon is null, its click box is not composed, so that callback is
 * never invoked.
 */
@Composable
fun SimpleHeader(
    modifier: Modifier = Modifier,
    props: SimpleHeaderProps = SimpleHeaderProps(),
    onStartIconClick: () -> Unit = {},
    onEndIconClick: () -> Unit = {},
    headerStyle: HeaderStyle = HeaderStyle()
) {
    // The row's gap and padding come from headerStyle. Inside it, the text column carries weight
    // 0.9f, so the icons keep their fixed 44 dp and the column fills the space between them.
    RADDRow(
        modifier = modifier,
        spacing = headerStyle.gap,
        padding = headerStyle.padding,
        content = {
            // Start Icon
            props.startIcon?.let { icon ->
                RADDRow(
                    modifier = Modifier
                        .size(44.dp)
                        .clickable(onClick = onStartIconClick),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each icon sits centered in a fixed 44 by 44 dp box that holds the click. The
                    // tappable area stays the same whatever size the image draws at.
                    BundleImage(
                        image = icon
                    )
                }
            }
            // Texts & Tags
            RADDColumn(
                modifier = Modifier.weight(0.9f),
                spacing = ThemeTokens.spacingXs,
                content = {
                    props.titleText?.let { titleText ->
                        val textColor = headerStyle.titleColor.color
                        val textStyle = headerStyle.titleTypography

                        // The title shows whenever titleText is non-null, even when it is empty.
                        // The tag and description, by contrast, are also skipped for an empty
                        // string.
                        Text(
                            text = titleText,
                            color = textColor,
                            textDecoration = headerStyle.titleTextDecoration,
                            style = textStyle
                        )
                    }
                    props.tagText?.takeIf { it.isNotEmpty() }?.let { tagText ->
                        ComposeTag(
                            text = tagText,
                            style = props.tagStyle,
                            textColor = props.tagTextColor,
                            backgroundColor = props.tagBackgroundColor
                        )
                    }
                    props.descriptionText?.takeUnless { it.isEmpty() }?.let { descriptionText ->
                        RADDRow(
                            spacing = ThemeTokens.spacingXs,
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                // description icon
                                props.descriptionIcon?.let { icon ->
                                    BundleImage(
                                        image = icon
                                    )
                                }
                                // description text
                                val textColor = headerStyle.descriptionColor.color
                                val textStyle = headerStyle.descriptionTypography
                                Text(
                                    text = descriptionText,
                                    modifier = Modifier,
                                    color = textColor,
                                    textDecoration = headerStyle.descriptionTextDecoration,
                                    style = textStyle
                                )
                            }
                        )
                    }
                }
            )
            // End Icon
            props.endIcon?.let { icon ->
                RADDRow(
                    modifier = Modifier
                        .size(44.dp)
                        .clickable(onClick = onEndIconClick),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The end slot mirrors the start slot but calls onEndIconClick. Being composed
                    // last, it sits after the weighted text column.
                    BundleImage(
                        image = icon
                    )
                }
            }
        }
    )
}
