/*
 * Reads the subscriber's account answer in two steps. map fills a
 * GetSubscriberAccountInfoInXmlResponse from the answer and the header values passed in, and
 * toUserInfo turns that response into a UserInfo whose dates come from parseDate. The header
 * values are set first, so they survive even when the answer or its data is null. Bundles are kept
 * as raw sublists in map and only read field by field in toUserInfo.
 */
package app.mapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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
        // These four are set before any null check, so an empty or failed answer still carries
        // them.
        domainResponse.setSubInList(subInList);
        domainResponse.setGdprId(gdprId);
        domainResponse.setGdprNewId(gdprNewId);
        domainResponse.setCmsDate(cmsDate);

        // A null answer is checked for here, not only a null data block; the status step runs only
        // once data exists.
        if (httpResponse == null || httpResponse.getData() == null) {
            return domainResponse;
        }
        BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

        if (httpResponse.getData().getAttributes() == null) {
            return domainResponse;
        }
        if (httpResponse.getData().getAttributes().getAttribute() != null) {
            for (ApiAttributeModel item : httpResponse.getData().getAttributes().getAttribute()) {
                // Unnamed entries are skipped because switching on a null String throws.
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
                // Each BUNDLE sublist is appended, so two bundles give two entries; sublists with
                // other names are dropped.
                if ("BUNDLE".equals(sublist.getName())) {
                    domainResponse.getBundles().add(sublist);
                }
            }
        }
        return domainResponse;
    }

    /**
     * The account reading as a UserInfo for the widgets: number, balance, balance expiry as the
     * recharge-only date, and one DataModel per bundle (TYPE, CATEGORY, VALUE, EXPIRATION).
     */
    public static UserInfo toUserInfo(GetSubscriberAccountInfoInXmlResponse response) {
        UserInfo userInfo = new UserInfo();
        userInfo.setMsisdn(response.getMsisdn());
        userInfo.setBalance(response.getBalance());
        // The balance expiry is parsed as yyyy-MM-dd; a null or unparseable value leaves the date
        // null.
        userInfo.setRechargeOnlyDate(parseDate(response.getBalanceExpiration()));
        for (ApiAttributeSublist bundle : response.getBundles()) {
            DataModel dataModel = new DataModel();
            for (ApiAttributeModel item : bundle.getAttribute()) {
                if ("TYPE".equals(item.getName())) {
                    dataModel.setType(item.getValue());
                } else if ("CATEGORY".equals(item.getName())) {
                    dataModel.setCategory(item.getValue());
                } else if ("VALUE".equals(item.getName())) {
                    // VALUE is turned into a number through StringUtils.parseDoubleSafe, while
                    // TYPE and CATEGORY stay text and EXPIRATION uses the same date parsing as the
                    // balance.
                    dataModel.setAvailableData(StringUtils.parseDoubleSafe(item.getValue()));
                } else if ("EXPIRATION".equals(item.getName())) {
                    dataModel.setDataExpiration(parseDate(item.getValue()));
                }
            }
            // Every bundle adds one DataModel, even when none of its attributes matched.
            userInfo.getPackages().add(dataModel);
        }
        return userInfo;
    }

    /**
     * SimpleDateFormat is not thread-safe, so a fresh one per call keeps this static helper free
     * of shared state. Its default lenient parsing rolls an out-of-range month such as 13 into the
     * next year rather than failing, and trailing text after the day is ignored.
     */
    private static java.util.Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            // A ParseException gives null rather than failing the whole mapping.
            return null;
        }
    }
}
