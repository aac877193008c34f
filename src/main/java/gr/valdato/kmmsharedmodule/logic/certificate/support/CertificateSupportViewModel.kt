/*
 * Drives the certificate support screen through CertificateSupportState: init shows DataState and
 * the call button moves to CallSupportState. Each assignment reaches the weakly held delegate
 * through the state setter, even when the value repeats.
 */
package gr.valdato.kmmsharedmodule.logic.certificate.support

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import java.lang.ref.WeakReference

sealed class CertificateSupportState {
    data object DataState : CertificateSupportState()
    data object CallSupportState : CertificateSupportState()
    data object CloseState : CertificateSupportState()
}

interface ICertificateSupportViewModel {
    fun updateState(state: CertificateSupportState)
}

/** The support page of the certificate: a call to customer care. */
class CertificateSupportViewModel(
    override var delegate: WeakReference<ICertificateSupportViewModel>?,
) : KmmBaseViewModel<ICertificateSupportViewModel>() {

    /**
     * Starts as DataState without notifying anyone; only an assignment reaches the delegate.
     */
    private var state: CertificateSupportState = CertificateSupportState.DataState
        set(value) {
            field = value
            delegate?.get()?.updateState(value)
        }

    fun init() {
        state = CertificateSupportState.DataState
    }

    fun callSupportButtonClicked() {
        state = CertificateSupportState.CallSupportState
    }
}
