/*
 * Keeps one user's ids, token, photos, plan, lock switches and renewal and terms times as plain
 * fields on a DBFlow BaseModel. Each accessor only reads or writes its field, with no checks, so
 * null, empty or zero values are kept as given. UserInfoDetailsModel holds the same fields with
 * the same names and types, except that gdprIdNew here matches gdprId there and the Realm class
 * adds id, imsi and initials. Moving a row across is therefore a field-by-field copy with one
 * rename.
 */
package gr.dorvovik.whatsup.models.dbmodels;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The user's session and renewal data as the older SQLite store kept it; read once to move it into Realm.
 */
public class UserInfoDataBaseModel extends BaseModel {

    /**
     * Kept exactly as stored, with no format check; null until set.
     */
    private String msisdn;
    /**
     * The token and the session and device ids below are plain strings that start null, so a row
     * that never held a session reads as null, not empty.
     */
    private String token;
    private String contextualSessionId;
    private String deviceId;
    private String realTimeContextualSessionId;
    /**
     * Only this, lastDataRenew and lastUniversityNotificationDate are Dates, and they start null.
     * The other renewal and terms times are longs that start at 0, so a check for an unset value
     * must test null on these three and 0 on the rest.
     */
    private java.util.Date lastContextualRenew;
    private java.util.Date lastDataRenew;
    /**
     * A long, not a Date, and this class fixes no unit, so whoever reads it must use the same unit
     * as whoever wrote it.
     */
    private long lastStoreRenew;
    private long lastRealTimeContextualRenew;
    private long bundlesLastDataRenew;
    /**
     * The one field whose name changes on the Realm side, where it is gdprId.
     */
    private String gdprIdNew;
    private String photo;
    private String contactPhoto;
    private String phonePlan;
    /**
     * Both lock switches start false, so a row written without them reads as both turned off.
     */
    private boolean hasFingerprintEnabled;
    private boolean hasScreenLockEnabled;
    private long timeFormRestrictionStarted;
    /**
     * One String rather than a list; any splitting into several entries happens outside this
     * class.
     */
    private String availableForUserList;
    private long paymentTermsLastSeen;
    private long appTermsOfUseLastSeen;
    private long studentFormTermsOfUseLastSeen;
    private java.util.Date lastUniversityNotificationDate;

    /**
     * The empty constructor leaves every field at its default until the setters or the store fill
     * it: null for strings and Dates, 0 for longs and false for booleans.
     */
    public UserInfoDataBaseModel() {
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getContextualSessionId() {
        return contextualSessionId;
    }

    public void setContextualSessionId(String contextualSessionId) {
        this.contextualSessionId = contextualSessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRealTimeContextualSessionId() {
        return realTimeContextualSessionId;
    }

    public void setRealTimeContextualSessionId(String realTimeContextualSessionId) {
        this.realTimeContextualSessionId = realTimeContextualSessionId;
    }

    public java.util.Date getLastContextualRenew() {
        return lastContextualRenew;
    }

    public void setLastContextualRenew(java.util.Date lastContextualRenew) {
        this.lastContextualRenew = lastContextualRenew;
    }

    public java.util.Date getLastDataRenew() {
        return lastDataRenew;
    }

    public void setLastDataRenew(java.util.Date lastDataRenew) {
        this.lastDataRenew = lastDataRenew;
    }

    public long getLastStoreRenew() {
        return lastStoreRenew;
    }

    public void setLastStoreRenew(long lastStoreRenew) {
        this.lastStoreRenew = lastStoreRenew;
    }

    public long getLastRealTimeContextualRenew() {
        return lastRealTimeContextualRenew;
    }

    public void setLastRealTimeContextualRenew(long lastRealTimeContextualRenew) {
        this.lastRealTimeContextualRenew = lastRealTimeContextualRenew;
    }

    public long getBundlesLastDataRenew() {
        return bundlesLastDataRenew;
    }

    public void setBundlesLastDataRenew(long bundlesLastDataRenew) {
        this.bundlesLastDataRenew = bundlesLastDataRenew;
    }

    public String getGdprIdNew() {
        return gdprIdNew;
    }

    public void setGdprIdNew(String gdprIdNew) {
        this.gdprIdNew = gdprIdNew;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContactPhoto() {
        return contactPhoto;
    }

    public void setContactPhoto(String contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    public String getPhonePlan() {
        return phonePlan;
    }

    public void setPhonePlan(String phonePlan) {
        this.phonePlan = phonePlan;
    }

    /**
     * The getter keeps "has" in its name, so bean-style tools see a property called
     * hasFingerprintEnabled, matching the field.
     */
    public boolean isHasFingerprintEnabled() {
        return hasFingerprintEnabled;
    }

    public void setHasFingerprintEnabled(boolean hasFingerprintEnabled) {
        this.hasFingerprintEnabled = hasFingerprintEnabled;
    }

    public boolean isHasScreenLockEnabled() {
        return hasScreenLockEnabled;
    }

    public void setHasScreenLockEnabled(boolean hasScreenLockEnabled) {
        this.hasScreenLockEnabled = hasScreenLockEnabled;
    }

    public long getTimeFormRestrictionStarted() {
        return timeFormRestrictionStarted;
    }

    public void setTimeFormRestrictionStarted(long timeFormRestrictionStarted) {
        this.timeFormRestrictionStarted = timeFormRestrictionStarted;
    }

    public String getAvailableForUserList() {
        return availableForUserList;
    }

    public void setAvailableForUserList(String availableForUserList) {
        this.availableForUserList = availableForUserList;
    }

    public long getPaymentTermsLastSeen() {
        return paymentTermsLastSeen;
    }

    public void setPaymentTermsLastSeen(long paymentTermsLastSeen) {
        this.paymentTermsLastSeen = paymentTermsLastSeen;
    }

    public long getAppTermsOfUseLastSeen() {
        return appTermsOfUseLastSeen;
    }

    public void setAppTermsOfUseLastSeen(long appTermsOfUseLastSeen) {
        this.appTermsOfUseLastSeen = appTermsOfUseLastSeen;
    }

    public long getStudentFormTermsOfUseLastSeen() {
        return studentFormTermsOfUseLastSeen;
    }

    public void setStudentFormTermsOfUseLastSeen(long studentFormTermsOfUseLastSeen) {
        this.studentFormTermsOfUseLastSeen = studentFormTermsOfUseLastSeen;
    }

    public java.util.Date getLastUniversityNotificationDate() {
        return lastUniversityNotificationDate;
    }

    public void setLastUniversityNotificationDate(java.util.Date lastUniversityNotificationDate) {
        this.lastUniversityNotificationDate = lastUniversityNotificationDate;
    }

}
