/*
 * Maps a multiple-attribute API result for an internet product inquiry into a
 * MyInternetInquireOnlineProductServiceResponse in two passes over the same attributes node. The
 * first pass reads the flat attribute list into account-level fields, parsing the three date
 * fields with the pattern yyyy-MM-dd HH:mm:ss in an English locale. The second pass walks the
 * named sublists, turning each entry under PRODUCTS into a ProductModel and each entry under
 * BUNDLES into a BundleModel, appended to the response's lists. A missing data node skips both
 * passes, and a date that fails to parse leaves its field unset while mapping continues.
 */
package app.mapper;

import gr.dorvovik.whatsup.models.BundleModel;
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.MyInternetInquireOnlineProductServiceResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util3.StringUtils;

public class MyInternetInquireMapper {

    public static MyInternetInquireOnlineProductServiceResponse map(ApiMultipleAttributeResponse apiMultipleAttributeResponse) {

        MyInternetInquireOnlineProductServiceResponse myInternetInquireOnlineProductServiceResponse = new MyInternetInquireOnlineProductServiceResponse();

        if (apiMultipleAttributeResponse.getData() != null) {
            // Called as soon as data exists and before the attributes checks below, so an early
            // return still has this call made.
            BaseResponseMapper.applyMultipleStatus(myInternetInquireOnlineProductServiceResponse,apiMultipleAttributeResponse);
            if (apiMultipleAttributeResponse.getData().getAttributes() == null) {
                return myInternetInquireOnlineProductServiceResponse;
            }

            // A null flat list skips only the first pass; the sublists are still read below.
            if (apiMultipleAttributeResponse.getData().getAttributes().getAttribute() != null) {
            for (ApiAttributeModel attribute : apiMultipleAttributeResponse.getData().getAttributes().getAttribute()) {

                // Text fields are copied as they come, names not listed here are ignored, and a
                // later attribute with the same name overwrites an earlier one.
                switch (attribute.getName()) {
                    case "TARIFF":
                        myInternetInquireOnlineProductServiceResponse.setTariff(attribute.getValue());
                        break;
                    case "BALANCE":
                        myInternetInquireOnlineProductServiceResponse.setBalance(attribute.getValue());
                        break;
                    case "LANGUAGE":
                        myInternetInquireOnlineProductServiceResponse.setLanguage(attribute.getValue());
                        break;
                    case "ANNIVERSARY":
                        myInternetInquireOnlineProductServiceResponse.setAnniversary(attribute.getValue());
                        break;
                    case "ACCOUNT_EXPICARTION":
                        try {
                            // A new SimpleDateFormat is built for each date attribute, so no
                            // formatter instance is shared. A value that has the date but lacks
                            // the time part does not fit the pattern and throws ParseException.
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            myInternetInquireOnlineProductServiceResponse.setAccountExpiration(df.parse(attribute.getValue()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "BALANCE_EXPIRATION":
                        try {
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            myInternetInquireOnlineProductServiceResponse.setBalanceExpiration(df.parse(attribute.getValue()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "LAST_RECHARGE_DATE":
                        try {
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            // The literal undefined is replaced by the fixed timestamp parsed just
                            // below with the same pattern, and a null value leaves the field unset
                            // instead of reaching parse.
                            if ("undefined".equals(attribute.getValue())) {
                                myInternetInquireOnlineProductServiceResponse.setLastRechargeDate(df.parse("2000-01-01 00:00:00"));
                            } else if (attribute.getValue() != null) {
                                myInternetInquireOnlineProductServiceResponse.setLastRechargeDate(df.parse(attribute.getValue()));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            }
            //begin of generating sub lists
            if (apiMultipleAttributeResponse.getData().getAttributes().getList() == null) {
                return myInternetInquireOnlineProductServiceResponse;
            }
            for (ApiAttributeSublist apiAttributeSublist : apiMultipleAttributeResponse.getData().getAttributes().getList()) {

                // A sublist with no inner list is skipped, and the sublists after it are still
                // read.
                if (apiAttributeSublist.getList() == null) {
                    continue;
                }

                // Sublist names are compared exactly; a sublist named neither PRODUCTS nor BUNDLES
                // is passed over.
                if (apiAttributeSublist.getName().equals("PRODUCTS")) {

                    for (ApiAttributeSublist apiSubSubAttributeSublist : apiAttributeSublist.getList()) {
                        ProductModel productModel = new ProductModel();

                        // An entry with no attributes adds no product, but an entry whose
                        // attributes match none of the names below still adds an empty
                        // ProductModel.
                        if (apiSubSubAttributeSublist.getAttribute() == null) {
                            continue;
                        }

                        for (ApiAttributeModel attribute : apiSubSubAttributeSublist.getAttribute()) {

                            switch (attribute.getName()) {
                                case "NAME":
                                    productModel.setName(attribute.getValue());
                                    break;
                                case "PUID":
                                    productModel.setPuid(attribute.getValue());
                                    break;
                                case "PRICE":
                                    productModel.setPrice(attribute.getValue());
                                    break;
                                case "ELIGIBLE":
                                    // ELIGIBLE becomes a boolean through
                                    // StringUtils.parseBooleanText; every value it rejects is
                                    // stored as false, so eligibility is always set once the
                                    // attribute appears.
                                    if(StringUtils.parseBooleanText(attribute.getValue())) {
                                        productModel.setEligible(true);
                                    }
                                    else {
                                        productModel.setEligible(false);
                                    }
                                    break;
                                case "REASON":
                                    productModel.setReason(attribute.getValue());
                                    break;
                            }
                        }
                        // Products keep the order of their entries in the sublist, one model per
                        // entry that has attributes.
                        myInternetInquireOnlineProductServiceResponse.getProducts().add(productModel);
                    }
                }

                else if (apiAttributeSublist.getName().equals("BUNDLES")) {
                    for (ApiAttributeSublist apiSubSubAttributeSublist : apiAttributeSublist.getList()) {
                        BundleModel bundleModel = new BundleModel();

                        // As with products, an entry with no attributes adds no bundle.
                        if (apiSubSubAttributeSublist.getAttribute() == null) {
                            continue;
                        }


                        for (ApiAttributeModel attribute : apiSubSubAttributeSublist.getAttribute()) {

                            switch (attribute.getName()) {
                                case "VALUE":
                                    bundleModel.setValue(attribute.getValue());
                                    break;
                                case "EXPIRATION":
                                    try {
                                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                        // Here undefined is matched through StringUtils.equalsSafe
                                        // and mapped to the same fixed timestamp used for the last
                                        // recharge date; any other value goes to parse, and a
                                        // malformed one is printed and leaves the expiration
                                        // unset.
                                        if(StringUtils.equalsSafe(attribute.getValue(),"undefined")){
                                            bundleModel.setExpiration(df.parse("2000-01-01 00:00:00"));
                                        }else {
                                            bundleModel.setExpiration(df.parse(attribute.getValue()));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "TYPE":
                                    bundleModel.setType(attribute.getValue());
                                    break;
                                case "CATEGORY":
                                    bundleModel.setCategory(attribute.getValue());
                                    break;
                            }
                        }
                        // Each bundle entry with attributes adds one model, in sublist order, even
                        // if none of its names matched.
                        myInternetInquireOnlineProductServiceResponse.getBundles().add(bundleModel);
                    }
                }
            }
        }
        return myInternetInquireOnlineProductServiceResponse;
    }
}
