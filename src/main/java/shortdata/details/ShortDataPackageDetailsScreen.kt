/*
 * Renders the details screen of a short data package: a fixed header, a scrollable body and a
 * sticky footer, with a loading overlay drawn on top. All content is read from the view model's
 * observed state, and user actions go back to the view model through closeState, onOptionClicked,
 * onActivationButtonClicked, onAddonServiceClicked and onBalanceRenewClicked. While the state has
 * no activation result, the body shows the package description, options, details and award. Once a
 * result exists, both the body and the footer switch to result mode. A selectedPackageIndex of -1
 * means no option is chosen, so package-level price and details are used instead of the chosen
 * option's values.
 */
package shortdata.details

import theme.appTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.db.models.store.KmmAwardModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmBalanceExtensionEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.shortDataPackages.ShortDataRedesignPackageFlow
import gr.valdato.kmmsharedmodule.logic.store.shortDataPackages.ShortDataRedesignPackageState
import gr.valdato.kmmsharedmodule.logic.store.shortDataPackages.ShortDataRedesignPackageViewModel
import activation.ActivationResultState
import activation.ActivationResultView
import bundles.OptionBundlesSection
import cm.ButtonStyle
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter
import footer.sticky.StickyFooterUtils
import icons.BundleIcon
import images.BundleImage
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import styles.PaddingSpec
import styles.ThemeColor
import styles.ButtonConfig
import tokens.ThemeTokens
import ui.headers.experiences.SimpleHeader
import ui.headers.experiences.SimpleHeaderProps
import app.util3.ImageHelper
import app.selectorbox.LinkText
import app.selectorbox.ExpandableCard
import app.selectorbox.LoadingIndicator
import java.util.Locale
import app.state.AppSettings

/**
 * Entry composable. The observed state may be null, so every read below goes through safe calls
 * and falls back to defaults.
 */
@Composable
fun ShortDataPackageDetailsScreen(
    viewModel: ShortDataRedesignPackageViewModel,
    callbacks: (ShortDataRedesignPackageFlow) -> Unit,
    goToAddonService: (String) -> Unit = {},
) {
    // A default state object is built on each recomposition and passed to stateObserver along with
    // the view model.
    val state = ShortDataRedesignPackageState()
    viewModel.watchEvents(callbacks)
    val viewState by viewModel.stateObserver(state)

    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = arrayListOf(ThemeColor(appTheme.colors.background)),
        padding = PaddingSpec(all = ThemeTokens.spacing),
    ) {
        // Header
        SimpleHeader(
            props = SimpleHeaderProps(
                titleText = viewState?.packageInfo?.title,
                descriptionText = viewState?.packageInfo?.durationText,
                descriptionIcon = BundleIcon(R.drawable.details_page_clock_icon),
                endIcon = BundleIcon(R.drawable.sr_close_icon),
                tagText = viewState?.packageInfo?.detailTagModel?.tagText,
                tagBackgroundColor = viewState?.packageInfo?.detailTagModel?.tagBackgroundColor?.let { ButtonConfig(it) },
                tagTextColor = viewState?.packageInfo?.detailTagModel?.tagTextColor?.let { ButtonConfig(it) }
            ),
            onEndIconClick = { viewModel.closeState() }
        )

        // weight(1f) gives this scrolling body all the height the header and footer leave, which
        // keeps the footer pinned at the bottom.
        RADDColumn(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            spacing = ThemeTokens.sectionSpacing,
            padding = PaddingSpec(horizontal = ThemeTokens.horizontalPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The same null check decides the footer below, so the body and the footer always show
            // the same mode.
            if (viewState?.activationResultModel == null) {
                SetMainContent(viewState, viewModel, goToAddonService)
            } else {
                RADDBox(
                    padding = PaddingSpec(horizontal = ThemeTokens.sectionSpacing),
                ) {
                    ActivationResultView.Content(viewState?.activationResultModel)
                }
            }
        }

        // Footer (dynamic sticky footer based on state)
        if (viewState?.activationResultModel == null) {
            SetFooter(viewState,viewModel)
        } else {
            SetActivationResultFooter(viewState, viewModel)
        }
    }

    // Drawn after the column so it sits over the screen; a null loading flag counts as not
    // loading.
    LoadingIndicator(viewState?.loading ?: false)
}

/**
 * Maps the result state for the footer and falls back to ActivationResultState.NONE when there is
 * no state. Both the success and the failure button just call closeState.
 */
@Composable
private fun SetActivationResultFooter(viewState: ShortDataRedesignPackageState?, viewModel: ShortDataRedesignPackageViewModel) {
    val buttonType = viewState?.activationResultModel?.activationResultState?.let { ActivationResultView.mapState(it) }
    StickyFooterUtils.GetBasicActivationResultFooter(
        activationResultState = buttonType?:ActivationResultState.NONE,
        successText = DSQApplication.getAppContext()
            ?.getString(R.string.activation_result_success_button_text),
        failureText = DSQApplication.getAppContext()
            ?.getString(R.string.activation_result_error_button_text),
        onSuccessAction = {
            viewModel.closeState()
        },
        onFailureAction = {
            viewModel.closeState()
        }
    )
}

