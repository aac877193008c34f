/*
 * Renders the geolocation package screen from a GeolocationState observed on the view model, and
 * sends user actions back to that view model. The main composable stacks a header, an FAQ link,
 * scrollable content and a sticky footer in one column, then adds a consent bottom sheet, an
 * optional dialog and a loading indicator after it. The footer's description and its three buttons
 * come from plain builder functions: they use permissionState first, and use geolocationEventState
 * only once permissionState is NOTHING. One remembered FocusRequester is shared by the content
 * column, the steps row and the sheet callbacks, so focus can be moved back to the content when
 * the sheet closes.
 */
package geolocation.ui

import theme.appTheme
import ui.semantics.AccessibilityNode
import ui.semantics.setAccessibility
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import bottomsheet.WhatsupiaBottomSheet
import obsavan.WhatsupiaBottomSheetProps
import obsavan.WhatsupiaContentAccessibilityProps
import obsavan.WhatsupiaBottomSheetAccessibilityProps
import bundles.BundlesSection
import cm.ButtonStyle
import cm.ComposeButton
import components.ButtonWidth
import app.selectorbox.HtmlText
import app.selectorbox.LoadingIndicator
import app.selectorbox.WuDialog
import styles.DialogStyle
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter
import footer.sticky.StickyFooterType
import geolocation.GeolocationDialog
import geolocation.GeolocationDialogType
import geolocation.GeolocationFlow
import geolocation.GeolocationState
import geolocation.GeolocationViewModel
import states.GeolocationEventState
import states.PermissionState
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import dorbelor.DorbeLorProps
import dorbelor.WhatsupiaHeader
import dorbelor.WhatsupiaHeaderAccessibilityProps
import icons.BundleIcon
import images.BundleImage
import kotlinx.coroutines.delay
import ui.extensions.noRippleClickable
import app.accessibility.AccessibilityNodesBuilder
import radd.RADDColumn
import radd.RADDRow
import radd.RADDText
import stepitem.StepItemAccessibilityProps
import stepitem.StepItemModel
import stepitem.WhatsupiaStepItem
import styles.BackgroundSpec
import styles.PaddingSpec
import tokens.Dimens
import app.util3.AppUtils
import viewmodel.observeState
import viewmodel.watchEvents

