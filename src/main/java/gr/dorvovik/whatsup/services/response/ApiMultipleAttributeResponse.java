package gr.dorvovik.whatsup.services.response;

import com.google.gson.annotations.SerializedName;

import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Wire response of a TSO call carrying multiple attributes under the TSO_DATA key.
 */
public class ApiMultipleAttributeResponse {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData data;

    public ApiRequestMultipleData getData() {
        return data;
    }

    public void setData(ApiRequestMultipleData data) {
        this.data = data;
    }
}
