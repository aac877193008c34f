/*
 * Turns an empty-attribute API response into a ZalleTorResponse, copying status through
 * BaseResponseMapper only when data is present; otherwise a fresh default response is returned.
 */
package zalletor

import app.mapper.BaseResponseMapper
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse

object ZalleTorMapper {
    fun mapResponse(response: ApiEmptyAttributeResponse
    ): ZalleTorResponse {
        val baseResponse = ZalleTorResponse()

        if (response.data != null) {
            BaseResponseMapper.applyEmptyStatus(baseResponse, response)
        }

        val attributes = response.data?.attributes
        return baseResponse
    }
}
