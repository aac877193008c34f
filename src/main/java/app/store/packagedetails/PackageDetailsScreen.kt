/*
 * Renders a package details screen in Compose from the state of a WebServicePackageViewModel.
 * showBasicDetails subscribes to the view model's events and state, then draws a header, a
 * scrolling body and a sticky footer. Body and footer both switch between package content and an
 * activation result, depending on whether state.activationResultModel is null. A local
 * recurringState flag is written by the recurring switch in showMainContent and read by
 * showFooter, where it selects the recurring price text and the recurring-activated message.
 * Footer texts come from helpers that branch on balanceExtension, packageState and price, and
 * every user action is forwarded to a view-model method.
 */
package app.store.packagedetails

import theme.appTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import bundles.SingleBundleLayout
import bundles.BundleStyle
import bundles.BundlesLayout
import cm.ButtonStyle
import app.state.AppSettings
import terms.BullTermsList
import terms.TermsListModel
import activation.ActivationResultState
import activation.ActivationResultView
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter
import gr.dorvovik.whatsup.watchEvents
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.valdato.kmmsharedmodule.db.models.store.KmmAwardModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmCountryModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageBundleModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmBalanceExtensionEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmSwitchStateEnum
import gr.valdato.kmmsharedmodule.logic.store.webService.WebServicePackageFlow
import gr.valdato.kmmsharedmodule.logic.store.webService.WebServicePackageState
import gr.valdato.kmmsharedmodule.logic.store.webService.WebServicePackageViewModel
import ui.headers.experiences.SimpleHeader
import ui.headers.experiences.SimpleHeaderProps
import footer.sticky.StickyFooterUtils
import app.util3.ImageHelper
import icons.BundleIcon
import images.BundleImage
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import styles.ThemeColor
import styles.CornerShape
import styles.ButtonConfig
import styles.PaddingSpec
import app.ui.switchlayout.SwitchLayout
import switches.SwitchState
import app.selectorbox.ExpandableCard
import app.selectorbox.HtmlText
import app.selectorbox.LoadingIndicator
import androidx.compose.ui.text.font.FontWeight
import tokens.ThemeTokens
import java.util.Locale

/**
 * Entry point for the screen; callbacks receives the view model's flow events and linkClicked
 * receives URLs tapped in the HTML description or the expandable details card.
 */
@Composable
fun showBasicDetails(
    viewModel: WebServicePackageViewModel,
    callbacks: (WebServicePackageFlow) -> Unit,
    linkClicked: (url: String) -> Unit
) {
//Start: Actual Screen

    viewModel.watchEvents(callbacks)
    // Starts from a default WebServicePackageState, but every read below still goes through
    // state?, so a null state simply leaves header fields and texts empty.
    val state by viewModel.stateObserver(WebServicePackageState())

    // This flag is owned here and shared by two children. showMainContent writes it from the
    // switch and showFooter reads it. It starts false, so the price text is the non-recurring one
    // until the user turns the switch on. Plain remember keeps it across recompositions but not
    // across configuration changes.
    val recurringState = remember { mutableStateOf(false) }

    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = arrayListOf(
            ThemeColor(appTheme.colors.surface),
        ),
        padding = PaddingSpec(top = 24.dp),
        cornerShape = CornerShape(0.dp),
        content = {
            SimpleHeader(
                props = SimpleHeaderProps(
                    titleText = state?.storePackageModel?.title,
                    descriptionText = state?.storePackageModel?.durationText,
                    descriptionIcon = BundleIcon(R.drawable.details_page_clock_icon),
                    endIcon = BundleIcon(R.drawable.sr_close_icon),
                    tagText = state?.storePackageModel?.detailTagModel?.tagText,
                    tagBackgroundColor = state?.storePackageModel?.detailTagModel?.tagBackgroundColor?.let { ButtonConfig(it) },
                    tagTextColor = state?.storePackageModel?.detailTagModel?.tagTextColor?.let { ButtonConfig(it) }
                ),
                onEndIconClick = { viewModel.closeState() }
            )

            // Content in a scroll
            RADDColumn(
                modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f),
                padding = PaddingSpec(start = 16.dp, end = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The same scroll area holds either the package content or, once the view model
                // sets an activation result, the result view inside a padded box.
                if (state?.activationResultModel == null) {
                    showMainContent(
                        state,
                        viewModel,
                        recurringState,
                        linkClicked
                    )
                } else {
                    RADDBox(
                        padding = PaddingSpec(all = ThemeTokens.contentSpacing),
                    ) {
                        ActivationResultView.Content(state?.activationResultModel)
                    }
                }

            }

            if (state?.activationResultModel == null) {
                // Reading recurringState.value here makes the footer recompose whenever the switch
                // changes.
                showFooter(recurringState.value, state, viewModel)
            } else {
                showActivationResultFooter(state, viewModel)
            }
        })

    // Emitted after the column; a null state or a null loading flag both count as not loading.
    LoadingIndicator(state?.loading ?: false)

    //End: Actual Screen

}

