package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the delete recurring top up call (status and id come from BaseResponse).
 */
public class DeleteRecurringTopUpResponse extends BaseResponse {
}
