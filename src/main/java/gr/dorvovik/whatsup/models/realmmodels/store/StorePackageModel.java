/*
 * Describes one store package as plain fields that Realm maps to columns. Every accessor only
 * reads or writes its field, with no checks or conversions, so whatever the configuration sends,
 * null included, comes back unchanged. It links to other stored models: an ActivationMethodModel,
 * a TopUpImagesModel, lists of BundleModel, PackageScheduleModel and ProductModel, and several
 * lists of plain strings. BundlePackageModel, MainStoreModel, MyCommunityModel and
 * PackageGroupsModel each hold lists of this class, and no field is a primary key, so one package
 * can sit in several of those lists or appear as several rows with one packageId.
 */
package gr.dorvovik.whatsup.models.realmmodels.store;

import gr.dorvovik.whatsup.models.realmmodels.store.activationmethod.ActivationMethodModel;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A package of the store as the configuration describes it: texts, images, price, who may see it and how it is activated.
 */
public class StorePackageModel extends RealmObject {

    /**
     * Not a primary key, so Realm accepts several rows with the same packageId and a lookup by it
     * can return more than one match. secondaryPackageId below is a separate string that nothing
     * here links to this one.
     */
    private String packageId;
    /**
     * type, storeItemType and contextualOfferType are three unrelated strings, none an enum, so
     * any value is stored and a caller comparing them must handle unknown text and null.
     */
    private String type;
    private String title;
    /**
     * The image fields are separate strings with no fallback between them: imagePath,
     * squareImagePath, bigImagePath, bannerImagePath, groupItemImagePath, topUpPromoImage and
     * bottomCardEffectImage. A package with only imagePath set returns null for the others.
     */
    private String imagePath;
    private String squareImagePath;
    private String bigImagePath;
    /**
     * The short, long and explanatory descriptions and htmlDescription below are kept apart.
     * Nothing here builds one from another, so editing one leaves the others as they were.
     */
    private String shortDescription;
    private String longDescription;
    private String explanatoryDescription;
    private String details;
    /**
     * tags is a single String, separate from tagText and its two color strings further down.
     */
    private String tags;
    private String activateMsg;
    private String bannerTitle;
    /**
     * The unregistration, recent unregistration and already-registered texts are three separate
     * strings, each null until set.
     */
    private String unregistrationDescription;
    private String recentUnregistrationDescription;
    private String alreadyRegisteredDescription;
    private String desktopDeepLink;
    private String activationSuccessMessage;
    /**
     * The contextual strings here work alongside the booleans contextualPageLoad,
     * contextualShowWhatsNew and contextualPackage further down. Nothing in this class sets one
     * when another changes.
     */
    private String contextualOfferId;
    /**
     * A String, not a Date, so any date arithmetic needs a parse by the caller, who must also
     * handle null or badly formed text.
     */
    private String contextualExpirationDay;
    private String contextualOfferType;
    private String contextualWhatsNewText;
    private String bannerCtaButtonTitle;
    private String bannerImagePath;
    private String durationText;
    private String htmlDescription;
    private String groupItemImagePath;
    private String poweredByIcon;
    private String smallBannerCtaTitle;
    private String storeItemType;
    /**
     * A single linked object that starts null, unlike the string lists below, which start empty.
     */
    private ActivationMethodModel activationMethod;
    /**
     * The user-list and rate-plan lists start empty and hold plain strings. Nothing here compares
     * them with any user's data, so an empty list only means no entries were set.
     */
    private RealmList<String> availableOnlyForUserLists = new RealmList<>();
    private RealmList<String> notAvailableOnlyForUserLists = new RealmList<>();
    private RealmList<String> onlyForRatePlan = new RealmList<>();
    /**
     * Bundles and schedules start empty, so their getters return non-null unless a setter stores
     * null.
     */
    private RealmList<BundleModel> bundles = new RealmList<>();
    private RealmList<PackageScheduleModel> schedules = new RealmList<>();
    /**
     * Unlike every other list here, it has no starting value, so getProductModelArrayList returns
     * null until setProductModelArrayList is called.
     */
    private RealmList<ProductModel> productModelArrayList;
    /**
     * Section names as plain strings; a package can list several, and an empty list is the
     * default.
     */
    private RealmList<String> wuShopSections = new RealmList<>();
    /**
     * presented and bannerPresented are two separate flags, so setting one leaves the other
     * unchanged.
     */
    private boolean presented;
    private boolean bannerPrevails;
    /**
     * Starts true, as isRecentlyPurchasedIncluded does, while every other boolean here starts
     * false. A newly built package reads true for these two until a setter turns them off.
     */
    private boolean refreshBalance = true;
    private boolean contextualPageLoad;
    private boolean contextualShowWhatsNew;
    private boolean hasActivationDelay;
    /**
     * The fields isRealTimeOffer, isFlexyPackage, isFree and isCoupon keep the "is" prefix, but
     * their accessors drop it, for example setRealTimeOffer and isRealTimeOffer(). Bean-style
     * tools therefore see properties named realTimeOffer, flexyPackage, free and coupon.
     */
    private boolean isRealTimeOffer;
    private boolean isFlexyPackage;
    private boolean isFree;
    private boolean hotOffer;
    private boolean contextualPackage;
    /**
     * A linked TopUpImagesModel that starts null.
     */
    private TopUpImagesModel topUpImages;
    private boolean bannerPresented;
    private boolean isCoupon;
    /**
     * position and zone start at 0, so an unset value cannot be told apart from a real 0.
     */
    private int position;
    private int zone;
    /**
     * price is a double and priceText a separate String, and nothing keeps them in step. A price
     * of 2.5 can sit beside any priceText, so a caller showing one should not assume it matches
     * the other.
     */
    private double price;
    private String priceText;
    /**
     * timesPurchased starts at 0 and lastPurchase at null. Neither setter touches the other field,
     * so recording a purchase means calling both.
     */
    private int timesPurchased;
    private java.util.Date lastPurchase;
    private String tagText;
    /**
     * The color strings are stored as given, with no format check, so a bad value only shows up
     * where a caller parses it.
     */
    private String tagTextColor;
    private String tagBackgroundColor;
    /**
     * The video and gif links and videoCta are independent strings, each null until set.
     */
    private String videoUrl;
    private String gifUrl;
    private String videoCta;
    /**
     * The medium-state title and description are a pair only by name; either can be set without
     * the other.
     */
    private String mediumStateTitle;
    private String mediumStateDescription;
    /**
     * The three top-up promo strings are separate from the topUpImages object above, and nothing
     * here fills one from the other.
     */
    private String topUpPromoImage;
    private String topUpPromoTitle;
    private String topUpPromoDescription;
    /**
     * A second id string; nothing here checks that it names a stored package or differs from
     * packageId.
     */
    private String secondaryPackageId;
    private boolean eligibleForBalanceBoost;
    /**
     * A String, not a ProductModel, so finding the matching entry in productModelArrayList, if
     * any, is left to the caller.
     */
    private String diyPreselectedProduct;
    private boolean isRecentlyPurchasedIncluded = true;
    private String bottomCardEffectImage;
    private String groupOfferHeaderIcon;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSquareImagePath() {
        return squareImagePath;
    }

