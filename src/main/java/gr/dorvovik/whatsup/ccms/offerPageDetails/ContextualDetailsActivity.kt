/*
 * Hosts the contextual offer details screen and turns each navigation event it emits into an
 * action in this activity. The screen receives updateFlow as its callback, and updateFlow hands
 * each ContextualDetailsFlow case to one private handler. Those handlers open other activities,
 * log out, close the screen or fetch offers. After the balance screens return, the view model
 * refreshes its data, and after an offers request it is told the request is done. The shared
 * AppSettings singleton supplies the token and stores the fetched offers.
 */
package gr.dorvovik.whatsup.ccms.offerPageDetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import screens.ContextualDetailsScreen
import app.api.ApiCalls
import app.api.ResponseCallback
import app.bundles.DeepLinkHelper
import app.bundles.StorePackageRepository
import app.state.AppSettings
import app.util3.AppUtils
import app.util3.EventTracker
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.BaseComponentActivity.ViewModelHolder
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.activities.WebViewActivity
import gr.dorvovik.whatsup.addonService.ui.AddonMainActivity
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.dorvovik.whatsup.services.domainmodels.GetContextualOffersResponse
import gr.valdato.kmmsharedmodule.logic.ccms.details.ContextualDetailsFlow
import gr.valdato.kmmsharedmodule.logic.ccms.details.ContextualDetailsViewModel
import java.lang.ref.WeakReference

class ContextualDetailsActivity : BaseComponentActivity<ContextualDetailsViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        // The view model is created fresh on each call. The screen gets updateFlow for its flow
        // events and a separate lambda for URLs it opens on its own.
        setContentWithViewModel(ViewModelHolder(ContextualDetailsViewModel())) {
            ContextualDetailsScreen(
                this,
                this@ContextualDetailsActivity::updateFlow
            ) { url ->
                openExternalUrl(url)
            }
        }
    }

    private fun openBalanceBoost() {
        // Only the balance boost path logs view_item; the balance extension path does not.
        sendViewItemAnalytics()
        val intent = Intent(this, AddonMainActivity::class.java).apply {
            putExtra("packageOpenedFrom", "packageRedirection")
        }
        // The trailing lambda asks the view model to refresh. The safe call skips the refresh when
        // viewModel is null.
        launchIntent(intent) {
            viewModel?.refreshData()
        }
    }

    private fun openBalanceExtension() {
        val intent = Intent(this, RechargeActivity::class.java).apply {
            putExtra("packageOpenedFrom", "packageRedirection")
        }
        launchIntent(intent) {
            viewModel?.refreshData()
        }
    }

    private fun redirectToLogin() {
        AppUtils.logOut(this, this, false)
    }

    private fun closeWithReject() {
        // A reject still reports RESULT_OK, the same code callGetOffers sets, so the caller cannot
        // tell the two apart by result code.
        setResult(RESULT_OK)
        finish()
    }

    private fun callGetOffers() {
        // With a null or empty token no request is made and no result is set; the user goes to
        // login instead.
        if(AppSettings.getInstance().token.isNullOrEmpty()) {
            redirectToLogin()
            return
        }

        // The result is set before the request starts, so it stands even if the screen closes
        // before the callback runs.
        setResult(RESULT_OK)
        ApiCalls.getContextualOffers(object : ResponseCallback<GetContextualOffersResponse>() {
            override fun onSuccess(response: GetContextualOffersResponse?) {
                // A null success response keeps any offers already stored, while an error clears
                // them. Both paths notify the view model.
                if(response!=null)
                    AppSettings.getInstance().contextualOffers = response
                viewModel?.onGetOfferCompleted()
            }

            override fun onError(error: ErrorMessageAndTitleModel?) {
                AppSettings.getInstance().contextualOffers = null
                viewModel?.onGetOfferCompleted()
            }
        })
    }

    private fun sendViewItemAnalytics() {
        // The package is looked up by the ADDON identifier. If it is not found, both item_id and
        // item_name fall back to "balanceBoost".
        val storePackageId = StorePackageIdentifierEnum.ADDON.id
        val storePackage = StorePackageRepository.findByCustomIdentifier(storePackageId)
        EventTracker.logEvent(
            "view_item",
            Pair("item_id", "${storePackage?.packageId ?: "balanceBoost"}"),
            Pair("item_name", "${storePackage?.title ?: "balanceBoost"}"),
            Pair("origin", "packageRedirection"),
        )
    }

    private fun openRedirectUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            // A launch failure, such as no app handling the URI, is caught and only printed, so
            // the screen stays open.
            launchIntent(intent, null)
        } catch (exception: Exception) {
            val errorMessage = exception.message
            println("$errorMessage")
        }
    }

    private fun openInternalWebView(title: String?, url: String?) {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("Title", title)
            putExtra("URL", url)
        }
        launchIntent(intent, null)
    }

    private fun openDeepLink(url: String) {
        val deepLinkIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        }

        // The helper holds the activity only through a weak reference. It gets the URL both as the
        // intent's data and as a separate Uri, plus the origin tag "contextualRedirection". The
        // instance is not kept.
        DeepLinkHelper(
            WeakReference(this),
            deepLinkIntent,
            Uri.parse(url),
            "contextualRedirection",
            false
        )
    }

    private fun openExternalUrl(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        try {
            launchIntent(intent, null)
        } catch (exception: Exception) {
            val errorMessage = exception.message
            println("$errorMessage")
        }
    }

    private fun updateFlow(event: ContextualDetailsFlow) {
        // GoBack finishes without setting a result, unlike CloseWithReject. External URLs from
        // flow events go to openRedirectUrl, while URLs from the screen's own callback go to
        // openExternalUrl; both methods behave the same.
        when (event) {
            is ContextualDetailsFlow.GoBack -> finish()
            is ContextualDetailsFlow.RedirectToLogin -> redirectToLogin()
            is ContextualDetailsFlow.CallGetOffers -> callGetOffers()
            is ContextualDetailsFlow.GoToBalanceBoost -> openBalanceBoost()
            is ContextualDetailsFlow.GoToBalanceExtension -> openBalanceExtension()
            is ContextualDetailsFlow.CloseWithReject -> closeWithReject()
            is ContextualDetailsFlow.RedirectToExternalUrl -> openRedirectUrl(event.urlString)
            is ContextualDetailsFlow.RedirectToInternalUrl -> openInternalWebView(event.title, event.urlString)
            is ContextualDetailsFlow.RedirectToDeepLink -> openDeepLink(event.urlString)
        }
    }
}
