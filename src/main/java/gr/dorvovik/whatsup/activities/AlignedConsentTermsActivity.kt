/*
 * Shows the privacy consent screen, which hosts PrivacySettingsFragment and can switch to a
 * see-more web view, and records whether the user accepted or skipped before finishing. onCreate
 * inflates the binding, then readIntentExtras sets up the accept button, the back handling and the
 * content, so every setup step needs the binding to exist already. The view model drives the
 * screen through three observed streams: errors open a retry dialog, update success opens an info
 * dialog, and the current destination swaps in the web view. Accepting submits consent through
 * ApiCalls, and rejecting from the exit dialog stores skip timestamps.
 */
package gr.dorvovik.whatsup.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.commit
import java.lang.ref.WeakReference
import java.util.Date
import app.util3.DialogUtils
import app.util3.PrefsHelper
import app.api.ApiCalls
import app.api.ResponseCallback
import app.state.AppSettings
import app.binding.ConsentTermsBinding
import privacy.PrivacyDestination
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.privacySettings.ui.PrivacySettingsFragment
import gr.dorvovik.whatsup.privacySettings.ui.PrivacyWebViewFragment
import gr.dorvovik.whatsup.privacySettings.viemodel.PrivacySettingsViewModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.services.domainmodels.UpdateCustomerGdprResponse
import listeners.DialogButtonListener
import listeners.DialogCallback

class AlignedConsentTermsActivity : InjectableActivity() {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes of this
     * activity.
     */
    private val viewModel: PrivacySettingsViewModel by viewModels()

    /**
     * Null until onCreate inflates it; the setup methods use safe calls, so any of them run before
     * inflation leaves the views untouched.
     */
    private var binding: ConsentTermsBinding? = null

    /**
     * Null when the intent has no extras; every check compares it with true, so null behaves like
     * editable mode.
     */
    private var isViewOnlyMode : Boolean? = null

    /**
     * True while the see-more web view is shown; it decides whether toolbar back exits or only
     * pops, and it gates the header reset.
     */
    private var seeMoreShown: Boolean = false

    private var consentSubtitle: String? = null

    private fun bindObservers() {
        // Observers use the activity as lifecycle owner and are registered before setupContent
        // calls initialize.
        viewModel.errorEvent.observe(this) { message ->
            showRetrieveError(message)
        }

        viewModel.updateSuccess.observe(this) { success ->
            DialogUtils.showOkDialog(WeakReference(this), -1, -1, getString(R.string.terms_success_dialog_title), getString(R.string.terms_success_dialog_message), getString((R.string.ok_short_button)), null)
        }

        viewModel.currentFragment.observe(this) { fragmentToDraw ->
            showSeeMoreFragment(fragmentToDraw)
        }
    }

    private fun readIntentExtras() {
        val intent = intent
        isViewOnlyMode = intent?.extras?.getBoolean("IS_VIEW_ONLY_MODE", false)
        setupAcceptButton()
        setupBackButton()
        setupContent()
    }

    /**
     * Only the see-more destination is acted on, and any other value leaves the screen unchanged.
     * The swap hides accept, changes the back icon and puts the transaction on the back stack
     * under the enum name, so a back press returns to the settings fragment.
     */
    private fun showSeeMoreFragment(selectedFragment: PrivacyDestination) {
        when (selectedFragment) {
            PrivacyDestination.WEB_VIEW_SEE_MORE_FRAGMENT -> {
                seeMoreShown = true

                binding?.toolbarBackButtonIcon?.setImageResource(R.drawable.drawable_2131230862)
                binding?.toolbarAcceptButton?.visibility = View.GONE

                supportFragmentManager.commit {
                    replace(
                        R.id.fragment_container,
                        PrivacyWebViewFragment.newInstance(
                            "WEB_VIEW_SEE_MORE_FRAGMENT",
                            true
                        )
                    )
                    addToBackStack(selectedFragment.name)
                }

            }
            else -> {}
        }
    }

    /**
     * Restores the toolbar to its main-screen look, applying the same view-only rule as
     * setupAcceptButton.
     */
    private fun resetHeader() {
        binding?.toolbarBackButtonIcon?.setImageResource(R.drawable.drawable_2131231665)
        binding?.toolbarAcceptButton?.visibility = if (isViewOnlyMode == true) View.GONE else View.VISIBLE
    }

    private fun storeConsentSeen(state: Boolean) {
        PrefsHelper.putBoolean(
            state,
            "gr.dorvovik.whatsup.userHasSeenConsentTerms",
            "gr.dorvovik.whatsup.userHasSeenConsentTerms"
        )
    }

    private fun skipConsentAndExit() {
        PrefsHelper
            .putBoolean(true, "gr.dorvovik.whatsup.userHasSeenConsentTerms", "gr.dorvovik.whatsup.userHasSeenConsentTerms")

        val consentSkipDate = PrefsHelper.getLong("gr.dorvovik.whatsup.firstTimeConsentSkiped", "gr.dorvovik.whatsup.firstTimeConsentSkiped", 0L)
        // Whole seconds since the epoch, truncated: a clock reading of 5,250 ms gives 5.
        val consentSkipDate2 = Date().time / 1000

        // A stored value of 0L means no skip was recorded yet, so the first-skip time is written
        // once and kept, while the last-skip time is rewritten on every skip.
        if (consentSkipDate == 0L) PrefsHelper
            .putLong(consentSkipDate2, "gr.dorvovik.whatsup.firstTimeConsentSkiped", "gr.dorvovik.whatsup.firstTimeConsentSkiped")
        PrefsHelper
            .putLong(consentSkipDate2, "gr.dorvovik.whatsup.lastTimeConsentSkiped", "gr.dorvovik.whatsup.lastTimeConsentSkiped")
        finish()
    }

