/*
 * Lists the states the code step's view model pushes to its delegate. Three describe the typed
 * input: empty, not eligible and enabled. CheckKeyState marks a running check. The rest end the
 * step: success with plan and token, a raw service error, or a LoginErrorResultEnum reason.
 */
package gr.valdato.kmmsharedmodule.logic.onboarding.loginCode

import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel

sealed class KmmOnBoardingLoginCodeState {
    data object EmptyCodeState : KmmOnBoardingLoginCodeState()
    data object NotEligibleCodeState : KmmOnBoardingLoginCodeState()
    data object EnabledKeyButtonState : KmmOnBoardingLoginCodeState()
    data object BackClickedState : KmmOnBoardingLoginCodeState()
    data object CheckKeyState : KmmOnBoardingLoginCodeState()
    data class OnServiceErrorState(val error: KmmErrorWrapperModel) : KmmOnBoardingLoginCodeState()
    data class OnKeyServiceErrorState(val result: LoginErrorResultEnum) : KmmOnBoardingLoginCodeState()
    data class SuccessState(val phonePlan: String?, val token: String?) : KmmOnBoardingLoginCodeState()
}

interface IKmmOnBoardingLoginCodeViewModel {
    fun updateState(state: KmmOnBoardingLoginCodeState)
}
