package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the delete payment info call (status and id come from BaseResponse).
 */
public class DeletePaymentInfoResponse extends BaseResponse {
}
