/*
 * Adds the participation fields of this answer to the status and id held by BaseResponse. Flags
 * default to false, participationsAllowed to 0, and text and dates to null; each setter stores its
 * value as given, with no check. Two kinds of status sit side by side: the inherited status
 * strings, and this answer's own status, hasError, code, userMessage and technicalDescription.
 * Nothing here keeps the two consistent.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import java.util.Date;

/**
 * The mapped answer of the experience participate call (status and id come from BaseResponse).
 */
public class ExperienceParticipateResponse extends BaseResponse {

    /**
     * Separate from the inherited statusCode; both can be set, and neither overrides the other.
     */
    private String status;
    private boolean claimed;
    private boolean shared;
    private String msisdn;
    private boolean validated;
    /**
     * A text field of its own, not the UUID id held by BaseResponse, so get_id and getId return
     * different values.
     */
    private String _id;
    /**
     * Held as Date rather than text; CustomDateDeserializer is one reader that turns epoch
     * milliseconds or US default date-time text into such a value.
     */
    private Date createdAt;
    /**
     * A primitive int, so an answer that leaves it unset reads as 0, the same as a stated 0.
     */
    private int participationsAllowed;
    private String contestId;
    private String couponGroupId;
    private String type;
    private String couponCode;
    /**
     * hasError and code are independent fields, so a code can be present while hasError stays
     * false.
     */
    private boolean hasError;
    private String code;
    private String userMessage;
    private String technicalDescription;
    private Date timestamp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public boolean getShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public boolean getValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns the held Date itself, which is mutable, so changing it through the result changes
     * this answer.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getParticipationsAllowed() {
        return participationsAllowed;
    }

    public void setParticipationsAllowed(int participationsAllowed) {
        this.participationsAllowed = participationsAllowed;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getCouponGroupId() {
        return couponGroupId;
    }

    public void setCouponGroupId(String couponGroupId) {
        this.couponGroupId = couponGroupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public boolean getHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getTechnicalDescription() {
        return technicalDescription;
    }

    public void setTechnicalDescription(String technicalDescription) {
        this.technicalDescription = technicalDescription;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Stores the caller's Date object without copying, so later changes to it show here.
     */
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