/**
 * Reads state through observeState, which starts from a fresh GeolocationState(). Because the
 * state is typed nullable, every read below uses safe calls with explicit fallbacks. The sheet,
 * dialog and loading indicator are emitted after the column. A LaunchedEffect keyed on
 * showLocationRequest runs whenever that flag changes and restores focus once it is false.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GeolocationScreen(
    viewModel: GeolocationViewModel,
    callbacks: (GeolocationFlow) -> Unit,
    onUrlClick: (String) -> Unit = {}
) {
    // Events from the view model reach the caller through the callbacks lambda as GeolocationFlow
    // values.
    viewModel.watchEvents(callbacks)
    val state: GeolocationState? by viewModel.observeState(GeolocationState())
    // A single builder supplies the accessibility nodes for the header, the bundle section and the
    // consent sheet, so all three draw on the same node set.
    val nodes = AccessibilityNodesBuilder().withBundleIconDescription()
    // Remembered so the same requester survives recomposition. It is attached to both the content
    // column and the steps row, and the sheet callbacks and the effect below call requestFocus on
    // it.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    RADDColumn(
        modifier = Modifier.fillMaxSize().semantics {
            // The screen behind the consent sheet is hidden from accessibility services
            if (state?.showLocationRequest == true) {
                invisibleToUser()
            }
        },
        backgrounds = arrayListOf(BackgroundSpec(appTheme.colors.background)),
        paddings = PaddingSpec(all = Dimens.verticalSpacing)
    ) {
        // The header title is the store package title, which is null until a package is loaded.
        // The back icon sends the close event instead of navigating directly.
        WhatsupiaHeader(
            props = DorbeLorProps(
                label = state?.storePackage?.title,
                titleDecorationIcon = BundleIcon(R.drawable.drawable_2131231663),
                hasBackIcon = true,
                decorationImageWidth = 44.dp,
                decorationImageHeight = 44.dp,
                accessibilityProps = WhatsupiaHeaderAccessibilityProps(
                    nodes.headerContainerNode,
                    nodes.headerTitleNode,
                    nodes.sponsoredByNode,
                    nodes.headerCloseButtonNode,
                    nodes.headerBackButtonNode
                )
            ),
            onBackClick = { viewModel.sendCloseEvent() }
        )
        // The FAQ row sits outside the scrolling area, so it stays fixed under the header.
        displayFaqSection(onClick = { viewModel.onInformationClick() })
        // weight(1f) gives the content all the height left between the FAQ row and the footer, and
        // verticalScroll lets longer content scroll within that space.
        displayMainContent(
            modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f),
            state = state,
            onMapClick = { viewModel.navigateToMaps() },
            bundlesNode = nodes.bundleContainerNode,
            focusRequester = focusRequester,
            onUrlClick = onUrlClick
        )
        // The footer is built from the same state snapshot, so its buttons and banner change
        // together with the content.
        displayFooter(state, viewModel)
    }

    // When state is null, each flag falls back to false, so the sheet stays hidden and both
    // checkboxes start unchecked.
    consentBottomSheet(
        isShowingSheet = state?.showLocationRequest ?: false,
        isPrivacyChecked = state?.isPrivacyChecked ?: false,
        viewModel = viewModel,
        nodes = nodes,
        focusRequester = focusRequester,
        focusManager = focusManager,
        isConsentChecked = state?.isLocationToggleChecked ?: false
    )
    dialogView(state?.dialog, viewModel)
    // The indicator is shown only while launchingForData is true.
    LoadingIndicator(state?.launchingForData ?: false)

    // Once the consent sheet closes, focus goes back to the screen content
    LaunchedEffect(state?.showLocationRequest) {
        // A null state skips this branch. Because the effect also runs on first composition, a
        // false flag at start triggers the focus request as well, not only a close of the sheet.
        // The request runs 100 ms after the change.
        if (state?.showLocationRequest == false) {
            delay(100)
            focusRequester.requestFocus()
        }
    }
}

/**
 * Lays out the scrollable body in this order: the HTML long description, bundles, map button,
 * steps row and a trailing spacer. It attaches the shared focus requester to the whole column and
 * makes the column focusable, so focus can land on the content.
 */
