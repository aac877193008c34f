/*
 * Runs the intro of the student registration. init shows loading and reads the package named in
 * Prefs from the local store on the main dispatcher. It closes the screen when the package is
 * missing, then stores the package and clears loading either way. The user's student-type choice
 * lives in state, and continue forwards it only once it is set.
 */
package gr.valdato.kmmsharedmodule.logic.store.studentForm.intro

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.core.component.inject

/**
 * isThirdGradeStudent stays null until the user chooses, which keeps continue inactive.
 */
data class StudentFormIntroState(
    val loading: Boolean = false,
    val packageModel: KmmStorePackageModel? = null,
    val isThirdGradeStudent: Boolean? = null
)

sealed class StudentFormIntroFlow {
    data object Close : StudentFormIntroFlow()
    data object RedirectToLogin : StudentFormIntroFlow()
    data class GoToStudentFormMain(val isThirdGradeStudent: Boolean) : StudentFormIntroFlow()
}

/**
 * The intro of the student registration: the package's texts and the choice between a
 * third-grade (secondary) student and a student of higher education; continue needs a choice.
 */
class KmmStudentFormIntroViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadStudentFormIntroPrefs(),
) : MviViewModel<PreferencesContract, StudentFormIntroState, StudentFormIntroFlow>() {

    /**
     * Resolved lazily by Koin on first use in init.
     */
    private val storeLocalService: StoreLocalService by inject()

    @Serializable
    data class Prefs(var packageId: String? = null) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveStudentFormIntroPrefs(null)
        }
    }

    override fun init() {
        initState(StudentFormIntroState(loading = true))
        MainScope().launch(Dispatchers.Main) {
            val packageModel = storeLocalService.getStorePackageById((prefs as? Prefs)?.packageId ?: "")
            // Close is requested, but the state update below still runs, clearing loading with a
            // null package.
            if (packageModel == null) {
                updateFlow(StudentFormIntroFlow.Close)
            }
            updateState { it?.copy(loading = false, packageModel = packageModel) }
        }
    }

    fun onStudentTypeSelected(isThirdGradeStudent: Boolean) {
        updateState { it?.copy(isThirdGradeStudent = isThirdGradeStudent) }
    }

    fun onContinueClicked() {
        // With no choice yet the click is ignored.
        val choice = internalState.value?.isThirdGradeStudent ?: return
        updateFlow(StudentFormIntroFlow.GoToStudentFormMain(choice))
    }

    fun onCloseClicked() {
        updateFlow(StudentFormIntroFlow.Close)
    }
}
