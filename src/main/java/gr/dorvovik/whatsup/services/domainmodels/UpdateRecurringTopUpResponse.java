package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the update recurring top up call (status and id come from BaseResponse).
 */
public class UpdateRecurringTopUpResponse extends BaseResponse {
}
