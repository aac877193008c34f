package gr.valdato.kmmsharedmodule.base.communication.domainResponses

/**
 * A failed call as the shared module hands it to the app: apiError.message carries the TSO error
 * code that ErrorMessageUtils.getServiceErrorMessage looks up.
 */
data class KmmErrorWrapperModel(
    val apiError: KmmApiErrorModel? = null,
    val throwable: Throwable? = null
)

data class KmmApiErrorModel(
    val httpCode: String? = null,
    val message: String? = null,
    val description: String? = null
)
