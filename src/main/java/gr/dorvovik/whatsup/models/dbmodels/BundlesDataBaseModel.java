/*
 * Persists one bundle of a phone plan as a flat DBFlow row: the constructor copies each field of a
 * BundleInfoModel one to one and adds the plan name, and getters and setters expose every column
 * for reading back. The row carries display texts (descriptions, titles, button labels, icons),
 * visibility rules (alwaysVisible, daysToStayVisible, roamingVisible, hideInHome), grouping keys
 * (type, category, flexy and roaming categories, zone) and its place in the list. Several
 * BundleInfoModel getters end in 1 and 2 while the matching fields end in First and Second, so
 * renaming either side must keep the pairs aligned.
 */
package gr.dorvovik.whatsup.models.dbmodels;

import com.raizlabs.android.dbflow.structure.BaseModel;

import gr.dorvovik.whatsup.models.BundleInfoModel;

/**
 * One stored bundle row of a phone plan, copied from the configuration's BundleInfoModel.
 */
public class BundlesDataBaseModel extends BaseModel {

    /**
     * The only column not taken from the BundleInfoModel: it comes from the constructor's second
     * argument, so the same bundle definition can be stored once for each plan.
     */
    private String phonePlan;
    /**
     * Primitive int, so it reads 0 both for the first place in a list and for a row whose position
     * was never set.
     */
    private int position;
    private String type;
    private String category;
    /**
     * Primitive booleans start false, so a row built by the empty constructor is neither always
     * visible nor unlimited until a setter or the copy constructor says so.
     */
    private boolean alwaysVisible;
    private boolean isUnlimited;
    /**
     * Three pairs of description lines follow: the plain pair, the package-details pair and its GB
     * variant; each First or Second field takes the BundleInfoModel getter whose name ends in 1 or
     * 2.
     */
    private String descriptionFirst;
    private String descriptionSecond;
    private String packageDetailsDescriptionFirst;
    private String packageDetailsDescriptionSecond;
    private String packageDetailsGBDescriptionFirst;
    private String packageDetailsGBDescriptionSecond;
    private String informationTitle;
    private String storeButtonTitle;
    private String storeButtonSearchTerm;
    /**
     * Icon fields hold whatever name or path the source gave; this class does not check that an
     * image exists for either.
     */
    private String bundleIcon;
    private String placeholderIcon;
    private String expirationText;
    /**
     * A count of days, copied unchanged; nothing in this class computes an expiry from it or from
     * lastUpdate.
     */
    private int daysToStayVisible;
    /**
     * A String, unlike the long stamps of the error table, so it keeps the source's text and must
     * be parsed before any comparison by time.
     */
    private String lastUpdate;
    /**
     * The flexy key, title and short description are copied one by one, so a row can hold a
     * category with a null title or description.
     */
    private String flexyCategory;
    private String flexyCategoryTitle;
    private String flexyShortDescription;
    private String title;
    private String valueTitle;
    private String associatedId;
    /**
     * Roaming data: category, visibility flag and zone are copied separately; zone and
     * roamingVisible fall back to 0 and false when never set.
     */
    private String roamingCategory;
    private boolean roamingVisible;
    private int zone;
    /**
     * Primitive flag, so a row is not hidden from home unless its source or setHideInHome sets it
     * to true.
     */
    private boolean hideInHome;

    /**
     * Leaves every String column null and every int or boolean at 0 or false; the persistence
     * library builds loaded rows with it before filling the columns.
     */
    public BundlesDataBaseModel() {
    }

    /**
     * Copies each value one to one with no trimming, defaults or checks, so a null text in the
     * model stays null here; a null model throws NullPointerException at the first getter call.
     */
    public BundlesDataBaseModel(BundleInfoModel model, String phonePlan) {
        this.phonePlan = phonePlan;
        this.position = model.getPosition();
        this.type = model.getType();
        this.category = model.getCategory();
        this.alwaysVisible = model.isAlwaysVisible();
        this.isUnlimited = model.isUnlimited();
        this.descriptionFirst = model.getDescription1();
        this.descriptionSecond = model.getDescription2();
        this.packageDetailsDescriptionFirst = model.getPackageDetailsDescription1();
        this.packageDetailsDescriptionSecond = model.getPackageDetailsDescription2();
        this.packageDetailsGBDescriptionFirst = model.getPackageDetailsGBDescription1();
        this.packageDetailsGBDescriptionSecond = model.getPackageDetailsGBDescription2();
        this.informationTitle = model.getInformationTitle();
        this.storeButtonTitle = model.getStoreButtonTitle();
        this.storeButtonSearchTerm = model.getStoreButtonSearchTerm();
        this.bundleIcon = model.getBundleIcon();
        this.placeholderIcon = model.getPlaceholderIcon();
        this.expirationText = model.getExpirationText();
        this.daysToStayVisible = model.getDaysToStayVisible();
        this.lastUpdate = model.getLastUpdate();
        this.flexyCategory = model.getFlexyCategory();
        this.flexyCategoryTitle = model.getFlexyCategoryTitle();
        this.flexyShortDescription = model.getFlexyShortDescription();
        this.title = model.getTitle();
        this.valueTitle = model.getValueTitle();
        this.associatedId = model.getAssociatedId();
        this.roamingCategory = model.getRoamingCategory();
        this.roamingVisible = model.isRoamingVisible();
        this.zone = model.getZone();
        this.hideInHome = model.isHideInHome();
    }

