/*
 * Renders the mobile security package details screen in Compose from state observed on
 * MobileSecurityDetailsViewModel. showDetailsScreen forwards the view model's events to callbacks
 * and collects its state, starting from an empty MobileSecurityDetailsState. It lays out a header,
 * a scrolling body and a sticky footer, followed by a loading indicator. While no activation
 * result exists, the body shows the package description, bundles and details, and the status
 * string picks the footer. Once a result arrives, both the body and the footer switch to the
 * result view. Footer buttons pass taps to the view model's activation, deactivation and close
 * methods.
 */
package store.mobilesecurity.ui

import theme.appTheme
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import activation.ActivationResultState
import activation.ActivationResultView
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import bundles.BundlesSection
import cm.ButtonStyle
import app.selectorbox.LinkText
import app.selectorbox.ExpandableCard
import app.selectorbox.LoadingIndicator
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.StickyFooterUtils
import footer.sticky.stickyFooter
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.store.mobileSecurity.MobileSecurityDetailsFlow
import gr.valdato.kmmsharedmodule.logic.store.mobileSecurity.MobileSecurityDetailsState
import gr.valdato.kmmsharedmodule.logic.store.mobileSecurity.MobileSecurityDetailsViewModel
import ui.headers.experiences.SimpleHeader
import ui.headers.experiences.SimpleHeaderProps
import icons.BundleIcon
import java.util.ArrayList
import java.util.Locale
import radd.RADDBox
import radd.RADDColumn
import styles.ButtonConfig
import styles.CornerShape
import styles.ThemeColor
import tokens.IconTintTokens
import tokens.ThemeTokens

@Composable
private fun showMainContent(
    currentState: MobileSecurityDetailsState?,
    linkClicked: (String) -> Unit
){
    // Each section is drawn only when its field is non-null and non-empty, so a state with no
    // package info leaves only the trailing spacer.
    currentState?.packageInfo?.longDescription.let {
        if(it != null && it.isNotEmpty()) {
            LinkText(
                text = currentState?.packageInfo?.longDescription ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = IconTintTokens.text().primary(),
                linkColor = appTheme.colors.accent.color,
                textAlign = TextAlign.Start
            )
        }
    }

    currentState?.packageInfo?.bundles.let {
        if(!it.isNullOrEmpty()) {
            // Bundles are copied into a new ArrayList, with an empty list as fallback. The
            // countries list is copied too, but is passed as null when absent.
            BundlesSection(
                currentState?.packageInfo?.bundles?.let { bundles -> ArrayList(bundles) } ?: ArrayList(),
                currentState?.packageInfo?.countriesList?.let { countriesList ->
                     ArrayList(countriesList)
                },
            )
        }
    }

    currentState?.packageInfo?.details.let {
        if(it != null && it.isNotEmpty()){
            // The card title comes from the see_more string, and link taps inside the details text
            // go to linkClicked.
            ExpandableCard(
                titleLabel = DSQApplication.getAppContext().getString(R.string.see_more),
                content = currentState?.packageInfo?.details ?: "",
                onUriClick = linkClicked
            )
        }
    }

    Spacer(modifier = Modifier.height(ThemeTokens.defaultSpacing()))
}

@Composable
fun showDetailsScreen(
    viewModel: MobileSecurityDetailsViewModel,
    callbacks: (MobileSecurityDetailsFlow) -> Unit,
    linkClicked: (String) -> Unit
) {
    // This empty state is the starting value for stateObserver. The code below treats the observed
    // value as nullable throughout, using safe calls everywhere.
    val currentState = MobileSecurityDetailsState()
    // Flow events emitted by the view model are handed to callbacks, so navigation-like outcomes
    // are handled by the caller rather than by this screen.
    viewModel.watchEvents(callbacks)
    val state by viewModel.stateObserver(currentState)

    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = arrayListOf(
            ThemeColor(appTheme.colors.background)
        ),
        shape = CornerShape(
            ThemeTokens.defaultSpacing()
        )
    ) {
        // The close icon calls closeState. Tag colours are wrapped in ButtonConfig only when
        // present, so a missing colour stays null instead of getting a default.
        SimpleHeader(
            props = SimpleHeaderProps(
                titleText = state?.packageInfo?.title,
                endIcon = BundleIcon(R.drawable.sr_close_icon),
                tagText = state?.packageInfo?.detailTagModel?.tagText,
                tagBackgroundColor = state?.packageInfo?.detailTagModel?.tagBackgroundColor?.let { ButtonConfig(it) },
                tagTextColor = state?.packageInfo?.detailTagModel?.tagTextColor?.let { ButtonConfig(it) }
            ),
            onEndIconClick = { viewModel.closeState() }
        )
        // weight(1f) makes the scroll area fill the height left between the header and the footer,
        // which keeps the footer below the scrolling content.
        RADDColumn(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            spacing = ThemeTokens.defaultSpacing(),
            shape = CornerShape(
                topStart = ThemeTokens.cornerRadius(),
                topEnd = ThemeTokens.cornerRadius()
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Once an activation result exists it replaces the package details
            if (state?.activationResultModel == null) {
                showMainContent(state, linkClicked)
            } else {
                RADDBox(shape = CornerShape(ThemeTokens.boxCornerRadius())) {
                    ActivationResultView.Content(state?.activationResultModel)
                }
            }
        }
        // The footer follows the same choice as the body, so the result footer appears exactly
        // when the result view does.
        if (state?.activationResultModel == null) {
            showFooter(state, viewModel)
        } else {
            showActivationResultFooter(state, viewModel)
        }
    }
    // A null state or missing loading flag counts as not loading.
    LoadingIndicator(state?.loading ?: false)
}

