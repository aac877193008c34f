/*
 * Lists the states the phone step's view model pushes to its delegate: input validity, a running
 * key request, redirects to other flows, and outcomes. OnCloseServiceErrorState carries why the
 * step ended without a key, including CANCEL on back. SuccessState carries the normalised number
 * the key was sent to.
 */
package gr.valdato.kmmsharedmodule.logic.onboarding.loginTelephone

import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.LoginErrorResultEnum

sealed class KmmOnBoardingLoginTelephoneState {
    data object EmptyPhoneState : KmmOnBoardingLoginTelephoneState()
    data object EnabledPhoneButtonState : KmmOnBoardingLoginTelephoneState()
    data object NotEligiblePhoneState : KmmOnBoardingLoginTelephoneState()
    data object GenerateKeyState : KmmOnBoardingLoginTelephoneState()
    data object ThirdPartyFlowState : KmmOnBoardingLoginTelephoneState()
    data object RedirectToSIMFlowState : KmmOnBoardingLoginTelephoneState()
    data class OnCloseServiceErrorState(val result: LoginErrorResultEnum) : KmmOnBoardingLoginTelephoneState()
    data class OnServiceErrorState(val error: KmmErrorWrapperModel) : KmmOnBoardingLoginTelephoneState()
    data class SuccessState(val phone: String) : KmmOnBoardingLoginTelephoneState()
}

interface IKmmOnBoardingTelephoneViewModel {
    fun updateState(state: KmmOnBoardingLoginTelephoneState)
}
