package gr.dorvovik.callingtunesv2.data.interfaces

import gr.dorvovik.callingtunesv2.data.responses.CtBaseResponse

/**
 * What the calling-tunes screens ask of the host app: results of their service calls, a contact
 * pick, a top-up and analytics events.
 */
interface CtApiCallListener {

    fun onApiCallSuccess(serviceName: String?, response: CtBaseResponse?)

    fun onApiCallFailure(
        serviceName: String?,
        errorCode: String?,
        errorMessage: String?,
        tsoId: String?,
        titleMessage: String?,
        message: String?
    )

    fun requestContactSelection(isForWuOnly: Boolean)

    fun requestTopUp()

    fun sendFireBaseEvent(type: String)
}
