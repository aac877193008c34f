package geolocation.ui

import theme.appTheme
import ui.semantics.AccessibilityNode
import accessibility.applyAccessibility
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
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import bottomsheet.WhatsupiaBottomSheet
import obsavan.WhatsupiaBottomSheetProps
import obsavan.WhatsupiaContentAccessibilityProps
import obsavan.WhatsupiaSheetAccessibilityProps
import bundles.PackageBundles
import buttons.ButtonStyle
import buttons.RADDButton
import app.selectorbox.HtmlText
import app.selectorbox.LoadingIndicator
import components.RowItem
import components.RowItemContent
import components.RowItemStyle
import app.selectorbox.WuDialog
import dialogs.WuDialogStyle
import footer.sticky.FooterButtonConfig
import footer.FooterStatusConfig
import footer.FooterStyle
import footer.sticky.stickyFooter
import footer.sticky.StickyFooterType
import geolocation.DialogType
import geolocation.GeolocationDialogState
import geolocation.GeolocationFlow
import geolocation.GeolocationNavigationEvent
import geolocation.GeolocationViewModel
import states.GeolocationEventState
import states.PermissionState
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import dorbelor.DorbeLor
import dorbelor.DorbeLorAccessibilityProps
import header.GeolocationHeaderProps
import icons.BundleIcon
import icons.IconParams
import icons.IconPosition
import kotlinx.coroutines.delay
import ui.extensions.noRippleClickable
import app.accessibility.AccessibilityNodesBuilder
import radd.RADDColumn
import radd.RADDRow
import stepper.StepsProgress
import steps.StepItem
import stepitem.StepItemProps
import styles.BackgroundSpec
import styles.PaddingSpec
import text.TextConfig
import tokens.AppTypography
import tokens.Dimens
import app.util3.AppUtils
import viewstate.CollectCallbacks
import viewstate.collectState

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GeolocationScreen(
    viewModel: GeolocationViewModel,
    callbacks: (GeolocationNavigationEvent) -> Unit,
    onUrlClick: (String) -> Unit = {}
) {
    CollectCallbacks(viewModel, callbacks)
    // state is nullable, so every read below supplies its own fallback.
    val state by collectState(viewModel, GeolocationFlow())
    // A new builder runs on every recomposition, since the result is not remembered.
    val nodes = AccessibilityNodesBuilder().build()
    // Remembered so the same requester survives recompositions. It is shared by the content
    // column, the steps section and the sheet callbacks.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    RADDColumn(
        modifier = Modifier.fillMaxSize().semantics {
            // The screen behind the consent sheet is hidden from accessibility services
            if (state?.isSheetVisible == true) {
                invisibleToUser()
            }
            // The test tag is set only when the builder provides one.
            nodes.screenTestTag?.let { testTag = it }
        },
        backgrounds = arrayListOf(BackgroundSpec(appTheme.colors.background)),
        paddings = PaddingSpec(all = Dimens.verticalSpacing)
    ) {
        DorbeLor(
            props = GeolocationHeaderProps(
                title = state?.packageModel?.title,
                icon = BundleIcon(iconRes = 2131231663),
                showBackButton = true,
                iconWidth = 44.dp,
                iconHeight = 44.dp,
                accessibilityProps = DorbeLorAccessibilityProps(
                    nodes.headerTitleNode,
                    nodes.headerSubtitleNode,
                    nodes.headerImageNode,
                    nodes.headerBackNode,
                    nodes.headerCloseNode
                )
            ),
            onBackClick = { viewModel.onBackClicked() }
        )
        displayFaqSection(onClick = { viewModel.onFaqClicked() })
        // weight(1f) gives the content the height left over after the header, FAQ row and footer,
        // so the footer stays at the bottom. The content scrolls within that height.
        displayMainContent(
            modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f),
            state = state,
            onMapClick = { viewModel.onMapClicked() },
            bundlesNode = nodes.bundlesNode,
            focusRequester = focusRequester,
            onUrlClick = onUrlClick
        )
        displayFooter(state, viewModel)
    }

    // The sheet, the dialog and the loading indicator are emitted after the main column rather
    // than inside it.
    consentBottomSheet(
        isShowingSheet = state?.isSheetVisible ?: false,
        isPrivacyChecked = state?.isPrivacyChecked ?: false,
        viewModel = viewModel,
        nodes = nodes,
        focusRequester = focusRequester,
        focusManager = focusManager,
        isConsentChecked = state?.isConsentChecked ?: false
    )
    dialogView(state?.dialog, viewModel)
    LoadingIndicator(state?.isLoading ?: false)

    // Once the consent sheet closes, focus goes back to the screen content
    LaunchedEffect(state?.isSheetVisible) {
        if (state?.isSheetVisible == false) {
            delay(100)
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun displayMainContent(
    modifier: Modifier = Modifier,
    state: GeolocationFlow?,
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
        // The HTML description appears only when it is non-empty and a permission step is still
        // pending. Once nextAction is NOTHING, it is hidden.
        if (state?.packageModel?.longDescription?.isNotEmpty() == true &&
            state.nextAction != PermissionState.NOTHING
        ) {
            HtmlText(
                text = state.packageModel.longDescription ?: "",
                modifier = Modifier.fillMaxWidth().applyAccessibility(AccessibilityNode()),
                style = AppTypography.body.style,
                linkColor = appTheme.colors.accent.color,
                onLinkClick = { uri -> onUrlClick(uri) }
            )
        }

        // The bundles are copied into a new ArrayList for PackageBundles. countriesList stays null
        // when the model has none.
        if (!state?.packageModel?.bundles.isNullOrEmpty()) {
            val bundlesList = state?.packageModel?.bundles?.let { ArrayList(it) } ?: ArrayList()
            val countriesList = state?.packageModel?.countriesList?.let { ArrayList(it) }
            PackageBundles(bundlesList, countriesList, bundlesNode)
        }

        whatsupiaMapButton(
            isHidden = state?.isMapButtonHidden ?: false,
            onClick = onMapClick
        )

        // A null state also passes this check (null != NOTHING), so before the first emission the
        // steps show with all three inactive.
        if (state?.nextAction != PermissionState.NOTHING) {
            displayStepsSection(
                consentChecked = state?.isConsentStepActive ?: false,
                locationChecked = state?.isLocationStepActive ?: false,
                gpsChecked = state?.isGpsStepActive ?: false,
                focusRequester = focusRequester
            )
        }

        Spacer(Modifier.weight(1f))
    }
}

@Composable
private fun displayFooter(
    state: GeolocationFlow?,
    viewModel: GeolocationViewModel,
) {
    // The active footer style is used only for an offer that is active and not yet consumed.
    val footerType = if (state?.offerStatus == GeolocationEventState.ACTIVE_NOT_CONSUMED) {
        StickyFooterType.PackageActive
    } else {
        StickyFooterType.Normal
    }
    // Fallbacks differ on purpose per builder. With a null state, the primary button and banner
    // assume CONSENT, giving the activate button and no banner. The deactivate and calibrate
    // builders assume NOTHING with NOT_ACTIVE, and both return null for that.
    val primaryButtonConfig = resolveActionButton(state?.nextAction ?: PermissionState.CONSENT)
    val deactivateButtonConfig = buildDeactivateButton(
        state?.nextAction ?: PermissionState.NOTHING,
        state?.offerStatus ?: GeolocationEventState.NOT_ACTIVE
    )
    val calibrateButtonConfig = buildCalibrationButton(
        state?.nextAction ?: PermissionState.NOTHING,
        state?.offerStatus ?: GeolocationEventState.NOT_ACTIVE,
        state?.isRecalibrating ?: false
    )
    val statusMessageConfig = buildStatusBanner(
        nextAction = state?.nextAction ?: PermissionState.CONSENT,
        offerStatus = state?.offerStatus ?: GeolocationEventState.NOT_ACTIVE,
        geoPackageModel = state?.packageModel,
        uniModel = state?.universityModel
    )
    val footerStyle = FooterStyle(horizontalAlignment = Alignment.Start)

    StickyFooter(
        footerType = footerType,
        statusMessageConfig = statusMessageConfig,
        primaryButtonConfig = primaryButtonConfig,
        deactivateButtonConfig = deactivateButtonConfig,
        calibrateButtonConfig = calibrateButtonConfig,
        onPrimaryClick = {
            when (state?.nextAction) {
                PermissionState.CONSENT -> viewModel.onActivateClicked()
                PermissionState.LOCATION, PermissionState.FULL_LOCATION -> viewModel.onOpenLocationSettings()
                PermissionState.GPS -> viewModel.onOpenGpsSettings()
                else -> {}
            }
        },
        onDeactivateClick = { viewModel.onDeactivateClicked() },
        onCalibrateClick = { viewModel.onActivateClicked() },
        style = footerStyle
    )
}

@Composable
private fun displayStepsSection(
    consentChecked: Boolean,
    locationChecked: Boolean,
    gpsChecked: Boolean,
    focusRequester: FocusRequester,
) {
    // copy keeps the shared templates unchanged, and only isActive varies with the state.
    val steps = listOf(
        consentStep.copy(isActive = consentChecked),
        locationStep.copy(isActive = locationChecked),
        gpsStep.copy(isActive = gpsChecked)
    )

    StepsProgress(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .focusable(),
        steps = ArrayList(steps)
    )
}

/**
 * The when has no else, so it must list every PermissionState. A new value will not compile until
 * it is handled here. CONSENT shows no banner, and NOTHING defers to the offer status.
 */
private fun buildStatusBanner(
    nextAction: PermissionState,
    offerStatus: GeolocationEventState,
    geoPackageModel: KmmStorePackageModel?,
    uniModel: UniversityUnlimitedDataModel?,
) = when (nextAction) {
    PermissionState.LOCATION -> FooterStatusConfig(
        customText = DSQApplication.getAppContext().getString(R.string.geolocation_package_location_text)
    )

    PermissionState.FULL_LOCATION -> FooterStatusConfig(
        customText = DSQApplication.getAppContext().getString(R.string.geolocation_package_location_text_new)
    )

    PermissionState.GPS -> FooterStatusConfig(
        customText = DSQApplication.getAppContext().getString(R.string.geolocation_package_gps_text)
    )

    PermissionState.CONSENT -> null
    PermissionState.NOTHING -> buildOfferStatus(
        offerStatus = offerStatus,
        geoPackageModel = geoPackageModel,
        uniModel = uniModel
    )
}

/**
 * A deactivate button appears only when no permission step remains and the offer is in any state
 * other than NOT_ACTIVE. Callers here leave triggerAnimation at false.
 */
private fun buildDeactivateButton(
    nextAction: PermissionState = PermissionState.NOTHING,
    offerStatus: GeolocationEventState = GeolocationEventState.NOT_ACTIVE,
    triggerAnimation: Boolean = false,
) = when (nextAction) {
    PermissionState.NOTHING -> when (offerStatus) {
        GeolocationEventState.NOT_ACTIVE -> null
        else -> FooterButtonConfig(
            customText = DSQApplication.getAppContext().getString(R.string.geolocation_deactivate_service),
            buttonStyle = ButtonStyle.SecondaryOnBlack,
            fillWidth = true,
            animate = triggerAnimation
        )
    }
    else -> null
}

/**
 * LOCATION, FULL_LOCATION and GPS share the same go-to-settings label. NOTHING has no primary
 * button.
 */
private fun resolveActionButton(nextAction: PermissionState) =
    when (nextAction) {
        PermissionState.CONSENT -> FooterButtonConfig(
            customText = DSQApplication.getAppContext().getString(R.string.geolocation_activate_service)
        )

        else -> when {
            nextAction == PermissionState.LOCATION -> FooterButtonConfig(
                customText = DSQApplication.getAppContext().getString(R.string.geolocation_go_to_settings)
            )

            nextAction == PermissionState.FULL_LOCATION -> FooterButtonConfig(
                customText = DSQApplication.getAppContext().getString(R.string.geolocation_go_to_settings)
            )

            nextAction == PermissionState.GPS -> FooterButtonConfig(
                customText = DSQApplication.getAppContext().getString(R.string.geolocation_go_to_settings)
            )

            else -> null
        }
    }

/**
 * Shown only when no step remains and the offer is NOT_IN_LOCATION. While recalibrating, the
 * button is disabled and animated rather than showing a loader, which stops repeated taps.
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
            customText = DSQApplication.getAppContext().getString(R.string.calibration_button_text),
            icon = BundleIcon(
                iconRes = R.drawable.footer_delay_icon,
                tint = appTheme.colors.accent
            ),
            buttonStyle = ButtonStyle.Tertiary,
            enabled = !isRecalibrating,
            isLoading = false,
            animate = isRecalibrating
        )
    } else {
        null
    }
}

/**
 * Statuses without a branch here, such as NOT_ACTIVE, show no banner.
 */
private fun buildOfferStatus(
    offerStatus: GeolocationEventState,
    geoPackageModel: KmmStorePackageModel?,
    uniModel: UniversityUnlimitedDataModel?,
) = when (offerStatus) {
    GeolocationEventState.ACTIVE_NOT_CONSUMED -> FooterStatusConfig(
        customText = resolveOnLocationMessage(
            geoPackageModel,
            uniModel
        ),
        icon = BundleIcon(
            iconRes = R.drawable.activation_result_success_icon
        )
    )

    GeolocationEventState.ACTIVE_CONSUMED -> FooterStatusConfig(
        customText = resolveWarningMessage(geoPackageModel)
    )

    GeolocationEventState.NOT_IN_LOCATION -> FooterStatusConfig(
        customText = resolveOffLocationMessage(
            geoPackageModel,
            uniModel
        )
    )

    else -> null
}


/**
 * For a geolocation events package, the SDK message is used, or the placeholder when the SDK
 * instance or its message is null. Any other package reads the university model instead, with its
 * own placeholder.
 */
private fun resolveOnLocationMessage(
        packageInfo: KmmStorePackageModel?,
        uniModel: UniversityUnlimitedDataModel?,
    ): String =
        if (AppUtils.isKmmGeolocationEventsPackage(packageInfo)) {
            AppUtils.getSdkInstance()?.packageOnLocationMessage
                ?: DSQApplication.getAppContext().getString(R.string.geolocation_package_on_placeholder)
        } else {
            uniModel?.packageOnLocationMessage
                ?: DSQApplication.getAppContext().getString(R.string.geolocation_uni_package_on_placeholder)
        }

    private fun resolveWarningMessage(
        packageInfo: KmmStorePackageModel?,
    ): String =
        if (AppUtils.isKmmGeolocationEventsPackage(packageInfo)) {
            DSQApplication.getAppContext().getString(R.string.geolocation_package_warning_placeholder)
        } else {
            DSQApplication.getAppContext().getString(R.string.geolocation_uni_package_warning_placeholder)
        }

    /**
     * Unlike the on-location message, this falls back to the package's activationSuccessMessage
     * before the placeholder. Example order for an events package: SDK message, then
     * activationSuccessMessage, then the string resource.
     */
    private fun resolveOffLocationMessage(
        packageInfo: KmmStorePackageModel?,
        uniModel: UniversityUnlimitedDataModel?,
    ): String =
        if (AppUtils.isKmmGeolocationEventsPackage(packageInfo)) {
            AppUtils.getSdkInstance()?.packageOffLocationMessage
                ?: packageInfo?.activationSuccessMessage
                ?: DSQApplication.getAppContext().getString(R.string.geolocation_package_off_placeholder)
        } else {
            uniModel?.packageOffLocationMessage
                ?: packageInfo?.activationSuccessMessage
                ?: DSQApplication.getAppContext().getString(R.string.geolocation_uni_package_off_placeholder)
        }

@Composable
private fun displayFaqSection(onClick: () -> Unit) {
    // The minimum height keeps the row at least Dimens.minRowHeight tall even when the title is
    // short.
    RADDRow(
        modifier = Modifier.defaultMinSize(minHeight = Dimens.minRowHeight),
        paddings = PaddingSpec(horizontal = Dimens.horizontalPadding, bottom = Dimens.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RowItem(
            modifier = Modifier.noRippleClickable { onClick() },
            content = RowItemContent(
                icon = BundleIcon(
                    iconRes = R.drawable.faqs_latest_info_icon,
                    tint = appTheme.colors.accent
                ),
                title = DSQApplication.getAppContext().getString(R.string.whatsupia_faq_button_text)
            ),
            style = RowItemStyle(
                titleConfig = TextConfig(
                    style = AppTypography.label,
                    color = appTheme.colors.accent
                ),
                iconWidth = Dimens.iconSize,
                iconHeight = Dimens.iconSize
            )
        )
    }
}

@Composable
private fun whatsupiaMapButton(
    modifier: Modifier = Modifier,
    isHidden: Boolean = false,
    onClick: () -> Unit = {},
) {
    // When hidden, the button is left out of the composition entirely, so it takes no space and
    // gets no focus.
    if (!isHidden) {
        RADDButton(
            modifier = modifier,
            text = DSQApplication.getAppContext().getString(R.string.whatsupia_map_button_text),
            style = ButtonStyle.Redirection,
            iconPosition = IconPosition.Trailing,
            icon = BundleIcon(iconRes = R.drawable.geo_map_button_icon),
            onClick = onClick
        )
    }
}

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
    // The sheet takes a MutableState, and it is overwritten with isShowingSheet on every
    // recomposition. The view model's flag stays the source of truth, and any change the sheet
    // writes into this state lasts only until the next recomposition.
    val internalIsShowingSheet = remember { mutableStateOf(false) }
    internalIsShowingSheet.value = isShowingSheet
    WhatsupiaBottomSheet(
        props = WhatsupiaBottomSheetProps(
            title = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_header),
            description = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_description),
            mainCtaText = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_button_text),
            bulletPoint1 = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_option1),
            bulletPoint2 = DSQApplication.getAppContext().getString(R.string.consent_bottomsheet_option2),
            isShowingSheet = internalIsShowingSheet,
            privacyPolicyCheckboxState = isPrivacyChecked,
            consentPolicyCheckboxState = isConsentChecked,
            accessibilityProps = WhatsupiaSheetAccessibilityProps(
                title = AccessibilityNode(),
                infoIconNode = nodes.infoIconNode,
                contentNodes = WhatsupiaContentAccessibilityProps(
                    privacyCheckboxNode = nodes.privacyCheckboxNode,
                    mainDescriptionNode = nodes.mainDescriptionNode,
                    consentInfoButtonNode = nodes.consentInfoButtonNode,
                    consentCheckboxNode = nodes.consentCheckboxNode,
                    cancelLinkNode = nodes.cancelLinkNode,
                    mainCtaNode = nodes.mainCtaNode,
                ),
            )
        ),
        onDismiss = {
            viewModel.onSheetDismissed()
            focusManager?.clearFocus()
            focusRequester?.requestFocus()
        },
        onInfoClick = { viewModel.onSheetInfoClicked() },
        onPrivacyCheckedChange = { _ -> viewModel.onPrivacyCheckChanged() },
        onConsentCheckedChange = { _ -> viewModel.onConsentCheckChanged() },
        onMainCtaClick = {
            viewModel.onConsentConfirmed()
            focusManager?.clearFocus()
            focusRequester?.requestFocus()
        },
    )
}

