/*
 * Draws the photo step of the student registration from the view model's state: a title row, a
 * scrolling list with one selector box per file entry plus a terms box, and a sticky submit
 * footer. Taps go to the view model as onFileClicked, onTermsClicked, onSubmitClicked and
 * onCloseClicked, while the back arrow sends GoBack to updateFlow. State is read through a Compose
 * State delegate, so each change to it recomposes the boxes, the footer and the loading indicator.
 */
package studentform.files

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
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
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesFlow
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesViewModel
import radd.RADDColumn
import theme.appTheme

/** The student registration's photos: one box per document side, the terms, and send. */
@Composable
fun studentFormFilesScreen(
    viewModel: StudentFormFilesViewModel,
    updateFlow: (StudentFormFilesFlow) -> Unit
) {
    viewModel.watchEvents(updateFlow)
    val state by viewModel.stateObserver(StudentFormFilesState())
    RADDColumn(modifier = Modifier.fillMaxSize()) {
        TitleRow(
            TitleRowProps(label = stringResource(R.string.student_files_title), hasBackIcon = true, hasCloseIcon = true),
            onBack = { updateFlow(StudentFormFilesFlow.GoBack) },
            onClose = { viewModel.onCloseClicked() }
        )
        // weight(1f) gives the scrolling list all the height that the title row and footer leave,
        // so the footer stays at the bottom however many files there are.
        RADDColumn(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            state.files.forEach { file ->
                val picked = !file.imageBase64String.isNullOrEmpty()
                // Picked boxes still call onFileClicked when tapped, so a side can be chosen
                // again.
                SelectorBox(
                    modifier = Modifier.fillMaxWidth().height(64.dp),
                    selectorState = if (picked) SelectorState.Selected else SelectorState.Idle,
                    onSelect = { viewModel.onFileClicked(file) }
                ) {
                    // For a picked front side the label reads its title, then " - ", then the
                    // picked text; an unpicked file shows its title alone.
                    Text(
                        text = stringResource(fileTitle(file.fileId)) +
                            if (picked) " - " + stringResource(R.string.student_files_picked) else "",
                        color = appTheme.colors.text.color
                    )
                }
                // The spacer follows every file, the last one included, which puts the 8 dp gap
                // between the final file and the terms box.
                Spacer(Modifier.height(8.dp))
            }
            // The terms box reports a tap only while the terms are not accepted, so once they are
            // accepted it cannot clear them from this screen.
            SelectorBox(
                modifier = Modifier.fillMaxWidth().height(64.dp),
                selectorState = if (state.termsAccepted) SelectorState.Selected else SelectorState.Idle,
                onSelect = { if (!state.termsAccepted) viewModel.onTermsClicked() }
            ) {
                Text(text = stringResource(R.string.student_files_terms), color = appTheme.colors.text.color)
            }
        }
        // The footer shows errorMessage only when it is non-null, and submit is enabled only in
        // the Normal footer state; every other state leaves it disabled.
        stickyFooter(
            description = state.errorMessage?.let { FooterDescription(text = it) },
            primaryButton = FooterButtonConfig(
                text = stringResource(R.string.submitLabel),
                enabled = state.footerState == KmmFooterState.Normal
            ),
            primaryAction = { viewModel.onSubmitClicked() }
        )
    }
    // The loading indicator is composed after the whole column and depends on state.loading alone.
    LoadingIndicator(state.loading)
}

/**
 * Any fileId other than the two ID constants, including an unknown one, gets the generic student
 * document title.
 */
private fun fileTitle(fileId: String): Int = when (fileId) {
    StudentFormFilesViewModel.ID_FRONT -> R.string.student_files_id_front
    StudentFormFilesViewModel.ID_BACK -> R.string.student_files_id_back
    else -> R.string.student_files_student_document
}
