package gr.dorvovik.whatsup.services.apimodels;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * class implementing a Simple POJO for requests by API service,
 * having multiple lists
 */
public class ApiSendContactList {
    @SerializedName("@name")
    private String name;

    /**
     * Both are pre-built so getters return non-null on a new instance. The setters accept null.
     */
    private ApiAttributeModel attribute = new ApiAttributeModel();
    /**
     * Serialized under the field name "list", one entry per ApiAttributeSublist.
     */
    private ArrayList<ApiAttributeSublist> list = new ArrayList<>();

    public ApiAttributeModel getAttribute() {
        return attribute;
    }

    public ArrayList<ApiAttributeSublist> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets the attribute of the {@link ApiSendContactList}
     *
     * @param attribute the attribute for the information in {@link ApiAttributeModel} format
     */
    public void setAttribute(ApiAttributeModel attribute) {
        this.attribute = attribute;
    }

    /**
     * Sets the sublists of the {@link ApiSendContactList}
     *
     * @param list the list of {@link ApiAttributeSublist} items
     */
    public void setList(ArrayList<ApiAttributeSublist> list) {
        this.list = list;
    }

    /**
     * Sets name for the information in  {@link String} format
     *
     * @param name the name for the information in {@link String} format
     */
    public void setName(String name) {
        this.name = name;
    }
}
