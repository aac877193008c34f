package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the define date of birth call (status and id come from BaseResponse).
 */
public class DefineDateOfBirthResponse extends BaseResponse {
}
