/*
 * Fetches the C1 status with one asynchronous Retrofit call and reports the outcome through two
 * caller-supplied callbacks. A successful response is mapped to an AttributeResult for
 * completionBlock. An HTTP error or a transport failure becomes an ErrorMessageAndTitleModel for
 * errorBlock, and each path is also logged.
 */
package data.c1status

import app.api.ApiProvider
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse
import app.util3.ErrorMapper
import app.util.ErrorReporter
import app.util3.EventTracker
import attributes.AttributeResponseMapper
import attributes.AttributeResult
import attributes.ProcessRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Repository for fetching the C1 status.
 */
class C1StatusRepository {

    /**
     * Processes the C1 status attribute request.
     *
     * @param completionBlock Called with the parsed attribute results on success.
     * @param errorBlock Called with an error message model on failure.
     */
    fun fetchC1Status(
        completionBlock: (AttributeResult) -> Unit,
        errorBlock: (ErrorMessageAndTitleModel) -> Unit,
    ) {
        // The same request object is reused below, so its header uuid tags any error log for this
        // call.
        val request = ProcessRequest()
        val call = ApiProvider.getApiService()
            .retrieveDorvovikOne(request.processName, request)

        // enqueue returns at once, so fetchC1Status finishes before either callback runs.
        call.enqueue(object : Callback<ApiMultipleAttributeResponse> {
            override fun onResponse(
                call: Call<ApiMultipleAttributeResponse>,
                response: Response<ApiMultipleAttributeResponse>
            ) {
                if (response.isSuccessful) {
                    val body = response.body()
                    val result = body?.let { AttributeResponseMapper().map(it) }

                    if (result != null) {
                        // The callback runs before the success is logged, so an exception thrown
                        // from completionBlock skips the log.
                        completionBlock(result)
                        EventTracker.logWebServiceSuccess("RetrieveC1Status", result)
                    }
                } else {
                    // A missing error code is replaced by an empty string before the message
                    // lookup.
                    val apiError = ErrorMapper.parseTsoErrorResponse(response)
                    errorBlock(
                        ErrorMapper.getServiceErrorMessage(apiError?.errorCode ?: "")
                    )
                    ErrorReporter.logResponseError(
                        request.requestData.header.uuid.toString(),
                        apiError,
                    )
                }
            }

            // Failures that produce no response, such as I/O errors, arrive here instead of in
            // onResponse.
            override fun onFailure(call: Call<ApiMultipleAttributeResponse>, t: Throwable) {
                val apiError = ErrorReporter.mapToModel(
                    ErrorReporter.toApiError(t)
                )
                errorBlock(apiError)
                ErrorReporter.logFailure(request.requestData.header.uuid.toString(), t)
            }
        })
    }

    companion object
}
