package gr.dorvovik.whatsup.services.response;

import gr.dorvovik.whatsup.services.domainmodels.BaseResponse;

/**
 * The mapped answer of the delete PayPal vault call: status only (status and id come from BaseResponse).
 */
public class DeletePaypalVaultResponse extends BaseResponse {
}
