/*
 * Builds the BAR request body. Single attributes carry the token, process and action, and each
 * non-null code list becomes a named sublist whose entries are SHORTCODE attributes. The blacklist
 * group is added before the whitelist group.
 */
package gr.dorvovik.whatsup.services.request;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;

/**
 * Bars or unbars five-digit short codes: the blacklist codes, the whitelist codes and the ACTION (empty, ALLMT or ALLMOMT).
 */
public class FiveDigitsUnBarRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "BAR";

    public FiveDigitsUnBarRequest(ArrayList<String> blacklist, ArrayList<String> whitelist, String action) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(action, "ACTION");
        addCodes("BLACKLIST", blacklist);
        addCodes("WHITELIST", whitelist);
    }

    /**
     * A null list adds nothing, but an empty list still adds a named group with no codes.
     * Duplicates are kept, one SHORTCODE per entry. For example, blacklist ["12345"] with a null
     * whitelist yields a single BLACKLIST group holding one SHORTCODE.
     */
    private void addCodes(String name, ArrayList<String> codes) {
        if (codes == null) {
            return;
        }
        ArrayList<ApiAttributeModel> attributes = new ArrayList<>();
        for (String code : codes) {
            attributes.add(new ApiAttributeModel(code, "SHORTCODE"));
        }
        // The sublist container is created on first use, so the second call appends to the list
        // the first call made.
        if (requestBody.getAttributes().getList() == null) {
            requestBody.getAttributes().setList(new ArrayList<>());
        }
        requestBody.getAttributes().getList().add(new ApiAttributeSublist(name, attributes));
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
