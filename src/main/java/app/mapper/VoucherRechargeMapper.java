/*
 * Maps a multiple-attribute API response to a voucher recharge result. After the shared status
 * step, the flat attribute list supplies the recharge amount, actual amount, new and old credit,
 * and new expiry. All values are copied as the strings received, with no number or date parsing
 * here.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.GetVoucherRechargeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class VoucherRechargeMapper {

    public static GetVoucherRechargeResponse map(ApiMultipleAttributeResponse httpResponse) {
        var domainResponse = new GetVoucherRechargeResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

            // A missing attributes object or flat list returns the result with status only.
            if (httpResponse.getData().getAttributes() == null)
                return domainResponse;

            if (httpResponse.getData().getAttributes().getAttribute() == null)
                return domainResponse;

            var apiAttributes = httpResponse.getData().getAttributes().getAttribute();

            for (var attribute : apiAttributes) {
                // Unknown names are skipped and a repeated name keeps its last value; a null name
                // throws from the string switch.
                switch (attribute.getName()) {
                    case "RECHARGEAMOUNT":
                        domainResponse.setRechargeAmount(attribute.getValue());
                        break;
                    case "ACTUALAMOUNT":
                        domainResponse.setActualAmount(attribute.getValue());
                        break;
                    case "NEWCREDIT":
                        domainResponse.setNewCredit(attribute.getValue());
                        break;
                    case "OLDCREDIT":
                        domainResponse.setOldCredit(attribute.getValue());
                        break;
                    case "NEWEXPIRY":
                        domainResponse.setNewExpiry(attribute.getValue());
                        break;
                }
            }
        }

        return domainResponse;
    }

}
