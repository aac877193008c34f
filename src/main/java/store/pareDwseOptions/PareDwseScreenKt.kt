/*
 * Builds a Compose screen where the user picks one option from a "give" list and one from a "take"
 * list, then activates a package from a sticky footer. PareDwseScreen subscribes to the view
 * model's flow events and state, then passes that state down to private composables that draw the
 * header, the long description, both option lists and a "see more" card. User actions go back to
 * the view model as calls for selection changes, reset, activation and close. Once the state holds
 * an activation result, a result view and a matching footer replace the lists and the normal
 * footer.
 */
package store.pareDwseOptions

import activation.ActivationResultState
import activation.ActivationResultView
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cm.ButtonStyle
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter
import footer.sticky.StickyFooterUtils
import gr.dorvovik.whatsup.watchEvents
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.valdato.kmmsharedmodule.communication.domainResponses.PareDwseOptionModel
import gr.valdato.kmmsharedmodule.logic.paredwse.KmmPareDwseFlow
import gr.valdato.kmmsharedmodule.logic.paredwse.KmmPareDwseViewModel
import gr.valdato.kmmsharedmodule.logic.paredwse.PareDwseState
import ui.headers.experiences.SimpleHeader
import ui.headers.experiences.SimpleHeaderProps
import icons.BundleIcon
import app.util3.ImageHelper
import radd.RADDBox
import radd.RADDColumn
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens
import radd.RADDText
import app.selectorbox.ExpandableCard
import app.selectorbox.LoadingIndicator

/**
 * Entry composable. The callbacks parameter receives the view model's flow events.
 * onSeeMoreClicked is passed on as the expandable card's onUriClick handler.
 */
@Composable
fun PareDwseScreen(
    viewModel: KmmPareDwseViewModel,
    callbacks: (KmmPareDwseFlow) -> Unit,
    onSeeMoreClicked: (String) -> Unit = {}
) {
    // A fresh PareDwseState is the starting value for stateObserver. The observed state is still
    // read through safe calls everywhere below, because it is treated as nullable.
    val initialState = PareDwseState()
    // Routes flow events to callbacks before the state is read for drawing.
    viewModel.watchEvents(callbacks)
    val state by viewModel.stateObserver(initialState)

    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = arrayListOf(ThemeColor(appTheme().colors.background)),
        padding = PaddingSpec(all = 24.dp),
        cornerShape = CornerShape(0.dp)
    ) {
        // The header title and clock-icon description come from the store package model. Its close
        // icon calls closeState, the same action both result-footer buttons use.
        SimpleHeader(
            props = SimpleHeaderProps(
                titleText = state?.storePackageModel?.title,
                descriptionText = state?.storePackageModel?.durationText,
                descriptionIcon = BundleIcon(R.drawable.details_page_clock_icon),
                endIcon = BundleIcon(R.drawable.sr_close_icon)
            ),
            onEndIconClick = { viewModel.closeState() }
        )
        // weight(1f) gives this column all the height the header and footer leave over, and
        // verticalScroll lets long content scroll inside it. This keeps the footer pinned at the
        // bottom of the outer column.
        RADDColumn(
            modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f)
        ) {
            // A null activationResultModel means no result yet, so the option lists are shown. A
            // non-null value swaps them for the result view.
            if (state?.activationResultModel == null) {
                PareDwseMainContent(
                    state = state,
                    viewModel = viewModel,
                    onSeeMoreClicked = onSeeMoreClicked
                )
            } else {
                RADDBox(padding = PaddingSpec(horizontal = ThemeTokens.spacingMedium)) {
                    ActivationResultView.Content(state?.activationResultModel)
                }
            }
        }
        // The footer switches to the result variant once an activation result is available
        if (state?.activationResultModel == null) {
            SetFooter(state, viewModel)
        } else {
            SetActivationResultFooter(state, viewModel)
        }
    }
    // The indicator sits outside the column, so it is drawn after, and over, the whole screen. A
    // null state counts as not loading.
    LoadingIndicator(state?.loading ?: false)
}

