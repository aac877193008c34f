/*
 * Turns a multiple-attribute API result into a GetBringAFriendStatusResponse holding one
 * BringAFriendModel per entry under the sublist named BRINGAFRIENDDETAILS. The static map method
 * always returns a new response object. When data is absent, the response comes back with nothing
 * applied. Each missing level of the attribute tree ends the mapping early with whatever has been
 * gathered so far. BaseResponseMapper.applyMultipleStatus is called before any friend is read.
 */
package app.mapper;

import gr.dorvovik.whatsup.models.BringAFriendModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.GetBringAFriendStatusResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class BringAFriendStatusMapper {

    public static GetBringAFriendStatusResponse map(ApiMultipleAttributeResponse apiMultipleAttributeResponse) {
        GetBringAFriendStatusResponse getBringAFriendStatusResponse = new GetBringAFriendStatusResponse();


        if (apiMultipleAttributeResponse.getData() != null) {
            // Runs before the null checks below, so a result with data but no attributes still
            // gets this call.
            BaseResponseMapper.applyMultipleStatus(getBringAFriendStatusResponse,apiMultipleAttributeResponse);
            if (apiMultipleAttributeResponse.getData().getAttributes() == null) {
                return getBringAFriendStatusResponse;
            }

            if (apiMultipleAttributeResponse.getData().getAttributes().getList() == null) {
                return getBringAFriendStatusResponse;
            }
            for (ApiAttributeSublist apiAttributeSublist : apiMultipleAttributeResponse.getData().getAttributes().getList()) {
                // A top-level sublist without an inner list returns at once, so no sublist after
                // it is read, including a later BRINGAFRIENDDETAILS one.
                if (apiAttributeSublist.getList() == null) {
                    return getBringAFriendStatusResponse;
                }
                if (apiAttributeSublist.getName().equals("BRINGAFRIENDDETAILS")) {
                    for (ApiAttributeSublist apiSubSubAttributeSublist : apiAttributeSublist.getList()) {
                        BringAFriendModel friendModel = new BringAFriendModel();

                        // An entry without attributes is skipped and adds no model, but an entry
                        // whose attributes match none of the names below still adds an empty
                        // model.
                        if (apiSubSubAttributeSublist.getAttribute() == null) {
                            continue;
                        }

                        for (ApiAttributeModel attribute : apiSubSubAttributeSublist.getAttribute()) {

                            // Names other than MSISDN, DAYS and FLAG are ignored, and a repeated
                            // name overwrites the earlier value on the same model.
                            switch (attribute.getName()) {
                                case "MSISDN":
                                    friendModel.setMsisdn(attribute.getValue());
                                    break;
                                case "DAYS":
                                    friendModel.setDays(attribute.getValue());
                                    break;
                                case "FLAG":
                                    friendModel.setFlag(attribute.getValue());
                                    break;
                            }
                        }
                        getBringAFriendStatusResponse.getFriends().add(friendModel);
                    }
                }

            }

        }

        return getBringAFriendStatusResponse;
    }

}
