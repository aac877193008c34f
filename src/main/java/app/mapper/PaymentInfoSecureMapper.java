/*
 * Maps a multiple-attribute API response onto a GetPaymentInfoSecureResponse that describes a card
 * payment. Status is applied first, then each top-level attribute is copied by exact name onto a
 * matching setter. With no data an untouched response comes back; a missing attributes object or
 * list returns it after status only.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.domainmodels.GetPaymentInfoSecureResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import app.util3.StringUtils;

public class PaymentInfoSecureMapper {

    public static GetPaymentInfoSecureResponse mapPaymentInfoSecure(ApiMultipleAttributeResponse apiResponse) {
        GetPaymentInfoSecureResponse domainModel = new GetPaymentInfoSecureResponse();
        // With no data the response is returned untouched, so even status stays at its default.
        if (apiResponse.getData() == null) return domainModel;
        BaseResponseMapper.applyMultipleStatus(domainModel, apiResponse);
        if (apiResponse.getData().getAttributes() == null) return domainModel;
        if (apiResponse.getData().getAttributes().getList() == null) return domainModel;
        // Values are copied as plain strings without validation. A repeated name overwrites the
        // earlier value, unknown names are ignored, and a null name throws NullPointerException
        // from the String switch.
        for (ApiAttributeModel attribute : apiResponse.getData().getAttributes().getAttribute()) {
            switch (attribute.getName()) {
                case "status":
                    domainModel.setStatus(attribute.getValue());
                    break;
                case "stepId":
                    domainModel.setStepId(attribute.getValue());
                    break;
                case "merchantRef":
                    domainModel.setMerchantRef(attribute.getValue());
                    break;
                case "maskedPAN":
                    domainModel.setMaskedPan(attribute.getValue());
                    break;
                case "amount":
                    domainModel.setAmount(attribute.getValue());
                    break;
                case "brand":
                    domainModel.setCardBrand(attribute.getValue());
                    break;
                case "result":
                    domainModel.setResult(attribute.getValue());
                    break;
                // The "username" attribute fills the guid field, not a field named after the
                // username.
                case "username":
                    domainModel.setGuid(attribute.getValue());
                    break;
                case "datacashRef":
                    domainModel.setDatacashRef(attribute.getValue());
                    break;
                // This is the one non-string field, and it takes whatever
                // StringUtils.parseBooleanText returns for the value.
                case "isCpCard":
                    domainModel.setCpCard(StringUtils.parseBooleanText(attribute.getValue()));
                    break;
                case "authcode":
                    domainModel.setAuthCode(attribute.getValue());
                    break;
                case "dateTime":
                    domainModel.setDateTime(attribute.getValue());
                    break;
            }
        }
        return domainModel;
    }
}
