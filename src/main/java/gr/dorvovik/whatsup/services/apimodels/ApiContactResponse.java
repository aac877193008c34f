/*
 * Gson model for a contact response: the TSOheader, TSOresult and TSOattributes keys map onto a
 * header, an error model and an ApiSendContactsAttributes that wraps the contact list and its
 * sublists.
 */
package gr.dorvovik.whatsup.services.apimodels;

import com.google.gson.annotations.SerializedName;

public class ApiContactResponse {

    @SerializedName("TSOheader")
    private ApiRequestHeader header;
    @SerializedName("TSOresult")
    private ApiErrorModel errorModel;
    @SerializedName("TSOattributes")
    private ApiSendContactsAttributes attributes;


    /**
     * The header and attributes start filled, and each header gets a fresh random UUID. The
     * errorModel stays null until a setter or TSOresult fills it.
     */
    public ApiContactResponse() {
        header = new ApiRequestHeader();
        attributes = new ApiSendContactsAttributes();

    }

    public ApiSendContactsAttributes getAttributes() {
        return attributes;
    }

    public ApiErrorModel getErrorModel() {
        return errorModel;
    }

    public ApiRequestHeader getHeader() {
        return header;
    }

    public void setAttributes(ApiSendContactsAttributes attributes) {
        this.attributes = attributes;
    }

    public void setErrorModel(ApiErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    public void setHeader(ApiRequestHeader header) {
        this.header = header;
    }
}
