/*
 * Maps an empty-attribute API response to a five-digits unbar result. Only the shared status step
 * runs, and only when data is present; otherwise a bare result is returned.
 */
package app.mapper;

import gr.dorvovik.whatsup.models.FiveDigitsUnBarResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

public class FiveDigitsUnBarMapper {
    public static FiveDigitsUnBarResponse map(ApiEmptyAttributeResponse httpResponse) {
        var domainResponse = new FiveDigitsUnBarResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(domainResponse, httpResponse);
        }

        return domainResponse;
    }
}
