package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the update customer gdpr call (status and id come from BaseResponse).
 */
public class UpdateCustomerGdprResponse extends BaseResponse {
}
