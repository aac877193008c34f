/*
 * Drives the onboarding sheets as a loop. Each callback from a sheet, the terms page or the
 * consent screen ends in showNext. showNext dismisses the current sheet and checks both conditions
 * again from scratch. So the terms always come before the trackers, and a step that is still due
 * is shown again.
 */
package gr.dorvovik.whatsup.onBoarding.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.bundles.UserInfoStore
import app.sheets.IntroBottomSheet
import app.sheets.PolicyType
import app.state.AppSettings
import app.util3.PrefsHelper
import app.util3.TermsAndConsentChecks
import consent.ConsentListener
import consent.CookiesConsentManager
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel
import java.lang.ref.WeakReference
import listeners.IntroSheetListener

/**
 * The intro gates of the start: the app terms (when not yet accepted or updated since), then the
 * tracker consent (until the user has chosen), each as an IntroBottomSheet. RESULT_OK once both are
 * settled; back leaves with RESULT_CANCELED and the splash screen ends the app.
 */
class OnBoardingIntroActivity : SessionActivity(), IntroSheetListener {

    private var sheet: IntroBottomSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_onboarding)
        showNext()
    }

    private fun showNext() {
        // Allowing state loss avoids the IllegalStateException a plain dismiss throws when the
        // activity state has already been saved.
        sheet?.dismissAllowingStateLoss()
        sheet = null
        // The terms take priority. While they are due, the tracker sheet waits whatever its state,
        // so only one sheet is ever up.
        val state = when {
            TermsAndConsentChecks.isTermsAndConditionsReviewDue() -> PolicyType.TERMS
            TrackingDataPolicyModel.getModel().shouldShowTrackingPolicy() -> PolicyType.TRACKERS
            else -> {
                // Neither check is due, so the activity returns OK and stops before a sheet is
                // built.
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
        }
        // The policy name serves both as the sheet's type argument and as its fragment tag.
        val next = IntroBottomSheet.newInstance(state.name, false)
        next.setListener(this)
        // Only the tracker sheet can be dismissed by back or an outside touch; the terms sheet has
        // to be answered.
        next.isCancelable = state == PolicyType.TRACKERS
        sheet = next
        next.show(supportFragmentManager, state.name)
    }

    /** Accepting the terms also records the terms version the user accepted. */
    private fun acceptTerms() {
        PrefsHelper.putBoolean(
            true,
            "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions",
            "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions"
        )
        val serverLastTermsOfUseUpdate = AppSettings.getInstance().appTermsOfUseLastUpdate
        // Only a positive server timestamp is stored; zero or less leaves the saved values as they
        // are.
        if (serverLastTermsOfUseUpdate > 0) {
            AppSettings.getInstance().setLastBalanceRefreshTime(serverLastTermsOfUseUpdate)
            UserInfoStore.updateAppTermsOfUseLastSeen(serverLastTermsOfUseUpdate)
        }
    }

    /**
     * Continue records the terms acceptance on every call, before the next check.
     */
    override fun onContinue() {
        acceptTerms()
        showNext()
    }

    override fun onTermsClick() {
        startActivityForResult(Intent(this, OnBoardingTermsActivity::class.java), TERMS_REQUEST)
    }

    override fun onTrackersClick() {
        CookiesConsentManager.getInstance().openConsentScreen(WeakReference(this), object : ConsentListener {
            // Closing the consent screen without saving leaves the current sheet up.
            override fun onDismiss() {}

            // Saving re-runs the checks. If the trackers no longer need showing, the activity
            // finishes with OK.
            override fun onPolicySaved(model: TrackingDataPolicyModel) {
                showNext()
            }
        })
    }

    override fun onAccepted() {
        CookiesConsentManager.getInstance().setAllTrackersEnabled(true, WeakReference(this))
        showNext()
    }

    override fun onRejected() {
        CookiesConsentManager.getInstance().setAllTrackersEnabled(false, WeakReference(this))
        showNext()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The terms page records the acceptance itself.
        if (requestCode == TERMS_REQUEST && resultCode == Activity.RESULT_OK) {
            // Any other result, such as backing out of the terms page, records nothing and leaves
            // the terms sheet showing.
            acceptTerms()
            showNext()
        }
    }

    companion object {
        /**
         * This value only has to stay distinct among this activity's result requests.
         */
        private const val TERMS_REQUEST = 1
    }
}
