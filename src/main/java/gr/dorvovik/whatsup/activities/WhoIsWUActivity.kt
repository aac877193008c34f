package gr.dorvovik.whatsup.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.WhoIsWuBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoResponse
import app.util3.ContactSyncManager
import app.util3.DialogUtils
import app.util3.ExperienceUtils
import java.lang.ref.WeakReference

class WhoIsWUActivity : SessionActivity() {
    private var binding: WhoIsWuBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WhoIsWuBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        showInitialState()
        setupButtons()
        setupInputField()
        setupCloseButton()
        bindExpandableDetails(
            this,
            getString(R.string.who_is_wu_see_more_msg)
        )

    }

    /**
     * Prefills the phone number field with "69" and attaches a TextWatcher that formats it while typing.
     * Enables/disables the submit button depending on phone number length.
     */
    private fun setupInputField() {
        // Runs before the prefix is added, so the field is still empty and the button starts
        // disabled. After this the watcher decides, using the 13-character spaced length rather
        // than 10.
        binding?.learnNowButton?.isEnabled = binding?.numberField?.length() == 10
        // The prefix is appended before the watcher is attached, so this first insert is not
        // formatted.
        binding?.numberField?.append("69")
        binding?.numberField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Inserting into the Editable here calls this watcher again; that pass finds
                // spaces at the checked positions and inserts nothing.
                formatNumberInput(s)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        binding?.numberField?.isFocusable = true
        binding?.numberField?.requestFocus()
    }

    /**
     * Sets up the submit button with a localized title and click/touch handlers.
     */
    private fun setupButtons() {
        binding?.learnNowButton?.setText(getString(R.string.who_is_wu_button_title))
        binding?.learnNowButton?.setOnClickListener { view -> onSubmitClick(this, view) }
        binding?.learnNowButton?.setOnTouchListener { view, event -> onSubmitTouch(view, event) }
    }

    /**
     * Configures the close button to terminate the activity.
     */
    private fun setupCloseButton() {
        binding?.closeButtonWrapper?.setOnClickListener { view -> onCloseClick(this, view) }
    }

    /**
     * Displays the initial input screen.
     * Hides the result container and shows the input container.
     */
    private fun showInitialState() {
        binding?.serviceResultContainer?.visibility = View.GONE
        binding?.whoIsContainer?.visibility = View.VISIBLE
    }

    /**
     * Disables the submit button when [show] is true and enables it otherwise.
     */
    private fun setSubmitEnabled(show: Boolean) {
        binding?.learnNowButton?.isEnabled = !show
    }

    /**
     * Shows a visual response based on whether the entered number is a WhatsUp subscriber.
     */
    private fun showResult(isWhatsUp: Boolean?) {
        when (isWhatsUp) {
            true -> {
                // The message is built before showMessage clears the field; the other way round it
                // would show only the prefix.
                val message = getString(R.string.who_is_wu_success_msg, getEnteredNumber())
                showMessage(R.drawable.ic_who_is_wu_done, message)
            }

            else -> {
                setSubmitEnabled(false)
                val message = getString(R.string.who_is_wu_fail_msg, getEnteredNumber())
                showMessage(R.drawable.ic_who_is_wu_not_found, message)
            }
        }
    }

    /**
     * Displays a message container with an icon, message text,
     * resets the EditText field, and appends the default prefix.
     */
    private fun showMessage(resourceId: Int, text: String) {
        binding?.whoIsContainer?.visibility = View.GONE
        binding?.shortDescription?.visibility = View.GONE
        binding?.serviceResultContainer?.visibility = android.view.View.VISIBLE
        binding?.indIcon?.setImageResource(resourceId)
        binding?.resultMessage?.text = text
        // setText and append run the TextWatcher, so afterwards the submit button's enabled state
        // follows the length of the reset text.
        binding?.numberField?.setText("")
        binding?.numberField?.append("69")
    }

    /**
     * Callback for successful API response.
     * Re-enables submit, hides the progress, updates UI, and hides the keyboard.
     */
    private fun onResponseReceived(response: GetSubscriberAccountInfoResponse?) {
        setSubmitEnabled(false)
        hideProgress()
        showResult(response?.isWhatsUp)

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            binding?.numberField?.windowToken, 0
        )
    }

    /**
     * Callback for failed API response.
     * Displays appropriate dialogs or UI changes based on the error type.
     */
    private fun onErrorReceived(errorMessage: String?) {
        setSubmitEnabled(false)
        hideProgress()
        // Matches exact error strings. Any other value, including null, is shown as the not-found
        // result.
        when (errorMessage) {
            "UserNotConnectedError" -> showErrorDialog(
                getString(R.string.not_connected_user_title),
                getString(R.string.not_connected_user_error),
            )

            "UnknownError" -> showErrorDialog(
                getString(R.string.sth_gone_wrong_title),
                getString(R.string.try_again_later)
            )

            "Service access limit reached" -> {
                showErrorDialog(
                    getString(R.string.Whats_up_caps),
                    getString(R.string.who_is_wu_service_limit_reached)
                )
                // Unlike the other branches, this keeps the input view and the typed number and
                // hides any earlier result.
                binding?.whoIsContainer?.visibility = android.view.View.VISIBLE
                binding?.serviceResultContainer?.visibility = View.GONE
            }

            else -> showResult(false)
        }
    }

    /**
     * Displays a generic error dialog with a title and message.
     */
    private fun showErrorDialog(title: String, text: String) {
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1, title, text, null, null
        )
    }

    /**
     * Inserts spaces at positions 3, 6 and 9 of the input
     * and enables the submit button once the text is 13 characters long.
     */
    private fun formatNumberInput(text: Editable?) {
        var prevCharPos = 0

        if (text != null) {
            var i = 0
            // the length is read on every pass because inserting a space makes the text longer
            while (i < text.length) {
                val currentChar = text[i]

                // Positions are indices in the spaced text. A space is added only while the text
                // splits into at most three parts, so no more than three spaces are ever inserted.
                if ((prevCharPos == 3 || prevCharPos == 6 || prevCharPos == 9) &&
                    currentChar != ' '
                ) {
                    if (text.split(" ").size <= 3) {
                        text.insert(prevCharPos, " ")
                    }
                }
                prevCharPos++
                i++
            }
        }
        // Ten digits plus three spaces make 13 characters. Any other length, including null text,
        // disables submit.
        binding?.learnNowButton?.isEnabled = text?.length == 13
    }

    /**
     * Retrieves the trimmed phone number from the input field.
     */
    private fun getEnteredNumber(): String {
        return binding?.numberField?.let {
            it.text.toString().trim()
        } ?: ""
    }

    /**
     * Sends an API call to check if the entered number is a WhatsUp subscriber.
     * Normalizes the number and handles response/error.
     */
    private fun submitRequest() {
        // true disables the button, so no second request can start while this one is pending. Both
        // callbacks pass false to enable it again.
        setSubmitEnabled(true)
        showProgress()
        // The entered text still holds the formatting spaces and is passed to formatPhoneNumber as
        // typed.
        val formattedNumber = ContactSyncManager.getInstance().formatPhoneNumber(getEnteredNumber())
        ApiCalls.getSubscriberAccountInfo(formattedNumber, object :
            ResponseCallback<GetSubscriberAccountInfoResponse>(this) {
            override fun onSuccess(response: GetSubscriberAccountInfoResponse?) {
                handleResponse(this@WhoIsWUActivity, response)
            }

            override fun onErrorWithCode(error: ErrorMessageAndTitleModel?, errorMessage: String?) {
                handleError(this@WhoIsWUActivity, errorMessage)
            }
        })
    }

    companion object {
        private fun onSubmitClick(activity: WhoIsWUActivity, view: View) = activity.submitRequest()
        private fun onSubmitTouch(view: View, event: MotionEvent): Boolean {
            return ExperienceUtils.animateButtonTouch(
                view,
                event
            )
        }
        private fun onCloseClick(activity: WhoIsWUActivity, view: View?) = activity.finish()

        private fun handleResponse(
            activity: WhoIsWUActivity,
            response: GetSubscriberAccountInfoResponse?
        ) = activity.onResponseReceived(response)

        private fun handleError(activity: WhoIsWUActivity, error: String?) =
            activity.onErrorReceived(
                error
            )
    }
}
