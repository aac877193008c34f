/*
 * Keeps the last typed number in normalised form and maps it to an input state. The button checks
 * the number again, requests the key, and turns the repository callbacks into a success or error
 * state. Each state assignment is forwarded to the weakly held delegate, so the screen sees every
 * transition.
 */
package gr.valdato.kmmsharedmodule.logic.onboarding.loginTelephone

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.KmmOnBoardingLoginRepository
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.LoginErrorResultEnum
import java.lang.ref.WeakReference

/**
 * The phone number step of the login. A Greek mobile number (69 and eight digits, optionally with
 * the 30 or 0030 country code) enables the button; the button asks the backend to send the SMS
 * key to that number.
 */
class KmmOnBoardingLoginTelephoneViewModel(
    override var delegate: WeakReference<IKmmOnBoardingTelephoneViewModel>?,
    private val repository: KmmOnBoardingLoginRepository = KmmOnBoardingLoginRepository()
) : KmmBaseViewModel<IKmmOnBoardingTelephoneViewModel>() {

    private var phone: String = ""

    var state: KmmOnBoardingLoginTelephoneState = KmmOnBoardingLoginTelephoneState.EmptyPhoneState
        private set(value) {
            field = value
            delegate?.get()?.updateState(value)
        }

    fun onTelephoneTextChanged(text: String) {
        // The stored number is normalised, but the blank test uses the raw text. So non-blank
        // input with no digits leaves an empty number and is not eligible.
        phone = normalise(text)
        state = when {
            text.isBlank() -> KmmOnBoardingLoginTelephoneState.EmptyPhoneState
            MOBILE.matches(phone) -> KmmOnBoardingLoginTelephoneState.EnabledPhoneButtonState
            else -> KmmOnBoardingLoginTelephoneState.NotEligiblePhoneState
        }
    }

    fun onTelephoneButtonClicked() {
        // Rechecks the stored number so an invalid one never reaches generateKey.
        if (!MOBILE.matches(phone)) {
            state = KmmOnBoardingLoginTelephoneState.NotEligiblePhoneState
            return
        }
        // Captured so that SuccessState reports the number actually sent, even if the text changes
        // while the request runs.
        val msisdn = phone
        state = KmmOnBoardingLoginTelephoneState.GenerateKeyState
        repository.generateKey(msisdn, {
            state = KmmOnBoardingLoginTelephoneState.SuccessState(msisdn)
        }, { error ->
            state = if (error.apiError?.message == LoginErrorResultEnum.NON_DORVOVIK_ERROR_CODE) {
                KmmOnBoardingLoginTelephoneState.OnCloseServiceErrorState(LoginErrorResultEnum.NON_DORVOVIK)
            } else {
                KmmOnBoardingLoginTelephoneState.OnServiceErrorState(error)
            }
        })
    }

    fun onBackClicked() {
        // Going back is reported as a close with CANCEL, not as a separate back state.
        state = KmmOnBoardingLoginTelephoneState.OnCloseServiceErrorState(LoginErrorResultEnum.CANCEL)
    }

    fun onThirdPartyFlowClicked() {
        state = KmmOnBoardingLoginTelephoneState.ThirdPartyFlowState
    }

    fun onSimOrderRegisterClicked() {
        state = KmmOnBoardingLoginTelephoneState.RedirectToSIMFlowState
    }

    companion object {
        private val MOBILE = Regex("69\\d{8}")

        /** Digits only, without a leading 0030 or 30 country code. */
        fun normalise(text: String): String {
            val digits = text.filter { it.isDigit() }
            return when {
                // A leading 0030 is removed whatever the remaining length.
                digits.startsWith("0030") -> digits.substring(4)
                // Example: +30 followed by 69 and eight digits gives 12 digits starting with 30,
                // so the 30 is dropped and the 10 digits left match MOBILE. A 10-digit number
                // starting with 30 is kept as it is.
                digits.startsWith("30") && digits.length == 12 -> digits.substring(2)
                else -> digits
            }
        }
    }
}
