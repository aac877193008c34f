/*
 * One name/value pair in the TSO attribute format; Gson fills the two fields through the "@value"
 * and "@name" keys, and either field stays null when its key is missing.
 */
package gr.dorvovik.whatsup.services.apimodels;

import com.google.gson.annotations.SerializedName;

/**
 * One TSO attribute: a value under a name, written as {"@value": ..., "@name": ...}.
 */
public class ApiAttributeModel {

    @SerializedName("@value")
    private String value;

    @SerializedName("@name")
    private String name;

    /**
     * Used by Gson and by callers that set fields later; both fields stay null until they are set.
     */
    public ApiAttributeModel() {
    }

    /**
     * The value comes first and the name second, the reverse of the order in which the fields
     * read.
     */
    public ApiAttributeModel(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