/**
 * Builds the package footer: a primary button and description derived from state, plus an optional
 * tertiary button whose action depends on balanceExtension.
 */
@Composable
private fun showFooter(
    showTertiary: Boolean = false,
    state: WebServicePackageState?,
    viewModel: WebServicePackageViewModel
) {
    val mainButton: FooterButtonConfig =
        getMainButton(
            state,
            showTertiary
        )

    val contextTextBasedOnStateStatuses = getTextBasedOnStateStatuses(state, showTertiary)

    val tertiaryButton = getTertiaryButton(state)

    // packageState may be null here; the mapping decides the footer type from whatever it
    // receives.
    val stickyFooterType = StickyFooterUtils.mapFooterState(state?.packageState)

    stickyFooter(
        type = stickyFooterType,
        description = FooterDescription(contextTextBasedOnStateStatuses),
        primaryButton = mainButton,
        tertiaryButton = tertiaryButton,
        primaryAction = {
            viewModel.onPackageActivationClicked()
        },
        tertiaryAction = {
            if (state?.balanceExtension == KmmBalanceExtensionEnum.BalanceBoost) {
                // Only BalanceBoost goes to the boost handler; every other value, including
                // BalanceRenew, goes to onBalanceExtensionClicked.
                viewModel.onBalanceBoostClicked()
            } else {
                viewModel.onBalanceExtensionClicked()
            }
        },
    )
}

/**
 * A non-empty webservice buttonTitle on the package wins outright; only when it is null or empty
 * is the label built from the free flag and price.
 */
@Composable
private fun getMainButton(
    state: WebServicePackageState?,
    showTertiary: Boolean = false,
): FooterButtonConfig {
    if (state?.storePackageModel?.activationMethod?.webservice?.buttonTitle?.isNotEmpty() == true) {
        return FooterButtonConfig(
            state.storePackageModel?.activationMethod?.webservice?.buttonTitle,
        )
    } else {

        // A missing isFree counts as false, and a null price is passed through, where
        // buildPackageDetailsButtonText treats it as free.
        val isFree = state?.storePackageModel?.isFree ?: false
        val price = state?.storePackageModel?.price

        return FooterButtonConfig(
            annotatedText = buildPackageDetailsButtonText(
                isFree,
                price,
                showTertiary
            ),
        )
    }
}

@Composable
private fun getTertiaryButton(state: WebServicePackageState?): FooterButtonConfig? {
    // Only BalanceRenew and BalanceBoost yield a tertiary button; None, null and any other value
    // give null.
    return when (state?.balanceExtension) {
        KmmBalanceExtensionEnum.BalanceRenew -> {
            FooterButtonConfig(
                text = DSQApplication.getContext().getString(R.string.webservice_package_details_balance_renew),
                icon = BundleIcon(R.drawable.lucide_plus),
                style = ButtonStyle.Tertiary,
            )
        }

        KmmBalanceExtensionEnum.BalanceBoost -> {
            FooterButtonConfig(
                text = AppSettings.getInstance().getServiceAddonConfiguration()?.containerButtonText ?: "",
                icon = BundleIcon(R.drawable.lucide_plus),
                style = ButtonStyle.Tertiary,
            )
        }

        else -> null
    }
}

