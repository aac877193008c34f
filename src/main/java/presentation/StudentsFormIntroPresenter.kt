package presentation

import app.state.AppSettings
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.StudentsFormConfigurationModel
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import java.lang.ref.WeakReference

/** The student registration intro as its presenter draws it. */
sealed class StudentsFormIntroState {
    object LoadingState : StudentsFormIntroState()
    class PackageLoadedState(val storePackage: StorePackageModel) : StudentsFormIntroState()
    class PackageWithConfigState(
        val storePackage: StorePackageModel,
        val configuration: StudentsFormConfigurationModel
    ) : StudentsFormIntroState()
    object HideErrorState : StudentsFormIntroState()
    class ErrorState(val message: String?) : StudentsFormIntroState()
    object OpenStudentFormState : StudentsFormIntroState()
    object BackState : StudentsFormIntroState()
}

interface StudentsFormIntroView {
    fun render(state: StudentsFormIntroState)
}

/**
 * The legacy student registration intro: shows the package (with the form's configuration when
 * the app has it); the form opens only for the school-student option.
 */
class StudentsFormIntroPresenter(private val view: WeakReference<StudentsFormIntroView>) {

    private var formEnabled = false

    fun setPackage(storePackage: StorePackageModel) {
        render(StudentsFormIntroState.LoadingState)
        val configuration = AppSettings.getInstance().studentsFormConfiguration
        render(
            if (configuration == null) StudentsFormIntroState.PackageLoadedState(storePackage)
            else StudentsFormIntroState.PackageWithConfigState(storePackage, configuration)
        )
    }

    /** The school-student option enables the form; any other option shows why it is closed. */
    fun setFormEnabled(enabled: Boolean) {
        formEnabled = enabled
        refresh()
    }

    fun refresh() {
        render(
            if (formEnabled) StudentsFormIntroState.HideErrorState
            else StudentsFormIntroState.ErrorState(DSQApplication.getAppContext().getString(R.string.students_form_only_school_students))
        )
    }

    fun onMainButtonClicked() {
        if (formEnabled) render(StudentsFormIntroState.OpenStudentFormState)
    }

    fun onCloseClicked() {
        render(StudentsFormIntroState.BackState)
    }

    private fun render(state: StudentsFormIntroState) {
        view.get()?.render(state)
    }
}
