/*
 * Renders a package detail screen from the state that stateObserver yields for a
 * KsMultiButtonPackageViewModel: a header, a scrollable body, a sticky footer, and a loading
 * indicator and error dialog drawn over them. A non-null activationResultModel swaps the body and
 * footer for the activation result view and its footer. Otherwise a non-empty options list selects
 * multi-button mode, with an option selector and one activation button. Without options, the first
 * two entries of activationMethod.ks become the primary and secondary footer buttons. Clicks call
 * view model methods, and the callbacks are handed to watchEvents.
 */
package store.ksmultibutton

import styles.ButtonConfig
import theme.appTheme
import activation.ActivationResultState
import activation.ActivationResultView
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import bundles.BundlesSection
import cm.ButtonStyle
import app.selectorbox.ExpandableCard
import app.selectorbox.LoadingIndicator
import app.selectorbox.WuDialog
import radd.RADDText
import styles.DialogStyle
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter
import footer.sticky.StickyFooterUtils
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.watchEvents
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton.KsMultiButtonPackageViewModel
import gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton.KsMultiButtonPackagesFlow
import gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton.KsMultiButtonPackagesState
import ui.headers.experiences.SimpleHeader
import ui.headers.experiences.SimpleHeaderProps
import icons.BundleIcon
import bundles.OptionBundlesSection
import radd.RADDBox
import radd.RADDColumn
import styles.BackgroundSpec
import styles.PaddingSpec
import styles.ThemeColor
import theme.IconTintTokens
import tokens.ThemeTokens
import utils.isValidText

@Composable
fun KsMultiButtonScreen(
    viewModel: KsMultiButtonPackageViewModel,
    callbacks: (KsMultiButtonPackagesFlow) -> Unit
) {
    // A fresh default state is built on each composition and passed to stateObserver. The observed
    // state is nullable, so every read below goes through safe calls.
    val initialState = KsMultiButtonPackagesState()
    viewModel.watchEvents(callbacks)
    val state by viewModel.stateObserver(initialState)

    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = arrayListOf(BackgroundSpec(appTheme.colors.background)),
        padding = PaddingSpec(all = ThemeTokens.spacing)
    ) {
        val title = state?.packageInfo?.title ?: ""
        val durationText = state?.packageInfo?.durationText ?: ""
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

        // Scrollable body between the header and the footer
        RADDColumn(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (state?.activationResultModel == null) {
                setMainContent(
                    state,
                    viewModel
                )
            } else {
                RADDBox(
                    padding = PaddingSpec(ThemeTokens.horizontalPadding)
                ) {
                    // The result view lives inside the scrollable body, while its buttons come
                    // from setActivationResultFooterWrapper below.
                    ActivationResultView.Content(
                        state?.activationResultModel
                    )
                }
            }
        }

        if (state?.activationResultModel == null) {
            setMainFooterWrapper(
                state,
                viewModel
            )
        } else {
            setActivationResultFooterWrapper(
                state,
                viewModel
            )
        }
    }

    // A null state counts as not loading, so the indicator stays hidden until a state reports
    // loading.
    LoadingIndicator(state?.loading ?: false)
    // The dialog appears only for a non-empty message, so null and "" both hide it. Dismissing it
    // and pressing the left button both call onDialogCancellation. Only the right button confirms.
    if (state?.dialogBoxMessage?.isNotEmpty() == true) {
        WuDialog(
            style = DialogStyle.error,
            dismissRequest = { viewModel.onDialogCancellation() },
            title = DSQApplication.getAppContext().getString(R.string.app_name),
            message = state?.dialogBoxMessage ?: "",
            buttonText = DSQApplication.getAppContext().getString(R.string.accept_button),
            leftButtonText = DSQApplication.getAppContext().getString(R.string.cancel_button),
            rightButtonClick = { viewModel.onDialogConfirmation() },
            leftButtonClick = { viewModel.onDialogCancellation() }
        )
    }
}

