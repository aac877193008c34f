/*
 * Maps a multiple-attribute API response to a deals code result. After the shared status step, the
 * flat attribute list is scanned and the ORDERID, CODE, CODEPARTNERS and CODEEXPIRYDATE values are
 * copied as raw strings.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GenerateDealsForYouCodeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class DealsForYouCodeMapper2 {

    public static GenerateDealsForYouCodeResponse map(ApiMultipleAttributeResponse httpResponse) {
        var domainResponse = new GenerateDealsForYouCodeResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

            // Either null level returns the result with only status applied, so callers must
            // expect null code fields.
            if (httpResponse.getData().getAttributes() == null)
                return domainResponse;

            if (httpResponse.getData().getAttributes().getAttribute() == null)
                return domainResponse;

            var apiAttributes = httpResponse.getData().getAttributes().getAttribute();

            for (var attribute : apiAttributes) {
                // Unknown names are skipped and a repeated name keeps its last value; a null name
                // makes the string switch throw NullPointerException.
                switch (attribute.getName()) {
                    case "ORDERID":
                        domainResponse.setOrderId(attribute.getValue());
                        break;
                    case "CODE":
                        domainResponse.setCode(attribute.getValue());
                        break;
                    case "CODEPARTNERS":
                        domainResponse.setCodePartners(attribute.getValue());
                        break;
                    case "CODEEXPIRYDATE":
                        domainResponse.setCodeExpiryDate(attribute.getValue());
                        break;
                }
            }
        }

        return domainResponse;
    }
}
