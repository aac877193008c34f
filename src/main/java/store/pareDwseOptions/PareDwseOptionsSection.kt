/*
 * Renders a list of option models as selectable boxes, either as equal-width boxes in one row or
 * as fixed-width boxes in a horizontal scrolling list. Both layouts give each box a state from the
 * selected and disabled indices and report taps upward by index, so the caller owns the selection
 * and passes it back as selectedIndex. Each box's content comes from OptionBundle, which shows an
 * optional icon, a value row and an optional second description. All colours, decorations and text
 * styles come from one style object passed down the whole chain.
 */
package store.pareDwseOptions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.BundleIcon
import images.BundleImage
import radd.RADDColumn
import radd.RADDRow
import app.selectorbox.SelectorBox
import app.selectorbox.SelectorState
import styles.CornerShape
import styles.PaddingSpec
import app.text.adjustTextStyle
import tokens.ThemeTokens
import app.util3.ImageHelper
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.communication.domainResponses.PareDwseOptionModel

/**
 * The caller's selection callback receives the tapped option's list index, and only for options
 * that are clickable.
 */
@Composable
fun PareDwseOptionsSection(
    modifier: Modifier = Modifier,
    options: ArrayList<PareDwseOptionModel>?,
    optionsCount: Int = 3,
    selectedIndex: Int = -1,
    onOptionSelectedIndex: (Int) -> Unit,
    isDisabled: Boolean = false,
    padding: PaddingSpec = PaddingSpec(all = 0.dp),
    disabledIndex: Int = -1,
    style: PareDwseOptionsStyle = PareDwseOptionsStyle(),
) {
    // Nothing is drawn when the list is null or empty.
    if (!options.isNullOrEmpty()) {
        // Up to three options are laid out in a row, more go into a scrolling carousel
        if (optionsCount <= 3) {
            // The choice depends on optionsCount, not on the list size, so with the default of 3 a
            // longer list is still laid out as a row.
            CreateOptionsRow(modifier, options, selectedIndex, onOptionSelectedIndex, isDisabled, disabledIndex, padding, style)
        } else {
            // The carousel always fills the available width, and the caller's modifier applies
            // only to the row layout.
            CreateOptionsCarousel(Modifier.fillMaxWidth(), options, selectedIndex, onOptionSelectedIndex, isDisabled, padding, disabledIndex, style)
        }
    }
}

/**
 * Lays every option out side by side in one non-scrolling row.
 */
@Composable
private fun CreateOptionsRow(
    modifier: Modifier = Modifier,
    options: ArrayList<PareDwseOptionModel>?,
    selectedIndex: Int = -1,
    onOptionSelectedIndex: (Int) -> Unit,
    isDisabled: Boolean = false,
    disabledIndex: Int = -1,
    padding: PaddingSpec? = null,
    style: PareDwseOptionsStyle = PareDwseOptionsStyle(),
) {
    RADDRow(
        modifier,
        spacing = style.rowSpacing,
        padding = padding,
    ) {
        options?.forEachIndexed { idx, item ->
            val state =
                when {
                    // Selection is checked first, so it wins over disabling. For example, with
                    // selectedIndex 1 and disabledIndex 1, box 1 shows as Selected.
                    selectedIndex == idx -> SelectorState.Selected
                    // The isDisabled flag greys out every box that is not selected, while
                    // disabledIndex greys out only one.
                    isDisabled || disabledIndex == idx -> SelectorState.Disabled
                    else -> SelectorState.Idle
                }

            // A weight of 1 splits the row's width equally between the boxes.
            SelectorBox(
                modifier = Modifier.weight(1f).defaultMinSize(minHeight = 92.dp),
                selectorState = state,
                shape = CornerShape(ThemeTokens.optionSpacing),
                onSelect = {
                    if (!item.isOptionNotClickable) {
                        // Taps on a box whose option is marked not clickable are ignored, whatever
                        // its visual state.
                        onOptionSelectedIndex(idx)
                    }
                },
            ) {
                OptionBundle(model = item, style = style)
            }
        }
    }
}

/**
 * Lays the options out in a horizontal lazy list of boxes 152 dp wide.
 */
