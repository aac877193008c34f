/*
 * Runs the student details form over a list of fields built and updated by StudentFormMainUtils.
 * init reads the third-grade flag from Prefs and the user's phone number, and builds the fields
 * from them. Each field change is merged into the list, and the footer opens only when every field
 * has text and none is in error. Continue, allowed only with an open footer, saves the details and
 * the flag as the files step's Prefs before navigating. That step reads them in its init, so this
 * order is required.
 */
package gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.logic.FormFieldProperties
import gr.valdato.kmmsharedmodule.logic.belneNex.enum_.KmmTextFieldStateEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesViewModel
import kotlinx.serialization.Serializable

data class StudentFormMainState(
    val isThirdGradeStudent: Boolean = false,
    val listOfFields: ArrayList<FormFieldProperties> = arrayListOf(),
    val footerState: KmmFooterState = KmmFooterState.UserNotEligible
)

sealed class StudentFormMainFlow {
    data object GoBack : StudentFormMainFlow()
    data object Close : StudentFormMainFlow()
    data object GoToStudentFormPhotos : StudentFormMainFlow()
}

/**
 * The student's details form (redesigned): fields from StudentFormMainUtils, checked on every
 * change; continue opens only once every field is filled in without error, and hands the details to
 * the files step.
 */
class StudentFormMainViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadStudentFormMainPrefs(),
) : MviViewModel<PreferencesContract, StudentFormMainState, StudentFormMainFlow>() {

    @Serializable
    data class Prefs(var isThirdGradeStudent: Boolean = false) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveStudentFormMainPrefs(null)
        }
    }

    override fun init() {
        // A missing Prefs counts as a student of higher education.
        val isThirdGradeStudent = (prefs as? Prefs)?.isThirdGradeStudent == true
        // The phone number may be null; it is handed to the field preparation as it is.
        val msisdn = LogProvider.getUserPreferences()?.getPhoneNumber()
        initState(
            StudentFormMainState(
                isThirdGradeStudent = isThirdGradeStudent,
                listOfFields = StudentFormMainUtils.prepareStudentFormFields(isThirdGradeStudent, msisdn)
            )
        )
    }

    /** A dropdown hands its choice; a text or date field its own fieldInputText. */
    fun onFieldUpdated(field: FormFieldProperties, choice: String?) {
        // A non-null choice is resolved into the dropdown's value; otherwise the field already
        // carries its new text.
        val updated = if (choice != null) StudentFormMainUtils.findEnumeratorValueBasedOnChoice(field, choice) else field
        val state = internalState.value ?: return
        // The current list is read before the merge; without a state the update is dropped.
        val list = StudentFormMainUtils.checkAndUpdateList(state.listOfFields, updated)
        // Dropdowns keep their state, so a field counts once it holds text and no error.
        val complete = list.all { !it.fieldInputText.isNullOrEmpty() && it.fieldState != KmmTextFieldStateEnum.ERROR }
        updateState {
            it?.copy(
                listOfFields = list,
                footerState = if (complete) KmmFooterState.Normal else KmmFooterState.UserNotEligible
            )
        }
    }

    fun onContinueClicked() {
        val state = internalState.value ?: return
        // Guard matching the footer, so incomplete or invalid fields never reach the files step.
        if (state.footerState != KmmFooterState.Normal) return
        // Written before navigating, because the files screen loads these Prefs when it starts.
        ContainerPrefs.saveStudentFormFilesPrefs(
            StudentFormFilesViewModel.Prefs(
                studentData = StudentFormMainUtils.createStudentDataFromInputList(state.listOfFields),
                isThirdGradeStudent = state.isThirdGradeStudent
            )
        )
        updateFlow(StudentFormMainFlow.GoToStudentFormPhotos)
    }
}
