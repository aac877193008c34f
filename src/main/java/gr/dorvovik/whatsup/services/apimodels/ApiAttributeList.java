/*
 * Holds the two parts of the TSOattributes block as Gson reads them: flat name/value attributes
 * under "attribute" and named sublists under "list". Both start as empty lists, so an answer that
 * lacks either key still gives an empty list rather than null.
 */
package gr.dorvovik.whatsup.services.apimodels;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * The TSOattributes block: flat attributes and named sublists.
 */
public class ApiAttributeList {

    /**
     * Starts empty, so a block without an "attribute" key reads as no attributes; a setter can
     * still replace it with null.
     */
    @SerializedName("attribute")
    private ArrayList<ApiAttributeModel> attribute = new ArrayList<>();

    @SerializedName("list")
    private ArrayList<ApiAttributeSublist> list = new ArrayList<>();

    /**
     * Returns the held list itself, not a copy, so changes made through the result change this
     * block.
     */
    public ArrayList<ApiAttributeModel> getAttribute() {
        return attribute;
    }

    public ArrayList<ApiAttributeSublist> getList() {
        return list;
    }

    public void setAttribute(ArrayList<ApiAttributeModel> attribute) {
        this.attribute = attribute;
    }

    public void setList(ArrayList<ApiAttributeSublist> list) {
        this.list = list;
    }
}
