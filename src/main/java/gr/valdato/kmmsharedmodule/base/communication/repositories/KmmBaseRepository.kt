/*
 * Subclasses hand a decoded response to runCompletionBlock, a ready value to runSuccessBlock, or a
 * caught throwable to runErrorBlock; each switches to Dispatchers.Main before calling the caller's
 * block. For HTTP failures, errorOf re-reads the error body to put the TSO code and description
 * next to the status code.
 */
package gr.valdato.kmmsharedmodule.base.communication.repositories

import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmApiErrorModel
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmDomainResponse
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.bodyAsText
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Repositories run their calls on coroutineContext and hand results to the caller's blocks on
 * the main thread. A response whose TSOresult carries an error code counts as a failure.
 */
abstract class KmmBaseRepository {
    abstract var coroutineContext: CoroutineContext

    protected suspend fun <T, R> runCompletionBlock(
        completionBlock: (T) -> Unit,
        response: R,
        errorBlock: ((KmmErrorWrapperModel) -> Unit)? = null
    ) where R : KmmApiBaseResponse, R : KmmDomainResponse<T> {
        val errorCode = response.data?.result?.errorCode
        // A null or empty code counts as success; with no errorBlock even a set error code is
        // ignored, and the response is mapped and passed on.
        if (!errorCode.isNullOrEmpty() && errorBlock != null) {
            // httpCode is left null; the body's errorCode becomes message and errorDescription
            // becomes description.
            val error = KmmApiErrorModel(null, errorCode, response.data?.result?.errorDescription)
            withContext(Dispatchers.Main) { errorBlock(KmmErrorWrapperModel(error)) }
            return
        }
        val domain = response.toDomain()
        withContext(Dispatchers.Main) { completionBlock(domain) }
    }

    protected suspend fun <T> runSuccessBlock(completionBlock: (T) -> Unit, value: T) {
        withContext(Dispatchers.Main) { completionBlock(value) }
    }

    protected suspend fun runErrorBlock(errorBlock: (KmmErrorWrapperModel) -> Unit, throwable: Throwable) {
        // Only an Exception reaches the logger as such; any other Throwable is logged with a null
        // exception but still goes to errorBlock.
        LogProvider.getLogger()?.error(javaClass.simpleName, throwable.message, throwable as? Exception)
        // Only a ResponseException, which Ktor raises for a response with a non-success status,
        // yields an apiError; any other throwable leaves it null.
        val apiError = when (throwable) {
            is ResponseException -> errorOf(throwable)
            else -> null
        }
        withContext(Dispatchers.Main) { errorBlock(KmmErrorWrapperModel(apiError, throwable)) }
    }

    private suspend fun errorOf(exception: ResponseException): KmmApiErrorModel {
        val httpCode = exception.response.status.value.toString()
        return try {
            // Walks TSO_DATA then TSOresult; a missing key gives null fields, so {"TSO_DATA":{}}
            // yields an error with only httpCode.
            val result = RestClient.json.parseToJsonElement(exception.response.bodyAsText())
                .jsonObject["TSO_DATA"]?.jsonObject?.get("TSOresult")?.jsonObject
            KmmApiErrorModel(
                httpCode,
                result?.get("errorCode")?.jsonPrimitive?.content,
                result?.get("errorDescription")?.jsonPrimitive?.content
            )
        } catch (e: Exception) {
            // A non-JSON body, or a non-object where an object is needed, still keeps the status
            // code, for example "500".
            KmmApiErrorModel(httpCode)
        }
    }
}