@Composable
private fun setMainFooterWrapper(
    selectedItem: KsMultiButtonPackagesState?,
    viewModel: KsMultiButtonPackageViewModel
) {
    // Multi-button mode holds only when options exist and has at least one entry. A null state,
    // null options or an empty list all give false.
    val isActivationPackageSelected = (
        selectedItem?.options
            ?.isNotEmpty()
    ) == true
    val button1: FooterButtonConfig?
    val button2: FooterButtonConfig?
    if (isActivationPackageSelected) {
        // In multi-button mode there is a single primary button labelled with multiButtonText, or
        // "" when that is missing, and no secondary button.
        button1 = FooterButtonConfig(
            text = selectedItem?.packageInfo
                ?.activationMethod
                ?.multiButtonText ?: ""
        )
        button2 = null
    } else {
        // Without options, ks entry 0 becomes the primary button and entry 1 the secondary button
        // in SecondaryOnBlack style. For example, ks with one entry gives button2 = null. ks with
        // three entries ignores the third. A null or empty ks leaves both buttons null.
        button1 = selectedItem?.packageInfo
            ?.activationMethod
            ?.ks
            ?.firstOrNull()
            ?.let {
                FooterButtonConfig(
                    text = it.buttonTitle ?: ""
                )
            }
        button2 = selectedItem?.packageInfo
            ?.activationMethod
            ?.ks
            ?.getOrNull(1)
            ?.let {
                FooterButtonConfig(
                    text = it.buttonTitle ?: "",
                    style =
                        ButtonStyle.SecondaryOnBlack
                )
            }
    }
    // The description text depends on packageState. For an active package it is a fixed string, as
    // getFooterText shows.
    val footerDescription =
        getFooterText(
            selectedItem
        )
    // The footer type comes from packageState through StickyFooterUtils.mapFooterState. A null
    // state passes null to it.
    val footerState =
        StickyFooterUtils.mapFooterState(
            selectedItem?.packageState
        )
    stickyFooter(
        type = footerState,
        description =
            FooterDescription(
                text =
                    footerDescription
            ),
        primaryButton = button1,
        secondaryButton = button2,
        primaryAction = {
            if (selectedItem?.options?.isNotEmpty() == true) {
                viewModel.onActivationButtonClicked()
            } else {
                viewModel.onKsPrimaryButtonClicked()
            }
        },
        secondaryAction = { viewModel.onKsSecondaryButtonClicked() }
    )
}

@Composable
private fun decideMainContentWrapper(selectedItem: KsMultiButtonPackagesState?, viewModel: KsMultiButtonPackageViewModel){
    // The same non-empty options test as the footer decides the body, so the option list and the
    // activation button appear together.
    if(selectedItem?.options?.isNotEmpty() == true){
        multiButtonContent(
            selectedItem,
            viewModel
        )
    } else {
        ksContent(
            selectedItem
        )
    }
}

@Composable
private fun setMainContent(
    selectedItem: KsMultiButtonPackagesState?,
    viewModel: KsMultiButtonPackageViewModel
) {
    // The mode-specific content is composed first. The explanatory description and the details
    // card below are shared by both modes.
    decideMainContentWrapper(selectedItem, viewModel)
    val theme = ThemeTokens

    RADDColumn(
        spacing = theme.spacing,
        padding = PaddingSpec(theme.horizontalPadding)
    ) {
        // The explanatory text is drawn only when it is non-empty. The details card follows the
        // same rule and shows the details string under the see_more label.
        if(selectedItem?.packageInfo?.explanatoryDescription?.isNotEmpty() == true) {
            RADDText(
                text = selectedItem
                    ?.packageInfo
                    ?.explanatoryDescription ?: "",
                style = IconTintTokens.secondary.textStyle,
                color = appTheme.colors.text
            )
        }
        if(selectedItem?.packageInfo?.details?.isNotEmpty() == true) {
            ExpandableCard(
                titleLabel = DSQApplication.getAppContext()
                    .getString(
                        R.string.see_more
                    ),
                content = selectedItem
                    ?.packageInfo
                    ?.details ?: ""
            )
        }
        Spacer(
            modifier = Modifier
                .height(ThemeTokens.spacing)
        )
    }
}

