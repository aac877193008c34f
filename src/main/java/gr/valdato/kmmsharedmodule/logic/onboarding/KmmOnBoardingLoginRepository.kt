/*
 * Runs the two login calls. Each public method launches a coroutine on coroutineContext and posts
 * a KmmLoginRequest through the private post helper. A thrown exception, from the network or from
 * parsing, goes to runErrorBlock. A parsed KmmLoginResponse goes to runCompletionBlock together
 * with errorBlock. KmmLoginRequestData turns name/value pairs into request attributes, and
 * KmmLoginResponse maps the reply to KmmLoginResult.
 */
package gr.valdato.kmmsharedmodule.logic.onboarding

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
 * Login with a phone number: GENERATEKEY asks the backend to send a one-time key by SMS to the
 * number (attribute MSISDN); CHECKKEY sends the key back (MSISDN, KEY) and gets the user token and
 * phone plan (attributes TOKEN, PHONEPLAN).
 */
class KmmOnBoardingLoginRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {

    fun generateKey(msisdn: String, completionBlock: () -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) {
        MainScope().launch(coroutineContext) {
            // runCatching turns any exception from sending the request or reading the body into
            // the onFailure branch.
            runCatching {
                post(KmmLoginRequest(KmmLoginRequestData(GENERATE_KEY, "MSISDN" to msisdn), GENERATE_KEY))
            }.onSuccess {
                // This call's login result is unused; the lambda adapts the no-argument
                // completionBlock to the KmmLoginResult block that runCompletionBlock expects.
                runCompletionBlock({ _: KmmLoginResult -> completionBlock() }, it, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }

    fun checkKey(msisdn: String, key: String, completionBlock: (KmmLoginResult) -> Unit, errorBlock: (KmmErrorWrapperModel) -> Unit) {
        MainScope().launch(coroutineContext) {
            runCatching {
                // MSISDN and KEY are added in that order. The process name goes both into the
                // request data and, through post, into the PROCESS header.
                post(KmmLoginRequest(KmmLoginRequestData(CHECK_KEY, "MSISDN" to msisdn, "KEY" to key), CHECK_KEY))
            }.onSuccess {
                runCompletionBlock(completionBlock, it, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }

    private suspend fun post(request: KmmLoginRequest): KmmLoginResponse =
        RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
            header("PROCESS", request.process)
            setBody(request)
        }.body()

    companion object {
        const val GENERATE_KEY = "GENERATEKEY"
        const val CHECK_KEY = "CHECKKEY"
    }
}

data class KmmLoginResult(val token: String?, val phonePlan: String?)

class KmmLoginRequestData(process: String, vararg values: Pair<String, String>) : KmmApiRequestData(process) {
    init {
        // Each pair is name to value, but ApiAttributeModel takes the value first, so "MSISDN" to
        // n becomes ApiAttributeModel(n, "MSISDN"). If attributes or its list is null, the pair is
        // not added.
        values.forEach { attributes?.attribute?.add(ApiAttributeModel(it.second, it.first)) }
    }
}

@Serializable
class KmmLoginRequest(
    @SerialName("TSO_DATA") var requestBody: KmmApiRequestData,
    val process: String
) : KmmApiBaseRequest()

@Serializable
class KmmLoginResponse : KmmApiBaseResponse(), KmmDomainResponse<KmmLoginResult> {
    /**
     * Both fields are nullable. KmmOnBoardingLoginCodeViewModel treats a null phone plan as
     * outside WHATSUP_PLANS.
     */
    override fun toDomain() = KmmLoginResult(attribute("TOKEN"), attribute("PHONEPLAN"))
}
