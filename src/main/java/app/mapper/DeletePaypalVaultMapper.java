/*
 * Maps a multiple-attribute API response onto a DeletePaypalVaultResponse using only its status;
 * any attributes in the response are not read.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;
import gr.dorvovik.whatsup.services.response.DeletePaypalVaultResponse;

public class DeletePaypalVaultMapper {

    public static DeletePaypalVaultResponse mapDeletePaypalVault(ApiMultipleAttributeResponse apiResponse) {
        DeletePaypalVaultResponse domainModel = new DeletePaypalVaultResponse();
        // Status is applied only when data is present; otherwise the response keeps its defaults.
        if (apiResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainModel, apiResponse);
        }
        return domainModel;
    }
}
