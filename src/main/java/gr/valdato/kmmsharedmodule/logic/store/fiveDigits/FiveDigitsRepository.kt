/*
 * Sends the three short-code operations (list, bar status, bar) as POSTs to the base URL, each
 * with its process name in a PROCESS header and the request object as body. A shared helper
 * decodes the reply into a type that is both a base response and maps itself to a domain model,
 * then passes it to the base repository's completion or error runner. The response classes read
 * named attributes out of the reply's sublists.
 */
package gr.valdato.kmmsharedmodule.logic.store.fiveDigits

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiSublistModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmBarRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmGetBarStatusRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmGetShortCodesRequest
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmDomainResponse
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmBarStatusResponse
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodeModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodeTypeEnum
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodesResponse
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/** Premium short codes (PROCESS GETSHORTCODES), the line's bar status (GETBARSTATUS) and barring (BAR). */
class FiveDigitsRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {

    fun getShortCodes(
        request: KmmGetShortCodesRequest,
        completionBlock: (KmmShortCodesResponse) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) = call(request.process, { setBody(request) }, completionBlock, errorBlock) { it.body<KmmApiShortCodesResponse>() }

    fun getBarStatus(
        request: KmmGetBarStatusRequest,
        completionBlock: (KmmBarStatusResponse) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) = call(request.process, { setBody(request) }, completionBlock, errorBlock) { it.body<KmmApiBarStatusResponse>() }

    fun barShortCodes(
        request: KmmBarRequest,
        completionBlock: (Unit) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) = call(request.process, { setBody(request) }, completionBlock, errorBlock) { it.body<KmmApiBarResponse>() }

    /**
     * Launches on this repository's context (IO by default) inside a new MainScope. Any exception
     * while sending or decoding goes to errorBlock. A decoded reply goes to runCompletionBlock,
     * which also receives errorBlock.
     */
    private fun <T, R> call(
        process: String,
        body: HttpRequestBuilder.() -> Unit,
        completionBlock: (T) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit,
        read: suspend (io.ktor.client.statement.HttpResponse) -> R
    ) where R : KmmApiBaseResponse, R : KmmDomainResponse<T> {
        MainScope().launch(coroutineContext) {
            runCatching {
                // The empty path means the PROCESS header, not the URL, selects the operation.
                read(RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
                    header("PROCESS", process)
                    body()
                })
            }.onSuccess {
                runCompletionBlock(completionBlock, it, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }
}

/**
 * Gives an empty list when the reply has no data, attributes or list.
 */
private fun KmmApiBaseResponse.sublists(): List<KmmApiSublistModel> = data?.attributes?.list.orEmpty()

/**
 * When a name repeats, the last value counts; the result is null when the name is absent.
 */
private fun KmmApiSublistModel.value(name: String): String? = attribute?.lastOrNull { it.name == name }?.value

/** Each CODE entry of the SHORTCODES list; codes of another type than MO or MT are left out. */
@Serializable
class KmmApiShortCodesResponse : KmmApiBaseResponse(), KmmDomainResponse<KmmShortCodesResponse> {
    /**
     * Flattens the entries of every sublist into models, with CHARITY true only for the exact
     * value YES. It then keeps only models whose type equals some KmmShortCodeTypeEnum entry's
     * type.
     */
    override fun toDomain() = KmmShortCodesResponse(
        ArrayList(sublists().flatMap { it.list.orEmpty() }.map {
            KmmShortCodeModel(it.value("SHORTCODE"), it.value("PSMS"), it.value("CHARITY") == "YES")
        }.filter { code -> KmmShortCodeTypeEnum.entries.any { it.type == code.type } })
    )
}

@Serializable
class KmmApiBarStatusResponse : KmmApiBaseResponse(), KmmDomainResponse<KmmBarStatusResponse> {
    /**
     * BARSTATUS is read through the base response's attribute(). The whitelist and blacklist each
     * gather the values of the sublists with that name.
     */
    override fun toDomain() = KmmBarStatusResponse(
        attribute("BARSTATUS"),
        codes("WHITELIST"),
        codes("BLACKLIST")
    )

    /**
     * Joins the attribute values of every sublist with that name, skipping null values; the result
     * is empty when there is none.
     */
    private fun codes(name: String) = ArrayList(
        sublists().filter { it.name == name }.flatMap { it.attribute.orEmpty() }.mapNotNull { it.value }
    )
}

@Serializable
class KmmApiBarResponse : KmmApiBaseResponse(), KmmDomainResponse<Unit> {
    /**
     * BAR has nothing to map; only success or failure matters.
     */
    override fun toDomain() = Unit
}
