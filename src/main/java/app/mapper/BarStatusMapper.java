/*
 * Turns a multiple-attribute answer into a GetBarStatusResponse in one static pass. After the data
 * checks, the shared status step runs. The flat attributes are then scanned for the bar status,
 * and each sublist is flattened into a list of its values. A missing data or attributes block
 * gives back an empty response with no status applied.
 */
package app.mapper;

import java.util.ArrayList;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.GetBarStatusResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

/**
 * Reads BARSTATUS from the flat attributes and the short codes of the BLACKLIST and WHITELIST
 * sublists.
 */
public class BarStatusMapper {
    public static GetBarStatusResponse map(ApiMultipleAttributeResponse httpResponse) {
        GetBarStatusResponse domainResponse = new GetBarStatusResponse();

        if (httpResponse.getData() == null || httpResponse.getData().getAttributes() == null) {
            return domainResponse;
        }
        BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

        // If several BARSTATUS entries appear, the last one wins, since each match overwrites the
        // field.
        if (httpResponse.getData().getAttributes().getAttribute() != null) {
            for (ApiAttributeModel item : httpResponse.getData().getAttributes().getAttribute()) {
                if ("BARSTATUS".equals(item.getName())) {
                    domainResponse.setBarStatus(item.getValue());
                }
            }
        }
        if (httpResponse.getData().getAttributes().getList() != null) {
            for (ApiAttributeSublist sublist : httpResponse.getData().getAttributes().getList()) {
                // Each sublist gets its own list of values, built before its name is checked, so
                // sublists with other names are read and then dropped; a repeated BLACKLIST or
                // WHITELIST replaces the earlier one.
                ArrayList<String> codes = new ArrayList<>();
                for (ApiAttributeModel code : sublist.getAttribute()) {
                    codes.add(code.getValue());
                }
                if ("BLACKLIST".equals(sublist.getName())) {
                    domainResponse.setBlacklist(codes);
                } else if ("WHITELIST".equals(sublist.getName())) {
                    domainResponse.setWhitelist(codes);
                }
            }
        }
        return domainResponse;
    }
}
