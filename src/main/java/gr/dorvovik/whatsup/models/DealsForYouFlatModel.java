/*
 * Plain bean with a getter and setter for each of its fifteen fields, all null until set and none
 * checked. Its fields are those of DealsForYouCodeDetailsModel and DealsForYouCodeRedemptionModel
 * together, with coupon in place of their code, so one instance carries a code and one use of it
 * side by side.
 */
package gr.dorvovik.whatsup.models;

import java.util.Date;

/**
 * One Deals For You code as the retrieve-codes answer lists it, flat (DealsForYouMapper); DealsForYouCodeMapper splits it into code details and redemption.
 */
public class DealsForYouFlatModel {

    private String msisdn;
    private String channelId;
    private Date eventTimeStamp;
    private String offer;
    private String offerId;
    /**
     * The code text itself, kept under the name coupon here.
     */
    private String coupon;
    /**
     * Amount stays text, as in DealsForYouCodeRedemptionModel; nothing here parses it.
     */
    private String amount;
    /**
     * Date fields are stored and returned by reference, so a caller that changes a Date it passed
     * in or got back changes this object's value too.
     */
    private Date validityEnd;
    private Date creationTimeStamp;
    private String partner;
    private String partnerId;
    private String redemptionPoint;
    private String redemptionPointId;
    private String channel;
    private String tsoId;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Date getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void setEventTimeStamp(Date eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Date getValidityEnd() {
        return validityEnd;
    }

    /**
     * validityEnd may be set to null; in DealsForYouCodeDetailsModel a null end counts as never
     * expiring.
     */
    public void setValidityEnd(Date validityEnd) {
        this.validityEnd = validityEnd;
    }

    public Date getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public void setCreationTimeStamp(Date creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getRedemptionPoint() {
        return redemptionPoint;
    }

    public void setRedemptionPoint(String redemptionPoint) {
        this.redemptionPoint = redemptionPoint;
    }

    public String getRedemptionPointId() {
        return redemptionPointId;
    }

    public void setRedemptionPointId(String redemptionPointId) {
        this.redemptionPointId = redemptionPointId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTsoId() {
        return tsoId;
    }

    public void setTsoId(String tsoId) {
        this.tsoId = tsoId;
    }
}