@Composable
private fun CreateOptionsCarousel(
    modifier: Modifier = Modifier,
    options: ArrayList<PareDwseOptionModel>?,
    selectedIndex: Int = -1,
    onOptionSelectedIndex: (Int) -> Unit,
    isDisabled: Boolean = false,
    padding: PaddingSpec = PaddingSpec(all = 0.dp),
    disabledIndex: Int = -1,
    style: PareDwseOptionsStyle = PareDwseOptionsStyle(),
) {
    // Only the vertical padding is applied to the list itself, and the horizontal padding becomes
    // spacers inside it, so the content scrolls through the side insets.
    LazyRow(
        modifier =
            modifier.padding(
                top = padding.top,
                bottom = padding.bottom,
            ),
    ) {
        // The leading spacer takes the start padding before the first box.
        item {
            Spacer(Modifier.width(padding.start))
        }

        // The items are addressed by index, and getOrNull keeps a missing entry from throwing.
        items(options?.size ?: 0) { index ->
            val item = options?.getOrNull(index)
            val state =
                when {
                    selectedIndex == index -> SelectorState.Selected
                    // Unlike the row layout, the carousel also disables options that are not
                    // eligible, unless they are the selected one.
                    isDisabled || disabledIndex == index || (item != null && !item.eligibleForOption) -> SelectorState.Disabled
                    else -> SelectorState.Idle
                }

            SelectorBox(
                modifier = Modifier.width(152.dp).defaultMinSize(minHeight = 92.dp),
                selectorState = state,
                shape = CornerShape(ThemeTokens.optionSpacing),
                onSelect = {
                    if (item != null && !item.isOptionNotClickable) {
                        onOptionSelectedIndex(index)
                    }
                },
            ) {
                OptionBundle(modifier = Modifier.fillMaxSize(), model = item, style = style)
            }

            // The last box is followed by the end padding, and every other box is followed by a
            // fixed 16 dp gap. For example, with three options the gaps are 16 dp, 16 dp and then
            // padding.end.
            if (options != null && index == options.size - 1) {
                Spacer(Modifier.width(padding.end))
            } else {
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}

/**
 * Draws a single option's content, centred inside its box.
 */
@Composable
fun OptionBundle(
    modifier: Modifier = Modifier,
    model: PareDwseOptionModel? = null,
    style: PareDwseOptionsStyle = PareDwseOptionsStyle(),
) {
    // A null model draws nothing, which leaves the box empty.
    model?.let {
        RADDColumn(
            modifier = modifier,
            spacing = ThemeTokens.optionSpacing,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RADDRow(
                spacing = style.bundleSpacing,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon slot is dropped entirely when the option has no icon, so the text moves
                // left.
                if (!model.icon.isNullOrEmpty()) {
                    BundleImage(
                        image = ImageHelper.resolveIconModel(model.icon ?: ""),
                    )
                }

                RADDColumn(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val isUnlimited = model.isUnlimited
                    // The value and its description share one bottom-aligned row.
                    OptionValueRow(model.value, model.detailsValueDescription, isUnlimited, style)

                    // The second description line appears only when it has text.
                    if (!model.detailsSecondDescription.isNullOrEmpty()) {
                        Text(
                            text = model.detailsSecondDescription ?: "",
                            color = style.secondDescriptionColor.value,
                            textDecoration = style.secondDescriptionDecoration,
                            style = style.secondDescriptionTextStyle.value,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows an option's main value followed by its description text.
 */
@Composable
private fun OptionValueRow(
    text1: String? = null,
    text2: String? = null,
    isUnlimited: Boolean = false,
    style: PareDwseOptionsStyle = PareDwseOptionsStyle(),
) {
    RADDRow(
        spacing = ThemeTokens.valueRowSpacing,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom,
    ) {
        // For an unlimited option an infinity icon replaces the value text, even when text1 is
        // set.
        if (isUnlimited) {
            BundleImage(
                image = BundleIcon(R.drawable.infinite_icon),
            )
        } else if (!text1.isNullOrEmpty()) {
            Text(
                text = text1,
                color = style.valueColor.value,
                textDecoration = style.valueDecoration,
                style = style.valueTextStyle.value,
            )
        }

        // The description still appears beside the infinity icon, and its text style passes
        // through adjustTextStyle.
        if (!text2.isNullOrEmpty()) {
            Text(
                text = text2,
                color = style.descriptionColor.value,
                textDecoration = style.descriptionDecoration,
                style = adjustTextStyle(style.descriptionTextStyle.value),
            )
        }
    }
}