@Composable
private fun displayMainContent(
    modifier: Modifier = Modifier,
    state: GeolocationState?,
    onMapClick: () -> Unit = {},
    bundlesNode: AccessibilityNode? = null,
    focusRequester: FocusRequester,
    onUrlClick: (String) -> Unit = {},
) {
    RADDColumn(
        modifier = modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .focusable(),
        spacing = Dimens.verticalSpacing,
        paddings = PaddingSpec(horizontal = Dimens.horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The description is shown only when it is non-empty and permissionState is not NOTHING.
        // Once the first check passes, state is smart-cast to non-null, so the second condition
        // can read it directly.
        if (state?.storePackage?.longDescription?.isNotEmpty() == true &&
            state.permissionState != PermissionState.NOTHING
        ) {
            // The `?: ""` fallback is never used here, because the condition above already ensures
            // the text is non-empty. Link taps are passed to the screen's onUrlClick.
            HtmlText(
                text = state.storePackage.longDescription ?: "",
                modifier = Modifier.fillMaxWidth().setAccessibility(AccessibilityNode()),
                style = appTheme.typography.body,
                linkColor = appTheme.colors.accent.color,
                onLinkClick = { uri -> onUrlClick(uri) }
            )
        }

        // The section is skipped when bundles is null or empty.
        if (!state?.storePackage?.bundles.isNullOrEmpty()) {
            // Bundles and countries are copied into new ArrayLists before they are passed on.
            // countriesList stays null when the package has none.
            val bundlesList = state?.storePackage?.bundles?.let { ArrayList(it) } ?: ArrayList()
            val countriesList = state?.storePackage?.countriesList?.let { ArrayList(it) }
            BundlesSection(bundlesList, countriesList, bundlesNode)
        }

        whatsupiaMapButton(
            onClick = onMapClick
        )

        // A null state also passes this check, since null is not NOTHING, so the steps row appears
        // while state is null.
        if (state?.permissionState != PermissionState.NOTHING) {
            // consentChecked is false for a null state or for CONSENT, and true for every other
            // permission state. For example, LOCATION gives a checked consent step, while the
            // location and GPS steps follow locationRequested and isGpsStatusEnabled.
            displayStepsSection(
                consentChecked = state != null && state.permissionState != PermissionState.CONSENT,
                locationChecked = state?.locationRequested ?: false,
                gpsChecked = state?.isGpsStatusEnabled ?: false,
                focusRequester = focusRequester
            )
        }

        // The spacer takes up any leftover height below the steps.
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Computes all footer parts from the state and binds them to view model actions. The fallbacks for
 * a null state differ on purpose: the primary button uses CONSENT, while the other builders use
 * NOTHING and NOT_ACTIVE. So a null state gives a Normal footer that shows only the activate
 * button and no description.
 */
@Composable
private fun displayFooter(
    state: GeolocationState?,
    viewModel: GeolocationViewModel,
) {
    // The PackageActive footer is used only for ACTIVE_NOT_CONSUMED. Every other event state, and
    // a null state, gets Normal.
    val footerType = if (state?.geolocationEventState == GeolocationEventState.ACTIVE_NOT_CONSUMED) {
        StickyFooterType.PackageActive
    } else {
        StickyFooterType.Normal
    }
    val primaryButtonConfig = resolveActionButton(state?.permissionState ?: PermissionState.CONSENT)
    val deactivateButtonConfig = buildDeactivateButton(
        state?.permissionState ?: PermissionState.NOTHING,
        state?.geolocationEventState ?: GeolocationEventState.NOT_ACTIVE
    )
    val calibrateButtonConfig = buildCalibrationButton(
        state?.permissionState ?: PermissionState.NOTHING,
        state?.geolocationEventState ?: GeolocationEventState.NOT_ACTIVE,
        state?.calibrationInProgress ?: false
    )
    val statusMessageConfig = buildStatusBanner(
        nextAction = state?.permissionState ?: PermissionState.CONSENT,
        offerStatus = state?.geolocationEventState ?: GeolocationEventState.NOT_ACTIVE,
        geoPackageModel = state?.storePackage,
        uniModel = state?.universityData
    )

    stickyFooter(
        type = footerType,
        description = statusMessageConfig,
        primaryButton = primaryButtonConfig,
        secondaryButton = deactivateButtonConfig,
        tertiaryButton = calibrateButtonConfig,
        primaryAction = {
            when (state?.permissionState) {
                PermissionState.CONSENT -> viewModel.requestChangeLocationClick()
                PermissionState.LOCATION, PermissionState.FULL_LOCATION -> viewModel.openApplicationSettings()
                PermissionState.GPS -> viewModel.navigateToSettings()
                else -> {}
            }
        },
        secondaryAction = { viewModel.requestChangeLocationClick() },
        tertiaryAction = { viewModel.triggerFactorButtonClick() }
    )
}

/**
 * Builds the three step items from the fixed models, replacing only hasIcon with the given flags.
 * Each item gets weight(1f), so the three share the row width equally. The row is attached to the
 * shared focus requester and made focusable.
 */
@Composable
private fun displayStepsSection(
    consentChecked: Boolean,
    locationChecked: Boolean,
    gpsChecked: Boolean,
    focusRequester: FocusRequester,
) {
    val steps = listOf(
        consentStep.copy(hasIcon = consentChecked),
        locationStep.copy(hasIcon = locationChecked),
        gpsStep.copy(hasIcon = gpsChecked)
    )

    RADDRow(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .focusable(),
        spacing = Dimens.spacingS
    ) {
        steps.forEach { WhatsupiaStepItem(Modifier.weight(1f), it) }
    }
}

/**
 * Chooses the footer description. The when has no else branch yet is used as an expression, so
 * these five branches cover every PermissionState value. LOCATION, FULL_LOCATION and GPS each show
 * a fixed resource text, CONSENT shows none, and NOTHING passes the decision to buildOfferStatus.
 */
private fun buildStatusBanner(
    nextAction: PermissionState,
    offerStatus: GeolocationEventState,
    geoPackageModel: KmmStorePackageModel?,
    uniModel: UniversityUnlimitedDataModel?,
) = when (nextAction) {
    PermissionState.LOCATION -> FooterDescription(
        text = DSQApplication.getAppContext().getString(R.string.geolocation_package_location_text)
    )

    PermissionState.FULL_LOCATION -> FooterDescription(
        text = DSQApplication.getAppContext().getString(R.string.geolocation_package_location_text_new)
    )

    PermissionState.GPS -> FooterDescription(
        text = DSQApplication.getAppContext().getString(R.string.geolocation_package_gps_text)
    )

    PermissionState.CONSENT -> null
    PermissionState.NOTHING -> buildOfferStatus(
        offerStatus = offerStatus,
        geoPackageModel = geoPackageModel,
        uniModel = uniModel
    )
}

/**
 * Returns the deactivate button only when permissionState is NOTHING and the event state is
 * anything other than NOT_ACTIVE. For example, NOTHING with NOT_IN_LOCATION gives a
 * SecondaryOnBlack deactivate button, while LOCATION with any event state gives null.
 */
private fun buildDeactivateButton(
    nextAction: PermissionState = PermissionState.NOTHING,
    offerStatus: GeolocationEventState = GeolocationEventState.NOT_ACTIVE,
    triggerAnimation: Boolean = false,
) = when (nextAction) {
    PermissionState.NOTHING -> when (offerStatus) {
        GeolocationEventState.NOT_ACTIVE -> null
        else -> FooterButtonConfig(
            text = DSQApplication.getAppContext().getString(R.string.geolocation_deactivate_service),
            style = ButtonStyle.SecondaryOnBlack
        )
    }
    else -> null
}

/**
 * CONSENT gives the activate button. LOCATION, FULL_LOCATION and GPS all give a button with the
 * same go-to-settings text. NOTHING gives null, which leaves the footer without a primary button.
 * No style is passed, so FooterButtonConfig applies its default style.
 */
private fun resolveActionButton(nextAction: PermissionState) =
    when (nextAction) {
        PermissionState.CONSENT -> FooterButtonConfig(
            text = DSQApplication.getAppContext().getString(R.string.geolocation_activate_service)
        )

        else -> when {
            nextAction == PermissionState.LOCATION -> FooterButtonConfig(
                text = DSQApplication.getAppContext().getString(R.string.geolocation_go_to_settings)
            )

            nextAction == PermissionState.FULL_LOCATION -> FooterButtonConfig(
                text = DSQApplication.getAppContext().getString(R.string.geolocation_go_to_settings)
            )

            nextAction == PermissionState.GPS -> FooterButtonConfig(
                text = DSQApplication.getAppContext().getString(R.string.geolocation_go_to_settings)
            )

            else -> null
        }
    }

/**
 * The calibration button exists only when permissionState is NOTHING and the event state is
 * NOT_IN_LOCATION. It stays visible but disabled while calibrationInProgress is true, and tapping
 * it calls triggerFactorButtonClick.
 */
private fun buildCalibrationButton(
    nextAction: PermissionState,
    offerStatus: GeolocationEventState,
    isRecalibrating: Boolean,
) = if (nextAction != PermissionState.NOTHING) {
    null
} else {
    if (offerStatus == GeolocationEventState.NOT_IN_LOCATION) {
        FooterButtonConfig(
            text = DSQApplication.getAppContext().getString(R.string.calibration_button_text),
            icon = BundleIcon(R.drawable.footer_delay_icon, appTheme.colors.accent),
            style = ButtonStyle.Tertiary,
            enabled = !isRecalibrating
        )
    } else {
        null
    }
}

/**
 * Maps the event state to a banner. ACTIVE_NOT_CONSUMED shows the on-location message with a
 * success icon, ACTIVE_CONSUMED shows the warning text, and NOT_IN_LOCATION shows the off-location
 * message. Any other value, such as NOT_ACTIVE, gives no banner.
 */
private fun buildOfferStatus(
    offerStatus: GeolocationEventState,
    geoPackageModel: KmmStorePackageModel?,
    uniModel: UniversityUnlimitedDataModel?,
) = when (offerStatus) {
    GeolocationEventState.ACTIVE_NOT_CONSUMED -> FooterDescription(
        text = resolveOnLocationMessage(
            geoPackageModel,
            uniModel
        ),
        icon = BundleIcon(R.drawable.activation_result_success_icon)
    )

    GeolocationEventState.ACTIVE_CONSUMED -> FooterDescription(
        text = resolveWarningMessage(geoPackageModel)
    )

    GeolocationEventState.NOT_IN_LOCATION -> FooterDescription(
        text = resolveOffLocationMessage(
            geoPackageModel,
            uniModel
        )
    )

    else -> null
}


/**
 * For packages that AppUtils treats as geolocation-event packages, the message comes from the
 * current geo event. Otherwise it comes from the university data model. If the chosen source is
 * missing or lacks the message, its own placeholder string is used instead.
 */
private fun resolveOnLocationMessage(
        packageInfo: KmmStorePackageModel?,
        uniModel: UniversityUnlimitedDataModel?,
    ): String =
        if (AppUtils.isKmmGeolocationEventsPackage(packageInfo)) {
            AppUtils.findCurrentGeoEvent()?.packageOnLocationMessage
                ?: DSQApplication.getAppContext().getString(R.string.geolocation_package_on_placeholder)
        } else {
            uniModel?.packageOnLocationMessage
                ?: DSQApplication.getAppContext().getString(R.string.geolocation_uni_package_on_placeholder)
        }

    /**
     * Uses no model data, and only picks between the event-package and university warning
     * resources.
     */
    private fun resolveWarningMessage(
        packageInfo: KmmStorePackageModel?,
    ): String =
        if (AppUtils.isKmmGeolocationEventsPackage(packageInfo)) {
            DSQApplication.getAppContext().getString(R.string.geolocation_package_warning_placeholder)
        } else {
            DSQApplication.getAppContext().getString(R.string.geolocation_uni_package_warning_placeholder)
        }

    /**
     * Falls back through three levels. First it tries the event message or the university message,
     * depending on the package check. Then it tries the package's activationSuccessMessage, and
     * finally the matching placeholder. For example, a university package with no uniModel but an
     * activationSuccessMessage shows that message.
     */
    private fun resolveOffLocationMessage(
        packageInfo: KmmStorePackageModel?,
        uniModel: UniversityUnlimitedDataModel?,
    ): String =
        if (AppUtils.isKmmGeolocationEventsPackage(packageInfo)) {
            AppUtils.findCurrentGeoEvent()?.packageOffLocationMessage
                ?: packageInfo?.activationSuccessMessage
                ?: DSQApplication.getAppContext().getString(R.string.geolocation_package_off_placeholder)
        } else {
            uniModel?.packageOffLocationMessage
                ?: packageInfo?.activationSuccessMessage
                ?: DSQApplication.getAppContext().getString(R.string.geolocation_uni_package_off_placeholder)
        }

/**
 * Only the inner row holding the icon and label is clickable, and it shows no ripple. The outer
 * row provides the minimum height and the padding.
 */
@Composable
private fun displayFaqSection(onClick: () -> Unit) {
    RADDRow(
        modifier = Modifier.defaultMinSize(minHeight = Dimens.minRowHeight),
        paddings = PaddingSpec(horizontal = Dimens.horizontalPadding, bottom = Dimens.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RADDRow(
            modifier = Modifier.noRippleClickable { onClick() },
            spacing = Dimens.iconSpacing,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BundleImage(
                BundleIcon(R.drawable.faqs_latest_info_icon, appTheme.colors.accent),
                width = Dimens.iconSize,
                height = Dimens.iconSize
            )
            RADDText(
                DSQApplication.getAppContext().getString(R.string.whatsupia_faq_button_text),
                style = appTheme.typography.label,
                color = appTheme.colors.accent
            )
        }
    }
}

/**
 * With isHidden false by default, the button is always drawn. The only call in this file passes
 * just onClick, so there the button always renders with a wrap-content width.
 */
@Composable
private fun whatsupiaMapButton(
    modifier: Modifier = Modifier,
    isHidden: Boolean = false,
    onClick: () -> Unit = {},
) {
    if (!isHidden) {
        ComposeButton(
            modifier = modifier,
            text = DSQApplication.getAppContext().getString(R.string.whatsupia_map_button_text),
            style = ButtonStyle.Redirection,
            width = ButtonWidth.Wrap,
            trailingIcon = BundleIcon(R.drawable.geo_map_button_icon),
            onClick = onClick
        )
    }
}

/**
 * Drives the consent sheet from the state flags. Dismissing the sheet or tapping its main button
 * first updates the view model, then clears focus, then requests focus on the content. The
 * checkbox callbacks ignore the new value and ask the view model to toggle its own flag instead.
 */
@Composable
private fun consentBottomSheet(
    isShowingSheet: Boolean,
    isPrivacyChecked: Boolean = false,
    viewModel: GeolocationViewModel,
    nodes: AccessibilityNodesBuilder,
    focusRequester: FocusRequester?,
    focusManager: FocusManager? = null,
    isConsentChecked: Boolean = false,
) {
    // This remembered MutableState is what the sheet receives as showHideBottomSheet.
    val internalIsShowingSheet = remember { mutableStateOf(false) }
    // Overwritten from isShowingSheet on every recomposition, so the view model's
    // showLocationRequest decides visibility. Any other value written into this holder is replaced
    // at the next recomposition.
    internalIsShowingSheet.value = isShowingSheet
    WhatsupiaBottomSheet(
        props = WhatsupiaBottomSheetProps(
            headerTitle = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_header),
            longDescription = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_description),
            buttonText = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_button_text),
            option1 = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_option1),
            option2 = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_option2),
            showHideBottomSheet = internalIsShowingSheet,
            consentStatus = isPrivacyChecked,
            firstTimeConsent = isConsentChecked,
            whatsupiaBottomSheetAccessibilityProps = WhatsupiaBottomSheetAccessibilityProps(
                titleHeaderNode = AccessibilityNode(),
                headerIconNode = nodes.bsHeaderIconNode,
                whatsupiaContentAccessibilityProps = WhatsupiaContentAccessibilityProps(
                    bsOption1Node = nodes.bsOption1Node,
                    bsOption2Node = nodes.bsOption2Node,
                    bsOption1CheckBoxNode = nodes.bsOption1CheckBoxNode,
                    bsOption2CheckBoxNode = nodes.bsOption2CheckBoxNode,
                    infoIconAccessibilityNode = nodes.bsInfoIconAccessibilityNode,
                    buttonNode = nodes.bsButtonNode,
                ),
            )
        ),
        onDismiss = {
            viewModel.hideLocationRequest()
            focusManager?.clearFocus()
            focusRequester?.requestFocus()
        },
        onInfoClick = { viewModel.showGeolocationDialog() },
        onPrivacyCheckedChange = { _ -> viewModel.onPrivacyCheckChanged() },
        onConsentCheckedChange = { _ -> viewModel.onConsentCheckChanged() },
        onMainCtaClick = {
            viewModel.confirmLocationRequest()
            focusManager?.clearFocus()
            focusRequester?.requestFocus()
        },
    )
}

