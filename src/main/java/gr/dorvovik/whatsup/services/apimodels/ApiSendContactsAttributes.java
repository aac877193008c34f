/*
 * Wraps one ApiSendContactList under the JSON key list. The constructor supplies an empty one, so
 * a new instance never starts with a null holder.
 */
package gr.dorvovik.whatsup.services.apimodels;

import com.google.gson.annotations.SerializedName;

public class ApiSendContactsAttributes {
    @SerializedName("list")
    ApiSendContactList attributes;

    public ApiSendContactsAttributes() {
        this.attributes = new ApiSendContactList();
    }

    public ApiSendContactList getAttributes() {
        return attributes;
    }

    public void setAttributes(ApiSendContactList attributes) {
        this.attributes = attributes;
    }
}
