/*
 * Maps a multiple-attribute API response onto a GetPromoDataResponse that describes one promotion.
 * After status is applied, each sublist is dispatched by its name to a group of known attribute
 * names, and matching values are copied onto the flat response. A few SERVICEDATA flags are
 * converted to booleans through StringUtils.parseBooleanText. Sublists with unknown names,
 * attributes with unknown names, and attributes with a null name or value are skipped. Because
 * everything lands on one object, later entries overwrite earlier ones that share a target field.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.GetPromoDataResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import app.util3.StringUtils;

public class PromoDataMapper {

    /**
     * Static and stateless, so each call returns a new response and expects a non-null API
     * response.
     */
    public static GetPromoDataResponse mapPromoData(ApiMultipleAttributeResponse apiResponse) {
        GetPromoDataResponse domainModel = new GetPromoDataResponse();
        // Without data nothing is applied, not even status.
        if (apiResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainModel, apiResponse);
            if (apiResponse.getData().getAttributes() == null) return domainModel;
            // A missing attributes object or list returns the response with status only.
            if (apiResponse.getData().getAttributes().getList() == null) return domainModel;
            // Sublists are processed in list order, so when two sublists write the same field (for
            // example two SERVICEDATA sublists that both carry DEAL1), the later one wins.
            for (ApiAttributeSublist sublist : apiResponse.getData().getAttributes().getList()) {
                // Sublist names must be non-null, since switching on a null String throws
                // NullPointerException; matching is exact and case-sensitive.
                switch (sublist.getName()) {
                    case "MAPS":
                        // Every recognised sublist must have a non-null attribute list, because it
                        // is iterated or sized without a check.
                        for (ApiAttributeModel attribute : sublist.getAttribute()) {
                            // Entries with a null value are skipped here, so a null never
                            // overwrites a value set by an earlier entry, and a null name never
                            // reaches the inner switch.
                            if (attribute.getValue() != null && attribute.getName() != null) {
                                switch (attribute.getName()) {
                                    case "button1":
                                        domainModel.setButton(attribute.getValue());
                                        break;
                                    case "button2":
                                        domainModel.setSecondButton(attribute.getValue());
                                        break;
                                }
                            }
                        }
                        break;
                    // Only "image1" is read from this sublist; other image names are ignored.
                    case "IMAGES":
                        // An empty attribute list and a list without image1 both leave the image
                        // URL unset.
                        if (sublist.getAttribute().size() > 0) {
                            for (ApiAttributeModel attribute : sublist.getAttribute()) {
                                if (attribute.getValue() != null && attribute.getName() != null) {
                                    switch (attribute.getName()) {
                                        case "image1":
                                            domainModel.setImageURL(attribute.getValue());
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                    // TEXTS and HTMLTEXTS both use the name "text1" but fill different fields, so
                    // the sublist name decides whether the value becomes text or htmlText.
                    case "TEXTS":
                        if (sublist.getAttribute().size() > 0) {
                            for (ApiAttributeModel attribute : sublist.getAttribute()) {
                                if (attribute.getValue() != null && attribute.getName() != null) {
                                    switch (attribute.getName()) {
                                        case "text1":
                                            domainModel.setText(attribute.getValue());
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                    // Both codes are copied as strings with no format check.
                    case "CCMSDATA":
                        for (ApiAttributeModel attribute : sublist.getAttribute()) {
                            if (attribute.getValue() != null && attribute.getName() != null) {
                                switch (attribute.getName()) {
                                    case "OFFERCODE":
                                        domainModel.setOfferCode(attribute.getValue());
                                        break;
                                    case "TREATMENTCODE":
                                        domainModel.setTreatmentCode(attribute.getValue());
                                        break;
                                }
                            }
                        }
                        break;
                    // Only "type1" is read from this sublist.
                    case "TYPE":
                        if (sublist.getAttribute().size() > 0) {
                            for (ApiAttributeModel attribute : sublist.getAttribute()) {
                                if (attribute.getValue() != null && attribute.getName() != null) {
                                    switch (attribute.getName()) {
                                        case "type1":
                                            domainModel.setType(attribute.getValue());
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                    // Most of the fields come from this sublist. Numbered names map in order onto
                    // first, second, third and fourth setters; for example, SERVICENAME1 goes to
                    // serviceName and SERVICENAME3 to thirdServiceName. A repeated name keeps the
                    // last value seen.
                    case "SERVICEDATA":
                        for (ApiAttributeModel attribute : sublist.getAttribute()) {
                            if (attribute.getValue() != null && attribute.getName() != null) {
                                switch (attribute.getName()) {
                                    case "SERVICENAME1":
                                        domainModel.setServiceName(attribute.getValue());
                                        break;
                                    case "SERVICENAME2":
                                        domainModel.setSecondServiceName(attribute.getValue());
                                        break;
                                    case "SERVICENAME3":
                                        domainModel.setThirdServiceName(attribute.getValue());
                                        break;
                                    case "SERVICENAME4":
                                        domainModel.setFourthServiceName(attribute.getValue());
                                        break;
                                    // The flag is set to whatever parseBooleanText returns, so a
                                    // later WON entry that parses as false clears an earlier true.
                                    case "WON":
                                        if (StringUtils.parseBooleanText(attribute.getValue())) {
                                            domainModel.setWon(true);
                                        } else {
                                            domainModel.setWon(false);
                                        }
                                        break;
                                    // Same flag handling as WON, applied to the contextual flag.
                                    case "ISCONTEXTUAL":
                                        if (StringUtils.parseBooleanText(attribute.getValue())) {
                                            domainModel.setContextual(true);
                                        } else {
                                            domainModel.setContextual(false);
                                        }
                                        break;
                                    // The expiry is stored as the raw string, with no date
                                    // parsing.
                                    case "VALIDTO1":
                                        domainModel.setExpirationDate(attribute.getValue());
                                        break;
                                    case "EXPERIENCE1":
                                        domainModel.setExperienceId(attribute.getValue());
                                        break;
                                    // INTERNET1 and INTERNET2 fill the first and second internet
                                    // link fields as plain strings.
                                    case "INTERNET1":
                                        domainModel.setInternetLink(attribute.getValue());
                                        break;
                                    case "INTERNET2":
                                        domainModel.setSecondInternetLink(attribute.getValue());
                                        break;
                                    case "CONTEST1":
                                        domainModel.setContestId(attribute.getValue());
                                        break;
                                    // Same flag handling as WON; back1 and back2 below follow it
                                    // too.
                                    case "EXTERNAL":
                                        if (StringUtils.parseBooleanText(attribute.getValue())) {
                                            domainModel.setExternal(true);
                                        } else {
                                            domainModel.setExternal(false);
                                        }
                                        break;
                                    case "DEEPLINK1":
                                        domainModel.setDeepLink(attribute.getValue());
                                        break;
                                    // DEAL1 to DEAL4 map in order onto the first through fourth
                                    // deal fields.
                                    case "DEAL1":
                                        domainModel.setFirstDeal(attribute.getValue());
                                        break;
                                    case "DEAL2":
                                        domainModel.setSecondDeal(attribute.getValue());
                                        break;
                                    case "DEAL3":
                                        domainModel.setThirdDeal(attribute.getValue());
                                        break;
                                    case "DEAL4":
                                        domainModel.setFourthDeal(attribute.getValue());
                                        break;
                                    // PROCESS1 fills the process field, and PROCESS2 to PROCESS4
                                    // fill the second, third and fourth process fields.
                                    case "PROCESS1":
                                        domainModel.setProcess(attribute.getValue());
                                        break;
                                    case "PROCESS2":
                                        domainModel.setSecondProcess(attribute.getValue());
                                        break;
                                    case "PROCESS3":
                                        domainModel.setThirdProcess(attribute.getValue());
                                        break;
                                    case "PROCESS4":
                                        domainModel.setFourthProcess(attribute.getValue());
                                        break;
                                    // Lowercase back1 and back2 sit beside uppercase names in this
                                    // sublist, and since case must match exactly, an uppercase
                                    // BACK1 would be ignored.
                                    case "back1":
                                        if (StringUtils.parseBooleanText(attribute.getValue())) {
                                            domainModel.setBack(true);
                                        } else {
                                            domainModel.setBack(false);
                                        }
                                        break;
                                    case "back2":
                                        if (StringUtils.parseBooleanText(attribute.getValue())) {
                                            domainModel.setSecondBack(true);
                                        } else {
                                            domainModel.setSecondBack(false);
                                        }
                                        break;
                                }
                            }
                        }
                        break;
                    // When both TEXTS and HTMLTEXTS are present, each keeps its own value, because
                    // they write different setters.
                    case "HTMLTEXTS":
                        if (sublist.getAttribute().size() > 0) {
                            for (ApiAttributeModel attribute : sublist.getAttribute()) {
                                if (attribute.getValue() != null && attribute.getName() != null) {
                                    switch (attribute.getName()) {
                                        case "text1":
                                            domainModel.setHtmlText(attribute.getValue());
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
        // Reached after all sublists have been processed, or directly when data is null.
        return domainModel;
    }
}

// IMAGES     "image1" --> maps --> imageUrl
// TEXTS      "text1" --> maps --> text
// HTMLTEXTS      "text1" --> maps --> htmlText
// CCMSDATA   "TREATMENTCODE" "OFFERCODE"
// TYPE       "type1" --> maps --> type
// MAPS       "button1" --> maps --> button "button2" --> maps --> secondButton
