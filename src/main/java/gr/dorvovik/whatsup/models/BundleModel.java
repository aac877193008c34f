/*
 * Holds one bundle, either filled from a shared-module KmmBundleModel or left empty for setters to
 * fill. It turns type, category and value into a localized line of text using string resources
 * from the application context. getDescriptionText chooses the unit and format by type, then adds
 * the suffix from getShortDescriptionSuffix.
 */
package gr.dorvovik.whatsup.models;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmBundleModel;

import app.util3.StringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class BundleModel {

    private String type;
    private String category;
    /**
     * Stays 0 when the source gives no duration.
     */
    private long duration;
    /**
     * Kept as text; getDescriptionText parses it as an int and falls back to the raw text when
     * parsing fails.
     */
    private String value;
    private Date expiration;
    private boolean surcharge;
    private boolean isUnlimited;
    private boolean alwaysVisible;
    private boolean available;
    private String roamingCategory;
    private boolean roamingVisible;
    private int zone;
    private boolean isGiftSelected;
    private boolean hideInHome;

    /**
     * Copies only type, category, duration, value and the unlimited flag. All other fields keep
     * their defaults (false, 0 or null). Whatever the source value is becomes text through
     * String.valueOf. Boolean.TRUE.equals treats a null unlimited flag as false.
     */
    public BundleModel(KmmBundleModel model) {
        this.type = model.getType();
        this.category = model.getCategory();
        if(model.getDuration() != null) {
            this.duration = model.getDuration();

        }
        this.value = String.valueOf(model.getValue());
        this.isUnlimited = Boolean.TRUE.equals(model.isUnlimited());
    }

    /**
     * Leaves every field at its default; callers set what they need.
     */
    public BundleModel() {

    }

    public boolean isUnlimited() {
        return isUnlimited;
    }

    public void setUnlimited(boolean unlimited) {
        isUnlimited = unlimited;
    }

    public boolean isSurcharge() {
        return surcharge;
    }

    public void setSurcharge(boolean surcharge) {
        this.surcharge = surcharge;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    /**
     * The suffix is computed first and appended at the end after a space, only when it is
     * non-empty.
     */
    public String getDescriptionText() {
        String bundleDescriptionText;
        String type = getType();
        String bundleDetailsTextSuffix = getShortDescriptionSuffix();
        // Internet values are read as megabytes. From 1024 up they are divided by 1024 and shown
        // as gigabytes with at most one decimal: 1536 gives 1.5, and 2048 gives 2. Below 1024 the
        // value is formatted with the Italian number format into the megabyte string. A value that
        // is not an integer goes into the megabyte string unchanged.
        if (StringUtils.equalsSafe(type, "internet")) {
            try {
                int value = Integer.valueOf(getValue());
                if (value >= 1024) {
                    // The "#.#" pattern drops a trailing zero and rounds to one decimal. The
                    // decimal mark follows the default locale, so 1.5 may be shown as "1,5".
                    DecimalFormat formatter = new DecimalFormat("#.#");
                    double val = value / 1024.0;
                    bundleDescriptionText = DSQApplication.getAppContext().getString(R.string.value_gigabyte, formatter.format(val));
                } else {
                    NumberFormat plainNumberFormatter = NumberFormat.getNumberInstance(Locale.ITALIAN);
                    bundleDescriptionText = DSQApplication.getAppContext().getString(R.string.value_megabyte, plainNumberFormatter.format(value));
                }
            } catch (Exception e) {
                bundleDescriptionText = DSQApplication.getAppContext().getString(R.string.value_megabyte, String.valueOf(getValue()));
            }
        } else if (StringUtils.equalsSafe(type, "sms")) {
            // SMS values are not parsed; the raw text goes into the resource string.
            bundleDescriptionText = DSQApplication.getAppContext().getString(R.string.value_sms, String.valueOf(getValue()));
        } else {
            // "60" gives "60'". As for internet, a value that is not an integer is shown as it is.
            try {
                bundleDescriptionText = String.valueOf(Integer.valueOf(getValue()) + "\'");
            } catch (Exception e) {
                bundleDescriptionText = String.valueOf(getValue()) + "\'";
            }
        }

        if (StringUtils.isNotEmpty(bundleDetailsTextSuffix)) {
            bundleDescriptionText += " " + bundleDetailsTextSuffix;
        }
        return bundleDescriptionText;
    }


    public String getShortDescriptionSuffix() {
        String suffix = "";
        String type = getType();
        String category = getCategory();
        if (StringUtils.equalsSafe(type, "voice") || StringUtils.equalsSafe(type, "sms")) {
            if (StringUtils.equalsSafe(category, "toWhat")) {
                suffix = DSQApplication.getAppContext().getString(R.string.to_whats_description);
            } else if (StringUtils.equalsSafe(category, "toNational")) {
                suffix = DSQApplication.getAppContext().getString(R.string.to_national_description);
            } else if (StringUtils.equalsSafe(category, "toDorvovik")) {
                suffix = DSQApplication.getAppContext().getString(R.string.to_dorvovik_description);
            }
        } else if (StringUtils.equalsSafe(type, "internet")) {
        }
        return suffix;

    }

    public boolean isAlwaysVisible() {
        return alwaysVisible;
    }

    public void setAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    public String getRoamingCategory() {
        return roamingCategory;
    }

    public void setRoamingCategory(String roamingCategory) {
        this.roamingCategory = roamingCategory;
    }

    public boolean isRoamingVisible() {
        return roamingVisible;
    }

    public void setRoamingVisible(boolean roamingVisible) {
        this.roamingVisible = roamingVisible;
    }

    public boolean isGiftSelected() {
        return isGiftSelected;
    }

    public void setGiftSelected(boolean giftSelected) {
        isGiftSelected = giftSelected;
    }

    public boolean isHideInHome() {
        return hideInHome;
    }

    public void setHideInHome(boolean hideInHome) {
        this.hideInHome = hideInHome;
    }
}
