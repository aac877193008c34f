/*
 * Builds a Compose screen from FiveDigitsMainViewModel state: a title bar, a scrollable body, a
 * footer, an optional dialog and a loading overlay. mainScreen hands callbacks to watchEvents and
 * reads state through stateObserver. A single check on activationResultModel decides between two
 * paths. When it is null, the selector content and the selector footer show. Otherwise the
 * activation result view and its result footer show. Every tap is sent back to a view model
 * method, and the footer and dialog handlers choose which method to call from the selector flags
 * and isAllBarred.
 */
package fivedigits

import theme.appTheme
import activation.ActivationResultView
import activation.ActivationResultState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cm.ButtonStyle
import app.selectorbox.CustomWuDialog
import app.selectorbox.ExpandableText
import app.selectorbox.LoadingIndicator
import app.selectorbox.ExpandableCard
import app.selectorbox.SelectorBox
import app.selectorbox.SelectorState
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainFlow
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainState
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainViewModel
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import footer.sticky.StickyFooterUtils
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter
import styles.ThemeColor
import styles.CornerShape
import app.tabs.TitleRow
import app.tabs.TitleRowProps
import components.TileBorder
import tokens.Dimens

@Composable
fun mainScreen(
    viewModel: FiveDigitsMainViewModel,
    callbacks: (sideEffect: FiveDigitsMainFlow) -> Unit
) {
    // A default FiveDigitsMainState is passed as the initial value. Even so, state.value is read
    // with safe calls throughout, so a null value is treated as missing data.
    val initialState = FiveDigitsMainState()
    // This call sits in the composable body, so it runs again on every recomposition of
    // mainScreen. Any FiveDigitsMainFlow value passed to callbacks is delivered to the caller.
    viewModel.watchEvents(callbacks)
    val state = viewModel.stateObserver(initialState)
    RADDColumn(
        modifier = Modifier
            .fillMaxSize(),
        backgrounds = arrayListOf(ThemeColor(appTheme.colors.background)),
        shape = CornerShape(topStart = Dimens.cornerRadius),
        content = {
            val packageModel = state.value?.packageModel
            val title = if (state.value == null) {
                // The title is null whenever state.value or packageModel is null. It is the
                // package title only when both exist.
                null
            } else {
                val _packageModel = packageModel
                if (_packageModel == null) null
                else packageModel.title
            }
            TitleRow(
                titleRowProps = TitleRowProps(
                    label = title,
                    hasCloseIcon = true,
                ),
                onBack = {
                    viewModel.closeAction()
                },
                onClose = {
                    viewModel.closeAction()
                },
            )

            RADDColumn(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                spacing = Dimens.spacingM,
                border = TileBorder(borderWidth = Dimens.spacingS),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The same null test on activationResultModel is repeated below for the footer.
                // This keeps the body and the footer in step: selector content goes with the
                // selector footer, and the result view goes with the result footer.
                if (state.value?.activationResultModel == null) {
                    mainContent(state.value, viewModel)
                } else {
                    RADDBox {
                        ActivationResultView.Content(state.value?.activationResultModel)
                    }
                }

            }
            if (state.value?.activationResultModel == null) {
                footer(state.value, viewModel)
            } else {
                activationResultFooter(state.value, viewModel)
            }
            if (state.value?.dialogModel != null) {
                createActionDialog(state.value, viewModel)
            }
        },
    )
    // LoadingIndicator is a sibling placed after RADDColumn. It is shown only when loading is
    // exactly true, so a null state or null loading counts as not loading.
    LoadingIndicator(state.value?.loading == true)

}