/**
 * Shows the view model's current dialog. A missing title or primary button text becomes an empty
 * string, and a null secondary text is passed through unchanged.
 */
@Composable
private fun dialogView(
    dialog: GeolocationDialog?,
    viewModel: GeolocationViewModel,
) {
    // Nothing is shown without a dialog state or with a null or empty message. Missing button
    // texts become empty strings.
    val safeDialog = dialog ?: return
    val message = safeDialog.message ?: return

    if (message.isNullOrEmpty()) return

    // For CONSENT_WARNING dialogs, the right button confirms consent removal and the left button
    // re-enables the location toggle. For any other type, the right button only dismisses the
    // dialog and the left button does nothing. The system dismiss request always dismisses.
    WuDialog(
        style = DialogStyle.default(),
        dismissRequest = { viewModel.dismissDialog() },
        title = safeDialog.title ?: "",
        buttonText = safeDialog.primaryButtonText ?: "",
        message = message,
        leftButtonText = safeDialog.secondaryButtonText,
        rightButtonClick = {
            if (safeDialog.type == GeolocationDialogType.CONSENT_WARNING) {
                viewModel.confirmConsentRemoval()
            } else {
                viewModel.dismissDialog()
            }
        },
        leftButtonClick = {
            if (safeDialog.type == GeolocationDialogType.CONSENT_WARNING) viewModel.enableLocationToggle()
        },
    )
}