@Composable
fun multiButtonContent(
    selectedItem: KsMultiButtonPackagesState?,
    viewModel: KsMultiButtonPackageViewModel
) {
    RADDColumn {
        val multiButtonListTitle = selectedItem
            ?.packageInfo
            ?.activationMethod
            ?.multiButtonListTitle
            ?: ""
        val theme = ThemeTokens
        RADDColumn(
            spacing = theme.smallSpacing,
            padding = PaddingSpec(theme.horizontalPadding)
        ) {
            // The long description is shown only when isValidText accepts it. A null
            // longDescription never reaches isValidText and is skipped.
            if (selectedItem
                    ?.packageInfo
                    ?.longDescription
                    ?.let { isValidText(it) } == true
            ) {
                RADDText(
                    text = selectedItem?.packageInfo
                        ?.longDescription ?: "",
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = IconTintTokens.primary.textStyle,
                    color = appTheme.colors.text,
                    textAlign = TextAlign.Start
                )
            }
            if (multiButtonListTitle.isNotEmpty()) {
                Text(
                    text = multiButtonListTitle,
                    color = appTheme.colors.text.color,
                    style = IconTintTokens.primary.textStyle
                )
            }
        }

        // An active package disables the option list. The click handler below checks packageState
        // again, so a click that still arrives does not reach onOptionClicked.
        val isPackageActive =
            selectedItem?.packageState == KmmFooterState.PackageActive
        // selectedIndex falls back to -1 when the state has no selected index.
        OptionBundlesSection(
            options = selectedItem?.options,
            selectedIndex =
                selectedItem?.selectedPackageIndex ?: -1,
            onOptionSelectedIndex = {
                if (selectedItem?.packageState != KmmFooterState.PackageActive) {
                    viewModel.onOptionClicked(
                        it
                    )
                }
            },
            isDisabled = isPackageActive
        )
    }
}

@Composable
private fun setActivationResultFooterWrapper(
    selectedItem: KsMultiButtonPackagesState?,
    viewModel: KsMultiButtonPackageViewModel
) {
    // The view model's result state is converted with ActivationResultView.mapState. A missing
    // model or state falls back to ActivationResultState.NONE in the call below.
    val activationResultState =
        selectedItem?.activationResultModel?.activationResultState?.let {
            ActivationResultView.mapState(it)
        }
    // The success and failure buttons both call closeState, so either outcome leaves the screen
    // the same way. The two differ only in their label.
    StickyFooterUtils.GetBasicActivationResultFooter(
        activationResultState = activationResultState
            ?: ActivationResultState.NONE,
        successText = DSQApplication.getAppContext()
            ?.getString(R.string.activation_result_success_button_text),
        failureText = DSQApplication.getAppContext()
            ?.getString(R.string.activation_result_error_button_text),
        onSuccessAction = { viewModel.closeState() },
        onFailureAction = { viewModel.closeState() }
    )
}

/**
 * For PackageActive this returns the localized "package activated" string whatever
 * footerDescriptionText holds. In every other state it returns footerDescriptionText, which may be
 * null.
 */
@Composable
private fun getFooterText(
    selectedItem:
        KsMultiButtonPackagesState?
):String? =
    when {
        (
            selectedItem
                ?.packageState ==
                KmmFooterState.PackageActive) ->
            DSQApplication
                .getAppContext()
                .getString(
                    R.string.webservice_package_details_package_activated
                )
        else -> selectedItem?.footerDescriptionText
    }

/**
 * Content for packages without options: the long description, which must pass isValidText, then
 * the bundle list, then a spacer outside the column.
 */
@Composable
private fun ksContent(
    selectedItem: KsMultiButtonPackagesState?
) {

    val theme = ThemeTokens

    RADDColumn(
        modifier = Modifier.fillMaxWidth(),
        spacing = theme.spacing,
        padding = PaddingSpec(theme.horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (selectedItem
                ?.packageInfo
                ?.longDescription
                ?.let { isValidText(it) } == true
        ) {
            RADDText(
                text = selectedItem
                    ?.packageInfo
                    ?.longDescription ?: "",
                modifier = Modifier
                    .fillMaxWidth(),
                style = IconTintTokens.primary.textStyle,
                color = appTheme.colors.text,
                textAlign = TextAlign.Start
            )
        }

        // The bundles are copied into a new ArrayList before being passed to BundlesSection, with
        // null as the second argument. The ?: ArrayList() fallback is not reached, because the
        // check above already requires a non-empty list.
        if (selectedItem?.packageInfo?.bundles?.isNotEmpty() == true) {
            BundlesSection(
                ArrayList(
                    selectedItem?.packageInfo?.bundles
                        ?: ArrayList()
                ),
                null
            )
        }
    }

    // The spacer sits after the padded column, so the gap is added below the column rather than
    // inside it.
    Spacer(
        modifier = Modifier.height(
            theme.spacing
        )
    )
}
