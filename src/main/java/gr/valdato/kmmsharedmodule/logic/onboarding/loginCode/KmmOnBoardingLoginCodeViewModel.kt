/*
 * Validates the typed key and runs the key check. Every assignment to state is forwarded to the
 * delegate, so the screen follows each transition in order. That order is CheckKeyState when the
 * check starts, then success or one of the error states from the repository callbacks.
 */
package gr.valdato.kmmsharedmodule.logic.onboarding.loginCode

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.KmmOnBoardingLoginRepository
import java.lang.ref.WeakReference

/**
 * The SMS code step of the login: the code the user types (or the SMS retriever fills in) is
 * checked against the number given in init. A code of CODE_LENGTH digits enables the button.
 */
class KmmOnBoardingLoginCodeViewModel(
    override var delegate: WeakReference<IKmmOnBoardingLoginCodeViewModel>?,
    private val repository: KmmOnBoardingLoginRepository = KmmOnBoardingLoginRepository()
) : KmmBaseViewModel<IKmmOnBoardingLoginCodeViewModel>() {

    private var phone: String = ""
    private var code: String = ""

    var state: KmmOnBoardingLoginCodeState = KmmOnBoardingLoginCodeState.EmptyCodeState
        /**
         * The delegate is held weakly, so once the screen is gone an assignment only updates the
         * field. Assigning the same state again still notifies the delegate.
         */
        private set(value) {
            field = value
            delegate?.get()?.updateState(value)
        }

    fun init(phone: String) {
        this.phone = phone
        // Resets the input state for a new number; the previously typed code stays stored until
        // the text changes.
        state = KmmOnBoardingLoginCodeState.EmptyCodeState
    }

    fun onKeyTextChanged(text: String) {
        code = text
        state = when {
            text.isEmpty() -> KmmOnBoardingLoginCodeState.EmptyCodeState
            // With CODE_LENGTH 6, "123456" enables the button, while "12345" and "12a456" are not
            // eligible.
            text.length == CODE_LENGTH && text.all { it.isDigit() } -> KmmOnBoardingLoginCodeState.EnabledKeyButtonState
            else -> KmmOnBoardingLoginCodeState.NotEligibleCodeState
        }
    }

    fun onKeyButtonClicked() {
        // The code is not validated again here. Whatever was last typed is sent with the phone
        // given to init.
        state = KmmOnBoardingLoginCodeState.CheckKeyState
        repository.checkKey(phone, code, { result ->
            state = if (result.phonePlan in LoginErrorResultEnum.WHATSUP_PLANS) {
                KmmOnBoardingLoginCodeState.SuccessState(result.phonePlan, result.token)
            } else {
                KmmOnBoardingLoginCodeState.OnKeyServiceErrorState(LoginErrorResultEnum.NON_WU)
            }
        }, { error ->
            state = if (error.apiError?.message == LoginErrorResultEnum.NON_DORVOVIK_ERROR_CODE) {
                KmmOnBoardingLoginCodeState.OnKeyServiceErrorState(LoginErrorResultEnum.NON_DORVOVIK)
            } else {
                KmmOnBoardingLoginCodeState.OnServiceErrorState(error)
            }
        })
    }

    fun onBackClicked() {
        state = KmmOnBoardingLoginCodeState.BackClickedState
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