/**
 * The three step models live at file level, so their strings are read from the application context
 * once, when these properties are initialized, and not on each composition. displayStepsSection
 * copies them and changes only hasIcon. Each model's number node is not focusable, and its
 * container carries the step's content description without merging descendants.
 */
private val consentStep = StepItemModel(
    label = "1",
    icon = R.drawable.wutsapia_active_icon,
    title = DSQApplication.getAppContext().getString(R.string.consent_circle_text),
    props = StepItemAccessibilityProps(
        stepNumberNode = AccessibilityNode(
            isFocusable = false
        ),
        stepContainerNode = AccessibilityNode(
            contentDescription = DSQApplication.getAppContext().getString(R.string.whatsupia_step1_content_description),
            mergeDescendants = false
        ),
        stepIconNode = AccessibilityNode(
            mergeDescendants = false
        ),
        activeContainerText = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_active)}",
        inactiveContainerText = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_not_active)}"
    )
)

/**
 * Second step, with the same structure as the consent step but its own title and content
 * description.
 */
private val locationStep = StepItemModel(
    label = "2",
    icon = R.drawable.wutsapia_active_icon,
    title = DSQApplication.getAppContext().getString(R.string.location_circle_text),
    props = StepItemAccessibilityProps(
        stepNumberNode = AccessibilityNode(
            isFocusable = false
        ),
        stepContainerNode = AccessibilityNode(
            contentDescription = DSQApplication.getAppContext().getString(R.string.whatsupia_step2_content_description),
            mergeDescendants = false
        ),
        stepIconNode = AccessibilityNode(
            mergeDescendants = false
        ),
        activeContainerText = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_active)}",
        inactiveContainerText = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_not_active)}"
    )
)

/**
 * Third step, again with the same structure but its own GPS title and content description.
 */
private val gpsStep = StepItemModel(
    label = "3",
    icon = R.drawable.wutsapia_active_icon,
    title = DSQApplication.getAppContext().getString(R.string.gps_circle_text),
    props = StepItemAccessibilityProps(
        stepNumberNode = AccessibilityNode(
            isFocusable = false
        ),
        stepContainerNode = AccessibilityNode(
            contentDescription = DSQApplication.getAppContext().getString(R.string.whatsupia_step3_content_description),
            mergeDescendants = false
        ),
        stepIconNode = AccessibilityNode(
            mergeDescendants = false
        ),
        activeContainerText = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_active)}",
        inactiveContainerText = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_not_active)}"
    )
)
