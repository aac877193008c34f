package gr.dorvovik.whatsup.services.response;

import com.google.gson.annotations.SerializedName;

import gr.dorvovik.whatsup.services.apimodels.ApiEmptyAttribute;

/**
 * Wire response of a TSO call carrying no attributes under the TSO_DATA key.
 */
public class ApiEmptyAttributeResponse {

    @SerializedName("TSO_DATA")
    private ApiEmptyAttribute data;

    public ApiEmptyAttribute getData() {
        return data;
    }

    public void setData(ApiEmptyAttribute data) {
        this.data = data;
    }
}
