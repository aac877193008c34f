/*
 * Converts a multiple-attribute API response into a subscriber account-info result. It applies the
 * shared status step, then reads the TARIFF attribute into the tariff value.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class AccountInfoMapper {
    public static GetSubscriberAccountInfoResponse map(ApiMultipleAttributeResponse httpResponse) {
        var domainResponse = new GetSubscriberAccountInfoResponse();

        // With no data the result comes back empty, without status applied.
        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

            if (httpResponse.getData().getAttributes() == null)
                return domainResponse;

            if (httpResponse.getData().getAttributes().getAttribute() == null)
                return domainResponse;

            var attributes = httpResponse.getData().getAttributes().getAttribute();

            for (var item : attributes) {
                // Names other than TARIFF are ignored, and if TARIFF appears more than once the
                // last value wins.
                switch (item.getName()) {
                    case "TARIFF":
                        domainResponse.setTariffValue(item.getValue());
                        break;
                }
            }

        }

        return domainResponse;
    }
}
