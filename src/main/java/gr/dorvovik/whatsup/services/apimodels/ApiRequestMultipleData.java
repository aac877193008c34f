package gr.dorvovik.whatsup.services.apimodels;

import com.google.gson.annotations.SerializedName;

/**
 * class implementing a Simple POJO for requests by API service,
 * having  multiple arguments on its information data
 */
public class ApiRequestMultipleData {
    @SerializedName("TSOheader")
    private ApiRequestHeader header;
    @SerializedName("TSOresult")
    private ApiErrorModel errorModel;
    /**
     * Optional nested list under the "list" key, null unless set or present in JSON.
     */
    @SerializedName("list")
    private ApiAttributeSublist sublist;
    @SerializedName("TSOattributes")
    private ApiAttributeList attributes;

    /**
     * Header and attribute list are pre-built, so their getters return non-null on a new instance.
     * Building the header reads AppSettings.
     */
    public ApiRequestMultipleData() {
        header = new ApiRequestHeader();
        attributes = new ApiAttributeList();
    }

    /**
     * Used to get the attributes for the information Data
     *
     * @return the corresponding attributes for the information Data, in {@link ApiAttributeList} format
     */
    public ApiAttributeList getAttributes() {
        return attributes;
    }

    /**
     * Used to get the error model for the information Data
     *
     * @return the corresponding error model of the information Data,  in {@link ApiErrorModel} format
     */
    public ApiErrorModel getErrorModel() {
        return errorModel;
    }

    /**
     * Used to get the information header data
     *
     * @return the corresponding information header data,  in {@link ApiRequestHeader} format
     */
    public ApiRequestHeader getHeader() {
        return header;
    }

    public ApiAttributeSublist getSublist() {
        return sublist;
    }

    /**
     * Used to set the attribute list of the information data
     *
     * @param attributes the corresponding attribute list, in {@link ApiAttributeList} format
     */
    public void setAttributes(ApiAttributeList attributes) {
        this.attributes = attributes;
    }

    /**
     * Used to set the error model of the information data
     *
     * @param errorModel the corresponding error model, in {@link ApiErrorModel} format
     */
    public void setErrorModel(ApiErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    /**
     * Used to set the header of the information data
     *
     * @param header the corresponding information header data, in {@link ApiRequestHeader} format
     */
    public void setHeader(ApiRequestHeader header) {
        this.header = header;
    }

    public void setSublist(ApiAttributeSublist sublist) {
        this.sublist = sublist;
    }
}
