package gr.dorvovik.whatsup.models;

import com.google.gson.annotations.SerializedName;

/**
 * One tax office of the invoice form's list: its code and its name.
 */
public class TaxOfficeModel {

    @SerializedName("code")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
