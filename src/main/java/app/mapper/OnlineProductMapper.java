/*
 * Maps a multiple-attribute API result to an OnlineProductServiceResponse, taking code and reason
 * from the flat attribute list after BaseResponseMapper.applyMultipleStatus has been called on a
 * result that has data.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.domainmodels.OnlineProductServiceResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class OnlineProductMapper {

    public static OnlineProductServiceResponse map(ApiMultipleAttributeResponse apiMultipleAttributeResponse) {

        OnlineProductServiceResponse onlineProductServiceResponse = new OnlineProductServiceResponse();

        if (apiMultipleAttributeResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(onlineProductServiceResponse,apiMultipleAttributeResponse);
            if (apiMultipleAttributeResponse.getData().getAttributes() == null) {
                return onlineProductServiceResponse;
            }
            // The flat attribute list is read only when the sublist list on the same node is
            // non-null; a null sublist list returns with code and reason unset.
            if (apiMultipleAttributeResponse.getData().getAttributes().getList() == null) {
                return onlineProductServiceResponse;
            }
            for (ApiAttributeModel attribute : apiMultipleAttributeResponse.getData().getAttributes().getAttribute()) {

                // A string switch matches exactly, so the names must be the lower-case code and
                // reason; any other name is ignored, and a repeated one overwrites the earlier
                // value.
                switch (attribute.getName()) {
                    case "code":
                        onlineProductServiceResponse.setCode(attribute.getValue());
                        break;
                    case "reason":
                        onlineProductServiceResponse.setReason(attribute.getValue());
                        break;
                }
            }

        }

        return onlineProductServiceResponse;
    }

}
