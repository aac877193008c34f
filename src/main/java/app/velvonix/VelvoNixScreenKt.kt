/*
 * Renders a screen that lists feature cards from view model state, under a header with a close
 * icon, an optional description and a loading indicator. VelvoNixScreen hooks the caller's
 * callbacks to the view model's events, observes its state and reports taps back to the view
 * model: close, or an item by its featureId. Each card is drawn by MainFeatureCard, which stacks
 * an image, a separator line and the description, and adds FeatureTagRow when the feature has tag
 * text. State and its fields are read null-safely, so absent data hides the matching parts instead
 * of failing.
 */
package app.velvonix

import theme.appTheme
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.selectorbox.LoadingIndicator
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.watchEvents
import gr.dorvovik.whatsup.stateObserver
import androidx.compose.foundation.layout.Spacer
import gr.valdato.kmmsharedmodule.communication.domainResponses.DidYouKnowFeatureModel
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featuresList.VelvoNixFlow
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featuresList.VelvoNixViewModel
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featuresList.VelvoNixViewState
import components.TileBorder
import images.BundleImage
import radd.RADDText
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import icons.BundleIcon
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import tokens.ThemeTokens
import ui.headers.experiences.SimpleHeader
import ui.headers.experiences.SimpleHeaderProps
import utils.UiMapper

@Composable
fun VelvoNixScreen(
    viewModel: VelvoNixViewModel,
    callbacks: (VelvoNixFlow) -> Unit,
) {

    // The screen does not act on taps itself; it only tells the view model, and anything the view
    // model emits as VelvoNixFlow reaches the caller through these callbacks.
    viewModel.watchEvents(callbacks)
    // Until the view model emits, the screen renders from a default VelvoNixViewState, and
    // later reads still go through null-safe access.
    val state by viewModel.stateObserver(VelvoNixViewState())

    RADDColumn(
        modifier = Modifier
            .fillMaxSize(),
        backgrounds = arrayListOf(
            ThemeColor(
                appTheme.colors.background
            )
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SimpleHeader(
            props = SimpleHeaderProps(
                titleText = state?.title,
                endIcon = BundleIcon(R.drawable.sr_close_icon),
            ),
            onEndIconClick = {
                viewModel.onCloseClicked()
            },
        )
        RADDColumn(
            modifier = Modifier.fillMaxSize(),
            spacing = ThemeTokens.itemSpacing(),
            padding = PaddingSpec(all = ThemeTokens.itemSpacing()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Shown only when the text is neither null nor empty; a null state also yields null
            // here, so the description stays hidden.
            if (!state?.descriptionText.isNullOrEmpty()) {
                RADDText(
                    text = state?.descriptionText,
                    style = appTheme.typography.body,
                    color = appTheme.colors.text,
                )
            }
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // The count falls back to 0 when the state or its feature list is null, which
                // leaves the list empty.
                items(state?.features?.size ?: 0) {
                    // getOrNull returns null for an index outside the list or for a null entry,
                    // and such a slot draws nothing, not even a spacer.
                    val feature = state?.features?.getOrNull(it)
                    if (feature != null) {
                        MainFeatureCard(
                            feature = feature,
                            onClick = { viewModel.onItemClicked(feature.featureId) }
                        )
                        // A spacer follows every card, the last one included. The token is
                        // converted through Int, so any fraction is dropped: a value of 12.5
                        // becomes 12.dp.
                        Spacer(Modifier.height(ThemeTokens.itemSpacing().value.toInt().dp))
                    }
                }
            }
        }
        // Composed last in the outer column and shown only when isLoading is exactly true; null
        // state or a null flag hides it.
        LoadingIndicator(state?.isLoading == true)
    }
}


/**
 * The outer box and the inner column share the same onClick, so a tap on the card body or on the
 * tag row ends in the same callback.
 */
@Composable
fun MainFeatureCard(
    feature: DidYouKnowFeatureModel,
    onClick: () -> Unit = {},
) {
    // Children of a box are layered, so the tag row composed after the column is drawn over the
    // card rather than below it.
    RADDBox(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        backgrounds = arrayListOf(
            ThemeColor(
                appTheme.colors.surface
            )
        ),
        shape = CornerShape(4.dp),
        clip = true,
    ) {
        RADDColumn(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() },
            backgrounds = arrayListOf(
                ThemeColor(
                    appTheme.colors.surface
                )
            ),
            shape = CornerShape(ThemeTokens.cardCornerRadius),
            border = TileBorder(
                ThemeTokens.cardBorderWidth,
                arrayListOf(ThemeColor(appTheme.colors.border))
            ),
            clip = true,
        ) {
            // Crop scales the image to fill the width and cuts off any overflow instead of leaving
            // empty bands.
            BundleImage(
                image = UiMapper.mapImage(feature.imagePath, R.drawable.drawable_2131231209),
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            // Separator line between the image and the description
            RADDBox(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth(),
                backgrounds = arrayListOf(
                    ThemeColor(
                        appTheme.colors.surface
                    )
                ),
            ) {}
            RADDColumn(
                modifier = Modifier.fillMaxWidth(),
                spacing = ThemeTokens.contentPadding,
                padding = PaddingSpec(
                    top = ThemeTokens.contentPadding,
                    bottom = ThemeTokens.contentPadding,
                    start = ThemeTokens.itemSpacing(),
                    end = ThemeTokens.itemSpacing(),
                ),
            ) {
                // A null description becomes empty text, so the padded text area still takes up
                // space.
                RADDText(
                    text = feature.description ?: "",
                    style = appTheme.typography.body,
                    color = appTheme.colors.text,
                )
            }
        }
        if (!feature.tagText.isNullOrEmpty()) {
            // The elvis fallback is needed because the null check above does not smart-cast a
            // property of a class from another module.
            FeatureTagRow(text = feature.tagText ?: "")
        }
    }
}

/**
 * The caller's modifier is applied before the clip, and the 32dp minimum height keeps a short
 * label from shrinking the row.
 */
@Composable
fun FeatureTagRow(
    modifier: Modifier = Modifier,
    text: String,
) {
    RADDRow(
        modifier = modifier.clip(ThemeTokens.tagShape),
        backgrounds = arrayListOf(
            ThemeColor(
                appTheme.colors.surface
            )
        ),
        padding = PaddingSpec(
            start = ThemeTokens.contentPadding,
            end = ThemeTokens.tagPadding,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        minHeight = 32.dp,
    ) {
        RADDText(
            text = text,
            style = appTheme.typography.label,
            color = appTheme.colors.text,
        )
    }
}
