/*
 * Emails the top-up receipt through ApiCalls.sendTopUpEmail. Each text change reruns
 * updateSendButton, which copies the field into email and recomputes emailValid, and the send
 * button is enabled only while that flag is true. Sending shows a progress overlay, then either
 * reveals the success layout or shows an error dialog. The sticky receipt event is cleared only
 * when the activity finishes for good.
 */
package gr.dorvovik.whatsup.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.SendEmailBinding
import org.greenrobot.eventbus.EventBus
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.EmailReceiptDataModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.services.domainmodels.NativeTopUpSendEmailResponse
import app.util3.DialogUtils
import app.util3.StringUtils
import java.lang.ref.WeakReference

/**
 * Emails a top-up receipt to an address the user types. The receipt is taken from EventBus once,
 * when the activity is created.
 */
class NativePaymentsSendEmailActivity : SessionActivity() {

    private var binding: SendEmailBinding? = null
    private var receiptData: EmailReceiptDataModel? = null

    /**
     * Starts false, so the send button begins disabled until the first valid edit.
     */
    private var emailValid = false
    /**
     * Holds the last text seen by updateSendButton; sendEmail sends this copy and does not read
     * the field again.
     */
    private var email: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SendEmailBinding.inflate(layoutInflater)
        val root = binding?.root
        setContentView(root)

        // getStickyEvent reads the event and leaves it posted, so a recreated activity gets the
        // same receipt again. The value is null if nothing was posted.
        receiptData = EventBus.getDefault().getStickyEvent(EmailReceiptDataModel::class.java)

        setupEmailInput()
        setupSendButton()
        setupBackButton()
    }

    private fun setupEmailInput() {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                updateSendButton()
            }
        }

        // Tapping anywhere in the surrounding layout focuses the field and asks for the soft
        // keyboard.
        binding?.emailLayout?.setOnClickListener(View.OnClickListener { view ->
            focusEmailField(view)
        })
        binding?.userInputEmail?.addTextChangedListener(watcher)
    }


    private fun focusEmailField(view: View?) {
        binding?.userInputEmail?.requestFocus()
        val imm =
            getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding?.userInputEmail, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun setupSendButton() {
        binding?.sendEmailButton?.setText(getString(R.string.send_email_button))
        binding?.sendEmailButton?.isEnabled = emailValid
        binding?.sendEmailButton?.setOnClickListener(View.OnClickListener { view -> onSendClick(view) })
    }

    private fun onSendClick(view: View?) {
        // This guard repeats the enabled state, so a click that arrives while the address is
        // invalid does nothing.
        if (emailValid) {
            sendEmail()
        }
    }

    private fun sendEmail() {
        // Without a receipt no request is made: a generic error dialog appears and the progress
        // overlay is never shown.
        if (receiptData == null) {
            showSendError()
            return
        }

        showProgress()

        ApiCalls.sendTopUpEmail(
            email,
            receiptData,
            object : ResponseCallback<NativeTopUpSendEmailResponse?>(this@NativePaymentsSendEmailActivity) {
                override fun onError(error: ErrorMessageAndTitleModel) {
                    hideProgress()
                    // Shows the title and message from the error model with a single OK button.
                    DialogUtils.showOkDialog(
                        WeakReference(this@NativePaymentsSendEmailActivity),
                        R.layout.item_custom_error_dialog,
                        -1,
                        error.getTitle(),
                        error.getMessage(),
                        getString(R.string.ok),
                        null
                    )
                }

                override fun onSuccess(data: NativeTopUpSendEmailResponse?) {
                    // Nothing shown here hides the success layout again, so it stays visible after
                    // a successful send.
                    binding?.successLayout?.visibility = android.view.View.VISIBLE
                    hideProgress()
                }
            })
    }

    fun updateSendButton() {
        val emailText = binding?.userInputEmail?.text
        email = emailText.toString()
        // Both checks must pass; an empty string fails the first check before the format check
        // runs.
        emailValid = StringUtils.isNotEmpty(email) && StringUtils.isValidEmail(
            email
        )
        binding?.sendEmailButton?.isEnabled = emailValid
    }

    fun getBinding(): SendEmailBinding? {
        return binding
    }

    private fun showSendError() {
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            resources.getString(R.string.sth_gone_wrong_title),
            resources.getString(R.string.sth_gone_wrong_accountinfo2),
            getString(R.string.ok),
            null
        )
    }

    override fun showProgress() {
        binding?.loadingLayout?.visibility = View.VISIBLE
        binding?.progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding?.loadingLayout?.visibility = View.GONE
        binding?.progressBar?.visibility = View.GONE
    }

    fun setupBackButton() {
        binding?.closeButtonWrapper?.setOnClickListener(View.OnClickListener { view -> onCloseClick(view) })
    }

    private fun onCloseClick(view: View?) {
        finish()
    }

    override fun onDestroy() {
        // On a configuration change isFinishing is false, so the sticky receipt survives for the
        // new instance; only a real exit removes it.
        if (isFinishing) {
            receiptData?.let { EventBus.getDefault().removeStickyEvent(it) }
        }
        super.onDestroy()
    }
}
