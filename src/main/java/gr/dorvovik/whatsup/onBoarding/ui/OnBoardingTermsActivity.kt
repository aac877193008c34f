/*
 * Shows the terms of use and the privacy notice in one container, switched by two tab buttons.
 * setupFragments picks the Greek or English page addresses from LocaleHelper.isGreekSelected,
 * creates both WebViewFragments once and shows the terms first. The tabs then reuse those
 * instances and toggle which selection indicator is visible. Accepting stores a preference flag
 * and finishes with RESULT_OK, while the toolbar back button finishes without setting a result.
 */
package gr.dorvovik.whatsup.onBoarding.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.OnBoardingTermsBinding
import app.util3.ExperienceUtils
import app.util3.LocaleHelper
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.fragments.WebViewFragment

class OnBoardingTermsActivity : SessionActivity() {

    private var binding: OnBoardingTermsBinding? = null;
    /**
     * Both are created in setupFragments and kept for the activity's life, so switching tabs
     * reuses them instead of building new ones.
     */
    private var termsFragment: WebViewFragment? = null;
    private var privacyFragment: WebViewFragment? = null;

    private fun setupFragments() {
        val isGreekSelected = LocaleHelper.isGreekSelected()
        val termsUrl = if (isGreekSelected) {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/terms.html"
        } else {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/terms_en.html"
        }

        val privacyUrl = if (isGreekSelected) {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/privacyNotice.html"
        } else {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/privacyNotice_en.html"
        }

        termsFragment = WebViewFragment.newInstance(termsUrl);
        privacyFragment = WebViewFragment.newInstance(privacyUrl);

        if (termsFragment != null) {
            showFragment(termsFragment!!);
        }

    }

    private fun showPrivacyNotice() {
        binding?.selectedTermsCategory?.visibility = View.INVISIBLE
        binding?.selectedDpnCategory?.visibility = View.VISIBLE

        if (privacyFragment != null) {
            showFragment(privacyFragment!!)
        }
    }

    /**
     * replace removes whatever fragment occupies fragment_container before adding this one. commit
     * is asynchronous, so the swap happens on a later main-thread pass.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(gr.dorvovik.whatsup.R.id.fragment_container, fragment, "")
            .commit()
    }

    private fun showTermsPage() {
        binding?.selectedTermsCategory?.visibility = View.VISIBLE
        binding?.selectedDpnCategory?.visibility = View.INVISIBLE
        if (termsFragment != null) {
            showFragment(termsFragment!!)
        }
    }

    /**
     * Persists the accepted state under the key shown, then returns RESULT_OK to the caller.
     */
    private fun acceptTerms() {
        PrefsHelper.putBoolean(
            true,
            "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions",
            "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions"
        )
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setupListeners() {
        binding?.acceptButton?.setText(getString(R.string.accept_terms_text))
        binding?.acceptButton?.setOnClickListener {
            acceptTerms()
        }
        binding?.acceptButton?.setOnTouchListener { it, event ->
            ExperienceUtils.animateButtonTouch(it, event)
        }
        binding?.termsOfUseButton?.setOnClickListener {
            showTermsPage()
        }
        binding?.policyOfDataPrivacyButton?.setOnClickListener {
            showPrivacyNotice()
        }
        // Finishing here leaves the result at its default, so the caller does not see acceptance.
        binding?.toolbarLayout?.toolbarBackButton?.setOnClickListener {
            finish();
        }
    }

    /**
     * setContentView must run before setupFragments, because the first transaction targets
     * fragment_container in the inflated layout. The tab indicators start as the layout defines
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        binding = OnBoardingTermsBinding.inflate(layoutInflater);
        setContentView(binding?.root);
        setupToolbar(
            false,
            getString(R.string.personal_terms_of_use),
            getString(R.string.ct_modal_close)
        )
        setupFragments()
        setupListeners();
    }

}