@Composable
private fun dialogView(
    dialog: GeolocationDialogState?,
    viewModel: GeolocationViewModel,
) {
    // Nothing is shown without a dialog state or with a null or empty description. Missing button
    // texts become empty strings.
    val safeDialog = dialog ?: return
    val message = safeDialog.description ?: return

    if (message.isNullOrEmpty()) return

    WuDialog(
        wuDialogStyle = WuDialogStyle.default(),
        onCloseDialog = { viewModel.onDialogDismissed() },
        primaryButtonText = safeDialog.primaryButtonText ?: "",
        description = message,
        secondaryButtonText = safeDialog.secondaryButtonText ?: "",
        link1Text = safeDialog.linkText,
        onPrimaryButtonClick = {
            if (safeDialog.type == DialogType.CONSENT_WARNING) {
                viewModel.onConsentWarningConfirmed()
            } else {
                viewModel.onDialogDismissed()
            }
        },
        onSecondaryButtonClick = {
            if (safeDialog.type == DialogType.CONSENT_WARNING) viewModel.onConsentWarningDeclined()
        },
    )
}

/**
 * These step templates are top-level properties, so their strings are resolved once, when the
 * file's properties are first initialised. Later locale changes are not picked up by them until
 * the process restarts. Numbers 1, 2 and 3 match their order in displayStepsSection.
 */
