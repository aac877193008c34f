/*
 * Holds the photo slots, the terms flag and the footer of the files step in one state. Every
 * change to a photo or to the terms goes through withFooter, which alone can open the footer. init
 * builds the slots from the Prefs that the details step saved and goes back when no details are
 * saved. Submit requires the open footer. It sends the saved details and the photos through
 * StudentFormRepository, then closes on success or keeps the message and shows an error.
 */
package gr.valdato.kmmsharedmodule.logic.store.studentForm.files

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.StudentFormRepository
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.KmmStudentFormDataModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.StudentFormFileProperties
import kotlinx.serialization.Serializable

/**
 * The footer starts closed; only withFooter sets it to Normal.
 */
data class StudentFormFilesState(
    val loading: Boolean = false,
    val files: List<StudentFormFileProperties> = emptyList(),
    val termsAccepted: Boolean = false,
    val footerState: KmmFooterState = KmmFooterState.UserNotEligible,
    val errorMessage: String? = null
)

sealed class StudentFormFilesFlow {
    data object GoBack : StudentFormFilesFlow()
    data object Close : StudentFormFilesFlow()
    /**
     * Emitted only after a successful registration, unlike Close, which is the user's own close.
     */
    data object CloseAfterCompletion : StudentFormFilesFlow()
    data object OpenTerms : StudentFormFilesFlow()
    data class FileSelection(val infoProps: StudentFormFileProperties?) : StudentFormFilesFlow()
}

/**
 * The last step of the student registration: a photo of each side of the identity document and,
 * for a student of higher education, of the student document; then the terms; then the details
 * and the photos are sent.
 */
class StudentFormFilesViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadStudentFormFilesPrefs(),
    private val repository: StudentFormRepository = StudentFormRepository(),
) : MviViewModel<PreferencesContract, StudentFormFilesState, StudentFormFilesFlow>() {

    /** Written by StudentFormMainViewModel when its form is complete. */
    @Serializable
    data class Prefs(
        var studentData: KmmStudentFormDataModel? = null,
        var isThirdGradeStudent: Boolean = false
    ) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveStudentFormFilesPrefs(null)
        }
    }

    override fun init() {
        val saved = prefs as? Prefs
        // The two identity-document slots always exist; the student document slot is added unless
        // the student is third-grade. A missing Prefs counts as not third-grade, giving three
        // slots.
        val files = arrayListOf(
            StudentFormFileProperties(ID_FRONT),
            StudentFormFileProperties(ID_BACK)
        )
        if (saved?.isThirdGradeStudent != true) files.add(StudentFormFileProperties(STUDENT_DOCUMENT))
        initState(StudentFormFilesState(files = files))
        // The state is still initialized before going back, so handlers called later find it.
        if (saved?.studentData == null) updateFlow(StudentFormFilesFlow.GoBack)
    }

    fun onFileClicked(file: StudentFormFileProperties) {
        // A copy goes out, so setting imageBase64String on it cannot alter the slot held in state
        // before the result returns.
        updateFlow(StudentFormFilesFlow.FileSelection(file.copy()))
    }

    fun onImageSelectionResult(file: StudentFormFileProperties) {
        updateState { state ->
            state?.copy(files = state.files.map { if (it.fileId == file.fileId) file.copy() else it })?.withFooter()
        }
    }

    fun onTermsClicked() {
        updateFlow(StudentFormFilesFlow.OpenTerms)
    }

    fun onAcceptTermsClicked() {
        // Terms can only be set to accepted here; nothing resets them.
        updateState { it?.copy(termsAccepted = true)?.withFooter() }
    }

    fun onCloseClicked() {
        updateFlow(StudentFormFilesFlow.Close)
    }

    /** Sends the form once every photo is there and the terms are accepted. */
    fun onSubmitClicked() {
        val state = internalState.value ?: return
        val data = (prefs as? Prefs)?.studentData ?: return
        // Repeats the footer rule as a guard, so a submit from a closed footer sends nothing.
        if (state.footerState != KmmFooterState.Normal) return
        updateState { it?.copy(loading = true, errorMessage = null) }
        repository.register(
            data,
            state.files.map { it.fileId to (it.imageBase64String ?: "") },
            { updateState { s -> s?.copy(loading = false) }; updateFlow(StudentFormFilesFlow.CloseAfterCompletion) },
            { message ->
                updateState { s -> s?.copy(loading = false, errorMessage = message) }
                // The message itself is kept in errorMessage; showError only receives a default
                // error wrapper.
                showError(KmmErrorWrapperModel())
            }
        )
    }

    private fun StudentFormFilesState.withFooter() = copy(
        footerState = if (termsAccepted && files.all { !it.imageBase64String.isNullOrEmpty() })
            KmmFooterState.Normal else KmmFooterState.UserNotEligible
    )

    companion object {
        // These ids name the slots and are also sent as the uploaded file names.
        const val ID_FRONT = "ID_FRONT"
        const val ID_BACK = "ID_BACK"
        const val STUDENT_DOCUMENT = "STUDENT_DOCUMENT"
    }
}
