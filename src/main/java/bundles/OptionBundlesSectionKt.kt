/*
 * Renders a set of selectable package options, each showing a bundle's value, descriptions,
 * optional icon, gift text and tag. OptionBundlesSection picks a layout from the option count: a
 * weighted row whose boxes share one measured height, or a horizontally scrolling LazyRow of
 * fixed-width boxes. Both layouts map the selected index and the disabled flag to a SelectorState,
 * and report a tap back through onOptionSelectedIndex with that option's index. OptionBundle draws
 * each option's content and uses OptionValueRow for its value line. The row layout records heights
 * after placement and derives the shared height from them, so its boxes resize on a later
 * composition.
 */
package bundles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import extensions.asDescriptionStyle
import extensions.toPixels
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.db.models.store.KmmBundleValueModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageOptionModel
import app.util3.ImageHelper
import icons.BundleIcon
import images.BundleImage
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import app.selectorbox.SelectorBox
import app.selectorbox.SelectorState
import styles.CornerShape
import styles.PaddingSpec
import styles.ButtonConfig
import ui.tag.ComposeTag
import tokens.ThemeTokens

@Composable
fun OptionBundle(
    modifier: Modifier = Modifier,
    model: KmmBundleValueModel? = null,
    props: OptionBundlesSectionProps = OptionBundlesSectionProps()
) {
    // Nothing is drawn when model is null; inside the block, it is the non-null bundle model.
    model?.also {
        val spacing = ThemeTokens.spacingMedium()

        RADDColumn(
            modifier = modifier,
            spacing = spacing,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RADDRow(
                spacing = props.spaceBetweenIconAndText,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is shown only for a non-empty string, so a blank icon leaves just the
                // text column beside the spacing.
                if (!it.icon.isNullOrEmpty()) {
                    BundleImage(ImageHelper.resolveIconModel(it.icon.orEmpty()))
                }

                RADDColumn(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The value line comes first and the optional second description sits under it
                    // in the same start-aligned column.
                    OptionValueRow(
                        it.isUnlimited,
                        it.value,
                        it.detailsValueDescription,
                        props
                    )

                    if (!it.detailsSecondDescription.isNullOrEmpty()) {
                        Text(
                            text = it.detailsSecondDescription.orEmpty(),
                            color = props.secondaryDescriptionLabelTextProps.color.value,
                            textDecoration = props.secondaryDescriptionLabelTextProps.textDecoration,
                            style = props.secondaryDescriptionLabelTextProps.style.value,
                        )
                    }
                }
            }

            // The gift description sits under the icon-and-text row, centred across the whole
            // column rather than inside the text column.
            if (!it.detailsGiftDescription.isNullOrEmpty()) {
                Text(
                    text = it.detailsGiftDescription.orEmpty(),
                    color = props.giftDescriptionLabelTextProps.color.value,
                    textDecoration = props.giftDescriptionLabelTextProps.textDecoration,
                    textAlign = TextAlign.Center,
                    style = props.giftDescriptionLabelTextProps.style.value,
                )
            }
        }
    }
}

// endregion Option Bundle Container

// region Option Bundles Container

@Composable
fun OptionBundlesSection(
    modifier: Modifier = Modifier,
    options: ArrayList<KmmPackageOptionModel>?,
    maxRowItems: Int = 2,
    selectedIndex: Int = -1,
    onOptionSelectedIndex: (Int) -> Unit,
    isDisabled: Boolean = false,
    contentPadding: PaddingSpec? = null,
    props: OptionBundlesSectionProps = OptionBundlesSectionProps()
) {
    // Nothing is drawn when options is null or empty; apply returns the list itself, so the elvis
    // return only fires for null.
    options?.apply {
        if (isEmpty()) return
    } ?: return

    // With the default maxRowItems of 2, one or two options go in the equal-height row and three
    // or more go in the scrolling carousel.
    if (options.size <= maxRowItems) {
        return CreateOptionsRow(
            modifier,
            options,
            selectedIndex,
            onOptionSelectedIndex,
            isDisabled,
            contentPadding,
            props
        )
    }

    // The carousel needs a non-null padding, so an empty PaddingSpec stands in when none was
    // given.
    CreateOptionsCarousel(
        modifier,
        options,
        selectedIndex,
        onOptionSelectedIndex,
        isDisabled,
        contentPadding ?: PaddingSpec(),
        props
    )
}

