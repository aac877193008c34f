package app.mapper;

import app.util3.DateUtils;
import app.util3.StringUtils;
import gr.dorvovik.whatsup.models.DataModel;
import gr.dorvovik.whatsup.models.UserInfo;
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

    /**
     * The account reading as the home screen and widgets hold it: balance, its expiration
     * ("yyyy-MM-dd", a time part is ignored) and one bundle per BUNDLE sublist (TYPE, CATEGORY,
     * VALUE, EXPIRATION). Null for no answer.
     */
    public static UserInfo toUserInfo(GetSubscriberAccountInfoInXmlResponse response) {
        if (response == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setMsisdn(response.getMsisdn());
        userInfo.setBalance(response.getBalance());
        userInfo.setBalanceExpiration(parseDay(response.getBalanceExpiration()));
        for (ApiAttributeSublist bundle : response.getBundles()) {
            DataModel data = new DataModel();
            if (bundle.getAttribute() != null) {
                for (ApiAttributeModel item : bundle.getAttribute()) {
                    if (item.getName() == null) {
                        continue;
                    }
                    switch (item.getName()) {
                        case "TYPE":
                            data.setType(item.getValue());
                            break;
                        case "CATEGORY":
                            data.setCategory(item.getValue());
                            break;
                        case "VALUE":
                            data.setAvailableData(StringUtils.parseDoubleSafe(item.getValue()));
                            break;
                        case "EXPIRATION":
                            data.setDataExpiration(parseDay(item.getValue()));
                            break;
                    }
                }
            }
            userInfo.getPackages().add(data);
        }
        return userInfo;
    }

    private static java.util.Date parseDay(String text) {
        return text == null || text.length() < 10 ? null : DateUtils.parseDate(text.substring(0, 10), "yyyy-MM-dd");
    }
}