/**
 * Chooses the footer description. The None branch is order-sensitive, because an active package
 * can match both of the first two conditions.
 */
@Composable
private fun getTextBasedOnStateStatuses(
    state: WebServicePackageState?,
    showTertiary: Boolean = false,
): String? = when (state?.balanceExtension) {
    KmmBalanceExtensionEnum.None -> {

        // For example, with PackageActive, isRecurring true and the switch on, the
        // recurring-activated text is shown even if descriptionMessage is set.
        if (state.packageState == KmmFooterState.PackageActive && state.isRecurring && showTertiary) {
            DSQApplication.getContext()
                .getString(R.string.webservice_package_details_recurring_package_activated)
        } else if (state.packageState == KmmFooterState.PackageActive && state.descriptionMessage == null) {
            DSQApplication.getContext()
                .getString(R.string.webservice_package_details_package_activated)
        } else {
            state.descriptionMessage
        }
    }

    // Boost shows the addon container description, or an empty string when no configuration is
    // available.
    KmmBalanceExtensionEnum.BalanceBoost -> {
        AppSettings.getInstance().getServiceAddonConfiguration()?.containerDescription ?: ""
    }

    // Renew always uses the fixed default description; descriptionMessage is ignored in this
    // branch.
    KmmBalanceExtensionEnum.BalanceRenew -> {
        DSQApplication.getContext()
            .getString(R.string.in_package_balance_renew_default_description)
    }

    else -> state?.descriptionMessage
}

/**
 * Produces a plain prefix followed by a space and a bold suffix. The suffix is either the free
 * text or a formatted price, and the price string differs when showTertiary is true.
 */
@Composable
private fun buildPackageDetailsButtonText(
    free: Boolean = false,
    packagePrice: Double?,
    showTertiary: Boolean
): AnnotatedString {
    val isFree = free
    val price = packagePrice
    val builder = AnnotatedString.Builder()
    val freeText =
        if (isFree || price == 0.toDouble() || price == null) {
            val firstButtonText =
                DSQApplication.getContext().getString(R.string.webservice_package_details_button_free)
            builder.append(firstButtonText)
            DSQApplication.getContext().getString(R.string.free_text_caps)
        } else {
            val firstButtonText =
                DSQApplication.getContext().getString(R.string.webservice_package_details_button)
            builder.append(firstButtonText)
            val formattedPrice =
                String.format(Locale.ITALIAN, "%.2f", price)
            // showTertiary carries the recurring switch value, so turning the switch on swaps in
            // the recurring price string around the same formatted number.
            if (!showTertiary) {
                DSQApplication.getContext().getString(
                    R.string.webservice_package_details_button_price, formattedPrice
                )
            } else {
                DSQApplication.getContext().getString(
                    R.string.webservice_package_details_button_price_recurring,
                    formattedPrice
                )
            }
        }
    // pushStyle returns the style's index, and pop(start) closes that style, so only the text
    // appended in between gets the bold label style.
    val start =
        builder.pushStyle(
            appTheme.typography.label.copy(fontWeight = FontWeight.Bold).toSpanStyle()
        )
    // The finally block pops the style even if the append throws, which keeps the builder's style
    // stack balanced.
    try {
        builder.append(" $freeText")
    } finally {
        builder.pop(start)
    }
    return builder.toAnnotatedString()
}

/**
 * Lays out the scrollable package body: optional HTML description, then bundles or a terms list,
 * then an optional recurring switch, the details card and an optional award row.
 */
