package gr.dorvovik.whatsup.services.response;

import com.google.gson.annotations.SerializedName;

import gr.dorvovik.whatsup.services.apimodels.ApiRequestSingleData;

/**
 * Wire response of a TSO call carrying a single attribute under the TSO_DATA key.
 */
public class ApiSingleAttributeResponse {

    @SerializedName("TSO_DATA")
    private ApiRequestSingleData data;

    public ApiRequestSingleData getData() {
        return data;
    }

    public void setData(ApiRequestSingleData data) {
        this.data = data;
    }
}
