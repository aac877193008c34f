package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the geolocation unlimited data call (status and id come from BaseResponse).
 */
public class GeolocationUnlimitedDataResponse extends BaseResponse {
}