@Composable
private fun showMainContent(
    state: WebServicePackageState?,
    viewModel: WebServicePackageViewModel,
    recurringState: MutableState<Boolean>,
    linkClicked: (url: String) -> Unit = {}
) {
    RADDColumn(
        spacing = ThemeTokens.sectionSpacing,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An HTML description that is null or empty produces no element at all.
        if (state?.storePackageModel?.longDescription?.isNotEmpty() == true) {
            HtmlText(
                text = state.storePackageModel?.longDescription ?: "",
                modifier = Modifier.fillMaxWidth(),
                style = appTheme.typography.body.copy(color = appTheme.colors.text.color, textAlign = TextAlign.Start),
                onLinkClick = linkClicked,
            )
        }


        // Bundles take precedence, so listDetails is shown only when the package has no bundles.
        if (state?.storePackageModel?.bundles?.isNotEmpty() == true) {

            // Copies into ArrayList because showBundlesContents takes one; countries stays null,
            // not empty, when the package has no list.
            showBundlesContents(
                ArrayList(state?.storePackageModel?.bundles ?: listOf()),
                if (
                    state?.storePackageModel?.countriesList != null
                ) {
                    ArrayList(
                        state.storePackageModel?.countriesList
                            ?: listOf()
                    )
                } else {
                    null
                },
            )
        }
        else if (state?.storePackageModel?.listDetails?.isNotEmpty() == true) {
            BullTermsList(
                TermsListModel(
                    ArrayList(
                        state?.storePackageModel?.listDetails
                            ?: listOf()
                    )
                )
            )
        }
//The recurring switch has to appear only if the actual package is recurring
        if (state?.isRecurring == true) {
            // Maps the server switch state to a SwitchState and reports every toggle to the view
            // model.
            SwitchLayout(
                modifier = Modifier.fillMaxWidth(),
                title = DSQApplication.getContext().getString(
                    R.string.webservice_package_details_recurring_title
                ),
                switchLabelState = state.switchLayoutGift,
                icon = BundleIcon(R.drawable.sr_gift_icon),
                switchState = getRecurringSwitchState(state.switchState),
                onCheckedChange = { newCheckedState ->

                    if (state.switchState != KmmSwitchStateEnum.OTHERACTIVATED &&
                        state.switchState != KmmSwitchStateEnum.ALREADYACTIVATED
                    ) {
                        // For OTHERACTIVATED and ALREADYACTIVATED the local flag is left
                        // unchanged, so the footer keeps its current price text, but the view
                        // model is still told of the toggle.
                        recurringState.value = newCheckedState
                    }

                    viewModel.onUpdateRecurringSelection(newCheckedState)
                },
            )
        }

        // Always shown; when details is null, the card receives an empty string.
        ExpandableCard(
            titleLabel = DSQApplication.getContext().getString(R.string.see_more),
            content = state?.storePackageModel?.details ?: "",
            onUriClick = linkClicked
        )


        // The award row appears only when the package has an award model.
        state?.storePackageModel?.awardModel?.let { awardModel ->
            showAwardModel(
                awardModel,
            )
        }


        Spacer(
            modifier = Modifier.height(24.dp)
        )
    }
}

@Composable
private fun showActivationResultFooter(
        state: WebServicePackageState?,
        viewModel: WebServicePackageViewModel
    ) {
        // A missing result or result state falls back to ActivationResultState.NONE below.
        val stickyFooterStates: ActivationResultState? =
            state?.activationResultModel?.activationResultState?.let {
                ActivationResultView.mapState(it)
            }

        // The safe call on getContext() means a null context leaves both button texts null.
        val mainButtonText = DSQApplication.getContext()
            ?.getString(R.string.activation_result_success_button_text)

        val avoreMainButtonText = DSQApplication.getContext()
            ?.getString(R.string.activation_result_error_button_text)

        // Success and failure both close the screen through closeState; only their button texts
        // differ.
        StickyFooterUtils.GetBasicActivationResultFooter(
            activationResultState = stickyFooterStates ?: ActivationResultState.NONE,
            successText = mainButtonText,
            failureText = avoreMainButtonText,
            onSuccessAction = {
                viewModel.closeState()
            },
            onFailureAction = {
                viewModel.closeState()
            },
        )
    }