@Composable
private fun CreateOptionsRow(
    modifier: Modifier = Modifier,
    options: ArrayList<KmmPackageOptionModel>?,
    selectedIndex: Int = -1,
    onOptionSelectedIndex: (Int) -> Unit,
    isDisabled: Boolean = false,
    contentPadding: PaddingSpec? = null,
    props: OptionBundlesSectionProps = OptionBundlesSectionProps()
) {
    // Shared box height in pixels; it stays 0 until the effect below reads measured heights.
    var maxHeight: Int by remember { mutableIntStateOf(0) }
    // Holds one height per option at its index. Options with a tag add one extra entry each after
    // the others, for the option's height plus its tag's.
    val heights = remember { mutableStateListOf<Int>() }
    // Position in heights of each tagged option's extra entry, keyed by option index.
    val tagSlots = remember { mutableMapOf<Int, Int>() }
    // Keyed on the list size, so it recomputes only when an entry is appended. A height replaced
    // in place does not change maxHeight until the list grows again. For example, heights [200,
    // 240, 280] give maxHeight 280.
    LaunchedEffect(heights.size) {
        if (options != null) {
            maxHeight = heights.maxOrNull() ?: 0
        }
    }

    RADDRow(
        modifier = modifier,
        spacing = props.spaceBetweenOptions,
        padding = contentPadding
    ) {
        options?.forEachIndexed { index: Int, model: KmmPackageOptionModel ->
            val selected = selectedIndex == index
            // A selected option stays Selected even when the section is disabled; only the other
            // options become Disabled.
            val selectedState = when {
                selected -> SelectorState.Selected
                isDisabled -> SelectorState.Disabled
                else -> SelectorState.Idle
            }

            // Tagged options get the larger corner, but this shape is used only when the
            // gift-description check below passes.
            val shape = if(model.tagText.isNullOrEmpty()){
                 CornerShape(ThemeTokens.spacingMedium())
            }else{
                 CornerShape(ThemeTokens.spacingLarge())
            }

            // Weight 1f splits the row width equally, and every box takes the same maxHeight,
            // converted from pixels to dp.
            RADDBox(
                modifier = Modifier
                    .defaultMinSize(minHeight = 92.dp)
                    .height(with(LocalDensity.current) { maxHeight.toDp() })
                    .weight(1f)
            ) {
                // The rounded shape is applied only when the bundle has a gift description.
                // Otherwise the default CornerShape is used.
                // Fills the row's box, so every option takes the shared height.
                SelectorBox(
                    modifier = Modifier.fillMaxSize(),
                    selectorState = selectedState,
                    shape = if (model.bundleValues?.detailsGiftDescription.isNullOrEmpty()) {
                        CornerShape()
                    } else {
                        shape
                    },
                    onSelect = {
                        onOptionSelectedIndex(index)
                    }
                ) {
                    // Each measurement adds 16dp twice to the content height, all in pixels. At a
                    // density of 2, 100px of content records 164px. A new height is appended when
                    // the list has no entry at this index, so it lands at the index only when
                    // lower indexes were recorded first.
                    OptionBundle(
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            val height = coordinates.size.height + 16.dp.toPixels() * 2
                            if (heights.size > index) {
                                heights[index] = height
                            } else {
                                heights.add(height)
                            }
                        },
                        model = model.bundleValues,
                        props = props,
                    )
                }

                // Untagged options stop here, so they draw no tag and add no extra height entry.
                if (model.tagText.isNullOrEmpty()) return@RADDBox

                // The tag is pinned to the box's top-end corner and pushed 8dp down. Its height
                // only counts once this option's own height is in the list.
                ComposeTag(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(y = 8.dp)
                        .onGloballyPositioned { coordinates ->
                            val tagHeight = coordinates.size.height
                            // the option's height plus the tag's height is appended as another candidate for the maximum
                            if (heights.size > index) {
                                // The first tag measurement appends, which grows the list and
                                // re-runs the max effect. Later measurements replace that entry.
                                val slot = tagSlots[index]
                                if (slot != null) {
                                    heights[slot] = heights[index] + tagHeight
                                } else {
                                    // The slot is recorded before appending because heights.size
                                    // is the position the new entry will take.
                                    tagSlots[index] = heights.size
                                    heights.add(heights[index] + tagHeight)
                                }
                            }
                        },
                    text = model.tagText,
                    textColor = ButtonConfig(model.tagTextColor.orEmpty()),
                    backgroundColor = ButtonConfig(model.tagBackgroundColor.orEmpty()),
                )
            }
        }
    }

}

