/*
 * Shows the top-up terms in the inherited web view, choosing the Greek or English page from the
 * app locale. Closing reports RESULT_CANCELED. Accepting records that the terms were seen, stamps
 * the current time into AppSettings and UserInfoStore, and returns RESULT_OK.
 */
package gr.dorvovik.whatsup.activities

import android.os.Bundle
import android.view.View
import app.bundles.UserInfoStore
import gr.dorvovik.whatsup.R
import app.state.AppSettings
import app.util3.LocaleHelper
import app.util3.PrefsHelper

class PaymentTermsActivity : WebViewActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setupToolbar(
            false,
            getString(R.string.terms_and_conditions),
            getString(R.string.accept_terms_text)
        );

        // This is set before loading, so leaving through the close button without accepting
        // reports cancelled to the caller.
        setCloseButtonResult(RESULT_CANCELED);
        loadUrlWithFallback(getTermsUrl(), true);
        setupAcceptButton();
    }

    private fun getTermsUrl() =
        if (LocaleHelper.isGreekSelected()) {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/topUpTerms.html"
        } else {
            "https://portal.example/MobileAppSecurityProxyConf/app/v10/topUpTerms_en.html"
        };

    private fun setupAcceptButton() {
        binding?.toolbarAcceptButton?.setOnClickListener { onAcceptClick(it); }
    }

    private fun onAcceptClick(view: View) {
        acceptTerms();
    }

    /**
     * The two timestamps come from separate currentTimeMillis calls and can differ by a few
     * milliseconds. The result is set before finish so the caller receives RESULT_OK.
     */
    private fun acceptTerms() {
        PrefsHelper.putBoolean(
            true,
            "gr.dorvovik.whatsup.userHasSeenPaymentTerms",
            "gr.dorvovik.whatsup.userHasSeenPaymentTerms"
        );
        AppSettings.getInstance()
            .setBannerRefreshTime(System.currentTimeMillis());
        UserInfoStore.updatePaymentTermsLastSeen(System.currentTimeMillis());
        setResult(RESULT_OK);
        finish();
    }

}
