package gr.dorvovik.whatsup.services.apimodels;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * class implementing a Simple POJO for responses of the API service,
 * having multiple attributes
 */
public class ApiMultipleDorvovikOneAttributeResponse {
    /**
     * Wraps the payload under the TSO_DATA key.
     */
    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData data;

    public ApiMultipleDorvovikOneAttributeResponse() {

        // Pre-built so getData() is non-null even before deserialization. This also builds a fresh
        // request header.
        data = new ApiRequestMultipleData();
    }

    public ApiRequestMultipleData getData() {
        return data;
    }

    public void setData(ApiRequestMultipleData data) {
        this.data = data;
    }
}