/**
 * Shows an optional award image beside an optional description; either part is skipped when its
 * value is null.
 */
@Composable
private fun showAwardModel(
        model: KmmAwardModel
    ) {
        RADDRow(
            modifier = Modifier
                .wrapContentWidth(),
            spacing = 16.dp,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            model.awardImagePath?.let { awardImagePath ->
                BundleImage(
                    image = BundleIcon(ImageHelper.buildImageUrl(
                        awardImagePath
                    )),
                    modifier = Modifier.width(32.dp).height(60.dp)
                )
            }

            model.awardDescription?.let { awardDescription ->
                Text(
                    text = awardDescription,
                    color = appTheme.colors.text.color,
                    style = appTheme.typography.body,
                )
            }
        }
    }

/**
 * More than one bundle always uses the multi-bundle layout; zero or one bundle goes to
 * showOneTypeOfBundles.
 */
@Composable
fun showBundlesContents(
        bundles: ArrayList<KmmPackageBundleModel>,
        countries: ArrayList<KmmCountryModel>? = null
    ) {
        if (bundles.size > 1) {
            BundlesLayout(
                packageBundles = bundles, style = BundleStyle(), countries = countries,
            )
        } else {
            showOneTypeOfBundles(
                bundles, countries
            )
        }
    }

@Composable
private fun showOneTypeOfBundles(
        bundleList: ArrayList<KmmPackageBundleModel>,
        countries: ArrayList<KmmCountryModel>?
    ) {
        // An empty list renders nothing.
        if (bundleList.isNotEmpty()) {
            val bundle = bundleList.firstOrNull()

            bundle?.let { bundleModel ->
                if (bundleModel.valuesList.size > 1) {
                    // A single bundle with several values still needs the multi-bundle layout,
                    // which receives the whole list.
                    BundlesLayout(
                    packageBundles = bundleList, style = BundleStyle(), countries = countries,
                )
            } else {
                // With one value or none, only the first value is drawn as a single bundle; an
                // empty valuesList renders nothing.
                val firstValue = bundleModel.valuesList.firstOrNull()
                firstValue?.let { value ->
                    SingleBundleLayout(
                        icon = ImageHelper.resolveIconModel(bundleModel.icon),
                        title = value.value,
                        subtitle = value.detailsValueDescription,
                        description = value.detailsSecondDescription,
                        showInfinite = value.isUnlimited,
                        countries = countries,
                    )
                }
            }
        }
    }
}

/**
 * Maps server switch states to UI switch states. CANNOTREGISTER and OTHERACTIVATED both map to
 * SWITCHCANNOTBECHECKED, and a null or unlisted state falls back to SWITCHNORMAL.
 */
private fun getRecurringSwitchState(state: KmmSwitchStateEnum?): SwitchState {
    return when (state) {
        KmmSwitchStateEnum.ALREADYACTIVATED ->
            SwitchState.SWITCHCANNOTUNCHECK
        KmmSwitchStateEnum.ACTIVATED ->
            SwitchState.SWITCHALREADYCHECKED
        KmmSwitchStateEnum.CANACTIVATE ->
            SwitchState.SWITCHNORMAL
        KmmSwitchStateEnum.CANNOTREGISTER ->
            SwitchState.SWITCHCANNOTBECHECKED
        KmmSwitchStateEnum.DISABLED ->
            SwitchState.SWITCHDISABLED
        KmmSwitchStateEnum.OTHERACTIVATED ->
            SwitchState.SWITCHCANNOTBECHECKED
        else -> SwitchState.SWITCHNORMAL
    }
}
