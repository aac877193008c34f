package gr.dorvovik.whatsup.services.apimodels;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Model object used for apisublist information retrieved from API service
 */
public class ApiAttributeSublist {

    @SerializedName("@value")
    private String value;

    @SerializedName("@name")
    private String name;

    /**
     * Starts as an empty list, so getAttribute() is non-null unless setAttribute(null) is called.
     * list starts null.
     */
    private ArrayList<ApiAttributeModel> attribute = new ArrayList<>();
    private ArrayList<ApiAttributeSublist> list;

    public ArrayList<ApiAttributeModel> getAttribute() {
        return attribute;
    }

    public ArrayList<ApiAttributeSublist> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setAttribute(ArrayList<ApiAttributeModel> attribute) {
        this.attribute = attribute;
    }

    public void setList(ArrayList<ApiAttributeSublist> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * addAll copies the given items, so later changes to the caller's list are not seen here. A
     * null attribute throws NullPointerException.
     */
    public ApiAttributeSublist(String name, ArrayList<ApiAttributeModel> attribute) {
        this.name = name;
        this.attribute.addAll(attribute);
    }


    public ApiAttributeSublist() {
    }

    public ApiAttributeSublist(String name, String value, ArrayList<ApiAttributeModel> attribute) {
        this.value = value;
        this.name = name;
        this.attribute.addAll(attribute);
    }


    /**
     * Constructor
     *
     * @param name      the name in String format
     * @param value     the value in String format
     * @param attribute the attributes in ApiAttributeModel, an ArrayList format
     * @param list      the list in ApiAttributeSublist, an ArrayList format, kept only when not empty
     */
    public ApiAttributeSublist(String name, String value, ArrayList<ApiAttributeModel> attribute, ArrayList<ApiAttributeSublist> list) {
        this.name = name;
        this.value = value;
        this.attribute.addAll(attribute);
        // A null list throws NullPointerException. An empty list leaves this.list null, so Gson
        // omits "list" from the output.
        if (list.size() > 0) {
            this.list = list;
        }
    }
}
