/*
 * Builds a short-code list from a multiple-attribute API response. Each top-level section holds
 * items, and each item's attributes fill one ShortCodeModel. A model is kept only if its type is
 * mobile originated or mobile terminated. One list is shared across all sections and is set on the
 * response after each section that leaves it non-empty.
 */
package app.mapper;

import gr.dorvovik.whatsup.models.enums.ShortCodeTypeEnum;
import gr.dorvovik.whatsup.services.domainmodels.GetShortCodesResponse;
import gr.dorvovik.whatsup.services.domainmodels.ShortCodeModel;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import java.util.ArrayList;

import app.util3.CollectionUtils;
import app.util3.StringUtils;

public class ShortCodesMapper {
    public static GetShortCodesResponse map(ApiMultipleAttributeResponse httpResponse) {
        var domainResponse = new GetShortCodesResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

            if (httpResponse.getData().getAttributes() == null || httpResponse.getData().getAttributes().getList() == null)
                return domainResponse;

            var shortCodes = new ArrayList<ShortCodeModel>();

            for (var sublist : httpResponse.getData().getAttributes().getList()) {
                // A section with no items stops the whole mapping, so later sections are not read,
                // though codes already set from earlier sections stay.
                if (sublist.getList() == null)
                    return domainResponse;

                for (var attribute : sublist.getList()) {
                    var sCModel = new ShortCodeModel();

                    // Items without attributes are skipped, and the model just created for them is
                    // discarded.
                    if (attribute.getAttribute() == null)
                        continue;

                    for (var data : attribute.getAttribute()) {
                        switch (data.getName()) {
                            case "PSMS":
                                sCModel.setType(data.getValue());
                                break;
                            case "SHORTCODE":
                                sCModel.setShortCode(data.getValue());
                                break;
                            case "CHARITY":
                                // Charity is true only when the value equals YES.
                                if (StringUtils.equalsSafe(data.getValue(), "YES"))
                                    sCModel.setCharity(true);
                                else
                                    sCModel.setCharity(false);
                                break;
                        }
                    }

                    // A model whose PSMS type matches neither enum value is dropped.
                    if (!ShortCodeTypeEnum.MOBILEORIGINATED.Compare(sCModel.getType()) && !ShortCodeTypeEnum.MOBILETERMINATED.Compare(sCModel.getType()))
                        continue;

                    shortCodes.add(sCModel);
                }

                // Each later call passes the same list object again. While the list is empty
                // nothing is set, so a response with no matches leaves the short codes at the
                // response default.
                if(CollectionUtils.isNotEmpty(shortCodes))
                {
                    domainResponse.setShortCodes(shortCodes);
                }
            }
        }

        return domainResponse;
    }
}