private val consentStep = StepItem(
    number = "1",
    iconParams = IconParams(R.drawable.wutsapia_active_icon),
    circleText = DSQApplication.getAppContext().getString(R.string.consent_circle_text),
    props = StepItemProps(
        props = AccessibilityNode(
            interactive = true,
            hideFromAccessibility = true
        ),
        container = AccessibilityNode(
            contentDescription = DSQApplication.getAppContext().getString(R.string.whatsupia_step1_content_description),
            mergeDescendants = false
        ),
        image = AccessibilityNode(
            mergeDescendants = false
        ),
        activeStateLabel = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_active)}",
        inactiveStateLabel = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_not_active)}"
    )
)

private val locationStep = StepItem(
    number = "2",
    iconParams = IconParams(R.drawable.wutsapia_active_icon),
    circleText = DSQApplication.getAppContext().getString(R.string.location_circle_text),
    props = StepItemProps(
        props = AccessibilityNode(
            interactive = true,
            hideFromAccessibility = true
        ),
        container = AccessibilityNode(
            contentDescription = DSQApplication.getAppContext().getString(R.string.whatsupia_step2_content_description),
            mergeDescendants = false
        ),
        image = AccessibilityNode(
            mergeDescendants = false
        ),
        activeStateLabel = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_active)}",
        inactiveStateLabel = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_not_active)}"
    )
)

private val gpsStep = StepItem(
    number = "3",
    iconParams = IconParams(R.drawable.wutsapia_active_icon),
    circleText = DSQApplication.getAppContext().getString(R.string.gps_circle_text),
    props = StepItemProps(
        props = AccessibilityNode(
            interactive = true,
            hideFromAccessibility = true
        ),
        container = AccessibilityNode(
            contentDescription = DSQApplication.getAppContext().getString(R.string.whatsupia_step3_content_description),
            mergeDescendants = false
        ),
        image = AccessibilityNode(
            mergeDescendants = false
        ),
        activeStateLabel = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_active)}",
        inactiveStateLabel = ", ${DSQApplication.getAppContext()?.getString(R.string.whatsupia_step_not_active)}"
    )
)
