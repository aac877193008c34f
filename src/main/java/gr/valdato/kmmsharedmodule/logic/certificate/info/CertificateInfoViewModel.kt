/*
 * Lets a screen request the user's certificate and follows that request through states. Each
 * assignment to state goes through its setter to the weakly held delegate. A button tap first sets
 * ServiceLoadingState, then CertificateRepository posts KmmGetCertificateRequest and calls back
 * with either the reply's PDF attribute or an error. The result lands as CertificateIssuanceState
 * or ErrorState, while init and closeClicked only set DataState and CloseState.
 */
package gr.valdato.kmmsharedmodule.logic.certificate.info

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmDomainResponse
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every value is pushed to the delegate as soon as it is assigned, and CertificateIssuanceState is
 * only reached with a non-empty pdfString.
 */
sealed class CertificateInfoState {
    data object DataState : CertificateInfoState()
    data object ServiceLoadingState : CertificateInfoState()
    data class ErrorState(val error: KmmErrorWrapperModel) : CertificateInfoState()
    data class CertificateIssuanceState(val pdfString: String) : CertificateInfoState()
    data object CloseState : CertificateInfoState()
}

interface ICertificateInfoViewModel {
    fun updateState(state: CertificateInfoState)
}

@Serializable
class KmmGetCertificateRequest : KmmApiBaseRequest() {
    /**
     * The process name travels twice: once inside the serialized TSO_DATA object, and once from
     * process as the PROCESS header set in getCertificate.
     */
    @SerialName("TSO_DATA") var requestBody: KmmApiRequestData = KmmApiRequestData("GETCERTIFICATE")
    val process: String = "GETCERTIFICATE"
}

@Serializable
class KmmApiCertificateResponse : KmmApiBaseResponse(), KmmDomainResponse<String?> {
    override fun toDomain(): String? = attribute("PDF")
}

/** Issues the certificate of ownership of the user's number (GETCERTIFICATE, a base64 PDF). */
class CertificateRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {
    fun getCertificate(completionBlock: (String?) -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) {
        val request = KmmGetCertificateRequest()
        // The request runs on the repository's coroutineContext, which is Dispatchers.IO unless
        // another is given, and that context replaces the main dispatcher of MainScope.
        MainScope().launch(coroutineContext) {
            // Any exception thrown by the request or by decoding the body goes to onFailure and so
            // to runErrorBlock, instead of escaping the coroutine.
            runCatching {
                RestClient.getBaseHttpClient().request(RestClient.constructBaseURL("")) {
                    header("PROCESS", request.process)
                    setBody(request)
                    method = HttpMethod.Post
                }.body<KmmApiCertificateResponse>()
            }.onSuccess { runCompletionBlock(completionBlock, it, errorBlock) }
                .onFailure { runErrorBlock(errorBlock, it) }
        }
    }
}

class CertificateInfoViewModel(
    override var delegate: WeakReference<ICertificateInfoViewModel>?,
    private val repository: CertificateRepository = CertificateRepository(),
) : KmmBaseViewModel<ICertificateInfoViewModel>() {

    /**
     * The setter does not compare values, so assigning the same state again still reaches the
     * delegate. Once the delegate has been collected, the field still changes but nobody is told.
     */
    private var state: CertificateInfoState = CertificateInfoState.DataState
        set(value) {
            field = value
            delegate?.get()?.updateState(value)
        }

    fun init() {
        state = CertificateInfoState.DataState
    }

    fun certificateButtonClicked() {
        state = CertificateInfoState.ServiceLoadingState
        // A reply whose PDF attribute is null or empty counts as a failure and shows a default
        // KmmErrorWrapperModel, so CertificateIssuanceState never carries an empty string.
        repository.getCertificate({ pdf ->
            state = if (pdf.isNullOrEmpty()) CertificateInfoState.ErrorState(KmmErrorWrapperModel())
            else CertificateInfoState.CertificateIssuanceState(pdf)
        }, { error ->
            state = CertificateInfoState.ErrorState(error)
        })
    }

    fun closeClicked() {
        state = CertificateInfoState.CloseState
    }
}
