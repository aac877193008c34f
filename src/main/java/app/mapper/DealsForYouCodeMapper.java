/*
 * Regroups a flat list of deal rows, one per redemption, into one details model per coupon code,
 * each holding its redemptions. toCodeDetailsList builds a redemption model from each row. It then
 * either appends that redemption to an existing entry whose code matches the row's coupon, or
 * creates a new entry through toCodeDetails, which copies the code-level fields. Null fields on a
 * row are left unset rather than copied.
 */
package app.mapper;

import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel;
import gr.dorvovik.whatsup.models.DealsForYouCodeRedemptionModel;
import gr.dorvovik.whatsup.models.DealsForYouFlatModel;

import java.util.ArrayList;

import app.util3.StringUtils;

public class DealsForYouCodeMapper {

    /**
     * Copies the code-level fields of a row into a new details model. The given redemption is
     * added to its redemptions only when it has an offer or an offer id, so a row carrying just a
     * code yields an entry with no redemptions.
     */
    private static DealsForYouCodeDetailsModel toCodeDetails(DealsForYouFlatModel flatModel, DealsForYouCodeRedemptionModel dealsForYouCodeDetails) {
        DealsForYouCodeDetailsModel dealsForYouCodeDetailsModel = new DealsForYouCodeDetailsModel();
        if (flatModel.getChannel() != null) {
            dealsForYouCodeDetailsModel.setChannel(flatModel.getChannel());
        }
        if (flatModel.getChannelId() != null) {
            dealsForYouCodeDetailsModel.setChannelId(flatModel.getChannelId());
        }
        if (flatModel.getCoupon() != null) {
            dealsForYouCodeDetailsModel.setCode(flatModel.getCoupon());
        }
        if (flatModel.getCreationTimeStamp() != null) {
            dealsForYouCodeDetailsModel.setCreationTimeStamp(flatModel.getCreationTimeStamp());
        }
        if (flatModel.getMsisdn() != null) {
            dealsForYouCodeDetailsModel.setMsisdn(flatModel.getMsisdn());
        }
        if (flatModel.getTsoId() != null) {
            dealsForYouCodeDetailsModel.setTsoId(flatModel.getTsoId());
        }
        if (flatModel.getValidityEnd() != null) {
            dealsForYouCodeDetailsModel.setValidityEnd(flatModel.getValidityEnd());
        }
        if (!StringUtils.isEmpty(dealsForYouCodeDetails.getOffer()) || !StringUtils.isEmpty(dealsForYouCodeDetails.getOfferId())) {
            dealsForYouCodeDetailsModel.getRedemptions().add(dealsForYouCodeDetails);
        }
        return dealsForYouCodeDetailsModel;
    }

    /**
     * Rows are processed in input order, and entries appear in the order their codes were first
     * seen. An empty input gives an empty list.
     */
    public static ArrayList<DealsForYouCodeDetailsModel> toCodeDetailsList(ArrayList<DealsForYouFlatModel> dealsForYouFlatList) {

        ArrayList<DealsForYouCodeDetailsModel> dealsForYouCodeDetailsList = new ArrayList<>();
        for (DealsForYouFlatModel flatModel : dealsForYouFlatList) {
            DealsForYouCodeRedemptionModel dealsForYouCodeDetails = new DealsForYouCodeRedemptionModel();

            if (flatModel.getAmount() != null)
                dealsForYouCodeDetails.setAmount(flatModel.getAmount());
            if (flatModel.getEventTimeStamp() != null)
                dealsForYouCodeDetails.setEventTimeStamp(flatModel.getEventTimeStamp());
            if (flatModel.getOffer() != null)
                dealsForYouCodeDetails.setOffer(flatModel.getOffer());
            if (flatModel.getOfferId() != null)
                dealsForYouCodeDetails.setOfferId(flatModel.getOfferId());
            if (flatModel.getPartner() != null)
                dealsForYouCodeDetails.setPartner(flatModel.getPartner());
            if (flatModel.getPartnerId() != null)
                dealsForYouCodeDetails.setPartnerId(flatModel.getPartnerId());
            if (flatModel.getRedemptionPoint() != null)
                dealsForYouCodeDetails.setRedemptionPoint(flatModel.getRedemptionPoint());
            if (flatModel.getRedemptionPointId() != null)
                dealsForYouCodeDetails.setRedemptionPointId(flatModel.getRedemptionPointId());
            if (flatModel.getCoupon() != null)
                dealsForYouCodeDetails.setCode(flatModel.getCoupon());

            // Redemptions of a code already in the list are grouped under it
            DealsForYouCodeDetailsModel dealsForYouCodeDetailsModel = new DealsForYouCodeDetailsModel();
            boolean codeFound = false;
            // The first row always starts a new entry.
            if (dealsForYouCodeDetailsList.size() == 0) {
                dealsForYouCodeDetailsModel = toCodeDetails(flatModel, dealsForYouCodeDetails);
            } else {
                for (DealsForYouCodeDetailsModel dealsForYouCodedetailsModel : dealsForYouCodeDetailsList) {
                    // On a match the redemption is appended to that entry directly, without the
                    // offer check that toCodeDetails applies.
                    if (StringUtils.equalsSafe(flatModel.getCoupon(), dealsForYouCodedetailsModel.getCode())) {
                        dealsForYouCodedetailsModel.getRedemptions().add(dealsForYouCodeDetails);
                        codeFound = true;
                    } else {
                        // A fresh details model is built for each non-matching entry, but it is
                        // only added below when no entry matched at all.
                        dealsForYouCodeDetailsModel = toCodeDetails(flatModel, dealsForYouCodeDetails);
                    }
                }
            }
            // Example with coupons A, B, A: row one creates A, row two finds no match and adds B,
            // and row three appends its redemption to A. The result is A with two redemptions and
            // B with one.
            if (!codeFound) {
                dealsForYouCodeDetailsList.add(dealsForYouCodeDetailsModel);
            }
        }

        return dealsForYouCodeDetailsList;

    }

}