/**
 * Lays options out in a LazyRow with the top and bottom padding on the row itself. A leading
 * spacer gives the start padding, and each item is a 152dp-wide selector followed by its own
 * trailing spacer.
 */
@Composable
private fun CreateOptionsCarousel(
    modifier: Modifier = Modifier,
    options: ArrayList<KmmPackageOptionModel>?,
    selectedIndex: Int = -1,
    onOptionSelectedIndex: (Int) -> Unit,
    isDisabled: Boolean = false,
    contentPadding: PaddingSpec = PaddingSpec(),
    props: OptionBundlesSectionProps = OptionBundlesSectionProps()
) {
    LazyRow(
        modifier = modifier.padding(
            top = contentPadding.top,
            bottom = contentPadding.bottom
        )
    ) {
        item {
            Spacer(modifier = Modifier.width(contentPadding.start))
        }

        // A null list yields no items. getOrNull keeps model nullable, and OptionBundle draws
        // nothing for a null bundle.
        items(options?.size ?: 0) { index ->
            val model = options?.getOrNull(index)
            val selected = selectedIndex == index
            val selectedState = when {
                selected -> SelectorState.Selected
                isDisabled -> SelectorState.Disabled
                else -> SelectorState.Idle
            }

            // Each item wraps its selector and trailing spacer in a row, so the gap scrolls with
            // the item.
            RADDRow {
            SelectorBox(
                modifier = Modifier
                    .width(152.dp)
                    .defaultMinSize(minHeight = 92.dp),
                selectorState = selectedState,
                shape = CornerShape(
                    ThemeTokens.spacingMedium()
                ),
                onSelect = {
                    onOptionSelectedIndex(index)
                }
            ) {
                OptionBundle(
                    modifier = Modifier
                        .fillMaxWidth(),
                    model = model?.bundleValues,
                    props = props
                )
            }

            // Only the last item gets the end padding after it; the others get a fixed 16dp gap.
            // With three options, indexes 0 and 1 get 16dp and index 2 gets contentPadding.end.
            if (options != null && index == options.size - 1) {
                Spacer(modifier = Modifier.width(contentPadding.end))
            } else {
                Spacer(modifier = Modifier.width(16.dp))
            }
            }
        }
    }
}

/**
 * Draws one option's value line, with the value or unlimited marker at one end and the description
 * at the other, bottom-aligned.
 */
@Composable
private fun OptionValueRow(
    isUnlimited: Boolean,
    value: String? = null,
    description: String? = null,
    props: OptionBundlesSectionProps = OptionBundlesSectionProps()
) {
    val spacing = ThemeTokens.spacingSmall()
    RADDRow(
        spacing = spacing,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        // An unlimited bundle shows the infinite icon in place of the value text, whatever value
        // holds.
        if (isUnlimited) {
            BundleImage(BundleIcon(R.drawable.infinite_icon))
        } else {
            if (!value.isNullOrEmpty()) {
                Text(
                    text = value,
                    color = props.valueLabelTextProps.color.value,
                    textDecoration = props.valueLabelTextProps.textDecoration,
                    style = props.valueLabelTextProps.style.value
                )
            }
        }

        // The description is dropped when null or empty. Its style passes through
        // asDescriptionStyle on top of the configured label style.
        if (!description.isNullOrEmpty()) {
            Text(
                text = description,
                color = props.descriptionLabelTextProps.color.value,
                textDecoration = props.descriptionLabelTextProps.textDecoration,
                style = props.descriptionLabelTextProps.style.value.asDescriptionStyle()
            )
        }
    }
}

// endregion Option Bundles Container
