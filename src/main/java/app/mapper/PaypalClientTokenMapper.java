/*
 * Maps a multiple-attribute API response to a client-token result in two passes after the shared
 * status step. First the flat attribute list supplies AFM and ADT. Then a nested block named
 * result supplies reasonCode, reasonDesc and paypalClientToken. Because the flat pass runs first,
 * AFM and ADT are set even when the nested list is absent.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GeneratePaypalClientTokenResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class PaypalClientTokenMapper {
    public static GeneratePaypalClientTokenResponse map(ApiMultipleAttributeResponse httpResponse) {
        var domainResponse = new GeneratePaypalClientTokenResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

            if (httpResponse.getData().getAttributes() == null)
                return domainResponse;

            for (var attribute : httpResponse.getData().getAttributes().getAttribute()) {
                switch (attribute.getName()) {
                    case "AFM":
                        domainResponse.setAfm(attribute.getValue());
                        break;
                    case "ADT":
                        domainResponse.setAdt(attribute.getValue());
                        break;
                }
            }

            // Returning here keeps the AFM and ADT values already copied.
            if (httpResponse.getData().getAttributes().getList() == null)
                return domainResponse;

            for (var attribute : httpResponse.getData().getAttributes().getList()) {

                // Only blocks named result are read; if several appear, each later one overwrites
                // the fields it contains.
                if (attribute.getName().equals("result")) {
                    for (var sublist : attribute.getAttribute()) {
                        // Entries missing a name or a value are skipped, leaving that field at its
                        // default.
                        if (sublist.getValue() != null && sublist.getName() != null) {
                            switch (sublist.getName()) {
                                case "reasonCode":
                                    domainResponse.setReasonCode(sublist.getValue());
                                    break;
                                case "reasonDesc":
                                    domainResponse.setReasonDescription(sublist.getValue());
                                    break;
                                case "paypalClientToken":
                                    domainResponse.setPayPalClientToken(sublist.getValue());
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
