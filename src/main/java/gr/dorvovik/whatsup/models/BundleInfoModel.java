/*
 * Carries one bundle's display data, copied field by field from a database row, and decides
 * whether that bundle should be shown. Visibility comes from two sources. The first is a flag
 * check in isVisible that reads the AppSettings singleton: whether a bundle is selected, and a
 * request id compared with the bundle's zone. The second is a time window from lastUpdate and
 * daysToStayVisible, used by shouldBeVisible only when the flag check fails and no bundle is
 * selected. The setters change the fields after construction, so later calls to shouldBeVisible
 * see the new values.
 */
package gr.dorvovik.whatsup.models;

import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel;

import app.util3.DateUtils;

import org.joda.time.DateTime;

import app.state.AppSettings;

public class BundleInfoModel {

    private int position;
    private String type;
    private String category;
    private boolean alwaysVisible;
    private boolean isUnlimited;
    private String description1;
    private String description2;
    private String packageDetailsDescription1;
    private String packageDetailsDescription2;
    private String packageDetailsGBDescription1;
    private String packageDetailsGBDescription2;
    private String informationTitle;
    private String storeButtonTitle;
    private String storeButtonSearchTerm;
    private String bundleIcon;
    private String placeholderIcon;
    private String expirationText;
    /**
     * Number of days the bundle stays visible after lastUpdate when its flags alone would hide it;
     * 0 turns the window off.
     */
    private int daysToStayVisible;
    /**
     * Date as text, parsed with DateUtils.parseDate in shouldBeVisible; null turns the window off.
     */
    private String lastUpdate;
    private String flexyCategory;
    private String flexyCategoryTitle;
    private String flexyShortDescription;
    private String title;
    private String valueTitle;
    private String associatedId;
    private String roamingCategory;
    private boolean roamingVisible;
    /**
     * Zone 0 means the bundle has no zone, and isVisible falls back to alwaysVisible. Any other
     * value must match the id read from AppSettings for roamingVisible to apply.
     */
    private int zone;
    private boolean hideInHome;


    /**
     * Copies every value once from the given row, which must not be null. No link to the row is
     * kept, so later changes to the row are not seen here.
     */
    public BundleInfoModel(BundlesDataBaseModel bundlesDataBaseModel) {
        this.position = bundlesDataBaseModel.getPosition();
        this.type = bundlesDataBaseModel.getType();
        this.category = bundlesDataBaseModel.getCategory();
        this.alwaysVisible = bundlesDataBaseModel.isAlwaysVisible();
        this.isUnlimited = bundlesDataBaseModel.isUnlimited();
        this.description1 = bundlesDataBaseModel.getDescriptionFirst();
        this.description2 = bundlesDataBaseModel.getDescriptionSecond();
        this.packageDetailsDescription1 = bundlesDataBaseModel.getPackageDetailsDescriptionFirst();
        this.packageDetailsDescription2 = bundlesDataBaseModel.getPackageDetailsDescriptionSecond();
        this.packageDetailsGBDescription1 = bundlesDataBaseModel.getPackageDetailsGBDescriptionFirst();
        this.packageDetailsGBDescription2 = bundlesDataBaseModel.getPackageDetailsGBDescriptionSecond();
        this.informationTitle = bundlesDataBaseModel.getInformationTitle();
        this.storeButtonTitle = bundlesDataBaseModel.getStoreButtonTitle();
        this.storeButtonSearchTerm = bundlesDataBaseModel.getStoreButtonSearchTerm();
        this.bundleIcon = bundlesDataBaseModel.getBundleIcon();
        this.placeholderIcon = bundlesDataBaseModel.getPlaceholderIcon();
        this.expirationText = bundlesDataBaseModel.getExpirationText();
        this.daysToStayVisible = bundlesDataBaseModel.getDaysToStayVisible();
        this.lastUpdate = bundlesDataBaseModel.getLastUpdate();
        this.flexyCategory = bundlesDataBaseModel.getFlexyCategory();
        this.flexyCategoryTitle = bundlesDataBaseModel.getFlexyCategoryTitle();
        this.flexyShortDescription = bundlesDataBaseModel.getFlexyShortDescription();
        this.title = bundlesDataBaseModel.getTitle();
        this.valueTitle = bundlesDataBaseModel.getValueTitle();
        this.associatedId = bundlesDataBaseModel.getAssociatedId();
        this.roamingCategory = bundlesDataBaseModel.getRoamingCategory();
        this.roamingVisible = bundlesDataBaseModel.isRoamingVisible();
        this.zone = bundlesDataBaseModel.getZone();
        this.hideInHome = bundlesDataBaseModel.isHideInHome();

    }

    /**
     * With no bundle selected, only alwaysVisible counts. With a bundle selected, a zone of 0
     * still uses alwaysVisible. Any other zone is visible only when the GDPR request id, parsed as
     * an int, equals the zone, and then roamingVisible decides. For zone 2, id "2" and
     * roamingVisible true the result is true; with id "3" it is false. Integer.parseInt throws
     * NumberFormatException when the id is null or is not an integer string, and that exception
     * reaches the caller.
     */
    private boolean isVisible() {
        if(AppSettings.getInstance().isBundleSelected()) {
            if(zone == 0) {
                return alwaysVisible;
            }
            else {
                // Parsed on every call, so a change to the id in AppSettings is seen the next time
                // visibility is checked.
                if(Integer.parseInt(AppSettings.getInstance().getGdprRequestId()) == zone) {
                    return roamingVisible;
                } else {
                    return false;
                }
            }

        } else {
            return alwaysVisible;
        }
    }


