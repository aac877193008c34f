/*
 * Sends the app's language to the backend. setLanguageFromApp reads the value once, before
 * launching. It then posts a KmmSetLanguageRequest on coroutineContext and parses a
 * KmmSetLanguageResponse. Exceptions go to runErrorBlock, and a parsed reply goes to
 * runCompletionBlock with errorBlock. The response maps to Unit, so success carries no data.
 */
package gr.valdato.kmmsharedmodule.logic.onboarding

import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.ApiAttributeModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmDomainResponse
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tells the backend which language the app shows (PROCESS SETLANGUAGE, attribute LANGUAGE), so
 * that the user's messages come in that language.
 */
class KmmOnBoardingRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {

    fun setLanguageFromApp(completionBlock: () -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) {
        // The value comes from getOrderId() of the user preferences. With no preferences or a null
        // value, an empty string is sent.
        val language = LogProvider.getUserPreferences()?.getOrderId() ?: ""
        MainScope().launch(coroutineContext) {
            runCatching {
                RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
                    header("PROCESS", KmmSetLanguageRequest.PROCESS)
                    setBody(KmmSetLanguageRequest(KmmSetLanguageRequestData(language)))
                }.body<KmmSetLanguageResponse>()
            }.onSuccess {
                runCompletionBlock({ _: Unit -> completionBlock() }, it, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }
}

class KmmSetLanguageRequestData(language: String) : KmmApiRequestData(KmmSetLanguageRequest.PROCESS) {
    init {
        // Adds a single LANGUAGE attribute, value first as ApiAttributeModel expects. Nothing is
        // added if attributes or its list is null.
        attributes?.attribute?.add(ApiAttributeModel(language, "LANGUAGE"))
    }
}

@Serializable
class KmmSetLanguageRequest(@SerialName("TSO_DATA") var requestBody: KmmApiRequestData) : KmmApiBaseRequest() {
    /**
     * Holds PROCESS; the header in setLanguageFromApp takes the same constant, so the two always
     * agree.
     */
    val process: String = PROCESS

    companion object {
        const val PROCESS = "SETLANGUAGE"
    }
}

@Serializable
class KmmSetLanguageResponse : KmmApiBaseResponse(), KmmDomainResponse<Unit> {
    override fun toDomain() = Unit
}
