package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get contextual accept reject call (status and id come from BaseResponse).
 */
public class GetContextualAcceptRejectResponse extends BaseResponse {
}