/**
 * Lays out an award as an optional 32x60 dp image next to optional body text; each part is skipped
 * when its field is null.
 */
@Composable
private fun SetAwardModel(model: KmmAwardModel) {
    RADDRow(
        modifier = Modifier.wrapContentSize(),
        spacing = 16.dp,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        model.awardImagePath?.let { path ->
            BundleImage(
                image = BundleIcon(ImageHelper.buildImageUrl(path)),
                modifier = Modifier
                    .width(32.dp)
                    .height(60.dp)
            )
        }

        model.awardDescription?.let { desc ->
            Text(
                text = desc,
                textDecoration = null,
                color = appTheme.colors.text.color,
                style = appTheme.typography.body,
            )
        }
    }
}

/**
 * Builds the primary button text from two parts: the label from buttonLabel in the default style,
 * then the price in the label style. For example, with no option selected and a package price of
 * 2.5, the text is the none-selected label followed by " " and the price string with "2,50"
 * inserted.
 */
@Composable
private fun SetFooter(viewState: ShortDataRedesignPackageState?, viewModel: ShortDataRedesignPackageViewModel) {
    // Primary button label followed by the price in its own style
    val title = buildAnnotatedString {
        // With a null state the index falls back to -1, and a missing selected option counts as
        // price 0.0.
        append(
            buttonLabel(
                viewState?.selectedPackageIndex ?: -1,
                viewState?.packageInfo?.price,
                viewState?.packagesOptions?.getOrNull(viewState.selectedPackageIndex)?.price ?: 0.0
            )
        )
        // price of the package when no option is selected, otherwise of the selected option
        val price = if (viewState?.selectedPackageIndex == -1) {
            // Reaching this branch means selectedPackageIndex matched -1, so viewState is
            // smart-cast to non-null here.
            viewState.packageInfo?.price
        } else {
            viewState?.packagesOptions?.getOrNull(viewState.selectedPackageIndex)?.price
        }
        // Both null and exactly 0.0 show the free text. The Italian locale uses a comma separator,
        // so 3.0 is formatted as "3,00".
        val priceText = if (price != 0.0 && price != null) {
            " " + DSQApplication.getAppContext().getString(
                R.string.shortdata_package_details_button_price,
                String.format(Locale.ITALIAN, "%.2f", price)
            )
        } else {
            " " + DSQApplication.getAppContext().getString(R.string.free_text_caps)
        }
        withStyle(appTheme.typography.label.toSpanStyle()) {
            append(priceText)
        }
    }
    val primaryButton = FooterButtonConfig(annotatedText = title)
    val descriptionText = getTextBasedOnStateStatuses(viewState)
    val tertiaryButton = getTertiaryButton(viewState)
    // The footer type follows packageState through mapFooterState. The tertiary action opens the
    // addon service only for BalanceBoost; every other balanceExtension value, null included, goes
    // to balance renewal.
    stickyFooter(
        description = FooterDescription(descriptionText),
        type = StickyFooterUtils.mapFooterState(viewState?.packageState),
        primaryButton = primaryButton,
        tertiaryButton = tertiaryButton,
        primaryAction = {
            viewModel.onActivationButtonClicked()
        },
        tertiaryAction = {
            if (viewState?.balanceExtension == KmmBalanceExtensionEnum.BalanceBoost)
                viewModel.onAddonServiceClicked()
            else
                viewModel.onBalanceRenewClicked()
        },
    )
}

/**
 * Adds two columns to the scrolling body: first the description and option list, then the selected
 * details card, the award and bottom spacing.
 */