    private fun setupAcceptButton() {
        // In view-only mode the consent is shown without the button that submits it.
        binding?.toolbarAcceptButton?.visibility = if (isViewOnlyMode == true) View.GONE else View.VISIBLE
        binding?.toolbarAcceptButton?.setOnClickListener {
            // Progress is shown before the request, and both callbacks in submitConsent hide it
            // again.
            showProgress()
            submitConsent()
        }
    }

    private fun setupBackButton() {
        // Handles back presses that bypass the toolbar button: once the see-more entry is popped
        // and the stack is empty, the header returns to normal. The settings fragment from
        // setupContent is not on the back stack, so zero entries means the web view is gone.
        supportFragmentManager.addOnBackStackChangedListener {
            if (seeMoreShown && supportFragmentManager.backStackEntryCount == 0) {
                seeMoreShown = false
                resetHeader()
            }
        }
        binding?.toolbarBackButton?.setOnClickListener {
            // With no see-more page open, back asks whether to leave; otherwise the flag is
            // cleared before popping, so the stack listener finds it false and does not reset the
            // header a second time.
            if (seeMoreShown == false) {
                showExitDialog()
            } else {
                seeMoreShown = false
                resetHeader()
                // back to main fragment
                onBackPressed()
            }
        }
    }

    private fun setupContent() {
        bindObservers()
        viewModel.initialize(AppSettings.getInstance())
        supportFragmentManager.commit {
            // Replaced without addToBackStack, so this fragment is the base that a back stack
            // count of zero refers to.
            replace(R.id.fragment_container, PrivacySettingsFragment.newInstance(true))
        }
    }

    private fun showExitDialog() {
        DialogUtils.showTwoButtonDialog(
            WeakReference(this), -1,
            getString(R.string.consentExitMessageTitle),
            getString(R.string.consentExitMessageText),
            getString(R.string.consentExitMessageRejectButton),
            getString(R.string.consentExitMessageStayButton),
            object : DialogButtonListener {
                override fun onCancel() {}
                override fun rightButtonPressed() {}
                // Only the left button leaves, through skipConsentAndExit; the right button and
                // cancel keep the user on the screen.
                override fun leftButtonPressed() {
                    skipConsentAndExit()
                }
            })
    }

    private fun showRetrieveError(message: String) {
        DialogUtils.showTwoButtonDialog(
            WeakReference(this), -1,
            getString(R.string.sth_gone_wrong_title),
            getString(R.string.consent_retrieve_menu_fail),
            getString(R.string.rate_dialog_close),
            getString(R.string.payment_dialog_try_again),
            object : DialogButtonListener {
                override fun onCancel() {}
                override fun leftButtonPressed() {}
                override fun rightButtonPressed() {
                    // The retry fetch runs only for this exact message; for any other message the
                    // right button just closes, and the dialog text is the same whatever the
                    // message is.
                    if (message == "RETRIEVE_CONSENT_FAIL") viewModel.fetchConsents()
                }
            })
    }

    private fun showErrorDialog() {
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            getString(R.string.sth_gone_wrong_title),
            getString(R.string.consent_error_message),
            null,
            object : DialogCallback {
                // Both OK and cancel close the activity, so a failed submit ends the consent
                // screen.
                override fun okButtonPressed() {
                    finish()
                }
                override fun onCancel() {
                    finish()
                }
            })
    }

    private fun submitConsent() {
        ApiCalls.updateCustomerGdpr("Y", "Y", "Y", "Y",
            object : ResponseCallback<UpdateCustomerGdprResponse>() {
                override fun onError(model: ErrorMessageAndTitleModel?) {
                    hideProgress()
                    // On failure the consent is marked as not seen, the opposite of the success
                    // path.
                    storeConsentSeen(false)
                    showErrorDialog()
                }

                override fun onSuccess(response: UpdateCustomerGdprResponse?) {
                    hideProgress()
                    AppSettings.getInstance().setGdprId("Y")
                    AppSettings.getInstance().setGdprIdBackup("Y")
                    AppSettings.getInstance().setAccountNumber("Y")
                    AppSettings.getInstance().setCustomerName("Y")
                    AppSettings.getInstance().setLastLoginTime(System.currentTimeMillis())
                    // The big-data consent flag and the seen flag are both stored before finish
                    // runs.
                    PrefsHelper.putBoolean(true, "gr.dorvovik.whatsup.userHasConsentForBigData", "gr.dorvovik.whatsup.userHasConsentForBigData")
                    storeConsentSeen(true)
                    finish()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and keeps the window content out of screen recordings and
        // the recent-apps preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setupToolbar(false, getString(R.string.consentTitle), consentSubtitle)
        // Inflation has to come before readIntentExtras, whose setup steps all use the binding.
        binding = ConsentTermsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
            readIntentExtras()
    }

    companion object
}
