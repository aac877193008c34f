/*
 * Shows a store package and runs its purchase. onCreate resolves the package, forwards
 * offer-sharing packages to their own screen, and builds the view in code. The activation button
 * opens a confirm dialog whose outcomes go to a PackageActivationListener. The public
 * onInquireRequest and onWebServiceMethod start the two purchase paths, and both end in
 * showResult. showResult hides progress, writes the outcome into statusText and disables the
 * button after a success.
 */
package gr.dorvovik.whatsup.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.api.ApiCalls
import app.api.ResponseCallback
import app.bundles.StorePackageRepository
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.models.realmmodels.store.activationmethod.WebServiceMethodModel
import gr.dorvovik.whatsup.services.domainmodels.InquireOnlineProductServiceResponse
import gr.dorvovik.whatsup.services.domainmodels.OnlineProductServiceResponse
import gr.dorvovik.whatsup.services.domainmodels.PurchaseOnlineProductServiceResponse
import gr.dorvovik.whatsup.services.request.InquireOnlineProductServiceRequest
import gr.dorvovik.whatsup.services.request.OnlineProductServiceRequest
import org.greenrobot.eventbus.EventBus

/**
 * The plain detail page of a store package: its texts and one activation button. The package comes
 * as the sticky EventBus event the opener posts (else by the "packageId" extra). Activation asks
 * first (PackageActivationListener), then buys online (inquire, then ONLINEPRODUCTSERVICE with the
 * eligible product) or through the package's web service.
 */
class BasicStorePackageDetailsActivity : SessionActivity() {

    /**
     * Null when neither the sticky event nor the packageId extra yields a package. The screen then
     * shows empty texts, and the button does nothing.
     */
    var packageModel: StorePackageModel? = null
        private set
    /**
     * Both views are built in onCreate, except on the offer-sharing path, where the activity
     * finishes before they exist.
     */
    lateinit var statusText: TextView
    lateinit var activateButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // removeStickyEvent returns the posted package and also clears it, so a later screen does
        // not receive the same package. The extra is only a fallback lookup.
        packageModel = EventBus.getDefault().removeStickyEvent(StorePackageModel::class.java)
            ?: intent?.getStringExtra("packageId")?.let { StorePackageRepository.findById(it) }
        // The store routes by the package's activation methods and knows no offerSharing: such a
        // package lands here and goes on to its own screen.
        if (packageModel?.activationMethod?.offerSharing != null) {
            // The incoming extras are passed on with the packageId added, then this screen closes.
            startActivity(Intent(this, OfferSharingPackageActivity::class.java).putExtras(intent).putExtra("packageId", packageModel?.packageId))
            finish()
            return
        }

        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(TextView(this).apply { text = packageModel?.title ?: "" })
        column.addView(TextView(this).apply { text = packageModel?.longDescription ?: packageModel?.shortDescription ?: "" })
        column.addView(TextView(this).apply { text = packageModel?.priceText ?: "" })
        statusText = TextView(this)
        column.addView(statusText)
        activateButton = Button(this).apply {
            text = getString(R.string.activation)
            setOnClickListener { askActivation() }
        }
        column.addView(activateButton)
        setContentView(ScrollView(this).apply { addView(column) })
    }

    private fun askActivation() {
        // Only a package with a webservice activation method can be activated here; otherwise the
        // tap is ignored. The inquire request is built from that method's service name.
        val method = packageModel?.activationMethod?.webservice ?: return
        val listener = PackageActivationListener(method, this, InquireOnlineProductServiceRequest(method.serviceName, null))
        // Accept, cancel and dismissing the dialog each reach the listener, so it sees every way
        // the dialog can end.
        AlertDialog.Builder(this)
            .setTitle(packageModel?.title)
            .setMessage(packageModel?.activateMsg ?: packageModel?.shortDescription)
            .setPositiveButton(R.string.accept_button) { _, _ -> listener.rightButtonPressed() }
            .setNegativeButton(R.string.cancel_button) { _, _ -> listener.leftButtonPressed() }
            .setOnCancelListener { listener.onCancel() }
            .show()
    }

    /** Inquires the product of the package and buys the first one when it is eligible. */
    fun onInquireRequest(request: InquireOnlineProductServiceRequest, isShare: Boolean, showProgress: Boolean, isOffer: Boolean) {
        // showProgress decides whether progress shows during the inquiry. showResult hides it on
        // every outcome.
        setProgressVisible(showProgress)
        ApiCalls.inquireOnlineProductService(request, object : ResponseCallback<InquireOnlineProductServiceResponse>(this) {
            override fun onSuccess(response: InquireOnlineProductServiceResponse?) {
                // isOffer picks the offers list instead of the products list, and only its first
                // entry is considered. Example: offers [ineligible A, eligible B] fails with A's
                // reason without looking at B.
                val product = (if (isOffer) response?.offers else response?.products)?.firstOrNull()
                if (product != null && product.isEligible) {
                    buy(product.puid)
                } else {
                    showResult(false, product?.reason)
                }
            }

            override fun onError(error: ErrorMessageAndTitleModel?) {
                showResult(false, error?.message)
            }
        })
    }

    /**
     * The purchase counts as successful only when the response code is the string "0". Any other
     * code, or a null response, shows the reason.
     */
    private fun buy(puid: String?) {
        ApiCalls.onlineProductService(OnlineProductServiceRequest(puid), object : ResponseCallback<OnlineProductServiceResponse>(this) {
            override fun onSuccess(response: OnlineProductServiceResponse?) {
                showResult(response?.code == "0", response?.reason)
            }

            override fun onError(error: ErrorMessageAndTitleModel?) {
                showResult(false, error?.message)
            }
        })
    }

    /** Buys through the package's own web service (PURCHASEONLINEPRODUCTSERVICE). */
    fun onWebServiceMethod(method: WebServiceMethodModel) {
        setProgressVisible(true)
        // Any successful answer counts as a purchase. Its content is not examined.
        ApiCalls.purchaseOnlineProductService(packageModel?.packageId, method.serviceName, object : ResponseCallback<PurchaseOnlineProductServiceResponse>(this) {
            override fun onSuccess(response: PurchaseOnlineProductServiceResponse?) {
                showResult(true, null)
            }

            override fun onError(error: ErrorMessageAndTitleModel?) {
                showResult(false, error?.message)
            }
        })
    }

    /**
     * A failure leaves the activation button enabled, so the user can try again.
     */
    private fun showResult(success: Boolean, reason: String?) {
        setProgressVisible(false)
        if (success) {
            // The home screen reloads the balance and bundles on its next start.
            AppSettings.getInstance().isInitialized = false
            statusText.text = packageModel?.activationSuccessMessage ?: getString(R.string.activation_result_success_title)
            activateButton.isEnabled = false
        } else {
            statusText.text = reason ?: getString(R.string.activation_result_error_title)
        }
    }
}
