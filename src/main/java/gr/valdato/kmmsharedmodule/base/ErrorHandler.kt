/*
 * Contract that decides whether a failure reason warrants a retry and turns an error wrapper or a
 * product response into a ResultState.
 */
package gr.valdato.kmmsharedmodule.base

import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiProductResponseModel

interface ErrorHandler {

    fun shouldRetry(reason: String): Boolean
    /**
     * errorModel may be null, so implementations must produce a ResultState without one.
     */
    fun mapError(errorModel: KmmErrorWrapperModel?): ResultState
    fun mapProduct(apiProductModel: ApiProductResponseModel): ResultState
}
