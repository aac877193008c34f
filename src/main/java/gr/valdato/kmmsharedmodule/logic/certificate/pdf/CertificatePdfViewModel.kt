/*
 * Holds the issued certificate's text for one screen and turns each of its buttons into a
 * CertificatePdfState, which the state setter hands to the weakly held delegate at once. The file
 * name and PDF text reach the screen only through DataPdfState from init. Download and share
 * simply echo back the name the screen passes in.
 */
package gr.valdato.kmmsharedmodule.logic.certificate.pdf

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import java.lang.ref.WeakReference

sealed class CertificatePdfState {
    data object LoadingState : CertificatePdfState()
    data class DataPdfState(val pdfName: String, val pdfString: String) : CertificatePdfState()
    data class DownloadPdfState(val pdfName: String) : CertificatePdfState()
    data class SharePdfState(val pdfName: String) : CertificatePdfState()
    data class PdfErrorState(val errorMessage: String) : CertificatePdfState()
    data object SupportState : CertificatePdfState()
    data object CloseState : CertificatePdfState()
}

interface ICertificatePdfViewModel {
    fun updateState(state: CertificatePdfState)
}

/** The issued certificate (base64 PDF): shown, saved, shared, or the way to support. */
class CertificatePdfViewModel(
    override var delegate: WeakReference<ICertificatePdfViewModel>?,
    private val pdfString: String,
) : KmmBaseViewModel<ICertificatePdfViewModel>() {

    private var state: CertificatePdfState = CertificatePdfState.LoadingState
        set(value) {
            field = value
            delegate?.get()?.updateState(value)
        }

    /**
     * init emits two states in a row: LoadingState, then straight away DataPdfState with the fixed
     * base name and the text given to the constructor.
     */
    fun init() {
        state = CertificatePdfState.LoadingState
        // AppUtils.buildPdfFileName adds the time and ".pdf" to the name.
        val name = "certificate"
        state = CertificatePdfState.DataPdfState(name, pdfString)
    }

    fun downloadCertificateButtonClicked(pdfName: String) {
        state = CertificatePdfState.DownloadPdfState(pdfName)
    }

    fun shareCertificateButtonClicked(pdfName: String) {
        state = CertificatePdfState.SharePdfState(pdfName)
    }

    fun supportButtonClicked() {
        state = CertificatePdfState.SupportState
    }

    /**
     * The message is supplied by the caller; nothing in this view model produces PdfErrorState on
     * its own.
     */
    fun pdfError(errorMessage: String) {
        state = CertificatePdfState.PdfErrorState(errorMessage)
    }

    fun closeClicked() {
        state = CertificatePdfState.CloseState
    }
}
