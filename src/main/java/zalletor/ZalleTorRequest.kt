/*
 * Builds the request body for a geo consent choice: one attribute list under a serialized key,
 * filled in the constructor, so each instance is ready to serialize as soon as it is made.
 */
package zalletor

import app.state.AppSettings
import com.google.gson.annotations.SerializedName
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData

class ZalleTorRequest(consentValue: Boolean = false) {

    @Transient
    val consentType = "GEO_CONSENT"

    @SerializedName("TSO_DATA")
    val data = ApiRequestMultipleData()

    init {

        // Without a stored token the list holds two entries instead of three.
        if (!AppSettings.getInstance().getToken().isNullOrEmpty()) {
            data.attributes.attribute.add(ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN"))
        }

        data.attributes.attribute.add(ApiAttributeModel("GEO_CONSENT", "PROCESS"))

        // The flag is sent as the text "true" or "false", not as a JSON boolean.
        data.attributes.attribute.add(
            ApiAttributeModel(if (consentValue) "true" else "false", "CONSENT")
        )
    }


    companion object
}
