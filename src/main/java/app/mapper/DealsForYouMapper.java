/*
 * Turns a multiple-attribute API response into a RetrieveDealsForYouCodesResponse that holds one
 * flat deal record per attribute sublist. Status is applied first. Then each sublist's name/value
 * pairs are matched by name onto a DealsForYouFlatModel, and three timestamp fields are parsed
 * into Date objects. A missing attributes object or list ends the mapping early, returning a
 * response with status but no flat models; with no data at all, even status is left unset.
 */
package app.mapper;

import gr.dorvovik.whatsup.models.DealsForYouFlatModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.RetrieveDealsForYouCodesResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DealsForYouMapper {

    /**
     * Static and stateless, so every call builds a new response object from the given API
     * response, which must itself be non-null.
     */
    public static RetrieveDealsForYouCodesResponse mapDealsForYou(ApiMultipleAttributeResponse apiResponse) {
        RetrieveDealsForYouCodesResponse domainModel = new RetrieveDealsForYouCodesResponse();
        // Status is applied only when data is present, so a response without data comes back with
        // every field at its default value.
        if (apiResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainModel, apiResponse);
            if (apiResponse.getData().getAttributes() == null) return domainModel;
            if (apiResponse.getData().getAttributes().getList() == null) return domainModel;
            // The list is set on the response only after all sublists are processed, so an early
            // return above leaves the flat models unset rather than empty.
            ArrayList<DealsForYouFlatModel> flatModels = new ArrayList<>();
            for (ApiAttributeSublist sublist : apiResponse.getData().getAttributes().getList()) {
                if (sublist.getAttribute() == null) break;
                // Each processed sublist yields exactly one record, added even when none of its
                // attribute names match, which gives an all-default record.
                DealsForYouFlatModel flatModel = new DealsForYouFlatModel();
                for (ApiAttributeModel sublistItem : sublist.getAttribute()) {
                    // Names are matched exactly and case-sensitively. Unmatched names are ignored,
                    // a repeated name overwrites the earlier value, and a null name throws
                    // NullPointerException from the String switch.
                    switch (sublistItem.getName()) {
                        case "MSISDN":
                            flatModel.setMsisdn(sublistItem.getValue());
                            break;
                        case "CHANNEL_ID":
                            flatModel.setChannelId(sublistItem.getValue());
                            break;
                        case "EVENT_TIMESTAMP":
                            // A fresh formatter per value keeps it unshared, since
                            // SimpleDateFormat is not thread-safe; the pattern expects
                            // year-month-day and 24-hour time separated by a space.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            try {
                                // A null value leaves the timestamp unset instead of failing.
                                if (sublistItem.getValue() != null) {
                                    Date date = formatter.parse(sublistItem.getValue());
                                    flatModel.setEventTimeStamp(date);
                                }
                            } catch (ParseException e) {
                                // Text that does not fit the pattern throws ParseException, which
                                // is only printed, so the record keeps a null event time and
                                // mapping continues with the next attribute.
                                e.printStackTrace();
                            }
                            break;
                        case "OFFER":
                            flatModel.setOffer(sublistItem.getValue());
                            break;
                        case "OFFER_ID":
                            flatModel.setOfferId(sublistItem.getValue());
                            break;
                        case "COUPON":
                            flatModel.setCoupon(sublistItem.getValue());
                            break;
                        case "AMOUNT":
                            flatModel.setAmount(sublistItem.getValue());
                            break;
                        case "VALIDITY_END":
                            // Same parsing rules as the event timestamp: null or unparseable text
                            // leaves the validity end unset.
                            SimpleDateFormat validityEndFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            try {
                                if (sublistItem.getValue() != null) {
                                    Date date = validityEndFormatter.parse(sublistItem.getValue());
                                    flatModel.setValidityEnd(date);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "CREATION_TIMESTAMP":
                            // Same parsing rules again, applied to the creation timestamp.
                            SimpleDateFormat createFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            try {
                                if (sublistItem.getValue() != null) {
                                    Date date = createFormatter.parse(sublistItem.getValue());
                                    flatModel.setCreationTimeStamp(date);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "PARTNER":
                            flatModel.setPartner(sublistItem.getValue());
                            break;
                        case "PARTNER_ID":
                            flatModel.setPartnerId(sublistItem.getValue());
                            break;
                        case "REDEMPTION_ID":
                            flatModel.setRedemptionPoint(sublistItem.getValue());
                            break;
                        case "REDEMPTION_POINT_ID":
                            flatModel.setRedemptionPointId(sublistItem.getValue());
                            break;
                        case "CHANNEL":
                            flatModel.setChannel(sublistItem.getValue());
                            break;
                        case "TSOID":
                            flatModel.setTsoId(sublistItem.getValue());
                            break;
                    }
                }
                flatModels.add(flatModel);
            }
            // Reached only when both the attributes object and its list exist, so the list may be
            // empty but is never null here.
            domainModel.setFlatModels(flatModels);
        }
        return domainModel;
    }
}
