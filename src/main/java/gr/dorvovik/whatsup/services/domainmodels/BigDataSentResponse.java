package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the big data sent call (status and id come from BaseResponse).
 */
public class BigDataSentResponse extends BaseResponse {
}
