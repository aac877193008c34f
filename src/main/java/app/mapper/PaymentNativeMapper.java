/*
 * Maps a multiple-attribute API response to a native payment result. After the shared status step,
 * stepId, merchantRef, result and refundStatus are copied as strings from the flat attribute list.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.InitiatePaymentNativeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class PaymentNativeMapper {

    public static InitiatePaymentNativeResponse map(ApiMultipleAttributeResponse httpResponse) {

        var domainResponse = new InitiatePaymentNativeResponse();

        // With no data, neither status nor any field is set.
        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

            // With no attributes object, the result carries status only.
            if (httpResponse.getData().getAttributes() == null)
                return domainResponse;

            if (httpResponse.getData().getAttributes().getList() == null)
                return domainResponse;

            for (var attribute : httpResponse.getData().getAttributes().getAttribute()) {
                // Unknown names are ignored, and a repeated name keeps its last value.
                switch (attribute.getName()) {
                    case "stepId":
                        domainResponse.setStepId(attribute.getValue());
                        break;
                    case "merchantRef":
                        domainResponse.setMerchantRef(attribute.getValue());
                        break;
                    case "result":
                        domainResponse.setResult(attribute.getValue());
                        break;
                    case "refundStatus":
                        domainResponse.setRefundStatus(attribute.getValue());
                        break;
                }
            }

        }

        return domainResponse;
    }


}