@Composable
private fun mainContent(state: FiveDigitsMainState?, viewModel: FiveDigitsMainViewModel) {
    // The long description appears only when it has at least one character. A missing packageModel
    // or description yields length 0, so nothing is drawn.
    if ((state?.packageModel?.longDescription?.length ?: 0) > 0) {
        ExpandableText(
            text = state?.packageModel?.longDescription ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = appTheme.typography.body,
            color = appTheme.colors.text.color,
            textAlign = TextAlign.Start,
        )
    }
    // Both selector boxes use weight(1f) at a fixed 114 dp height, so each takes half of the row's
    // width.
    RADDRow(
        spacing = Dimens.spacingS,
        shape = CornerShape(
            topStart = Dimens.topStartRadius,
            topEnd = Dimens.topEndRadius,
        ),
        horizontalArrangement = Arrangement.Center,
    ) {
        SelectorBox(
            modifier = Modifier.height(114.dp).weight(1f),
            shape = CornerShape(Dimens.cornerRadius),
            selectorState = if (state?.isAllMtSelected == true) {
                SelectorState.Selected
            } else {
                SelectorState.Idle
            },
            content = {
                allMtSelectorContent(state)
            },
            onSelect = { viewModel.onAllMtSelected() }
        )
        SelectorBox(
            modifier = Modifier.height(114.dp).weight(1f),
            shape = CornerShape(Dimens.cornerRadius),
            selectorState = if (state?.isListSelected == true) {
                SelectorState.Selected
            } else {
                SelectorState.Idle
            },
            content = {
                listSelectorContent(state)
            },
            onSelect = { viewModel.onListSelected() }
        )
    }
    // The details card follows the same non-empty rule as the long description. Its label comes
    // from the see_more string resource.
    if ((state?.packageModel?.details?.length ?: 0) > 0) {
        ExpandableCard(
            DSQApplication.context.getString(R.string.see_more),
            state?.packageModel?.details ?: "",
        )
    }
}

@Composable
private fun allMtSelectorContent(state: FiveDigitsMainState?) {
    // Both selector labels fall back to an empty string when state is null.
    Text(
        text = state?.allMtButtonText ?: "",
        color = appTheme.colors.text.color,
        textAlign = TextAlign.Center,
        style = appTheme.typography.title,
    )
}

@Composable
private fun listSelectorContent(state: FiveDigitsMainState?) {
    Text(
        text = state?.listButtonText ?: "",
        color = appTheme.colors.text.color,
        textAlign = TextAlign.Center,
        style = appTheme.typography.title,
    )
}

@Composable
private fun activationResultFooter(state: FiveDigitsMainState?, viewModel: FiveDigitsMainViewModel) {
    StickyFooterUtils.GetBasicActivationResultFooter(
        activationResultState = state?.activationResultModel?.activationResultState?.let {
            ActivationResultView.mapState(
                it
            )
        } ?: ActivationResultState.NONE,
        successText = state?.activationResultModel?.successButtonText,
        failureText = state?.activationResultModel?.errorButtonText,
        onSuccessAction = {
            viewModel.closeAction()
        },
        onFailureAction = { viewModel.closeAction() },
    )
}

@Composable
private fun footer(state: FiveDigitsMainState?, viewModel: FiveDigitsMainViewModel) {
    stickyFooter(
        primaryButton = FooterButtonConfig(
            text = state?.footerButtonText ?: "",
            style = if (state?.isAllMtSelected == true && state.isAllBarred) {
                ButtonStyle.SecondaryOnBlack
            } else {
                ButtonStyle.Primary
            },
        ),
        description = FooterDescription(text = state?.footerDescription),
        type = StickyFooterUtils.mapFooterState(state?.footerState),
        primaryAction = { state.onFooterClick(viewModel) },
    )
}

// The footer action depends on which selector is currently active.
private fun FiveDigitsMainState?.onFooterClick(viewModel: FiveDigitsMainViewModel) {
    // The list flag is tested first, so if both flags were true the list action would win. If
    // neither flag is true, or state is null, the tap does nothing. For example, all-MT selected
    // with isAllBarred true calls onDisableAllMtClicked, while isAllBarred false calls
    // onEnableAllMtClicked.
    when {
        this?.isListSelected == true -> {
            viewModel.onGoToListButtonClicked()
        }

        this?.isAllMtSelected == true -> {
            if (this.isAllBarred) {
                viewModel.onDisableAllMtClicked()
            } else {
                viewModel.onEnableAllMtClicked()
            }
        }
    }
}

@Composable
fun createActionDialog(state: FiveDigitsMainState?, viewModel: FiveDigitsMainViewModel) {
    // Four actions are wired to the view model. The left button, the middle button and
    // dismissRequest all call onDialogCancellation, and only the right button confirms.
    CustomWuDialog(
        title = state?.dialogModel?.title ?: "",
        message = state?.dialogModel?.message ?: "",
        rightButtonText = state?.dialogModel?.acceptButtonText ?: "",
        leftButtonText = state?.dialogModel?.dismissButtonText ?: "",
        leftButtonClick = { viewModel.onDialogCancellation() },
        rightButtonClick = {
            viewModel.onDialogConfirmation(state?.isAllBarred != true)
        },
        dismissRequest = { viewModel.onDialogCancellation() },
        middleButtonClick = {
            viewModel.onDialogCancellation()
        },
    )
}
