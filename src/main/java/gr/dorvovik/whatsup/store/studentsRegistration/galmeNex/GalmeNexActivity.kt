/*
 * Hosts the student form main screen: it builds a StudentFormMainViewModel, renders GalmeNexScreen
 * with it, and turns the StudentFormMainFlow events the screen emits into navigation. GoBack
 * finishes, GoToStudentFormPhotos opens StudentsRegistrationFilesActivity, Close hands off to
 * RegistrationIntroNavigator, and any other event is ignored.
 */
package gr.dorvovik.whatsup.store.studentsRegistration.galmeNex

import android.content.Intent
import android.os.Bundle
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.store.studentsRegistration.studentsRegistrationFiles.StudentsRegistrationFilesActivity
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainFlow
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainViewModel
import app.registration.RegistrationIntroNavigator
import galmenex.GalmeNexScreen

class GalmeNexActivity : BaseComponentActivity<StudentFormMainViewModel>() {

    private fun initViewModel() {
        val viewModel = StudentFormMainViewModel()
        setContentWithViewModel(ViewModelHolder(viewModel)) {
            GalmeNexScreen(
                viewModel = this,
                callbacks = ::updateFlow,
            )
        }
    }

    private fun startFilesActivity() {
        val intent = Intent(this, StudentsRegistrationFilesActivity::class.java)
        // The null callback means nothing runs here when the files screen is launched, unlike the
        // package details screen, which refreshes its view model.
        launchIntent(intent, null)
    }

    private fun updateFlow(event: StudentFormMainFlow) {
        when (event) {
            StudentFormMainFlow.GoBack -> finish()
            StudentFormMainFlow.GoToStudentFormPhotos -> startFilesActivity()
            // Close does not finish this activity itself; returning to the intro goes through
            // RegistrationIntroNavigator with this activity as context.
            StudentFormMainFlow.Close -> RegistrationIntroNavigator.openRegistrationIntro(this)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
