/*
 * Maps a multiple-attribute API response to a login initiation result. After the shared status
 * step, only the nested list is read, and a block named result supplies reasonDesc, reasonCode and
 * transactionID.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.InitiatePaypalLoginResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class PaypalLoginMapper {
    public static InitiatePaypalLoginResponse map(ApiMultipleAttributeResponse httpResponse) {
        var domainResponse = new InitiatePaypalLoginResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

            if (httpResponse.getData().getAttributes() == null)
                return domainResponse;

            // If either level is missing, the result is returned with status only; the flat
            // attribute list is never read here.
            if (httpResponse.getData().getAttributes().getList() == null)
                return domainResponse;

            for (var attribute : httpResponse.getData().getAttributes().getList()) {

                // Other block names are ignored, and a later result block overwrites the fields
                // set by an earlier one.
                if (attribute.getName().equals("result")) {
                    for (var sublist : attribute.getAttribute()) {
                        // Skipping null names and values also protects the switch, which would
                        // throw on a null string.
                        if (sublist.getValue() != null && sublist.getName() != null) {
                            switch (sublist.getName()) {
                                case "reasonDesc":
                                    domainResponse.setReasonDesc(sublist.getValue());
                                    break;
                                case "reasonCode":
                                    domainResponse.setReasonCode(sublist.getValue());
                                    break;
                                case "transactionID":
                                    domainResponse.setTransactionID(sublist.getValue());
                                    break;
                            }
                        }
                    }
                }

            }
        }

        return domainResponse;
    }

}
