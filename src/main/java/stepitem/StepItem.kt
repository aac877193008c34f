package stepitem

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.Icon
import components.TextBar
import components.TileBorder
import containers.RADDColumn
import gr.dorvovik.whatsup.DSQApplication
import ui.semantics.setAccessibility

/**
 * Draws the step tile: a dialog-styled column wrapping a bordered column that holds either the
 * label or the icon.
 */
@Composable
private fun StepItem(
    modifier: Modifier = Modifier,
    item: StepItemModel,
    style: StepItemStyle
) {
    val contentShape = style.dialogShape
    val contentElevation = style.dialogElevation
    val contentBackgroundColor = style.dialogColor
    RADDColumn(
        modifier = modifier,
        spacing = contentShape,
        dimensions = contentElevation,
        contentColors = contentBackgroundColor,
        content = {
            RADDColumn(
                modifier = modifier.fillMaxWidth()
                    .setAccessibility(item.props?.stepNumberNode),
                shape = style.cornerShape,
                spacing = style.spacing,
                dimensions = style.dimensions,
                colorScheme = style.colorScheme,
                contentColors = style.contentColors,
                buttonStyle = style.buttonStyle,
                borderSpec = style.borderSpec,
                border = TileBorder(style.borderStart, style.borderEnd),
                content = {
                    when (item.hasIcon) {
                        // Without an icon the label text is shown. With an icon, only the icon is
                        // shown, carrying its own accessibility node.
                        false -> TextBar(
                            label = item.label,
                            fontStyle = style.fontStyle,
                            buttonConfig = style.buttonConfig,
                            fontFamily = style.fontFamily
                        )
                        else -> Icon(
                            modifier = Modifier.setAccessibility(item.props?.stepIconNode),
                            resId = item.icon,
                        )
                    }
                }
            )
        },
        buttonStyle = style.titleStyle,
        borderSpec = style.titleFont,
        buttonColors = style.buttonColors,
        buttonFontStyle = style.buttonFont
    )
}

@Composable
fun WhatsupiaStepItem(
    modifier: Modifier = Modifier,
    item: StepItemModel? = null
) {
    // A null item renders nothing at all.
    item?.let { item ->
        val config = DSQApplication.getColorTheme()
        // The style is resolved from the current theme and the item itself, so it follows changes
        // to either.
        val style = StepItemStyle().resolve(config, item)

        RADDColumn(
            modifier = modifier.setAccessibility(item.props?.stepContainerNode),
            spacing = style.containerSpacing,
            dimensions = style.containerDimensions,
            contentColors = style.containerContentColors,
            buttonStyle = style.containerButtonStyle,
            borderSpec = style.containerBorderSpec,
            buttonColors = style.containerButtonColors,
            content = {
                StepItem(
                    item = item,
                    style = style,
                )

                item.title?.let { if (it.isNotEmpty()) {
                    // The title row appears only for a non-null, non-empty title. Its description
                    // joins the title and the active or inactive text with no separator, choosing
                    // by hasIcon.
                    TextBar(
                            modifier = Modifier.setAccessibility(
                                item.props?.stepDescription?.copy( // those are accessibility nodes
                                    contentDescription = if (item.hasIcon) "${item.title}${item.props?.activeContainerText}"
                                    else "${item.title}${item.props?.inactiveContainerText}"
                                )
                            ),
                        label = item.title,
                        fontStyle = style.textColor,
                        fontFamily = style.textFont,
                        buttonConfig = style.textStyle
                    )
                }}
            }
        )
    }
}
