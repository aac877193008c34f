package gr.valdato.kmmsharedmodule.base.communication.apiResponses

/** The error a TSO answer carries, as the rewards screen reads it. */
class KmmApiBaseResponse {
    /** The error code (message) and, for a limit, the days to wait before trying again. */
    data class ApiErrorModel(val message: String? = null, val waitDays: String? = null)
}
