package gr.dorvovik.whatsup.services.apimodels;

import com.google.gson.annotations.SerializedName;

/**
 * class implementing a Simple POJO for requests by API service,
 * having single arguments on its information data
 */
public class ApiRequestSingleData {
    /**
     * The header is always built by the constructors.
     */
    @SerializedName("TSOheader")
    private ApiRequestHeader header;
    /**
     * errorModel is only filled from a response or by setErrorModel.
     */
    @SerializedName("TSOresult")
    private ApiErrorModel errorModel;
    @SerializedName("TSOattributes")
    private ApiSingleAttribute attributes;

    /**
     * attributes stays null here, so getAttributes() returns null until it is set.
     */
    public ApiRequestSingleData() {
        header = new ApiRequestHeader();
    }

    /**
     * The given model is stored by reference inside a new ApiSingleAttribute, under the
     * "attribute" key.
     */
    public ApiRequestSingleData(ApiAttributeModel attributes) {
        header = new ApiRequestHeader();
        this.attributes = new ApiSingleAttribute();
        this.attributes.setAttributes(attributes);
    }


    /**
     * Used to get the single attributes for a specific information Data
     *
     * @return the corresponding the attributes for a specific information Data, in {@link ApiSingleAttribute} format
     */
    public ApiSingleAttribute getAttributes() {
        return attributes;
    }

    /**
     * Used to get the error model for a specific information Data
     *
     * @return the corresponding error model for a specific information Data, in {@link ApiErrorModel} format
     */
    public ApiErrorModel getErrorModel() {
        return errorModel;
    }

    /**
     * Used to get the header for a specific information Data
     *
     * @return the corresponding header for a specific information Data, in {@link ApiRequestHeader} format
     */
    public ApiRequestHeader getHeader() {
        return header;
    }

    /**
     * Used to set the single attribute for a specific information Data
     *
     * @param attributes the corresponding single attribute for a specific information Data, in {@link ApiSingleAttribute} format.
     */
    public void setAttributes(ApiSingleAttribute attributes) {
        this.attributes = attributes;
    }

    /**
     * Used to set the error model for a specific information Data
     *
     * @param errorModel the corresponding error model for a specific information Data, in {@link ApiErrorModel} format
     */
    public void setErrorModel(ApiErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    /**
     * Used to set the header for a specific information Data
     *
     * @param header the corresponding header for a specific information Data, in {@link ApiRequestHeader} format
     */
    public void setHeader(ApiRequestHeader header) {
        this.header = header;
    }
}
