/*
 * Renders a language-selection screen driven by a SetLanguageViewModel: it hands flow events to
 * the caller's callbacks, observes state starting from a default SetLanguageState, and maps that
 * state onto two selector boxes, a confirm button, a loading indicator and an error dialog. User
 * actions only call view model methods, and what is shown changes only when the view model emits
 * new state.
 */
package onboarding.ui

import theme.appTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageFlow
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageState
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageViewModel
import footer.sticky.FooterButtonConfig
import footer.sticky.stickyFooter
import app.tabs.TitleRow
import app.tabs.TitleRowProps
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import app.selectorbox.LoadingIndicator
import app.selectorbox.SelectorState
import app.selectorbox.WuDialog
import app.selectorbox.SelectorBox
import styles.CornerShape
import styles.ThemeColor
import styles.DialogStyle
import styles.PaddingSpec

@Composable
fun SetLanguageScreen(
    viewModel: SetLanguageViewModel,
    callbacks: (SetLanguageFlow) -> Unit
) {
    // SetLanguageFlow values from the view model go to the caller's callbacks, so the screen
    // leaves their handling to the caller.
    viewModel.watchEvents(callbacks)
    // Observed state starts from the default SetLanguageState until the view model emits
    val state = viewModel.stateObserver(SetLanguageState())

    RADDBox(
        modifier = Modifier.fillMaxSize(),
        backgrounds = listOf(ThemeColor(appTheme.colors.background)),
        shape = CornerShape(8.dp)
    ) {
        RADDColumn {
            // The close icon calls onBackPressed on the view model, so the screen never dismisses
            // itself.
            TitleRow(
                titleRowProps = TitleRowProps(
                    label = stringResource(R.string.set_language_title),
                    hasCloseIcon = true
                ),
                onClose = { viewModel.onBackPressed() }
            )

            RADDColumn(modifier = Modifier.fillMaxWidth()) {
                Text(
                    stringResource(R.string.set_language_subtitle),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 16.dp),
                    style = appTheme.typography.body.copy(color = appTheme.colors.text.color)
                )

                RADDRow(
                    spacing = 16.dp,
                    shape = CornerShape(16.dp, 24.dp, 16.dp, 16.dp),
                    // Keeps the boxes inside the row's rounded clip.
                    padding = PaddingSpec(16.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // A tap only notifies the view model, and the highlight waits for the emitted
                    // isGreekSelected flag. If state.value is null, the == true check shows this
                    // box as Idle.
                    SelectorBox(
                        selectorState = if (state.value?.isGreekSelected == true) SelectorState.Selected else SelectorState.Idle,
                        onSelect = {
                            viewModel.onGreekClicked()
                        },
                        modifier = Modifier.height(60.dp).weight(1f),
                        content = { Text("Ελληνικά") }
                    )
                    // The English flag is read on its own, not as the opposite of the Greek flag,
                    // so both boxes show whatever combination the state holds.
                    SelectorBox(
                        selectorState = if (state.value?.isEnglishSelected == true) SelectorState.Selected else SelectorState.Idle,
                        onSelect = {
                            viewModel.onEnglishClicked()
                        },
                        modifier = Modifier.height(60.dp).weight(1f),
                        content = { Text("English") }
                    )
                }
            }
        }

        // The footer is a child of the RADDBox aligned to BottomCenter, so it sits over the bottom
        // of the column. The button stays disabled while state is null, and the secondary and
        // tertiary actions do nothing.
        stickyFooter(
            modifier = Modifier.align(Alignment.BottomCenter),
            primaryButton = FooterButtonConfig(
                text = stringResource(R.string.ok_short_button),
                enabled = state.value?.isButtonEnabled ?: false
            ),
            primaryAction = {
                viewModel.onSelectionConfirmed()
            },
            secondaryAction = {},
            tertiaryAction = {}
        )
    }

    // The indicator is placed after the RADDBox rather than inside it, and a null state counts as
    // not loading.
    LoadingIndicator(loading = state.value?.loading ?: false)
    // Both dismiss paths call onErrorDismissed, and leftButtonClick is a no-op. The dialog stays
    // up until the view model clears showError.
    if (state.value?.showError == true) {
        WuDialog(
            style = DialogStyle.default(),
            dismissRequest = { viewModel.onErrorDismissed() },
            buttonText = stringResource(R.string.ok),
            rightButtonClick = {
                viewModel.onErrorDismissed()
            },
            leftButtonClick = {}
        )
    }
}