    public String getAssociatedId() {
        return associatedId;
    }

    public String getBundleIcon() {
        return bundleIcon;
    }

    public String getCategory() {
        return category;
    }

    public int getDaysToStayVisible() {
        return daysToStayVisible;
    }

    public String getDescription1() {
        return description1;
    }

    public String getDescription2() {
        return description2;
    }

    public String getExpirationText() {
        return expirationText;
    }

    public String getFlexyCategory() {
        return flexyCategory;
    }

    public String getFlexyCategoryTitle() {
        return flexyCategoryTitle;
    }

    public String getFlexyShortDescription() {
        return flexyShortDescription;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getPackageDetailsDescription1() {
        return packageDetailsDescription1;
    }

    public String getPackageDetailsDescription2() {
        return packageDetailsDescription2;
    }

    public String getPackageDetailsGBDescription1() {
        return packageDetailsGBDescription1;
    }

    public String getPackageDetailsGBDescription2() {
        return packageDetailsGBDescription2;
    }

    public String getPlaceholderIcon() {
        return placeholderIcon;
    }

    public int getPosition() {
        return position;
    }

    public String getRoamingCategory() {
        return roamingCategory;
    }

    public String getStoreButtonSearchTerm() {
        return storeButtonSearchTerm;
    }

    public String getStoreButtonTitle() {
        return storeButtonTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValueTitle() {
        return valueTitle;
    }

    public int getZone() {
        return zone;
    }

    public boolean isAlwaysVisible() {
        return alwaysVisible;
    }

    public boolean isHideInHome() {
        return hideInHome;
    }

    public boolean isRoamingVisible() {
        return roamingVisible;
    }

    public boolean isUnlimited() {
        return isUnlimited;
    }

    public void setAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    public void setAssociatedId(String associatedId) {
        this.associatedId = associatedId;
    }

    public void setBundleIcon(String bundleIcon) {
        this.bundleIcon = bundleIcon;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDaysToStayVisible(int daysToStayVisible) {
        this.daysToStayVisible = daysToStayVisible;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public void setExpirationText(String expirationText) {
        this.expirationText = expirationText;
    }

    public void setFlexyCategory(String flexyCategory) {
        this.flexyCategory = flexyCategory;
    }

    public void setFlexyCategoryTitle(String flexyCategoryTitle) {
        this.flexyCategoryTitle = flexyCategoryTitle;
    }

    public void setFlexyShortDescription(String flexyShortDescription) {
        this.flexyShortDescription = flexyShortDescription;
    }

    public void setHideInHome(boolean hideInHome) {
        this.hideInHome = hideInHome;
    }

    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setPackageDetailsDescription1(String packageDetailsDescription1) {
        this.packageDetailsDescription1 = packageDetailsDescription1;
    }

    public void setPackageDetailsDescription2(String packageDetailsDescription2) {
        this.packageDetailsDescription2 = packageDetailsDescription2;
    }

    public void setPackageDetailsGBDescription1(String packageDetailsGBDescription1) {
        this.packageDetailsGBDescription1 = packageDetailsGBDescription1;
    }

    public void setPackageDetailsGBDescription2(String packageDetailsGBDescription2) {
        this.packageDetailsGBDescription2 = packageDetailsGBDescription2;
    }

    public void setPlaceholderIcon(String placeholderIcon) {
        this.placeholderIcon = placeholderIcon;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoamingCategory(String roamingCategory) {
        this.roamingCategory = roamingCategory;
    }

    public void setRoamingVisible(boolean roamingVisible) {
        this.roamingVisible = roamingVisible;
    }

    public void setStoreButtonSearchTerm(String storeButtonSearchTerm) {
        this.storeButtonSearchTerm = storeButtonSearchTerm;
    }

    public void setStoreButtonTitle(String storeButtonTitle) {
        this.storeButtonTitle = storeButtonTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnlimited(boolean unlimited) {
        isUnlimited = unlimited;
    }

    public void setValueTitle(String valueTitle) {
        this.valueTitle = valueTitle;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    /**
     * Returns true at once when the flag rules in isVisible allow the bundle. Otherwise it may
     * still be shown for a limited number of days after its last update.
     */
    public boolean shouldBeVisible() {
        if (isVisible()) {
            return true;
        }
        // Without a date or with a zero-day window there is nothing to measure, so the bundle
        // stays hidden.
        if (lastUpdate == null || daysToStayVisible == 0) {
            return false;
        }

        // While a bundle is selected the time window is never applied; only the flag rules of
        // isVisible count.
        if(AppSettings.getInstance().isBundleSelected()) {
            return false;
        }
        // The day count comes from DateUtils.daysBetween with now first and the update date
        // second. The bundle stays visible while that count is at most daysToStayVisible, so the
        // last day is included. With a 7-day window, a count of 7 gives true and a count of 8
        // gives false.
        DateTime bundleLastUpdate = DateUtils.parseDate(lastUpdate);
        int diff = DateUtils.daysBetween(DateTime.now(), bundleLastUpdate);
        return diff <= daysToStayVisible;
    }
}
