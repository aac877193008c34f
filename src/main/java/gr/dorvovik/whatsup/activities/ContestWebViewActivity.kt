/*
 * Shows, in the inherited web view, either the terms or the next-steps page of the contest found
 * by the "CONTEST_ID" extra; the "NEXT_STEPS" extra picks which one. In terms mode the toolbar
 * accept button stores the acceptance in Realm and returns RESULT_OK. The close button returns
 * RESULT_CANCELED.
 */
package gr.dorvovik.whatsup.activities

import android.app.Activity
import android.view.View
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ExperiencesModel
import app.bundles.RealmHelper

class ContestWebViewActivity : WebViewActivity2() {

    private var experience: ExperiencesModel? = null
    private var nextSteps: Boolean? = null
    private var contentPath: String? = null
    private var termsTitle: String? = null

    private fun loadContest() {
        val contestId = intent?.extras?.getString("CONTEST_ID")
        // A missing contest id or an unknown contest closes the screen without loading anything.
        experience = contestId?.let { ExperiencesModel.getModelByContestId(it) }

        if (experience != null) {
            loadTermsOrNextSteps()
        } else {
            finish()
        }
    }

    private fun loadTermsOrNextSteps() {
        // A missing extra counts as false, so terms mode is the default.
        nextSteps = intent?.extras?.getBoolean("NEXT_STEPS", false)

        if (nextSteps == true) {
            contentPath = experience?.contestNextStepsPath
        } else {
            contentPath = experience?.contestTermsPath
            termsTitle = getString(R.string.accept_terms_text)
            // Only terms mode gets the accept button handler and the accept subtitle; the
            // next-steps page has neither.
            bindAcceptButton()
        }

        showTitleAndPage()
    }

    private fun bindAcceptButton() {
        val acceptButton = binding?.toolbarAcceptButton
        acceptButton?.setOnClickListener {
            onAcceptClick(this, it)
        }
    }

    private fun showTitleAndPage() {
        // If the experience has no title, the generic contest terms title is used instead.
        val toolbarTitle = experience?.title ?: getString(R.string.contest_terms_acceptance_title)
        setupToolbar(false, toolbarTitle, termsTitle)

        // The chosen path is placed between a fixed base address and the ".html" suffix.
        val fullPath = "https://content.example/MobileAppSecurityProxyConf/app/v10/experiences/" + contentPath + ".html"
        loadUrlWithFallback(fullPath, false)

        setCloseButtonResult(Activity.RESULT_CANCELED)
    }

    private fun acceptTermsAndFinish() {
        try {
            // The flag is set inside the transaction, and copyToRealmOrUpdate then writes the
            // whole model, inserting it or overwriting the stored copy with the same key.
            RealmHelper.getRealm(this)?.executeTransaction { realm ->
                experience?.isContestTermsAccepted = true
                experience?.let {
                    realm.copyToRealmOrUpdate(it)
                }
            }
        } catch (e: Exception) {
            // The exception is only printed, and the activity still returns RESULT_OK below.
            println(e.message)
        }

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        loadContest()
    }

    companion object {

        private fun onAcceptClick(activity: ContestWebViewActivity, view: View) {
            activity.acceptTermsAndFinish()
        }
    }
}
