package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.WebViewBinding
import app.util3.DateUtils
import app.util3.DialogUtils
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.EmailReceiptDataModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.ReceiptItemListModel
import gr.dorvovik.whatsup.services.domainmodels.GetMerchantRefResponse
import gr.dorvovik.whatsup.services.domainmodels.GetPaymentInfoSecureResponse
import gr.dorvovik.whatsup.services.request.GetMerchantRefRequest
import gr.dorvovik.whatsup.services.request.GetPaymentInfoSecureRequest
import java.lang.ref.WeakReference
import java.util.Date
import listeners.DialogCallback
import org.greenrobot.eventbus.EventBus

/**
 * Card payment of a top-up, automatic top-up or add-on for the "phoneNumber" extra. The payment
 * goes to the backend with what the calling screen asked for (recurring day, top-up now, invoice,
 * card to keep, Payzy); the card itself is entered on the bank's page (NBG_GWURL), shown here.
 * When that page goes to the OK or NOK address, the payment's outcome is asked for: a paid
 * payment opens the receipt and ends with RESULT_OK, anything else shows an error and ends
 * cancelled.
 */
class NativePaymentCardActivity : SessionActivity() {

    private var binding: WebViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.web_view, null)
        setContentView(root)
        binding = WebViewBinding.bind(root)

        val amount = (intent.extras?.get("addonAmount") ?: intent.extras?.get("amount"))?.toString()
        // The invoice details the invoice form stored go with the payment that asked for one.
        val invoice = if (intent.getBooleanExtra("isInvoice", false)) DBHelper.getOldInvoiceDataBaseModel() else null
        setProgressVisible(true)
        ApiCalls.getMerchantRef(
            GetMerchantRefRequest(amount, intent.getStringExtra("phoneNumber"), intent.getBooleanExtra("isRecurring", false),
                intent.getStringExtra("day"), intent.getBooleanExtra("isRecharge", false), intent.getBooleanExtra("hasSaveCard", false),
                intent.getBooleanExtra("isPayzySelected", false), invoice),
            object : ResponseCallback<GetMerchantRefResponse>(this) {
                override fun onSuccess(response: GetMerchantRefResponse?) {
                    if (response != null && response.success && !response.nbgGatewayUrl.isNullOrEmpty()) openBankPage(response)
                    else showFailure(null, response?.responseDesc)
                }

                override fun onError(error: ErrorMessageAndTitleModel?) {
                    showFailure(error?.title, error?.message)
                }
            })
    }

    /** The bank's page for this payment; its OK and NOK addresses end it here. */
    private fun openBankPage(merchant: GetMerchantRefResponse) {
        val page = binding?.webView ?: return
        page.settings.javaScriptEnabled = true
        page.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val done = listOf(merchant.nbgOKUrl, merchant.nbgNOKUrl).any { !it.isNullOrEmpty() && url.startsWith(it) }
                if (done) {
                    view.stopLoading()
                    checkPayment(merchant.merchantRef)
                }
                return done
            }

            override fun onPageFinished(view: WebView, url: String) {
                setProgressVisible(false)
            }
        }
        page.loadUrl(Uri.parse(merchant.nbgGatewayUrl).buildUpon()
            .appendQueryParameter("merchantRef", merchant.merchantRef)
            .appendQueryParameter("secToken", merchant.secToken).build().toString())
    }

    private fun checkPayment(merchantRef: String?) {
        setProgressVisible(true)
        ApiCalls.getPaymentInfoSecure(GetPaymentInfoSecureRequest(merchantRef), object : ResponseCallback<GetPaymentInfoSecureResponse>(this) {
            override fun onSuccess(response: GetPaymentInfoSecureResponse?) {
                if (response?.status == "PAID") showReceipt(response) else showFailure(null, null)
            }

            override fun onError(error: ErrorMessageAndTitleModel?) {
                showFailure(error?.title, error?.message)
            }
        })
    }

    private fun showReceipt(paid: GetPaymentInfoSecureResponse) {
        setProgressVisible(false)
        // The receipt's rows and the data it e-mails, handed over as the PayPal screen hands them.
        EventBus.getDefault().postSticky(ReceiptItemListModel(paid.receiptItems ?: ArrayList()))
        EventBus.getDefault().postSticky(EmailReceiptDataModel("Card", intent.getStringExtra("phoneNumber"), paid.amount,
            DateUtils.formatDateTime(Date()), null, paid.merchantRef, paid.authCode, paid.cardBrand, paid.maskedPan))
        val receipt = Intent(this, NativePaymentReceiptActivity::class.java)
        receipt.putExtras(intent)
        startActivity(receipt)
        setResult(RESULT_OK)
        finish()
    }

    private fun showFailure(title: String?, message: String?) {
        setProgressVisible(false)
        DialogUtils.showOkDialog(
            WeakReference(this), R.layout.item_custom_error_dialog, -1,
            title ?: getString(R.string.app_name), message ?: getString(R.string.try_again_later),
            getString(R.string.ok_short_button),
            object : DialogCallback {
                override fun okButtonPressed() = finishCancelled()

                override fun onCancel() = finishCancelled()
            })
    }

    private fun finishCancelled() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
