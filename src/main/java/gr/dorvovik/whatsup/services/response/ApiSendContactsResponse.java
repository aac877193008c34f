package gr.dorvovik.whatsup.services.response;

import com.google.gson.annotations.SerializedName;

import gr.dorvovik.whatsup.services.apimodels.ApiContactResponse;

/**
 * Wire response of a TSO call carrying contact lists under the TSO_DATA key.
 */
public class ApiSendContactsResponse {

    @SerializedName("TSO_DATA")
    private ApiContactResponse data;

    public ApiContactResponse getData() {
        return data;
    }

    public void setData(ApiContactResponse data) {
        this.data = data;
    }
}
