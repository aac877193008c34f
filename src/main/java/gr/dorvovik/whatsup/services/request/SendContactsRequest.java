/*
 * Builds the SENDCONTACTS request body: besides the token and process attributes, it carries two
 * named sublists under TSO_DATA, PHONES with one MSISDN attribute per number and GROUPS with one
 * GROUP attribute per group.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Sends the phone numbers of the subscriber's contacts (PHONES) with their groups (GROUPS); the
 * answer says which of them are WhatsUp subscribers.
 */
public class SendContactsRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "SENDCONTACTS";

    public SendContactsRequest(ArrayList<String> phones, ArrayList<String> groups) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // A fresh empty list is set first, so the body holds only the two sublists added below,
        // PHONES before GROUPS.
        requestBody.getAttributes().setList(new ArrayList<>());
        addList("PHONES", "MSISDN", phones);
        addList("GROUPS", "GROUP", groups);
    }

    /**
     * Every value gets the same attribute name, so phones [a, b] become two MSISDN attributes; an
     * empty list still adds the sublist, with no attributes.
     */
    private void addList(String listName, String name, ArrayList<String> values) {
        ArrayList<ApiAttributeModel> attributes = new ArrayList<>();
        for (String value : values) {
            attributes.add(new ApiAttributeModel(value, name));
        }
        requestBody.getAttributes().getList().add(new ApiAttributeSublist(listName, attributes));
    }

    private void add(String value, String name) {
        requestBody.getAttributes().getAttribute().add(new ApiAttributeModel(value, name));
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
