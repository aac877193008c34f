/*
 * Fixed set of states the presenter renders; ErrorState carries an optional code, LoadingState
 * switches loading on or off.
 */
package app.dormebex

import gr.dorvovik.whatsup.models.AddressModel

sealed class AddressState {
    object ClosedState : AddressState()
    object InitialState : AddressState()
    data class ErrorState(val error: String?) : AddressState()
    data class LoadingState(val show: Boolean) : AddressState()
    data class SaveState(val address: AddressModel) : AddressState()
}
