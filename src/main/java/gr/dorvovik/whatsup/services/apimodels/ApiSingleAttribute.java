package gr.dorvovik.whatsup.services.apimodels;

import com.google.gson.annotations.SerializedName;

/**
 * class implementing a Simple POJO for requests by API service,
 * having single attributes
 */
public class ApiSingleAttribute {

    /**
     * The field name is plural, but it holds a single ApiAttributeModel written under the
     * "attribute" key.
     */
    @SerializedName("attribute")
    private ApiAttributeModel attributes;

    public ApiSingleAttribute() {
        // Pre-built so getAttributes() is non-null until setAttributes(null).
        attributes = new ApiAttributeModel();
    }

    public ApiAttributeModel getAttributes() {
        return attributes;
    }

    /**
     * Used to set the attributes for a specific information
     *
     * @param attributes the corresponding attributes in {@link ApiAttributeModel} format
     */
    public void setAttributes(ApiAttributeModel attributes) {
        this.attributes = attributes;
    }
}