@Composable
private fun SetMainContent(viewState : ShortDataRedesignPackageState?, viewModel: ShortDataRedesignPackageViewModel, goToAddonService: (String) -> Unit = {}) {
    RADDColumn(
        spacing = ThemeTokens.spacing
    ) {
        // The long description is shown only when it is non-null and non-empty.
        if (viewState?.packageInfo?.longDescription?.let { it.isNotEmpty() } == true)
            LinkText(
                text = viewState?.packageInfo?.longDescription?:"",
                modifier = Modifier.fillMaxWidth(),
                style = appTheme.typography.body,
                color = appTheme.colors.text.color,
                textAlign = TextAlign.Start
            )

        RADDColumn {
            SetOptionsListTitle(viewState?.packageInfo?.activationMethod?.shortPackageMethod?.optionsListTitle)
            // While the package is active, the option list is disabled and taps are also ignored
            // in the handler, so the selection cannot change.
            val isActivated = viewState?.packageState == KmmFooterState.PackageActive
            OptionBundlesSection(
                options = viewState?.packagesOptions,
                selectedIndex = viewState?.selectedPackageIndex?:-1,
                // options can't be changed while the package is active
                onOptionSelectedIndex = { index ->
                    if (viewState?.packageState != KmmFooterState.PackageActive) viewModel.onOptionClicked(index)
                },
                isDisabled = isActivated,
            )
        }
    }

    RADDColumn(
        spacing = ThemeTokens.spacing
    ) {
        // get selected details
        val details: String? = if (viewState?.selectedPackageIndex == -1) {
            // Uses the package's own details when no option is selected; viewState is non-null
            // here because the index compared equal to -1.
            viewState.packageInfo?.details
        } else {
            // getOrNull returns null for an index outside the options list, so a stale index hides
            // the card instead of throwing.
            viewState?.packagesOptions?.getOrNull(viewState?.selectedPackageIndex ?: -1)?.details
        }

        details?.let {
            // An empty details string produces no card, the same as null.
            if (details.isNotEmpty()) {
                // The card is titled with the see-more string, and links clicked inside the
                // details are passed to goToAddonService.
                ExpandableCard(
                    titleLabel = DSQApplication.getAppContext().getString(R.string.see_more),
                    content = details,
                    onUriClick = goToAddonService
                )
            }
        }
        viewState?.packageInfo?.awardModel?.let {
            SetAwardModel(it)
        }
        // Fixed 24 dp gap at the end of the scroll content.
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun SetOptionsListTitle(optionsListTitle: String? = null) {
    // Emits nothing unless the title is non-null and non-empty.
    if (optionsListTitle?.let { it.isNotEmpty() } == true)
        RADDBox(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
            content = {
                Text(
                    text = optionsListTitle,
                    color = appTheme.colors.text.color,
                    style = appTheme.typography.body,
                )
            },
        )
}

/**
 * Picks the button label by comparing the relevant price with exactly 0.0. With index -1 the
 * package price is checked, otherwise the option price. For example, index 2 with option price 0.0
 * gives the free label, while index -1 with a null package price gives the none-selected label.
 */
private fun buttonLabel(selectedPackageIndex: Int, packagePrice: Double?,selectedOptionPrice: Double?): String {
    return when (selectedPackageIndex) {
        -1 -> {
            if(packagePrice == 0.0) {
                DSQApplication.getAppContext().getString(R.string.webservice_package_details_button_free)
            }
            else{ DSQApplication.getAppContext().getString(R.string.shortdata_package_details_button_none_selected) }
        }

        else -> {
            if(selectedOptionPrice == 0.0) {
                DSQApplication.getAppContext().getString(R.string.webservice_package_details_button_free)
            }
            else{ DSQApplication.getAppContext().getString(R.string.shortdata_package_details_button_selected) }
        }
    }
}

@Composable
private fun getTertiaryButton(viewState: ShortDataRedesignPackageState?): footer.sticky.FooterButtonConfig? {
    // BalanceRenew and BalanceBoost each get a tertiary button with a plus icon; any other value,
    // or a null state, returns null so no tertiary button is passed to the footer.
    return when (viewState?.balanceExtension) {

        KmmBalanceExtensionEnum.BalanceRenew -> footer.sticky.FooterButtonConfig(
        text = DSQApplication.getAppContext().getString(R.string.webservice_package_details_balance_renew),
            style = ButtonStyle.Tertiary,
            icon = BundleIcon(R.drawable.lucide_plus)
        )
        KmmBalanceExtensionEnum.BalanceBoost -> footer.sticky.FooterButtonConfig(
            text = AppSettings.getInstance().getServiceAddonConfiguration()?.containerButtonText
                ?: "",
            style = ButtonStyle.Tertiary,
            icon = BundleIcon(R.drawable.lucide_plus)
        )

        else -> null
    }
}

@Composable
private fun getTextBasedOnStateStatuses(viewState: ShortDataRedesignPackageState?): String? {
    // Chooses the footer description from balanceExtension. Renew uses a fixed string, Boost uses
    // the addon configuration's text, and None uses the state's own description.
    return when (viewState?.balanceExtension) {
        KmmBalanceExtensionEnum.BalanceRenew -> DSQApplication.getAppContext().getString(R.string.in_package_balance_renew_default_description)
        KmmBalanceExtensionEnum.BalanceBoost -> AppSettings.getInstance().getServiceAddonConfiguration()?.containerDescription ?: ""
        KmmBalanceExtensionEnum.None -> {
            // viewState is non-null here because its balanceExtension matched None. An active
            // package with no description of its own gets the package-activated text.
            if(viewState.packageState == KmmFooterState.PackageActive && viewState.footerDescriptionText == null)
                DSQApplication.getAppContext().getString(R.string.webservice_package_details_package_activated)
            else
                viewState.footerDescriptionText
        }

        else -> {
            // Covers any other value, including a null state, and returns the state's description,
            // which may be null.
            viewState?.footerDescriptionText
        }
    }
}
