package app.registration

import android.content.Context
import android.content.Intent

import gr.dorvovik.whatsup.store.studentsRegistration.studentsRegistrationIntro.StudentsRegistrationIntroActivity

object RegistrationIntroNavigator {

    /**
     * Opens the students registration intro screen, bringing an existing instance to the top if present.
     */
    fun openRegistrationIntro(context: Context) {
        val intent = Intent(context, StudentsRegistrationIntroActivity::class.java).apply {
            // Finishes screens above an existing instance and reuses it through onNewIntent rather
            // than recreating it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        context.startActivity(intent)
    }
}
