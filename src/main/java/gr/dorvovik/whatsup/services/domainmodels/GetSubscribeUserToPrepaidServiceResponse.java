package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get subscribe user to prepaid service call (status and id come from BaseResponse).
 */
public class GetSubscribeUserToPrepaidServiceResponse extends BaseResponse {
}