    public String getPhonePlan() {
        return phonePlan;
    }

    public void setPhonePlan(String phonePlan) {
        this.phonePlan = phonePlan;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public boolean isAlwaysVisible() {
        return alwaysVisible;
    }

    public void setAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    public boolean isUnlimited() {
        return isUnlimited;
    }

    /**
     * Named setUnlimited while the getter is isUnlimited; both act on the isUnlimited field, so
     * keep the pair in step if the field is renamed.
     */
    public void setUnlimited(boolean unlimited) {
        this.isUnlimited = unlimited;
    }

    public String getDescriptionFirst() {
        return descriptionFirst;
    }

    public void setDescriptionFirst(String descriptionFirst) {
        this.descriptionFirst = descriptionFirst;
    }

    public String getDescriptionSecond() {
        return descriptionSecond;
    }

    public void setDescriptionSecond(String descriptionSecond) {
        this.descriptionSecond = descriptionSecond;
    }

    public String getPackageDetailsDescriptionFirst() {
        return packageDetailsDescriptionFirst;
    }

    public void setPackageDetailsDescriptionFirst(String packageDetailsDescriptionFirst) {
        this.packageDetailsDescriptionFirst = packageDetailsDescriptionFirst;
    }

    public String getPackageDetailsDescriptionSecond() {
        return packageDetailsDescriptionSecond;
    }

    public void setPackageDetailsDescriptionSecond(String packageDetailsDescriptionSecond) {
        this.packageDetailsDescriptionSecond = packageDetailsDescriptionSecond;
    }

    public String getPackageDetailsGBDescriptionFirst() {
        return packageDetailsGBDescriptionFirst;
    }

    public void setPackageDetailsGBDescriptionFirst(String packageDetailsGBDescriptionFirst) {
        this.packageDetailsGBDescriptionFirst = packageDetailsGBDescriptionFirst;
    }

    public String getPackageDetailsGBDescriptionSecond() {
        return packageDetailsGBDescriptionSecond;
    }

    public void setPackageDetailsGBDescriptionSecond(String packageDetailsGBDescriptionSecond) {
        this.packageDetailsGBDescriptionSecond = packageDetailsGBDescriptionSecond;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    public String getStoreButtonTitle() {
        return storeButtonTitle;
    }

    public void setStoreButtonTitle(String storeButtonTitle) {
        this.storeButtonTitle = storeButtonTitle;
    }

    public String getStoreButtonSearchTerm() {
        return storeButtonSearchTerm;
    }

    public void setStoreButtonSearchTerm(String storeButtonSearchTerm) {
        this.storeButtonSearchTerm = storeButtonSearchTerm;
    }

    public String getBundleIcon() {
        return bundleIcon;
    }

    public void setBundleIcon(String bundleIcon) {
        this.bundleIcon = bundleIcon;
    }

    public String getPlaceholderIcon() {
        return placeholderIcon;
    }

    public void setPlaceholderIcon(String placeholderIcon) {
        this.placeholderIcon = placeholderIcon;
    }

    public String getExpirationText() {
        return expirationText;
    }

    public void setExpirationText(String expirationText) {
        this.expirationText = expirationText;
    }

    public int getDaysToStayVisible() {
        return daysToStayVisible;
    }

    public void setDaysToStayVisible(int daysToStayVisible) {
        this.daysToStayVisible = daysToStayVisible;
    }

    /**
     * Returns the stored text exactly; it is not a number, so parse it before comparing it with a
     * time.
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getFlexyCategory() {
        return flexyCategory;
    }

    public void setFlexyCategory(String flexyCategory) {
        this.flexyCategory = flexyCategory;
    }

    public String getFlexyCategoryTitle() {
        return flexyCategoryTitle;
    }

    public void setFlexyCategoryTitle(String flexyCategoryTitle) {
        this.flexyCategoryTitle = flexyCategoryTitle;
    }

    public String getFlexyShortDescription() {
        return flexyShortDescription;
    }

    public void setFlexyShortDescription(String flexyShortDescription) {
        this.flexyShortDescription = flexyShortDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValueTitle() {
        return valueTitle;
    }

    public void setValueTitle(String valueTitle) {
        this.valueTitle = valueTitle;
    }

    public String getAssociatedId() {
        return associatedId;
    }

    public void setAssociatedId(String associatedId) {
        this.associatedId = associatedId;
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

    /**
     * An int zone where 0 means either zone 0 or a zone never set; this class cannot tell the two
     * apart.
     */
    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public boolean isHideInHome() {
        return hideInHome;
    }

    public void setHideInHome(boolean hideInHome) {
        this.hideInHome = hideInHome;
    }

}
