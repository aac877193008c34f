/*
 * Defines the login result screen's states and the view model that drives them. init chooses which
 * explanation to show from a result name. The three buttons each set a state that tells the screen
 * where to go next. Every assignment is pushed to the weakly held delegate.
 */
package gr.valdato.kmmsharedmodule.logic.onboarding.loginResult

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.LoginErrorResultEnum
import java.lang.ref.WeakReference

sealed class KmmOnBoardingLoginResultState {
    data object InitState : KmmOnBoardingLoginResultState()
    data object NonDorvovikUserState : KmmOnBoardingLoginResultState()
    data object NonWuUserState : KmmOnBoardingLoginResultState()
    data object GenericState : KmmOnBoardingLoginResultState()
    data object MyDorvovikFlowState : KmmOnBoardingLoginResultState()
    data object LoginAgainFlowState : KmmOnBoardingLoginResultState()
    data object ThirdPartyFlowState : KmmOnBoardingLoginResultState()
}

interface IKmmOnBoardingLoginResultViewModel {
    fun updateState(state: KmmOnBoardingLoginResultState)
}

/**
 * The screen after a login that gave no WhatsUp session; init takes the LoginErrorResultEnum name.
 */
class KmmOnBoardingLoginResultViewModel(
    override var delegate: WeakReference<IKmmOnBoardingLoginResultViewModel>?
) : KmmBaseViewModel<IKmmOnBoardingLoginResultViewModel>() {

    /**
     * InitState is only the starting value. The delegate receives nothing until init or a button
     * assigns a state.
     */
    var state: KmmOnBoardingLoginResultState = KmmOnBoardingLoginResultState.InitState
        private set(value) {
            field = value
            delegate?.get()?.updateState(value)
        }

    fun init(loginResult: String) {
        // Matches against enum names: "NON_WU" gives NonWuUserState, while "CANCEL" or any unknown
        // string gives GenericState.
        state = when (loginResult) {
            LoginErrorResultEnum.NON_DORVOVIK.name -> KmmOnBoardingLoginResultState.NonDorvovikUserState
            LoginErrorResultEnum.NON_WU.name -> KmmOnBoardingLoginResultState.NonWuUserState
            else -> KmmOnBoardingLoginResultState.GenericState
        }
    }

    fun onThirdPartyButtonClicked() {
        state = KmmOnBoardingLoginResultState.ThirdPartyFlowState
    }

    fun onMyDorvovikButtonClicked() {
        state = KmmOnBoardingLoginResultState.MyDorvovikFlowState
    }

    fun onLoginAgainButtonClicked() {
        state = KmmOnBoardingLoginResultState.LoginAgainFlowState
    }
}