@Composable
private fun PareDwseMainContent(
    modifier: Modifier = Modifier,
    state: PareDwseState?,
    viewModel: KmmPareDwseViewModel,
    onSeeMoreClicked: (String) -> Unit = {}
) {
    RADDColumn(
        modifier = modifier,
        spacing = 24.dp,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Nothing is drawn when the long description is null or empty.
        LongDescriptionText(state?.storePackageModel?.longDescription)
        RADDColumn {
            PareDwseListsSections(state, viewModel)
            // Also hidden when the package details are null or empty.
            SeeMoreLayout(state?.storePackageModel?.details, onSeeMoreClicked)
        }
        // Adds 24dp of space at the bottom of the scrolling content, on top of the column's own
        // 24dp spacing.
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun LongDescriptionText(text: String?) {
    if (!text.isNullOrEmpty()) {
        RADDBox(padding = PaddingSpec(horizontal = 16.dp)) {
            RADDText(
                text = text,
                style = appTheme.typography.body,
                color = appTheme.colors.text
            )
        }
    }
}

@Composable
private fun PareDwseListsSections(state: PareDwseState?, viewModel: KmmPareDwseViewModel) {
    // With no state, the selected index falls back to 0 and the disabled index to -1, which is no
    // valid list index. Each list reports selections to its own view model method.
    SetListLayout(
        title = state?.pareDwseConfigurationModel?.toGiveListTitle,
        options = state?.listOfGiveOptions,
        selectedIndex = state?.choiceToGiveSelectedIndex ?: 0,
        disabledIndex = state?.indexToDisableInGiveList ?: -1,
        onOptionSelected = { viewModel.onUpdateOptionToGive(it) }
    )
    SetListLayout(
        title = state?.pareDwseConfigurationModel?.toTakeListTitle,
        options = state?.listOfTakeOptions,
        selectedIndex = state?.choiceToTakeSelectedIndex ?: 0,
        disabledIndex = state?.indexToDisableInTakeList ?: -1,
        onOptionSelected = { viewModel.onUpdateOptionToTake(it) }
    )
}

@Composable
private fun SeeMoreLayout(text: String? = null, onSeeMoreClicked: (String) -> Unit = {}) {
    if (!text.isNullOrEmpty()) {
        RADDBox(padding = PaddingSpec(horizontal = 16.dp)) {
            // The label comes from the application context instead of a composition-local resource
            // lookup.
            val seeMoreLabel = DSQApplication.appContext().getString(R.string.see_more)
            ExpandableCard(seeMoreLabel, text, onUriClick = onSeeMoreClicked)
        }
    }
}

@Composable
private fun SetListLayout(
    title: String? = null,
    options: ArrayList<PareDwseOptionModel>? = ArrayList(),
    selectedIndex: Int = 0,
    disabledIndex: Int = -1,
    onOptionSelected: (Int) -> Unit
) {
    // The whole block, title included, is skipped when the options are null or empty. The title is
    // drawn only when it is non-empty.
    if (!options.isNullOrEmpty()) {
        RADDColumn {
            if (!title.isNullOrEmpty()) {
                RADDBox(padding = PaddingSpec(horizontal = 16.dp)) {
                    Text(
                        text = title,
                        style = appTheme.typography.body.copy(color = appTheme.colors.text.color)
                    )
                }
            }
            // optionsCount is always the size of the same list passed as options.
            PareDwseOptionsSection(
                options = options,
                optionsCount = options.size,
                selectedIndex = selectedIndex,
                onOptionSelectedIndex = onOptionSelected,
                padding = PaddingSpec(horizontal = 16.dp, top = 16.dp, bottom = 24.dp),
                disabledIndex = disabledIndex
            )
        }
    }
}

@Composable
private fun SetFooter(state: PareDwseState?, viewModel: KmmPareDwseViewModel) {
    // The primary button's text comes from the package's custom activation method and may be null.
    val primaryButton = FooterButtonConfig(
        text = state?.storePackageModel?.activationMethod?.custom?.buttonTitle
    )
    // The reset button exists only when the state is non-null and canResetOptions is true.
    // Otherwise null is passed as the footer's secondary button.
    val resetButton = if (state != null && state.canResetOptions) {
        FooterButtonConfig(
            text = DSQApplication.appContext().getString(R.string.pare_dwse_reset_button_text),
            icon = BundleIcon(R.drawable.trash_icon),
            style = ButtonStyle.Tertiary
        )
    } else {
        null
    }
    // The delay icon is built only while shouldTriggerDelayAnimation is set. The same flag also
    // drives shouldAnimate in the description below.
    val delayIcon = if (state != null && state.shouldTriggerDelayAnimation) {
        BundleIcon(ImageHelper.buildImageUrl(state.pareDwseConfigurationModel?.delayIcon ?: ""))
    } else {
        null
    }
    val description = FooterDescription(
        state?.footerDescriptionMessage,
        icon = delayIcon,
        shouldAnimate = state?.shouldTriggerDelayAnimation ?: false
    )
    // mapFooterState turns the state's footerState into the footer type. The primary action starts
    // activation and the secondary action resets both selections.
    stickyFooter(
        type = StickyFooterUtils.mapFooterState(state?.footerState),
        description = description,
        primaryButton = primaryButton,
        secondaryButton = resetButton,
        primaryAction = { viewModel.onPackageActivationClicked() },
        secondaryAction = { viewModel.onOptionsReset() }
    )
}

@Composable
private fun SetActivationResultFooter(state: PareDwseState?, viewModel: KmmPareDwseViewModel) {
    // The result state is mapped only when present. Otherwise ActivationResultState.NONE is used.
    val resultStyle = state?.activationResultModel?.activationResultState?.let {
        ActivationResultView.mapState(it)
    }
    // Both the success button and the error button close the screen through closeState. Only their
    // labels differ.
    StickyFooterUtils.GetBasicActivationResultFooter(
        resultStyle ?: ActivationResultState.NONE,
        DSQApplication.appContext()?.getString(R.string.activation_result_success_button_text),
        DSQApplication.appContext()?.getString(R.string.activation_result_error_button_text),
        onSuccessAction = { viewModel.closeState() },
        onFailureAction = { viewModel.closeState() }
    )
}