    public void setSquareImagePath(String squareImagePath) {
        this.squareImagePath = squareImagePath;
    }

    public String getBigImagePath() {
        return bigImagePath;
    }

    public void setBigImagePath(String bigImagePath) {
        this.bigImagePath = bigImagePath;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getExplanatoryDescription() {
        return explanatoryDescription;
    }

    public void setExplanatoryDescription(String explanatoryDescription) {
        this.explanatoryDescription = explanatoryDescription;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getActivateMsg() {
        return activateMsg;
    }

    public void setActivateMsg(String activateMsg) {
        this.activateMsg = activateMsg;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getUnregistrationDescription() {
        return unregistrationDescription;
    }

    public void setUnregistrationDescription(String unregistrationDescription) {
        this.unregistrationDescription = unregistrationDescription;
    }

    public String getRecentUnregistrationDescription() {
        return recentUnregistrationDescription;
    }

    public void setRecentUnregistrationDescription(String recentUnregistrationDescription) {
        this.recentUnregistrationDescription = recentUnregistrationDescription;
    }

    public String getAlreadyRegisteredDescription() {
        return alreadyRegisteredDescription;
    }

    public void setAlreadyRegisteredDescription(String alreadyRegisteredDescription) {
        this.alreadyRegisteredDescription = alreadyRegisteredDescription;
    }

    public String getDesktopDeepLink() {
        return desktopDeepLink;
    }

    public void setDesktopDeepLink(String desktopDeepLink) {
        this.desktopDeepLink = desktopDeepLink;
    }

    public String getActivationSuccessMessage() {
        return activationSuccessMessage;
    }

    public void setActivationSuccessMessage(String activationSuccessMessage) {
        this.activationSuccessMessage = activationSuccessMessage;
    }

    public String getContextualOfferId() {
        return contextualOfferId;
    }

    public void setContextualOfferId(String contextualOfferId) {
        this.contextualOfferId = contextualOfferId;
    }

    public String getContextualExpirationDay() {
        return contextualExpirationDay;
    }

    public void setContextualExpirationDay(String contextualExpirationDay) {
        this.contextualExpirationDay = contextualExpirationDay;
    }

    public String getContextualOfferType() {
        return contextualOfferType;
    }

    public void setContextualOfferType(String contextualOfferType) {
        this.contextualOfferType = contextualOfferType;
    }

    public String getContextualWhatsNewText() {
        return contextualWhatsNewText;
    }

    public void setContextualWhatsNewText(String contextualWhatsNewText) {
        this.contextualWhatsNewText = contextualWhatsNewText;
    }

    public String getBannerCtaButtonTitle() {
        return bannerCtaButtonTitle;
    }

    public void setBannerCtaButtonTitle(String bannerCtaButtonTitle) {
        this.bannerCtaButtonTitle = bannerCtaButtonTitle;
    }

    public String getBannerImagePath() {
        return bannerImagePath;
    }

    public void setBannerImagePath(String bannerImagePath) {
        this.bannerImagePath = bannerImagePath;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public void setHtmlDescription(String htmlDescription) {
        this.htmlDescription = htmlDescription;
    }

    public String getGroupItemImagePath() {
        return groupItemImagePath;
    }

    public void setGroupItemImagePath(String groupItemImagePath) {
        this.groupItemImagePath = groupItemImagePath;
    }

    public String getPoweredByIcon() {
        return poweredByIcon;
    }

    public void setPoweredByIcon(String poweredByIcon) {
        this.poweredByIcon = poweredByIcon;
    }

    public String getSmallBannerCtaTitle() {
        return smallBannerCtaTitle;
    }

    public void setSmallBannerCtaTitle(String smallBannerCtaTitle) {
        this.smallBannerCtaTitle = smallBannerCtaTitle;
    }

    public String getStoreItemType() {
        return storeItemType;
    }

    public void setStoreItemType(String storeItemType) {
        this.storeItemType = storeItemType;
    }

    public ActivationMethodModel getActivationMethod() {
        return activationMethod;
    }

    public void setActivationMethod(ActivationMethodModel activationMethod) {
        this.activationMethod = activationMethod;
    }

    /**
     * Returns the list the package itself holds, so adding to it changes the package's own
     * entries, not a copy.
     */
    public RealmList<String> getAvailableOnlyForUserLists() {
        return availableOnlyForUserLists;
    }

    public void setAvailableOnlyForUserLists(RealmList<String> availableOnlyForUserLists) {
        this.availableOnlyForUserLists = availableOnlyForUserLists;
    }

    public RealmList<String> getNotAvailableOnlyForUserLists() {
        return notAvailableOnlyForUserLists;
    }

    public void setNotAvailableOnlyForUserLists(RealmList<String> notAvailableOnlyForUserLists) {
        this.notAvailableOnlyForUserLists = notAvailableOnlyForUserLists;
    }

    public RealmList<String> getOnlyForRatePlan() {
        return onlyForRatePlan;
    }

    public void setOnlyForRatePlan(RealmList<String> onlyForRatePlan) {
        this.onlyForRatePlan = onlyForRatePlan;
    }

    public RealmList<BundleModel> getBundles() {
        return bundles;
    }

    public void setBundles(RealmList<BundleModel> bundles) {
        this.bundles = bundles;
    }

    public RealmList<PackageScheduleModel> getSchedules() {
        return schedules;
    }

    public void setSchedules(RealmList<PackageScheduleModel> schedules) {
        this.schedules = schedules;
    }

    /**
     * Can return null, as the field has no starting value.
     */
    public RealmList<ProductModel> getProductModelArrayList() {
        return productModelArrayList;
    }

    public void setProductModelArrayList(RealmList<ProductModel> productModelArrayList) {
        this.productModelArrayList = productModelArrayList;
    }

    public RealmList<String> getWuShopSections() {
        return wuShopSections;
    }

    public void setWuShopSections(RealmList<String> wuShopSections) {
        this.wuShopSections = wuShopSections;
    }

    public boolean isPresented() {
        return presented;
    }

    public void setPresented(boolean presented) {
        this.presented = presented;
    }

    /**
     * Uses a "get" prefix on a boolean, so this property reads through getBannerPrevails rather
     * than an "is" method; getContextualPackage below follows the same form.
     */
    public boolean getBannerPrevails() {
        return bannerPrevails;
    }

    public void setBannerPrevails(boolean bannerPrevails) {
        this.bannerPrevails = bannerPrevails;
    }

    public boolean isRefreshBalance() {
        return refreshBalance;
    }

    public void setRefreshBalance(boolean refreshBalance) {
        this.refreshBalance = refreshBalance;
    }

    public boolean isContextualPageLoad() {
        return contextualPageLoad;
    }

    public void setContextualPageLoad(boolean contextualPageLoad) {
        this.contextualPageLoad = contextualPageLoad;
    }

    public boolean isContextualShowWhatsNew() {
        return contextualShowWhatsNew;
    }

    public void setContextualShowWhatsNew(boolean contextualShowWhatsNew) {
        this.contextualShowWhatsNew = contextualShowWhatsNew;
    }

    public boolean isHasActivationDelay() {
        return hasActivationDelay;
    }

    public void setHasActivationDelay(boolean hasActivationDelay) {
        this.hasActivationDelay = hasActivationDelay;
    }

    public boolean isRealTimeOffer() {
        return isRealTimeOffer;
    }

    public void setRealTimeOffer(boolean isRealTimeOffer) {
        this.isRealTimeOffer = isRealTimeOffer;
    }

    public boolean isFlexyPackage() {
        return isFlexyPackage;
    }

    public void setFlexyPackage(boolean isFlexyPackage) {
        this.isFlexyPackage = isFlexyPackage;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isHotOffer() {
        return hotOffer;
    }

    public void setHotOffer(boolean hotOffer) {
        this.hotOffer = hotOffer;
    }

    public TopUpImagesModel getTopUpImages() {
        return topUpImages;
    }

    public boolean getContextualPackage() {
        return contextualPackage;
    }

    public void setContextualPackage(boolean contextualPackage) {
        this.contextualPackage = contextualPackage;
    }

    public boolean isBannerPresented() {
        return bannerPresented;
    }

    public void setBannerPresented(boolean bannerPresented) {
        this.bannerPresented = bannerPresented;
    }

    public boolean isCoupon() {
        return isCoupon;
    }

    public void setCoupon(boolean isCoupon) {
        this.isCoupon = isCoupon;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Accepts any int, negative included; no range is enforced here.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    /**
     * Returns the stored double unrounded. For example, 0.1 plus 0.2 as doubles is not exactly
     * 0.3, so sums of prices need rounding before display.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public int getTimesPurchased() {
        return timesPurchased;
    }

    /**
     * Replaces the count rather than adding to it, so a caller recording one more purchase must
     * pass getTimesPurchased() + 1.
     */
    public void setTimesPurchased(int timesPurchased) {
        this.timesPurchased = timesPurchased;
    }

    public java.util.Date getLastPurchase() {
        return lastPurchase;
    }

    public void setLastPurchase(java.util.Date lastPurchase) {
        this.lastPurchase = lastPurchase;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(String tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    public String getTagBackgroundColor() {
        return tagBackgroundColor;
    }

    public void setTagBackgroundColor(String tagBackgroundColor) {
        this.tagBackgroundColor = tagBackgroundColor;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getVideoCta() {
        return videoCta;
    }

    public void setVideoCta(String videoCta) {
        this.videoCta = videoCta;
    }

    public String getMediumStateTitle() {
        return mediumStateTitle;
    }

    public void setMediumStateTitle(String mediumStateTitle) {
        this.mediumStateTitle = mediumStateTitle;
    }

    public String getMediumStateDescription() {
        return mediumStateDescription;
    }

    public void setMediumStateDescription(String mediumStateDescription) {
        this.mediumStateDescription = mediumStateDescription;
    }

    public String getTopUpPromoImage() {
        return topUpPromoImage;
    }

    public void setTopUpPromoImage(String topUpPromoImage) {
        this.topUpPromoImage = topUpPromoImage;
    }

    public String getTopUpPromoTitle() {
        return topUpPromoTitle;
    }

    public void setTopUpPromoTitle(String topUpPromoTitle) {
        this.topUpPromoTitle = topUpPromoTitle;
    }

    public String getTopUpPromoDescription() {
        return topUpPromoDescription;
    }

    public void setTopUpPromoDescription(String topUpPromoDescription) {
        this.topUpPromoDescription = topUpPromoDescription;
    }

    public String getSecondaryPackageId() {
        return secondaryPackageId;
    }

    public void setSecondaryPackageId(String secondaryPackageId) {
        this.secondaryPackageId = secondaryPackageId;
    }

    public boolean isEligibleForBalanceBoost() {
        return eligibleForBalanceBoost;
    }

    public void setEligibleForBalanceBoost(boolean eligibleForBalanceBoost) {
        this.eligibleForBalanceBoost = eligibleForBalanceBoost;
    }

    public String getDiyPreselectedProduct() {
        return diyPreselectedProduct;
    }

    public void setDiyPreselectedProduct(String diyPreselectedProduct) {
        this.diyPreselectedProduct = diyPreselectedProduct;
    }

    public boolean isRecentlyPurchasedIncluded() {
        return isRecentlyPurchasedIncluded;
    }

    public void setRecentlyPurchasedIncluded(boolean isRecentlyPurchasedIncluded) {
        this.isRecentlyPurchasedIncluded = isRecentlyPurchasedIncluded;
    }

    public String getBottomCardEffectImage() {
        return bottomCardEffectImage;
    }

    public void setBottomCardEffectImage(String bottomCardEffectImage) {
        this.bottomCardEffectImage = bottomCardEffectImage;
    }

    public String getGroupOfferHeaderIcon() {
        return groupOfferHeaderIcon;
    }

    public void setGroupOfferHeaderIcon(String groupOfferHeaderIcon) {
        this.groupOfferHeaderIcon = groupOfferHeaderIcon;
    }

}
