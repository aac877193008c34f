/*
 * Builds a request body that Gson writes under the key TSO_DATA. The init block adds the stored
 * token as an entry with "TOKEN", but only when the token is non-empty. It then always adds the
 * fixed "C1READ"/"PROCESS" entry after it.
 */
package attributes

import app.state.AppSettings
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData
import com.google.gson.annotations.SerializedName

class ProcessRequest {

    @SerializedName("TSO_DATA")
    val requestData: ApiRequestMultipleData = ApiRequestMultipleData()

    init {
        if (!AppSettings.getInstance().getToken().isNullOrEmpty()) {
            requestData.attributes.attribute.add(
                ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN")
            )
        }

        requestData.attributes.attribute.add(
            ApiAttributeModel(
                "C1READ",
                "PROCESS"
            )
        )
    }

    /**
     * Because the field is transient, Gson leaves processName out of the serialized body.
     */
    @Transient
    val processName: String = "PROCESS"

    companion object
}
