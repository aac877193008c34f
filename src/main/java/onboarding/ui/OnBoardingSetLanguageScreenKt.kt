/*
 * Renders an onboarding screen for choosing the app language, driven entirely by a
 * SetLanguageViewModel. A centered logo sits behind a bottom-aligned column holding Greek and
 * English selector boxes and a sticky confirm footer, with a loading indicator and an optional
 * error dialog drawn after the box. Taps only call view model methods. Selection, button
 * enablement, loading and error visibility are all read back from the observed state, so the
 * screen changes only when the view model publishes a new state. The caller's callbacks receive
 * SetLanguageFlow values through watchEvents.
 */
package onboarding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons.BundleIcon
import images.BundleImage
import theme.appTheme
import app.selectorbox.CustomWuDialog
import app.selectorbox.LoadingIndicator
import app.selectorbox.SelectorState
import app.selectorbox.SelectorBox
import footer.sticky.FooterButtonConfig
import footer.sticky.stickyFooter
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageFlow
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageState
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageViewModel
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import styles.PaddingSpec
import styles.ThemeColor

@Composable
fun OnBoardingSetLanguageScreen(viewModel: SetLanguageViewModel, callbacks: (SetLanguageFlow) -> Unit) {
    viewModel.watchEvents(callbacks)
    // state.value is read with ?. everywhere below, so a null value shows both boxes Idle, a
    // disabled button, no loader and no dialog.
    val state = viewModel.stateObserver(SetLanguageState())
    RADDBox(
        modifier = Modifier.fillMaxSize(),
        backgrounds = listOf(ThemeColor(appTheme.colors.background))
    ) {
        BundleImage(
            image = BundleIcon(R.drawable.wu_language_logo),
            modifier = Modifier.align(Alignment.Center)
        )
        RADDColumn(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        ) {
            // Language choices: Greek and English
            RADDRow(
                spacing = 16.dp,
                padding = PaddingSpec(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Absolute.SpaceBetween
            ) {
                // Selected only when isGreekSelected is exactly true, since both false and null
                // give Idle. Nothing toggles locally; onGreekClicked must update the state for the
                // box to change.
                SelectorBox(
                    modifier = Modifier
                        .height(60.dp)
                        .weight(1f),
                    selectorState = if (state.value?.isGreekSelected == true) SelectorState.Selected else SelectorState.Idle,
                    onSelect = { viewModel.onGreekClicked() },
                    content = { Text(text = "Ελληνικά") }
                )
                // Both boxes use weight(1f) inside the 16.dp-padded row, so they split the
                // remaining width equally. English follows the same true-only rule via
                // isEnglishSelected.
                SelectorBox(
                    modifier = Modifier
                        .height(60.dp)
                        .weight(1f),
                    selectorState = if (state.value?.isEnglishSelected == true) SelectorState.Selected else SelectorState.Idle,
                    onSelect = { viewModel.onEnglishClicked() },
                    content = { Text(text = "English") }
                )
            }
            // Only the primary button is wired; the other callbacks do nothing here.
            stickyFooter(
                primaryButton = FooterButtonConfig(
                    text = stringResource(R.string.ok_short_button),
                    enabled = state.value?.isButtonEnabled ?: false
                ),
                primaryAction = { viewModel.onSelectionConfirmed() },
                secondaryAction = {},
                tertiaryAction = {}
            )
        }
    }
    // Takes false when state is null, so no loader shows before the first state arrives.
    LoadingIndicator(state.value?.loading ?: false)
    if (state.value?.showError == true) {
        // Both the dismiss request and the right button call onErrorDismissed. The dialog stays up
        // until the view model sets showError to something other than true. The left and middle
        // buttons do nothing.
        CustomWuDialog(
            dismissRequest = { viewModel.onErrorDismissed() },
            rightButtonText = stringResource(R.string.ok),
            rightButtonClick = { viewModel.onErrorDismissed() },
            middleButtonClick = {},
            leftButtonClick = {},
        )
    }
}
