/*
 * Shows a package detail screen driven by a WebViewPackageViewModel: it routes the view model's
 * events to the caller and reads its state. From that state it lays out a header, a scrollable
 * body and a sticky footer inside one column, with a loading indicator drawn after it. Each body
 * section appears only when its part of packageInfo is non-empty. Close and CTA taps go back to
 * the view model, and link taps in text go to onLinkClick.
 */
package webview

import styles.ButtonConfig
import theme.appTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import bundles.BundlesSection

import radd.RADDColumn

import app.selectorbox.ExpandableCard
import app.selectorbox.LinkText
import app.selectorbox.LoadingIndicator

import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter

import footer.sticky.StickyFooterUtils

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.store.webViewPackages.WebViewPackageFlow
import gr.valdato.kmmsharedmodule.logic.store.webViewPackages.WebViewPackageState
import gr.valdato.kmmsharedmodule.logic.store.webViewPackages.WebViewPackageViewModel

import ui.headers.experiences.SimpleHeader
import ui.headers.experiences.SimpleHeaderProps

import icons.BundleIcon

import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor

import terms.BullTermsList
import terms.TermsListModel

import tokens.Dimens

// Sticky footer with the redirection CTA, shown only when the state carries a button title.
@Composable
private fun SetFooter(state: WebViewPackageState?, viewModel: WebViewPackageViewModel) {
    // A null or empty buttonTitle yields no config, so the footer is skipped entirely; the
    // empty-string fallback below only satisfies the non-null text type.
    val buttonConfig: FooterButtonConfig? =
        if (!state?.buttonTitle.isNullOrEmpty())
            FooterButtonConfig(
                text = state?.buttonTitle ?: ""
            )
        else
            null
    if (buttonConfig != null) {
        // The footer description is built from packageState, which is passed as null when the
        // state itself is null.
        stickyFooter(
            description = FooterDescription(StickyFooterUtils.formatFooterState(state?.packageState)),
            primaryButton = buttonConfig,
            primaryAction = { viewModel.onRedirectionCtaClicked() }
        )
    }
}

@Composable
fun WebViewPackageScreen(
    viewModel: WebViewPackageViewModel,
    callbacks: (WebViewPackageFlow) -> Unit,
    onLinkClick: (String) -> Unit = {}
) {

    // Hands each WebViewPackageFlow event from the view model to the caller's callbacks.
    viewModel.watchEvents(callbacks)
    // A fresh default WebViewPackageState is passed as the starting value for the observed state.
    val state by viewModel.stateObserver(WebViewPackageState())
    // The page background colour comes from the app's configured colours and is wrapped as a
    // ThemeColor for the outer column.
    val remoteConfig = DSQApplication.getConfig().colors.background
    val pageColor = ThemeColor(remoteConfig)

    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = arrayListOf(pageColor),
        padding = PaddingSpec(Dimens.spacingL)
    ) {

        // Tag colours are converted to ButtonConfig only when present, otherwise they stay null;
        // tapping the close icon calls closeState on the view model.
        SimpleHeader(
            props = SimpleHeaderProps(
                titleText = state?.packageInfo?.title,
                descriptionText = state?.packageInfo?.durationText,
                descriptionIcon = BundleIcon(R.drawable.details_page_clock_icon),
                endIcon = BundleIcon(R.drawable.sr_close_icon),
                tagText = state?.packageInfo?.detailTagModel?.tagText,
                tagBackgroundColor = state?.packageInfo?.detailTagModel?.tagBackgroundColor?.let { ButtonConfig(it) },
                tagTextColor = state?.packageInfo?.detailTagModel?.tagTextColor?.let { ButtonConfig(it) }
            ),
            onEndIconClick = { viewModel.closeState() }
        )

        // The weight makes the scrolling body fill the height left between header and footer, so
        // the footer stays at the bottom however long the content is.
        RADDColumn(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            spacing = Dimens.spacingL,
            padding = PaddingSpec(horizontal = Dimens.spacingM),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Long description text is rendered with tappable links whose URI is passed straight
            // to onLinkClick.
            if (!state?.packageInfo?.longDescription.isNullOrEmpty()) {
                LinkText(
                    text = state?.packageInfo?.longDescription
                        ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = appTheme.colors.text.color,
                    style = appTheme.typography.body,
                    textAlign = TextAlign.Start,
                    linkClick = { uri -> onLinkClick(uri) }
                )
            }

            // Comparing with true treats a null bundle list like an empty one; the lists are
            // copied into ArrayLists, and countries stays null when absent.
            if (state?.packageInfo?.bundles?.isNotEmpty() == true) {
                BundlesSection(
                    bundles = ArrayList(
                        state?.packageInfo?.bundles ?: emptyList()
                    ),
                    countries = state?.packageInfo?.countriesList?.let {
                        ArrayList(
                            it
                        )
                    }
                )
            }

            // Same null-as-empty check as bundles, for the bullet list of terms.
            if (state?.packageInfo?.listDetails?.isNotEmpty() == true) {
                BullTermsList(
                    TermsListModel(
                        ArrayList(
                            state?.packageInfo?.listDetails ?: emptyList()
                        )
                    )
                )
            }

            // Details are hidden behind an expandable card whose title is the see_more string,
            // read through the application context.
            if (!state?.packageInfo?.details.isNullOrEmpty()) {
                ExpandableCard(
                    titleLabel = DSQApplication.getAppContext()
                        .getString(R.string.see_more),
                    content = state?.packageInfo?.details ?: "",
                    onUriClick = onLinkClick
                )
            }

            // Trailing space keeps the last section clear of the footer when scrolled to the end.
            Spacer(
                modifier = Modifier.height(Dimens.spacingL)
            )
        }

        // Placed after the weighted body, so it renders below it in the outer column.
        SetFooter(state, viewModel)
    }

    // Drawn after the outer column; a null state or loading flag counts as not loading.
    LoadingIndicator(state?.loading ?: false)

}