@Composable
private fun showActivationResultFooter(state: MobileSecurityDetailsState?, model: MobileSecurityDetailsViewModel) {
    // A missing result or result state falls back to NONE. Both the success and failure buttons
    // close the screen through closeState.
    var activationResultState: ActivationResultState? =
        state?.activationResultModel?.activationResultState?.let {
            ActivationResultView.mapState(it)
        }
    activationResultState = activationResultState ?: ActivationResultState.NONE
    StickyFooterUtils.GetBasicActivationResultFooter(
        activationResultState = activationResultState,
        successText = DSQApplication.getAppContext()?.getString(R.string.activation_result_success_button_text),
        failureText = DSQApplication.getAppContext()?.getString(R.string.activation_result_error_button_text),
        onSuccessAction = { model.closeState() },
        onFailureAction = { model.closeState() },
    )
}

@Composable
private fun showActivationFooter(state: MobileSecurityDetailsState?, model: MobileSecurityDetailsViewModel) {
    // The label is the base button text, followed by the recurring price when one exists. The
    // price is formatted with the Italian locale to two decimals, so a price of 4.5 becomes "4,50"
    // and is styled as button typography.
    val descriptor = buildAnnotatedString {
        append(
            DSQApplication.getAppContext().resources.getString(
                R.string.webservice_package_details_button
            )
        )
        state?.packageInfo?.price?.let { price ->
            // The recurring price is appended in its own style
            val priceText = " " + DSQApplication.getAppContext().resources.getString(
                R.string.webservice_package_details_button_price_recurring,
                String.format(Locale.ITALIAN, "%.2f", price.toDouble())
            )
            withStyle(appTheme.typography.button.toSpanStyle()) {
                append(priceText)
            }
        }
    }
    val actionButtonConfig = FooterButtonConfig(
        annotatedText = descriptor,
        enabled = state?.buttonEnabled ?: false
    )
    val description1 = FooterDescription(
        text = state?.footerDescriptionText
    )

    stickyFooter(
        type = StickyFooterUtils.mapFooterState(state?.packageState),
        description = description1,
        primaryButton = actionButtonConfig,
        tertiaryButton = state?.packageInfo?.activationMethod?.custom?.giftText?.let { FooterButtonConfig(text = it) },
        primaryAction = { model.onActivationButtonClicked() },
        tertiaryAction = { },
    )
}

@Composable
private fun showDeactivationFooter(state: MobileSecurityDetailsState?, model: MobileSecurityDetailsViewModel) {
    val actionButtonConfig = FooterButtonConfig(
        text = DSQApplication.getAppContext().resources.getString(
            R.string.deactivation
        ),
        style = ButtonStyle.SecondaryOnBlack
    )
    val footerDescriptionText = state?.footerDescriptionText
    val description1 = FooterDescription(
        text = if (footerDescriptionText.isNullOrEmpty()) {
            DSQApplication.getAppContext().getString(R.string.mobile_security_already_active_text)
        } else {
            footerDescriptionText
        }
    )
    stickyFooter(
        type = StickyFooterUtils.mapFooterState(state?.packageState),
        description = description1,
        primaryButton = actionButtonConfig,
        primaryAction = { model.onDeactivationButtonClicked() },
        tertiaryAction = { },
    )
}

@Composable
private fun showFooter(state: MobileSecurityDetailsState?, model: MobileSecurityDetailsViewModel) {
    // Only the exact strings "INACTIVE" and "ACTIVE" produce a footer. Any other status, or a null
    // state, renders no footer at all.
    if (state?.status == "INACTIVE") {
        showActivationFooter(state, model)
    } else if (state?.status == "ACTIVE") {
        showDeactivationFooter(state, model)
    }
}
