package app.util

import app.api.ApiError
import app.util3.ErrorMapper
import app.util3.ExperienceUtils
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import java.io.IOException

/**
 * Error handling for the repository-style calls (C1StatusRepository): turns a transport failure
 * into an ApiError and a message model, and tracks both kinds of error like ApiCalls does.
 */
object ErrorReporter {

    private const val SERVICE = "RetrieveC1Status"

    /** A transport failure as an ApiError: NetworkError for I/O failures, UnknownError otherwise. */
    @JvmStatic
    fun toApiError(t: Throwable): ApiError {
        val code = if (t is IOException) "NetworkError" else "UnknownError"
        return ApiError(null, code, t.javaClass.simpleName, t.message)
    }

    @JvmStatic
    fun mapToModel(apiError: ApiError): ErrorMessageAndTitleModel =
        ErrorMapper.getNetworkErrorMessage(apiError.errorCode)

    @JvmStatic
    fun logResponseError(uuid: String, apiError: ApiError?) {
        val code = apiError?.errorCode ?: ""
        val description = apiError?.errorDescription ?: "UnknownError"
        ExperienceUtils.logAndTrackEvent(SERVICE, code, description, uuid, code, description)
    }

    @JvmStatic
    fun logFailure(uuid: String, t: Throwable) {
        val code = t.javaClass.simpleName
        ExperienceUtils.logAndTrackEvent(SERVICE, code, t.message ?: "UnknownError", uuid, code, t.message ?: "UnknownError")
    }
}
