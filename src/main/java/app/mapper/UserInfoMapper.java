package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

/**
 * Maps the account info answer: MSISDN, TARIFF, BALANCE and BALANCE_EXPIRATION from the flat
 * attributes, each bundle sublist as given, and the four values ApiCalls reads from the response
 * headers (null when a header is absent).
 */
public class UserInfoMapper {
    public static GetSubscriberAccountInfoInXmlResponse map(ApiMultipleAttributeResponse httpResponse, String subInList, String gdprId, String gdprNewId, String cmsDate) {
        GetSubscriberAccountInfoInXmlResponse domainResponse = new GetSubscriberAccountInfoInXmlResponse();
        domainResponse.setSubInList(subInList);
        domainResponse.setGdprId(gdprId);
        domainResponse.setGdprNewId(gdprNewId);
        domainResponse.setCmsDate(cmsDate);

        if (httpResponse == null || httpResponse.getData() == null) {
            return domainResponse;
        }
        BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

        if (httpResponse.getData().getAttributes() == null) {
            return domainResponse;
        }
        if (httpResponse.getData().getAttributes().getAttribute() != null) {
            for (ApiAttributeModel item : httpResponse.getData().getAttributes().getAttribute()) {
                if (item.getName() == null) {
                    continue;
                }
                switch (item.getName()) {
                    case "MSISDN":
                        domainResponse.setMsisdn(item.getValue());
                        break;
                    case "TARIFF":
                        domainResponse.setTariff(item.getValue());
                        break;
                    case "BALANCE":
                        domainResponse.setBalance(item.getValue());
                        break;
                    case "BALANCE_EXPIRATION":
                        domainResponse.setBalanceExpiration(item.getValue());
                        break;
                }
            }
        }
        if (httpResponse.getData().getAttributes().getList() != null) {
            for (ApiAttributeSublist sublist : httpResponse.getData().getAttributes().getList()) {
                if ("BUNDLE".equals(sublist.getName())) {
                    domainResponse.getBundles().add(sublist);
                }
            }
        }
        return domainResponse;
    }
}
