/*
 * Hosts the privacy settings screens: the view model picks which destination to show and raises
 * error, success and required-field events, and the activity turns each one into a fragment
 * transaction, a dialog or back navigation. The main destination replaces the container's content
 * and becomes the root. Every other fragment destination is stacked on top with a back-stack
 * entry, so the back key unwinds them one at a time. A "deeplink" extra is read once in onCreate
 * and passed to the main fragment, and the trackers destination opens the consent manager's screen
 * instead of a fragment.
 */
package gr.dorvovik.whatsup.privacySettings.ui

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel
import gr.dorvovik.whatsup.privacySettings.viemodel.PrivacySettingsViewModel
import app.util3.DialogUtils
import consent.ConsentListener
import consent.CookiesConsentManager
import privacy.PrivacyDestination
import app.state.AppSettings
import app.binding.ActivityPrivacySettingsBinding
import java.lang.ref.WeakReference
import listeners.DialogButtonListener
import listeners.DialogCallback

class PrivacySettingsActivity : PrivacySettingsBaseActivity() {

    /**
     * Nullable because it can only be inflated once layoutInflater is available in onCreate.
     */
    private var binding: ActivityPrivacySettingsBinding? = null
    /**
     * Stays null unless the launching intent carried the accepted deeplink value; it is read only
     * when the main fragment is built.
     */
    private var deeplink: String? = null
    private val viewModel by viewModels<PrivacySettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Runs before the observers are attached, so deeplink is already set by the time a
        // MAIN_FRAGMENT destination builds the main fragment from it.
        readDeeplink()
        observeViewModel()
        viewModel.initialize(AppSettings.getInstance())
    }

    // Only the ad contact deeplink is honoured; any other value is ignored.
    private fun readDeeplink() {
        val inDeeplink: String? = intent.getStringExtra("deeplink")
        if (inDeeplink != null) { if (inDeeplink == "AD_CONTACT_FRAGMENT") { deeplink = inDeeplink } }
    }

    private fun observeViewModel() {
        viewModel.currentFragment.observe(this, ::showFragment)
        // The emitted value is ignored; any emission steps back through onBackPressed, either
        // popping one stacked fragment or leaving the activity.
        viewModel.showDialog.observe(this) { _: Boolean? -> onBackPressed() }
        viewModel.errorEvent.observe(this) { message: String? -> showErrorDialog(message) }
        // Passes the terms-success title, message and OK label to the three-argument
        // showErrorDialog, not the one-argument version defined below.
        viewModel.updateSuccess.observe(this) { _: Boolean? -> showErrorDialog(getString(R.string.terms_success_dialog_title), getString(R.string.terms_success_dialog_message), getString(R.string.ok_short_button)) }
        viewModel.requiredFieldError.observe(this) { showLoginErrorDialog() }
    }

    private fun showFragment(privacyDestination: PrivacyDestination) {

        val transaction = supportFragmentManager.beginTransaction()

        if (privacyDestination == PrivacyDestination.MAIN_FRAGMENT) {
            // Uses replace with no back-stack entry, so the main fragment is the base that
            // onBackPressed's count of 0 refers to.
            transaction.replace(R.id.privacy_main_container, PrivacySettingsFragment2.newInstance(deeplink))
            transaction.commit()
            return
        }

        val fragment: Fragment
        when (privacyDestination) {

            PrivacyDestination.PERSONAL_PROFILE_FRAGMENT -> { fragment = PrivacySettingsFragment.newInstance() }
            PrivacyDestination.AD_CONTACT_FRAGMENT -> fragment = AdContactFragment.newInstance()
            PrivacyDestination.WEB_VIEW_TOS_FRAGMENT -> fragment = PrivacyWebViewFragment.newInstance("WEB_VIEW_TOS_FRAGMENT")
            PrivacyDestination.WEB_VIEW_PRIVACY_PROTECTION_FRAGMENT -> fragment = PrivacyWebViewFragment.newInstance("WEB_VIEW_PRIVACY_PROTECTION_FRAGMENT")
            PrivacyDestination.WEB_VIEW_SEE_MORE_FRAGMENT -> fragment = PrivacyWebViewFragment.newInstance("WEB_VIEW_SEE_MORE_FRAGMENT")
            PrivacyDestination.WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT -> fragment = PrivacyWebViewFragment.newInstance("WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT")
            else -> {
                // Every destination not listed above, trackers included, ends up here.
                fragment = PrivacyTrackersFragment.newInstance()
            }
        }

        // The trackers destination opens the consent screen instead of a fragment.
        if (fragment is PrivacyTrackersFragment) {
            showConsentDialog()
        }
        else {
            transaction.add(R.id.privacy_main_container, fragment)
            // For example, opening AD_CONTACT_FRAGMENT from the main screen makes the back-stack
            // count 1, so the next back press pops to the main screen rather than closing the
            // activity.
            transaction.addToBackStack(privacyDestination.name)
            transaction.commit()
        }
    }

    private fun showErrorDialog(message: String?) {
        // The title and body are fixed strings whatever message holds; message only decides what
        // the right-hand "try again" button does.
        DialogUtils.showTwoButtonDialog(
                WeakReference<SessionActivity>(this),
                -1,
                this.getString(R.string.sth_gone_wrong_title),
                this.getString(R.string.consent_retrieve_menu_fail),
                this.getString(R.string.dialog_success_button),
                this.getString(R.string.payment_dialog_try_again),
                object : DialogButtonListener {
                    override fun leftButtonPressed() {}

                    override fun rightButtonPressed() {
                        // Only "RETRIEVE_CONSENT_FAIL" triggers a refetch of consents; for null or
                        // any other message, neither button does anything further.
                        when (message) {
                            "RETRIEVE_CONSENT_FAIL" -> {
                                viewModel.fetchConsents()
                            }
                        }
                    }

                    override fun onCancel() {}
                }
        )
    }

    private fun showConsentDialog() {
        // Both callbacks are empty, so saving a policy or dismissing the consent screen changes
        // nothing in this activity.
        val listener: ConsentListener = object: ConsentListener {
            override fun onPolicySaved(trackingDataPolicyModel: TrackingDataPolicyModel) { }

            override fun onDismiss() {
            }
        }

        CookiesConsentManager.getInstance().openConsentScreen(WeakReference<Context>(this), listener)
    }


    private fun showLoginErrorDialog() {
        DialogUtils.showOkDialog(
                WeakReference<SessionActivity>(this@PrivacySettingsActivity),
                R.layout.item_custom_error_dialog,
                -1,
                this.getString(R.string.privacy_login_dialog_title),
                this.getString(R.string.privacy_login_dialog_message),
                this.getString(R.string.ok_short_button),
                object : DialogCallback {
                    override fun okButtonPressed() {
                        // Forwards to the callback's own onCancel, which is empty, so pressing OK
                        // does nothing beyond what the dialog itself does.
                        onCancel()
                    }

                    override fun onCancel() {}
                }
        )
    }



    override fun onBackPressed() {
        // A count of 0 means only the main fragment is showing, so the default behaviour takes
        // over; otherwise only the topmost added fragment is removed.
        if (supportFragmentManager.getBackStackEntryCount() == 0)
            super.onBackPressed()
        else
            supportFragmentManager.popBackStack()
    }
}
