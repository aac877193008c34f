/*
 * Builds a GeolocationUnlimitedDataResponse from an answer that carries no attributes; the only
 * work is the shared status step, run when a data block is present.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GeolocationUnlimitedDataResponse;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;

/**
 * The answer carries no attributes; only status and id are mapped.
 */
public class GeolocationUnlimitedMapper {
    public static GeolocationUnlimitedDataResponse map(ApiEmptyAttributeResponse httpResponse) {
        GeolocationUnlimitedDataResponse domainResponse = new GeolocationUnlimitedDataResponse();

        // With no data block, the response comes back freshly constructed, with nothing applied.
        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyEmptyStatus(domainResponse, httpResponse);
        }
        return domainResponse;
    }
}
