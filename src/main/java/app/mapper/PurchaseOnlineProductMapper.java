/*
 * Builds a PurchaseOnlineProductServiceResponse from a multiple-attribute API result. It only
 * calls BaseResponseMapper.applyMultipleStatus when data is present, and it reads none of the
 * attributes themselves.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.PurchaseOnlineProductServiceResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class PurchaseOnlineProductMapper {

    public static PurchaseOnlineProductServiceResponse map(ApiMultipleAttributeResponse apiMultipleAttributeResponse) {

        PurchaseOnlineProductServiceResponse onlineProductServiceResponse = new PurchaseOnlineProductServiceResponse();

        if (apiMultipleAttributeResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(onlineProductServiceResponse,apiMultipleAttributeResponse);
        }

        return onlineProductServiceResponse;
    }

}
