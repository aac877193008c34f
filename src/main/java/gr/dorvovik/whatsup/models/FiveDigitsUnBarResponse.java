package gr.dorvovik.whatsup.models;

import gr.dorvovik.whatsup.services.domainmodels.BaseResponse;

/**
 * The mapped answer of the five-digit bar/unbar call: status only (see FiveDigitsUnBarMapper).
 */
public class FiveDigitsUnBarResponse extends BaseResponse {
}
