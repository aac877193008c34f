/*
 * Gson model for a response whose TSOattributes value is a plain string rather than a nested
 * object, kept alongside the usual TSOheader and TSOresult entries.
 */
package gr.dorvovik.whatsup.services.apimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Simple POJO to get empty attributes */
public class ApiEmptyAttribute {

    @SerializedName("TSOheader")
    private ApiRequestHeader header;

    @SerializedName("TSOresult")
    private ApiErrorModel errorModel;

    @SerializedName("TSOattributes")
    private String attributes;

    /**
     * Only the header is pre-built. The errorModel and attributes stay null unless the JSON or a
     * setter fills them.
     */
    public ApiEmptyAttribute() {
        header = new ApiRequestHeader();
    }

    public String getAttributes() {
        return attributes;
    }

    public ApiErrorModel getErrorModel() {
        return errorModel;
    }

    public ApiRequestHeader getHeader() {
        return header;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setErrorModel(ApiErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    public void setHeader(ApiRequestHeader header) {
        this.header = header;
    }
}
