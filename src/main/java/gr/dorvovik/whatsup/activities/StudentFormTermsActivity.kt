package gr.dorvovik.whatsup.activities

import android.os.Bundle
import app.bundles.UserInfoStore
import app.util3.LocaleHelper
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.base.communication.RestClient

/**
 * Shows the student form terms. The result is RESULT_OK only after accepting, RESULT_CANCELED
 * through the close button; accepting marks the terms seen, as the terms dialog's accept does.
 */
class StudentFormTermsActivity : WebViewActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(
            false,
            getString(R.string.terms_and_conditions),
            getString(R.string.accept_terms_text)
        )
        setCloseButtonResult(RESULT_CANCELED)
        loadUrlWithFallback(
            RestClient.constructConfigurationURL(
                if (LocaleHelper.isGreekSelected()) "studentFormTerms.html" else "studentFormTerms_en.html"
            ), true
        )
        binding?.toolbarAcceptButton?.setOnClickListener { acceptTerms() }
    }

    private fun acceptTerms() {
        PrefsHelper.putBoolean(
            true,
            "gr.dorvovik.whatsup.userHasSeenStudentFormTerms",
            "gr.dorvovik.whatsup.userHasSeenStudentFormTerms"
        )
        UserInfoStore.updateStudentFormTermsLastSeen(System.currentTimeMillis())
        setResult(RESULT_OK)
        finish()
    }
}
