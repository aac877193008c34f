package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the push event call (status and id come from BaseResponse).
 */
public class PushEventResponse extends BaseResponse {
}
