/*
 * Draws a step indicator and its optional title with Compose. WhatsupiaStepItem resolves a
 * StepItemStyle from appTheme and the item. It then stacks the private StepItem box above a title
 * Text. StepItem wraps an inner bordered column in an outer dialog-shaped column, and the inner
 * column shows either the label or the icon, depending on hasIcon.
 */
package stepitem

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import icons.Icon
import icons.IconParams
import radd.RADDColumn
import styles.ThemeColor
import theme.appTheme
import ui.semantics.setAccessibility

/**
 * The modifier is applied to the outer column and applied again, with fillMaxWidth added, to the
 * inner column. WhatsupiaStepItem passes no modifier, so both get the default.
 */
@Composable
private fun StepItem(
    modifier: Modifier = Modifier,
    item: StepItemModel,
    style: StepItemStyle
) {
    val contentShape = style.dialogShape
    val contentBackgroundColor = style.dialogColor
    RADDColumn(
        modifier = modifier,
        shape = contentShape,
        backgrounds = listOf(ThemeColor(contentBackgroundColor)),
        content = {
            RADDColumn(
                modifier = modifier.fillMaxWidth()
                    .setAccessibility(item.props?.stepNumberNode),
                shape = style.cornerShape,
                padding = style.padding,
                backgrounds = listOf(ThemeColor(style.background)),
                border = style.border,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    when (item.hasIcon) {
                        // When hasIcon is false the label is shown, and a null label becomes an
                        // empty string; any other value shows the icon instead.
                        false -> Text(
                            text = item.label ?: "",
                            style = style.labelStyle,
                            color = style.labelColor.color
                        )
                        else -> Icon(
                            modifier = Modifier.setAccessibility(item.props?.stepIconNode),
                            params = IconParams(item.icon),
                        )
                    }
                }
            )
        }
    )
}

@Composable
fun WhatsupiaStepItem(
    modifier: Modifier = Modifier,
    item: StepItemModel? = null
) {
    // A null item draws nothing at all.
    item?.let { item ->
        val config = appTheme
        // The style is resolved for each item, so it can change with the item's own fields.
        val style = StepItemStyle().resolve(config, item)

        RADDColumn(
            modifier = modifier.setAccessibility(item.props?.stepContainerNode),
            spacing = style.containerSpacing,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                StepItem(
                    item = item,
                    style = style,
                )

                item.title?.let { if (it.isNotEmpty()) {
                    // The description is the title plus the active suffix when hasIcon is true,
                    // otherwise the inactive suffix. For example, "Step 2" with the suffix " done"
                    // gives "Step 2 done". A null suffix or null props puts the text "null" into
                    // the template. If stepDescription is null, setAccessibility receives null.
                    Text(
                            modifier = Modifier.setAccessibility(
                                item.props?.stepDescription?.copy( // those are accessibility nodes
                                    contentDescription = if (item.hasIcon) "${item.title}${item.props?.activeContainerText}"
                                    else "${item.title}${item.props?.inactiveContainerText}"
                                )
                            ),
                        text = it,
                        color = style.textColor.color,
                        style = style.textStyle
                    )
                }}
            }
        )
    }
}
