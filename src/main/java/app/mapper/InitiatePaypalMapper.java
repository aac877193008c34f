/*
 * Maps a multiple-attribute answer to an InitiatePaypalResponse. When data is present, the status
 * step runs, and a switch then routes each named flat attribute to its own field. Missing data
 * gives back an empty response; missing attributes give it back with status only.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.domainmodels.InitiatePaypalResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

/**
 * Reads the PayPal flow, the stored vault and its e-mail, and the reason of the answer.
 */
public class InitiatePaypalMapper {
    public static InitiatePaypalResponse map(ApiMultipleAttributeResponse httpResponse) {
        InitiatePaypalResponse domainResponse = new InitiatePaypalResponse();

        if (httpResponse.getData() == null) {
            return domainResponse;
        }
        BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

        if (httpResponse.getData().getAttributes() == null || httpResponse.getData().getAttributes().getAttribute() == null) {
            return domainResponse;
        }
        for (ApiAttributeModel item : httpResponse.getData().getAttributes().getAttribute()) {
            // A switch on a null String throws NullPointerException, so unnamed entries are
            // skipped before it.
            if (item.getName() == null) {
                continue;
            }
            // Names are matched exactly and case-sensitively. Unknown names fall through the
            // switch untouched, and a repeated name keeps its last value.
            switch (item.getName()) {
                case "paypalFlow":
                    domainResponse.setPaypalFlow(item.getValue());
                    break;
                case "paypalEmail":
                    domainResponse.setPaypalEmail(item.getValue());
                    break;
                case "vault":
                    domainResponse.setVault(item.getValue());
                    break;
                case "reasonCode":
                    domainResponse.setReasonCode(item.getValue());
                    break;
                case "reasonDesc":
                    domainResponse.setReasonDesc(item.getValue());
                    break;
            }
        }
        return domainResponse;
    }
}
