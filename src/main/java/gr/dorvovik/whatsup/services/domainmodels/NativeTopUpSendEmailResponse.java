package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the native top up send email call (status and id come from BaseResponse).
 */
public class NativeTopUpSendEmailResponse extends BaseResponse {
}
