/*
 * Posts the reload-it requests for token history, active tokens and gift redemption, each in a
 * coroutine launched with coroutineContext, and passes the outcome to the base repository's
 * completion or error block. All three calls post to the same constructBaseURL result and differ
 * only by the PROCESS header and body taken from the request. The server answers with JSON text in
 * the JSONRESPONSE attribute, which the response classes below pull out and the shared historyJson
 * decodes. A failed post or an unreadable response body is caught by runCatching and sent to the
 * error block.
 */
package gr.valdato.kmmsharedmodule.logic.evdaRen

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetActiveTokensRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetProvisionRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetTokenHistoryRequest
import gr.valdato.kmmsharedmodule.communication.domainResponses.BoxCouponModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.KmmActiveTokensModel
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmDomainResponse
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.HistoryToken
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** The reload-it (evdaRen) calls: the history of redeemed tokens (PROCESS TOKENHISTORY). */
class KmmEvdaRenRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {

    fun getTokenHistory(
        request: KmmGetTokenHistoryRequest,
        completionBlock: (KmmTokenHistoryResponse) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        // The context given to launch replaces MainScope's main dispatcher, so the request runs on
        // coroutineContext (Dispatchers.IO unless the caller passes another).
        MainScope().launch(coroutineContext) {
            runCatching {
                RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
                    header("PROCESS", request.process)
                    setBody(request)
                }.body<KmmApiTokenHistoryResponse>()
            }.onSuccess {
                runCompletionBlock(completionBlock, it, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }

    /** The user's tokens and surprise token (JSON in the attribute JSONRESPONSE). */
    fun getActiveTokens(
        request: KmmGetActiveTokensRequest,
        completionBlock: (KmmActiveTokensModel) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        MainScope().launch(coroutineContext) {
            runCatching {
                RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
                    header("PROCESS", request.process)
                    setBody(request)
                }.body<KmmApiJsonTextResponse>()
            }.onSuccess {
                // The adapter receives the JSONRESPONSE text; when there is none, the caller gets
                // an empty KmmActiveTokensModel, with no tokens, no surprise token and not
                // suspended.
                runCompletionBlock({ text: String? ->
                    completionBlock(text?.let { historyJson.decodeFromString(KmmActiveTokensModel.serializer(), it) } ?: KmmActiveTokensModel())
                }, it, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }

    /** Redeems a token's gift; a Box gift answers with its coupon (JSON in JSONRESPONSE). */
    fun redeem(
        request: KmmGetProvisionRequest,
        completionBlock: (BoxCouponModel?) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        MainScope().launch(coroutineContext) {
            runCatching {
                RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
                    header("PROCESS", request.process)
                    setBody(request)
                }.body<KmmApiJsonTextResponse>()
            }.onSuccess {
                // Null or blank text gives a null coupon, which KmmEvdaRenViewModel reads as a
                // gift that is not a Box coupon; any other text is decoded as a BoxCouponModel.
                runCompletionBlock({ text: String? ->
                    completionBlock(text?.takeIf { t -> t.isNotBlank() }?.let { t -> historyJson.decodeFromString(BoxCouponModel.serializer(), t) })
                }, it, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }
}

/**
 * An empty list stands both for no history and for a history that could not be read.
 */
data class KmmTokenHistoryResponse(val tokens: List<HistoryToken> = emptyList())

/** The history comes as one JSON list in the JSONRESPONSE attribute; none or an unreadable one is an empty history. */
@Serializable
class KmmApiTokenHistoryResponse : KmmApiBaseResponse(), KmmDomainResponse<KmmTokenHistoryResponse> {
    /**
     * A missing attribute and JSON that fails to decode both give an empty list, so a bad payload
     * reaches the caller as an empty history rather than as an error.
     */
    override fun toDomain() = KmmTokenHistoryResponse(
        attribute("JSONRESPONSE")?.let {
            runCatching { historyJson.decodeFromString<List<HistoryToken>>(it) }.getOrNull()
        } ?: emptyList()
    )
}

/**
 * Shared by every decode in this file; ignoreUnknownKeys keeps decoding working when the server
 * sends fields these models lack.
 */
private val historyJson = Json { ignoreUnknownKeys = true }

@Serializable
class KmmApiJsonTextResponse : KmmApiBaseResponse(), KmmDomainResponse<String?> {
    /**
     * Returns the raw JSONRESPONSE text, or null when it is absent, and leaves decoding to the
     * caller.
     */
    override fun toDomain() = attribute("JSONRESPONSE")
}
