/*
 * Shows the student form intro screen and acts on the StudentFormIntroFlow events it emits: Close
 * finishes, RedirectToLogin logs the user out, and GoToStudentFormMain stores the chosen grade
 * flag and then opens GalmeNexActivity. Link taps from the screen are forwarded to the base
 * activity's openUri, and events with no matching branch are ignored.
 */
package gr.dorvovik.whatsup.store.studentsRegistration.studentsRegistrationIntro

import android.content.Intent
import android.os.Bundle
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.store.studentsRegistration.galmeNex.GalmeNexActivity
import gr.valdato.kmmsharedmodule.logic.store.studentForm.intro.KmmStudentFormIntroViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.intro.StudentFormIntroFlow
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainViewModel
import app.prefs.ContainerPrefs
import studentsregistrationintro.IntroScreen
import app.util3.AppUtils

class StudentsRegistrationIntroActivity : BaseComponentActivity<KmmStudentFormIntroViewModel>() {

    private fun initViewModel() {
        val viewModel = KmmStudentFormIntroViewModel()
        setContentWithViewModel(ViewModelHolder(viewModel)) {
            IntroScreen(
                viewModel = this,
                updateFlow = ::updateFlow,
                openUri = { uri -> openUri(uri) }
            )
        }
    }

    private fun openLogin() {
        // Login is reached by logging out through AppUtils rather than by launching a login screen
        // directly.
        AppUtils.logOut(this, this, false)
    }

    private fun startStudentForm(isThirdGradeStudent: Boolean) {
        val prefs = StudentFormMainViewModel.Prefs(isThirdGradeStudent)
        // The third-grade flag reaches the next screen through ContainerPrefs, not as an intent
        // extra, so it has to be saved before the intent is launched.
        ContainerPrefs.saveStudentFormMainPrefs(prefs)
        val intent = Intent(this, GalmeNexActivity::class.java)
        launchIntent(intent, null)
    }

    private fun updateFlow(event: StudentFormIntroFlow) {
        when (event) {
            StudentFormIntroFlow.Close -> finish()
            StudentFormIntroFlow.RedirectToLogin -> openLogin()
            is StudentFormIntroFlow.GoToStudentFormMain -> startStudentForm(event.isThirdGradeStudent)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
