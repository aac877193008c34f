/*
 * Draws the first step of the student registration: the package's title and long description, an
 * optional see-more link, two options for the student type, and a continue footer. The choice is
 * held in the view model's state as a nullable flag. The option boxes only report taps through
 * onStudentTypeSelected and draw their selection from that state, not from the tap itself.
 * Continue stays disabled until a choice exists. Close and continue are reported to the view
 * model, while the link goes out through openUri.
 */
package studentsregistrationintro

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.selectorbox.LoadingIndicator
import app.selectorbox.SelectorBox
import app.selectorbox.SelectorState
import app.tabs.TitleRow
import app.tabs.TitleRowProps
import footer.sticky.FooterButtonConfig
import footer.sticky.stickyFooter
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.store.studentForm.intro.KmmStudentFormIntroViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.intro.StudentFormIntroFlow
import gr.valdato.kmmsharedmodule.logic.store.studentForm.intro.StudentFormIntroState
import radd.RADDColumn
import theme.appTheme

/** The student registration's intro: the package's texts and the choice of student type. */
@Composable
fun IntroScreen(
    viewModel: KmmStudentFormIntroViewModel,
    updateFlow: (StudentFormIntroFlow) -> Unit,
    openUri: (String) -> Unit
) {
    viewModel.watchEvents(updateFlow)
    val state by viewModel.stateObserver(StudentFormIntroState())
    RADDColumn(modifier = Modifier.fillMaxSize()) {
        // While no package model is loaded, the title label is null and the description below is
        // empty.
        TitleRow(
            TitleRowProps(label = state.packageModel?.title, hasCloseIcon = true),
            onClose = { viewModel.onCloseClicked() }
        )
        RADDColumn(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Text(text = state.packageModel?.longDescription ?: "", color = appTheme.colors.text.color)
            // The see-more link appears only when details is non-null and non-empty, and its text
            // is passed to openUri unchanged.
            state.packageModel?.details?.takeIf { it.isNotEmpty() }?.let { details ->
                TextButton(onClick = { openUri(details) }) { Text(stringResource(R.string.see_more)) }
            }
            Spacer(Modifier.height(16.dp))
            // isThirdGradeStudent is nullable: null selects neither box, true selects the
            // third-grade box and false the higher-education one. Comparing with == true and ==
            // false keeps null from selecting either.
            studentTypeOption(R.string.student_intro_third_grade, state.isThirdGradeStudent == true) {
                viewModel.onStudentTypeSelected(true)
            }
            Spacer(Modifier.height(8.dp))
            studentTypeOption(R.string.student_intro_higher_education, state.isThirdGradeStudent == false) {
                viewModel.onStudentTypeSelected(false)
            }
        }
        // Continue is enabled as soon as either option has been chosen, whichever it is.
        stickyFooter(
            primaryButton = FooterButtonConfig(
                text = stringResource(R.string.continueButton),
                enabled = state.isThirdGradeStudent != null
            ),
            primaryAction = { viewModel.onContinueClicked() }
        )
    }
    LoadingIndicator(state.loading)
}

/**
 * text is a string resource id, resolved inside the box.
 */
@Composable
private fun studentTypeOption(text: Int, selected: Boolean, onSelect: () -> Unit) {
    SelectorBox(
        modifier = Modifier.fillMaxWidth().height(64.dp),
        selectorState = if (selected) SelectorState.Selected else SelectorState.Idle,
        onSelect = onSelect
    ) {
        Text(text = stringResource(text), color = appTheme.colors.text.color)
    }
}
