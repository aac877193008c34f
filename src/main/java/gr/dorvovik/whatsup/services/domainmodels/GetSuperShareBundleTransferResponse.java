package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get super share bundle transfer call (status and id come from BaseResponse).
 */
public class GetSuperShareBundleTransferResponse extends BaseResponse {
}
