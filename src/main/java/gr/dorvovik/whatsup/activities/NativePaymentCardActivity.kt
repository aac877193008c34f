package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import app.api.ApiCalls
import app.api.ResponseCallback
import app.util3.DateUtils
import app.util3.DialogUtils
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.EmailReceiptDataModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.ReceiptItemListModel
import gr.dorvovik.whatsup.services.domainmodels.GetPaymentInfoSecureResponse
import gr.dorvovik.whatsup.services.domainmodels.InitiatePaymentNativeResponse
import gr.dorvovik.whatsup.services.request.GetPaymentInfoSecureRequest
import gr.dorvovik.whatsup.services.request.InitiateNativePaymentRequest
import java.lang.ref.WeakReference
import java.util.Date
import listeners.DialogCallback
import org.greenrobot.eventbus.EventBus

/**
 * Card payment of a top-up or add-on for the "phoneNumber" extra. The card itself is entered on
 * the bank's page; this screen starts the payment and then asks for its outcome. A paid payment
 * opens the receipt and ends with RESULT_OK, anything else shows an error and ends cancelled.
 */
class NativePaymentCardActivity : SessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val amount = (intent.extras?.get("addonAmount") ?: intent.extras?.get("amount"))?.toString()
        setProgressVisible(true)
        ApiCalls.initiateNativePayment(
            InitiateNativePaymentRequest(amount, intent.getStringExtra("phoneNumber")),
            object : ResponseCallback<InitiatePaymentNativeResponse>(this) {
                override fun onSuccess(response: InitiatePaymentNativeResponse?) {
                    checkPayment(response?.merchantRef)
                }

                override fun onError(error: ErrorMessageAndTitleModel?) {
                    showFailure(error?.title, error?.message)
                }

                override fun onKnownError(errorCode: String?, errorMessage: String?) {
                    showFailure(errorMessage, null)
                }
            })
    }

    private fun checkPayment(merchantRef: String?) {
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
