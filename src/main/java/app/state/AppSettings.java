/*
 * Keeps one process-wide store of session identity, user data, cached server responses and remote
 * configuration values, shared through getInstance. applyConfiguration copies a configuration
 * model into the store, sends banner lists to BannerStore and then asks BannerLoader to recompute
 * banner positions. resetDefaults puts a few configuration values back to fixed defaults, and
 * clearSession drops the identity and user fields while keeping configuration. The getters for
 * msisdn, token, phone plan and both GDPR ids fill an empty field from UserInfoStore's saved
 * details, unless a preference flag says the app was in the background. The device id is fetched
 * lazily once the phone-state permission is held.
 */
package app.state;

import android.webkit.WebView;

import com.google.android.gms.location.GeofencingClient;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.addonService.models.ServiceAddonConfigurationModel;
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveConfigurationModel;
import gr.dorvovik.whatsup.models.AddressModel;
import gr.dorvovik.whatsup.models.BannerGroupPositionModel;
import gr.dorvovik.whatsup.models.BundleInfoModel;
import gr.dorvovik.whatsup.models.CardListModel;
import gr.dorvovik.whatsup.models.DorvovikIdMultipleUsersModel;
import gr.dorvovik.whatsup.models.DorvovikIdUserInfoModel;
import gr.dorvovik.whatsup.models.DorvovikTvCouponDiyOfferModel;
import gr.dorvovik.whatsup.models.DobConfigurationModel;
import gr.dorvovik.whatsup.models.PermanentRoamerPricesModel;
import gr.dorvovik.whatsup.models.ReceiptPackageModel;
import gr.dorvovik.whatsup.models.StudentsFormConfigurationModel;
import gr.dorvovik.whatsup.models.UserInfo;
import gr.dorvovik.whatsup.models.UserLocation;
import gr.dorvovik.whatsup.models.configurationmodels.ConfigurationGenericModel;
import gr.dorvovik.whatsup.models.configurationmodels.ConsentAskTimesModel;
import gr.dorvovik.whatsup.models.configurationmodels.ConsentWordingsModel;
import gr.dorvovik.whatsup.models.configurationmodels.GenericExperiencesModel;
import gr.dorvovik.whatsup.models.configurationmodels.GeolocationsModel;
import gr.dorvovik.whatsup.models.configurationmodels.HomeHeaderModel;
import gr.dorvovik.whatsup.models.configurationmodels.MenuTitlesModel;
import gr.dorvovik.whatsup.models.configurationmodels.PareToraPromoModels;
import gr.dorvovik.whatsup.models.configurationmodels.PayzyInfoModel;
import gr.dorvovik.whatsup.models.configurationmodels.TopUpGenericModel;
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel;
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum;
import gr.dorvovik.whatsup.models.enums.StorePackageModelTypeEnum;
import gr.dorvovik.whatsup.models.realmmodels.UserInfoDetailsModel;
import gr.dorvovik.whatsup.models.realmmodels.store.MainStoreModel;
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel;
import gr.dorvovik.whatsup.evdaRen.models.RewardConfigurationModel;
import gr.dorvovik.whatsup.services.domainmodels.GetContextualOffersResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetTokenSummaryResponse;
import gr.valdato.sdk.data.ApiUpdateDowntimeInfoModel;

import attributes.AttributeResult;

import events.XpEventsSection;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util3.BannerLoader;
import app.util3.PermissionUtils;
import app.util3.PrefsHelper;
import app.util3.SessionManager;
import app.util3.StringUtils;

import app.bundles.BannerStore;
import app.bundles.RemoteConfigHelper;
import app.bundles.UserInfoStore;

import io.reactivex.disposables.CompositeDisposable;

public class AppSettings {

    /**
     * Created on the first getInstance call. Being static, it is shared by every caller for as
     * long as the process lives.
     */
    private static AppSettings instance;

    /**
     * Null means not fetched yet. getDeviceId keeps retrying while it stays null, and clearSession
     * sets it back to null.
     */
    private String deviceId;
    /**
     * getPhonePlan may fill this lazily. isWhatsupPlan reads the field directly and does not
     * trigger that fallback.
     */
    private String phonePlan;
    /**
     * clearSession sets this to an empty string, not null, so getToken's emptiness check decides
     * whether it is loaded again from the stored details.
     */
    private String token;
    private String imsi;
    /**
     * Starts as "0" and changes only through setZone. clearSession does not touch it.
     */
    private String zone = "0";
    private String msisdn;
    /**
     * getGdprId fills this from the stored user details when empty. clearSession sets it back to
     * null.
     */
    private String gdprId;
    /**
     * Filled from the same stored details value as gdprId (getGdprId on the details), but cached
     * separately. A setter can therefore make the two differ.
     */
    private String gdprIdBackup;
    private String customerEmail;
    private String contactNumber;
    private boolean contactsSynced;
    private boolean contactsScreenOpened;
    private UserInfo userInfo;
    private MainStoreModel mainStore;
    /**
     * clearSession resets this to 0. Nothing in this class checks the unit.
     */
    private long sessionStartTime;
    private long lastStoreRefresh;
    private String userEmail;
    private Date lastOfferRefreshDate;
    private String userFullName;
    private String notificationTopic;
    private DorvovikIdUserInfoModel dorvovikIdUserInfo;
    private ArrayList<AddressModel> addresses;
    private ArrayList<CardListModel> cardList;
    /**
     * setBundles creates this list once and then reuses it, so a reference taken from getBundles
     * sees later replacements.
     */
    private ArrayList<BundleInfoModel> bundles;
    private String gdprRequestId;
    /**
     * clearSession keeps this client, while it nulls the fallback and primary clients below.
     */
    private GeofencingClient backupGeofencingClient;
    private GeofencingClient fallbackGeofencingClient;
    private GeofencingClient geofencingClient;
    private GetContextualOffersResponse contextualOffers;
    private HomeHeaderModel homeHeader;
    private String sessionKey;
    private String sessionToken;
    private String paymentToken;
    private WebView paymentWebView;
    private GetTokenSummaryResponse tokenSummary;
    private boolean initialized;
    private String userPhone;
    private String accountNumber;
    private String displayLanguage;
    private String customerName;
    private String userTypeLabel;
    private boolean isCheckingBalance;
    private long lastBalanceCheckTime;
    private GetSubscriberAccountInfoInXmlResponse subscriberAccountInfo;
    private Date lastSyncDate;
    private long lastBalanceRefreshTime;
    private ArrayList<ProductModel> products;
    private UserLocation userLocation;
    private boolean registered;
    private boolean subscribed;
    private boolean privacyAccepted;
    /**
     * Starts as an empty, non-null map. getTimestamps hands out this same map, so callers' changes
     * are stored here directly.
     */
    private Map<String, Long> timestamps = new HashMap<>();
    /**
     * Starts empty. setRetryCounts replaces the whole map, including with null if the caller
     * passes null.
     */
    private Map<String, Integer> retryCounts = new HashMap<>();
    private ArrayList<String> weeklyBannerSchedule;
    private Long lastSyncTimestamp;
    private PermanentRoamerPricesModel permanentRoamerPrices;
    private DorvovikTvCouponDiyOfferModel dorvovikTvCouponDiyOffer;
    private GeolocationsModel geolocations;
    private ServiceAddonConfigurationModel serviceAddonConfiguration;
    private ReceiptPackageModel receiptPackage;
    private XpEventsSection homeXpEventsSection;
    private boolean newUser;
    private Date lastLoginDate;
    private Date offersExpiry;
    private ConsentWordingsModel consentWordings;
    private ArrayList<PareToraPromoModels> pareToraPromos;
    private ConsentAskTimesModel consentAskTimes;
    private long appTermsOfUseLastUpdate;
    private long studentFormTermsOfUseLastUpdate;
    private RewardConfigurationModel rewardConfiguration;
    private BannerGroupPositionModel homeBannerGroup;
    /**
     * Stays 0 until applyConfiguration or resetDefaults runs. Both of them store either a positive
     * configured value or 12.
     */
    private int restartTimeHours;
    private BannerGroupPositionModel bannerGroupPosition;
    private ArrayList<DorvovikIdMultipleUsersModel> multipleUsers;
    private boolean bigDataEnabled;
    private boolean studentFormPreExamsModeEnabled;
    private TopUpGenericModel topUpGeneric;
    private DobConfigurationModel dobConfiguration;
    private StudentsFormConfigurationModel studentsFormConfiguration;
    private GenericExperiencesModel genericExperiences;
    private long cacheExpiryTime;
    private long serviceCheckTime;
    private MenuTitlesModel menuTitles;
    private long bannerRefreshTime;

    private long lastLoginTime;

    /**
     * Defaults to true. Any non-null configuration passed to applyConfiguration overwrites it with
     * the model's value.
     */
    private boolean ccmsEnabled = true;

    /** The bring-a-friend campaign, as the configuration gives it: on or off, and when it ends. */
    private boolean bafEnabled;
    /**
     * The class has no setter for this. Only applyConfiguration writes it, and it does so on every
     * non-null configuration.
     */
    private boolean saveCardEnabled;
    /**
     * Written only by applyConfiguration, straight from the model. It holds whatever date the
     * configuration gives, including null.
     */
    private Date bafEndDate;

    private PayzyInfoModel payzyInfo;
    private BoxExclusiveConfigurationModel boxExclusiveConfiguration;
    private ApiUpdateDowntimeInfoModel downtimeInfo;
    private ArrayList<String> blacklistedMsisdns;
    private ArrayList<String> favouriteMsisdns;
    private float dfyCodePrice;
    /**
     * Defaults to 5 and is read as seconds by getRefreshBalanceDelayMillis. A stored 0 is turned
     * back into 5 on that read.
     */
    private int refreshBalanceDelay = 5;
    private long lastDataRefreshTime;
    /**
     * Stays 0 until resetDefaults sets 20 or applyConfiguration copies the configured value.
     */
    private int consentRefreshMinutes;
    private boolean consentRefreshEnabled;
    private AttributeResult privacyConsentHandler;
    /**
     * Defaults to 8. applyConfiguration overwrites it with the configured value without any check,
     * so a configured 0 replaces the default.
     */
    private int storeValidityHours = 8;
    private WebView helpWebView;

    private boolean notificationsEnabled;

    /**
     * Kept null until getDisposables first needs it.
     */
    private CompositeDisposable disposables = null;

    private boolean firstRun = false;

    private boolean promoBannerEnabled = false;

    private boolean bundleSelected = false;
    private boolean termsAccepted = false;
    private boolean firstVisit = true;

    //Remote config
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = null;

    /**
     * Defaults to true. resetDefaults sets it back to true, and applyConfiguration replaces it
     * with the configured flag.
     */
    private boolean c1RetrieveStatusEnabled = true;

    private boolean splashShown = false;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call. The static helpers in this class all go through it.
     */
    public static AppSettings getInstance() {
        if (instance == null) instance = new AppSettings();
        return instance;
    }

    /**
     * A null model returns at once and leaves every field unchanged. Otherwise the method applies
     * the values in three groups: some fields always take the model's value, some only take it
     * when it is non-null, and the banner data goes out to BannerStore and BannerLoader.
     */
    public static void applyConfiguration(ConfigurationGenericModel data) {
        if(data == null)
            return;

        // Every setter from here through setDobConfiguration is called unconditionally. A null or
        // zero in the model replaces whatever value was stored before, for example a missing
        // blacklist makes getBlacklistedMsisdns return null.
        getInstance().setCcmsEnabled(data.isCcmsEnabled());
        // Written as direct field assignments because the class has no setters for these three
        // fields.
        getInstance().bafEnabled = data.isBafEnabled();
        getInstance().saveCardEnabled = data.isSaveCardEnabled();
        getInstance().bafEndDate = data.getBafEndDate();
        getInstance().setBigDataEnabled(data.isBigDataEnabled());
        getInstance().setC1RetrieveStatusEnabled(data.isC1RetrieveStatusEnabled());
        getInstance().setStoreValidityHours(data.getStoreValidityHours());
        getInstance().setConsentAskTimes(data.getConsentAskTimes());
        getInstance().setStudentFormPreExamsModeEnabled(data.isStudentFormPreExamsModeEnabled());
        getInstance().setRefreshBalanceDelay(data.getRefreshBalanceDelay());
        getInstance().setConsentRefreshEnabled(data.isConsentRefreshEnabled());
        getInstance().setConsentRefreshMinutes(data.getConsentRefreshMinutes());
        getInstance().setDowntimeInfo(data.getDowntimeLibModel());
        getInstance().setBlacklistedMsisdns(data.getBlacklist());
        getInstance().setPayzyInfo(data.getPayzyInfo());
        getInstance().setBoxExclusiveConfiguration(data.getElbeVio());
        getInstance().setStudentsFormConfiguration(data.getStudentsFormConfigurationModel());
        getInstance().setDobConfiguration(data.getDobConfigurationModel());

        // Only a positive configured value is kept. For example 6 stores 6, while 0 or -1 stores
        // 12, the same value resetDefaults uses.
        if(data.getRestartTime() > 0) {
            getInstance().setRestartTimeHours(data.getRestartTime());

        } else {
            getInstance().setRestartTimeHours(12);
        }

        getInstance().setDfyCodePrice(data.getDfyCodePrice());

        // From here on, each model value is copied only when it is non-null. A configuration that
        // omits one of these keeps the value stored from an earlier call.
        if (data.getMenuTitles() != null)
            getInstance().setMenuTitles(data.getMenuTitles());

        if (data.getConsentWordings() != null)
            getInstance().setConsentWordings(data.getConsentWordings());

        getInstance().setAppTermsOfUseLastUpdate(data.getAppTermsOfUseLastUpdate());
        getInstance().setStudentFormTermsOfUseLastUpdate(data.getStudentFormTermsOfUseLastUpdate());

        if (data.getPareToraPromoSections() != null)
            getInstance().setPareToraPromos(data.getPareToraPromoSections());

        // The home header takes the model's low-balance header message, and only when that message
        // is present.
        if (data.getLowBalanceHeaderMessage() != null)
            getInstance().setHomeHeader(data.getLowBalanceHeaderMessage());

        if (data.getPermanentRoamerPrices() != null)
            getInstance().setPermanentRoamerPrices(data.getPermanentRoamerPrices());

        if (data.getDorvovikTvCouponDiyOffer() != null)
            getInstance().setDorvovikTvCouponDiyOffer(data.getDorvovikTvCouponDiyOffer());

        if (data.getServiceAddonModel() != null)
            getInstance().setServiceAddonConfiguration(data.getServiceAddonModel());

        if (data.getReceiptPackageModel() != null)
            getInstance().setReceiptPackage(data.getReceiptPackageModel());

        if (data.getHomeXpEventsSectionModel() != null)
            getInstance().setHomeXpEventsSection(data.getHomeXpEventsSectionModel());

        // Rolling banners are not kept on this object. They are passed to BannerStore.
        if (data.getRollingBanners() != null)
            BannerStore.saveRollingBanners(data.getRollingBanners());

        // Each of the three exclusive-offer lists is saved under its own StorePackageModelType
        // key, and each list is skipped on its own when it is null.
        if (data.getExclusiveOffers() != null) {
            if(data.getExclusiveOffers().getBoxBanners() != null)
                BannerStore.saveBanners(data.getExclusiveOffers().getBoxBanners(), StorePackageModelTypeEnum.BOXBANNERS.getType());

            if(data.getExclusiveOffers().getThirdPartyBanner() != null)
                BannerStore.saveBanners(data.getExclusiveOffers().getThirdPartyBanner(), StorePackageModelTypeEnum.THIRDPARTYBANNERS.getType());

            if(data.getExclusiveOffers().getCrossSellingBanners() != null)
                BannerStore.saveBanners(data.getExclusiveOffers().getCrossSellingBanners(), StorePackageModelTypeEnum.CROSSSELINGBANNERS.getType());
        }

        // Package banners are saved under the PACKAGEBANNERS type key.
        if (data.getBannerPackages() != null)
            BannerStore.saveBanners(data.getBannerPackages(), StorePackageModelTypeEnum.PACKAGEBANNERS.getType());

        // Runs last, after every banner list above has been saved, and receives the whole model,
        // even when all banner parts were null.
        BannerLoader.updateBannerPositions(data);

    }

    /**
     * Resets only five values: downtime info to null, consent refresh off with 20 minutes, C1
     * retrieve status on, and restart time 12. Everything else, such as store validity or the
     * refresh delay, keeps its current value.
     */
    public static void resetDefaults() {
        getInstance().setDowntimeInfo(null);
        getInstance().setConsentRefreshEnabled(false);
        getInstance().setConsentRefreshMinutes(20);
        getInstance().setC1RetrieveStatusEnabled(true);
        getInstance().setRestartTimeHours(12);
    }

    /**
     * Hands the current remoteConfig field and a fixed 43200 value to RemoteConfigHelper and
     * returns what it gives back. The result is not written to the field, so each call passes the
     * same field value again.
     */
    public com.google.firebase.remoteconfig.FirebaseRemoteConfig createRemoteConfig() {
        RemoteConfigHelper remoteConfigHelper = new RemoteConfigHelper();
        return remoteConfigHelper.getOrCreateRemoteConfig(remoteConfig, 43200L);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setBackupGeofencingClient(GeofencingClient backupGeofencingClient) {
        this.backupGeofencingClient = backupGeofencingClient;
    }

    public void setStudentsFormConfiguration(StudentsFormConfigurationModel studentsFormConfiguration) {
        this.studentsFormConfiguration = studentsFormConfiguration;
    }

    public GeofencingClient getFallbackGeofencingClient() {
        return fallbackGeofencingClient;
    }

    public String getGdprRequestId() {
        return gdprRequestId;
    }

    /**
     * Passing null or an empty value lets getGdprId load the value again from the stored details
     * on its next call.
     */
    public void setGdprId(String gdprId) {
        this.gdprId = gdprId;
    }

    public void setLastDataRefreshTime(long lastDataRefreshTime) {
        this.lastDataRefreshTime = lastDataRefreshTime;
    }

    public GeofencingClient getBackupGeofencingClient() {
        return backupGeofencingClient;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setGdprIdBackup(String gdprIdBackup) {
        this.gdprIdBackup = gdprIdBackup;
    }

    /** The roaming zone of the selected bundle, "0" for the home network. */
    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // When the value is missing, falls back to the stored user details unless the app was in the background
    public String getGdprId() {
        // The preference is read on every call, using the same string as both file name and key,
        // and it defaults to false when absent.
        boolean isAppBcked = PrefsHelper.getBoolean("appWasOnBackground", "appWasOnBackground", false);

        // The fallback runs only when the field is empty and the background flag is false. For
        // example, after clearSession with the flag false, the next call loads the stored id. With
        // the flag true it returns null.
        if (StringUtils.isEmpty(gdprId) && !isAppBcked) {
            UserInfoDetailsModel userInfoDetails = UserInfoStore.getUserInfoDetails();
            if (userInfoDetails != null && StringUtils.isNotEmpty(userInfoDetails.getGdprId())) {
                // The loaded value is cached in the field, so later calls skip the lookup even if
                // the background flag becomes true afterwards.
                gdprId = userInfoDetails.getGdprId();
            }
        }

        return gdprId;
    }

    public boolean isBigDataEnabled() {
        return bigDataEnabled;
    }

    public void setGenericExperiences(GenericExperiencesModel genericExperiences) {
        this.genericExperiences = genericExperiences;
    }

    public void setTokenSummary(GetTokenSummaryResponse tokenSummary) {
        this.tokenSummary = tokenSummary;
    }

    /**
     * Behaves like getGdprId, but fills gdprIdBackup from the same details value. After
     * clearSession, both getters can come back with the same stored id.
     */
    public String getGdprIdBackup() {
        boolean isAppBcked = PrefsHelper.getBoolean("appWasOnBackground", "appWasOnBackground", false);

        // Skipped while the background flag is true, so this returns the current field value
        // unchanged, possibly null.
        if (StringUtils.isEmpty(gdprIdBackup) && !isAppBcked) {
            UserInfoDetailsModel userInfoDetails = UserInfoStore.getUserInfoDetails();
            if (userInfoDetails != null && StringUtils.isNotEmpty(userInfoDetails.getGdprId())) {
                gdprIdBackup = userInfoDetails.getGdprId();
            }
        }

        return gdprIdBackup;
    }

    public boolean isC1RetrieveStatusEnabled() {
        return c1RetrieveStatusEnabled;
    }

    public void setGeolocations(GeolocationsModel geolocations) {
        this.geolocations = geolocations;
    }

    public void setTopUpGeneric(TopUpGenericModel topUpGeneric) {
        this.topUpGeneric = topUpGeneric;
    }

    public GenericExperiencesModel getGenericExperiences() {
        return genericExperiences;
    }

    public boolean isCcmsEnabled() {
        return ccmsEnabled;
    }

    public boolean isBafEnabled() {
        return bafEnabled;
    }

    public boolean isSaveCardEnabled() {
        return saveCardEnabled;
    }

    /**
     * Null until a configuration sets it, and null again if a later configuration carries no date.
     */
    public Date getBafEndDate() {
        return bafEndDate;
    }

    /**
     * clearSession sets this to an empty string rather than null.
     */
    public void setNotificationTopic(String notificationTopic) {
        this.notificationTopic = notificationTopic;
    }

    public void setLastBalanceCheckTime(long lastBalanceCheckTime) {
        this.lastBalanceCheckTime = lastBalanceCheckTime;
    }

    public GeolocationsModel getGeolocations() {
        return geolocations;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setPromoBannerEnabled(boolean promoBannerEnabled) {
        this.promoBannerEnabled = promoBannerEnabled;
    }

    public void setAddresses(ArrayList<AddressModel> addresses) {
        this.addresses = addresses;
    }

    public String getNotificationTopic() {
        return notificationTopic;
    }

    /**
     * True when any of the WHATSUP, KS or IOTG constants matches through its Compare method. It
     * uses the raw field, so a plan that only getPhonePlan's fallback would supply is not seen
     * until that getter has run.
     */
    public boolean isWhatsupPlan() {
        return PhonePlanEnum.WHATSUP.Compare(phonePlan)
                || PhonePlanEnum.KS.Compare(phonePlan)
                || PhonePlanEnum.IOTG.Compare(phonePlan);
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public boolean isContactsSynced() {
        return contactsSynced;
    }

    public void setContactsSynced(boolean contactsSynced) {
        this.contactsSynced = contactsSynced;
    }

    public void setContactsScreenOpened(boolean contactsScreenOpened) {
        this.contactsScreenOpened = contactsScreenOpened;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * Set by applyConfiguration from the low-balance header message, and only when that message is
     * non-null. Otherwise it keeps the earlier header or an externally set one.
     */
    public HomeHeaderModel getHomeHeader() {
        return homeHeader;
    }

    public boolean isPromoBannerEnabled() {
        return promoBannerEnabled;
    }

    public void setHomeHeader(HomeHeaderModel homeHeader) {
        this.homeHeader = homeHeader;
    }

    public void setCardList(ArrayList<CardListModel> cardList) {
        this.cardList = cardList;
    }

    public XpEventsSection getHomeXpEventsSection() {
        return homeXpEventsSection;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public void setHomeXpEventsSection(XpEventsSection homeXpEventsSection) {
        this.homeXpEventsSection = homeXpEventsSection;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ArrayList<DorvovikIdMultipleUsersModel> getMultipleUsers() {
        return multipleUsers;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setMultipleUsers(ArrayList<DorvovikIdMultipleUsersModel> multipleUsers) {
        this.multipleUsers = multipleUsers;
    }

    /**
     * Replaces the map reference outright instead of merging entries into the existing map.
     */
    public void setRetryCounts(Map<String, Integer> retryCounts) {
        this.retryCounts = retryCounts;
    }

    public void setWeeklyBannerSchedule(ArrayList<String> weeklyBannerSchedule) {
        this.weeklyBannerSchedule = weeklyBannerSchedule;
    }

    /**
     * Loads the id from SessionManager only while the field is null and the phone-state permission
     * is held. Without the permission it returns null and tries again on the next call.
     */
    public String getDeviceId() {
        if (deviceId == null && PermissionUtils.hasPhoneStatePermission(DSQApplication.getAppContext())) {
            deviceId = SessionManager.getInstance(DSQApplication.getAppContext()).getDeviceId();
        }

        return deviceId;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    /**
     * Setting null here makes getDeviceId fetch the id again once the permission check passes.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGdprRequestId(String gdprRequestId) {
        this.gdprRequestId = gdprRequestId;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isBundleSelected() {
        return bundleSelected;
    }

    public void setLastStoreRefresh(long lastStoreRefresh) {
        this.lastStoreRefresh = lastStoreRefresh;
    }

    public long getLastStoreRefresh() {
        return lastStoreRefresh;
    }

    public boolean isCheckingBalance() {
        return isCheckingBalance;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public boolean isSplashShown() {
        return splashShown;
    }

    public void setLastOfferRefreshDate(Date lastOfferRefreshDate) {
        this.lastOfferRefreshDate = lastOfferRefreshDate;
    }

    public Date getLastOfferRefreshDate() {
        return lastOfferRefreshDate;
    }

    public boolean isFirstVisit() {
        return firstVisit;
    }

    public void setOffersExpiry(Date offersExpiry) {
        this.offersExpiry = offersExpiry;
    }

    public Date getOffersExpiry() {
        return offersExpiry;
    }

    public boolean isStudentFormPreExamsModeEnabled() {
        return studentFormPreExamsModeEnabled;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSubscriberAccountInfo(GetSubscriberAccountInfoInXmlResponse subscriberAccountInfo) {
        this.subscriberAccountInfo = subscriberAccountInfo;
    }

    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastBalanceRefreshTime(long lastRefreshTime) {
        this.lastBalanceRefreshTime = lastRefreshTime;
    }

    public void setUserLocation(UserLocation userLocation) {
        this.userLocation = userLocation;
    }

    /**
     * Uses the same fallback as getGdprId, but reads the msisdn from the stored details. An empty
     * field with the background flag set returns that empty value.
     */
    public String getMsisdn() {
        boolean isAppBcked = PrefsHelper.getBoolean("appWasOnBackground", "appWasOnBackground", false);

        if (StringUtils.isEmpty(msisdn) && !isAppBcked) {
            UserInfoDetailsModel userInfoDetails = UserInfoStore.getUserInfoDetails();
            if (userInfoDetails != null && StringUtils.isNotEmpty(userInfoDetails.getMsisdn())) {
                msisdn = userInfoDetails.getMsisdn();
            }
        }

        return msisdn;
    }

    /**
     * applyConfiguration calls this on every non-null configuration, copying the model value as
     * is.
     */
    public void setAppTermsOfUseLastUpdate(long appTermsOfUseLastUpdate) {
        this.appTermsOfUseLastUpdate = appTermsOfUseLastUpdate;
    }

    public void setMenuTitles(MenuTitlesModel menuTitles) {
        this.menuTitles = menuTitles;
    }

    public ArrayList<ProductModel> getProducts() {
        return products;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * A null or empty value lets getMsisdn load the value again from the stored details.
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * applyConfiguration fills this from the model's promo sections, and only when those sections
     * are non-null.
     */
    public ArrayList<PareToraPromoModels> getPareToraPromos() {
        return pareToraPromos;
    }

    public void setFavouriteMsisdns(ArrayList<String> favouriteMsisdns) {
        this.favouriteMsisdns = favouriteMsisdns;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public long getBannerRefreshTime() {
        return bannerRefreshTime;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setProducts(ArrayList<ProductModel> products) {
        this.products = products;
    }

    public long getServiceCheckTime() {
        return serviceCheckTime;
    }

    public void setLastLoginDate(Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setPareToraPromos(ArrayList<PareToraPromoModels> pareToraPromos) {
        this.pareToraPromos = pareToraPromos;
    }

    public PayzyInfoModel getPayzyInfo() {
        return payzyInfo;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setBannerRefreshTime(long bannerRefreshTime) {
        this.bannerRefreshTime = bannerRefreshTime;
    }

    /**
     * Clears the identity, user, store, offer and bundle fields. Times go to 0, bundleSelected to
     * false, and token and notificationTopic to empty strings. Configuration values, flags such as
     * firstRun or termsAccepted, and the backup geofencing client stay as they were. Later calls
     * to the lazy getters may load the identity again from UserInfoStore.
     */
    public void clearSession() {
        deviceId = null;
        token = "";
        phonePlan = null;
        msisdn = null;
        gdprId = null;
        gdprIdBackup = null;
        customerEmail = null;
        contactNumber = null;
        userInfo = null;
        mainStore = null;
        sessionStartTime = 0;
        lastStoreRefresh = 0;
        userEmail = null;
        lastOfferRefreshDate = null;
        userFullName = null;
        notificationTopic = "";
        dorvovikIdUserInfo = null;
        addresses = null;
        cardList = null;
        // Setting this to null means the next setBundles call creates a new list, so references
        // taken earlier no longer see later updates.
        bundles = null;
        bundleSelected = false;
        gdprRequestId = null;
        fallbackGeofencingClient = null;
        geofencingClient = null;
        contextualOffers = null;
    }

    /**
     * Replaced by applyConfiguration only when the model carries a non-null value, so it can
     * survive several configuration loads.
     */
    public PermanentRoamerPricesModel getPermanentRoamerPrices() {
        return permanentRoamerPrices;
    }

    public void setBigDataEnabled(boolean bigDataEnabled) {
        this.bigDataEnabled = bigDataEnabled;
    }

    public void setPayzyInfo(PayzyInfoModel payzyInfo) {
        this.payzyInfo = payzyInfo;
    }

    public GetSubscriberAccountInfoInXmlResponse getSubscriberAccountInfo() {
        return subscriberAccountInfo;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setBlacklistedMsisdns(ArrayList<String> blacklistedMsisdns) {
        this.blacklistedMsisdns = blacklistedMsisdns;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    public Map<String, Long> getTimestamps() {
        return timestamps;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setBoxExclusiveConfiguration(BoxExclusiveConfigurationModel boxExclusiveConfiguration) {
        this.boxExclusiveConfiguration = boxExclusiveConfiguration;
    }

    public void setPermanentRoamerPrices(PermanentRoamerPricesModel permanentRoamerPrices) {
        this.permanentRoamerPrices = permanentRoamerPrices;
    }

    public long getLastBalanceRefreshTime() {
        return lastBalanceRefreshTime;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    /**
     * The argument must not be null: the existing list is cleared first, so a null argument fails
     * at the loop and leaves the stored list empty. Each database row becomes one BundleInfoModel,
     * in the same order.
     */
    public void setBundles(List<BundlesDataBaseModel> bundles) {
        if (this.bundles == null) {
            this.bundles = new ArrayList<>();
        }
        this.bundles.clear();
        for (BundlesDataBaseModel item : bundles) {
            BundleInfoModel bundle = new BundleInfoModel(item);
            this.bundles.add(bundle);
        }
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public long getAppTermsOfUseLastUpdate() {
        return appTermsOfUseLastUpdate;
    }

    /**
     * Uses the same fallback and caching as getMsisdn, but for the phone plan. isWhatsupPlan
     * depends on this field being loaded.
     */
    public String getPhonePlan() {
        boolean isAppBcked = PrefsHelper.getBoolean("appWasOnBackground", "appWasOnBackground", false);

        if (StringUtils.isEmpty(phonePlan) && !isAppBcked) {
            UserInfoDetailsModel userInfoDetails = UserInfoStore.getUserInfoDetails();
            if (userInfoDetails != null && StringUtils.isNotEmpty(userInfoDetails.getPhonePlan())) {
                // Calls UserInfoStore again instead of using the details checked just above, so
                // the stored value comes from a second lookup.
                phonePlan = UserInfoStore.getUserInfoDetails().getPhonePlan();
            }
        }

        return phonePlan;
    }

    public void setC1RetrieveStatusEnabled(boolean c1RetrieveStatusEnabled) {
        this.c1RetrieveStatusEnabled = c1RetrieveStatusEnabled;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public ArrayList<String> getFavouriteMsisdns() {
        return favouriteMsisdns;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCcmsEnabled(boolean ccmsEnabled) {
        this.ccmsEnabled = ccmsEnabled;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getDisplayLanguage() {
        return displayLanguage;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    /**
     * A null or empty plan makes both getPhonePlan's fallback and isWhatsupPlan's comparisons see
     * no plan until the field is filled again.
     */
    public void setPhonePlan(String phonePlan) {
        this.phonePlan = phonePlan;
    }

    public Date getLastLoginDate() {
        return lastLoginDate;
    }

    public ReceiptPackageModel getReceiptPackage() {
        return receiptPackage;
    }

    public void setPaymentWebView(WebView paymentWebView) {
        this.paymentWebView = paymentWebView;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * applyConfiguration copies the configuration's blacklist here even when that list is null.
     */
    public ArrayList<String> getBlacklistedMsisdns() {
        return blacklistedMsisdns;
    }

    // The configured delay is in seconds
    public int getRefreshBalanceDelayMillis() {
        // A stored 0 is replaced with 5 and written back, so the field changes as a side effect of
        // this read. For example, 3 gives 3000, 0 gives 5000, and a negative value is multiplied
        // through unchanged.
        if (refreshBalanceDelay == 0)
            refreshBalanceDelay = 5;

        return refreshBalanceDelay * 1000;
    }

    public void setLastSyncTimestamp(Long lastSyncTimestamp) {
        this.lastSyncTimestamp = lastSyncTimestamp;
    }

    public void setReceiptPackage(ReceiptPackageModel receiptPackage) {
        this.receiptPackage = receiptPackage;
    }

    /**
     * applyConfiguration fills this unconditionally from the model's getElbeVio value, so it may
     * be null after any configuration load.
     */
    public BoxExclusiveConfigurationModel getBoxExclusiveConfiguration() {
        return boxExclusiveConfiguration;
    }

    public String getUserTypeLabel() {
        return userTypeLabel;
    }

    public boolean isConsentRefreshEnabled() {
        return consentRefreshEnabled;
    }

    public int getConsentRefreshMinutes() {
        return consentRefreshMinutes;
    }

    public void setConsentRefreshEnabled(boolean consentRefreshEnabled) {
        this.consentRefreshEnabled = consentRefreshEnabled;
    }

    public void setPrivacyAccepted(boolean privacyAccepted) {
        this.privacyAccepted = privacyAccepted;
    }

    /**
     * Returns the live list that setBundles reuses, or null before the first setBundles call or
     * after clearSession.
     */
    public ArrayList<BundleInfoModel> getBundles() {
        return bundles;
    }

    public int getRestartTimeHours() {
        return restartTimeHours;
    }

    /**
     * resetDefaults passes 20 here. applyConfiguration passes the configured value without
     * checking it.
     */
    public void setConsentRefreshMinutes(int consentRefreshMinutes) {
        this.consentRefreshMinutes = consentRefreshMinutes;
    }

    /**
     * The value is seconds. Storing 0 is allowed, and getRefreshBalanceDelayMillis turns it into 5
     * on the next read.
     */
    public void setRefreshBalanceDelay(int refreshBalanceDelay) {
        this.refreshBalanceDelay = refreshBalanceDelay;
    }

    public WebView getPaymentWebView() {
        return paymentWebView;
    }

    public RewardConfigurationModel getRewardConfiguration() {
        return rewardConfiguration;
    }

    public void setConsentAskTimes(ConsentAskTimesModel consentAskTimes) {
        this.consentAskTimes = consentAskTimes;
    }

    public void setUserTypeLabel(String userTypeLabel) {
        this.userTypeLabel = userTypeLabel;
    }

    public Long getLastSyncTimestamp() {
        return lastSyncTimestamp;
    }

    public ServiceAddonConfigurationModel getServiceAddonConfiguration() {
        return serviceAddonConfiguration;
    }

    public void setConsentWordings(ConsentWordingsModel consentWordings) {
        this.consentWordings = consentWordings;
    }

    /**
     * applyConfiguration only passes positive values or 12, but direct callers can store any int,
     * including 0.
     */
    public void setRestartTimeHours(int restartTimeHours) {
        this.restartTimeHours = restartTimeHours;
    }

    /**
     * Overwritten on every non-null configuration, including with null.
     */
    public ConsentAskTimesModel getConsentAskTimes() {
        return consentAskTimes;
    }

    public BannerGroupPositionModel getHomeBannerGroup() {
        return homeBannerGroup;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setRewardConfiguration(RewardConfigurationModel rewardConfiguration) {
        this.rewardConfiguration = rewardConfiguration;
    }

    /**
     * applyConfiguration replaces this only when the model's wordings are present.
     */
    public ConsentWordingsModel getConsentWordings() {
        return consentWordings;
    }

    public MainStoreModel getMainStore() {
        return mainStore;
    }

    public void setContextualOffers(GetContextualOffersResponse contextualOffers) {
        this.contextualOffers = contextualOffers;
    }

    /**
     * clearSession resets this to false.
     */
    public void setBundleSelected(boolean bundleSelected) {
        this.bundleSelected = bundleSelected;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public long getCacheExpiryTime() {
        return cacheExpiryTime;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    /**
     * The only writer of isCheckingBalance. clearSession does not reset it, so it keeps its value
     * across sessions.
     */
    public void setCheckingBalance(boolean checkingBalance) {
        isCheckingBalance = checkingBalance;
    }

    public GetContextualOffersResponse getContextualOffers() {
        return contextualOffers;
    }

    public long getStudentFormTermsOfUseLastUpdate() {
        return studentFormTermsOfUseLastUpdate;
    }

    public void setDorvovikIdUserInfo(DorvovikIdUserInfoModel dorvovikIdUserInfo) {
        this.dorvovikIdUserInfo = dorvovikIdUserInfo;
    }

    public void setServiceAddonConfiguration(ServiceAddonConfigurationModel serviceAddonConfiguration) {
        this.serviceAddonConfiguration = serviceAddonConfiguration;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public StudentsFormConfigurationModel getStudentsFormConfiguration() {
        return studentsFormConfiguration;
    }

    public void setPrivacyConsentHandler(AttributeResult privacyConsentHandler) {
        this.privacyConsentHandler = privacyConsentHandler;
    }

    public void setHomeBannerGroup(BannerGroupPositionModel homeBannerGroup) {
        this.homeBannerGroup = homeBannerGroup;
    }

    public DorvovikIdUserInfoModel getDorvovikIdUserInfo() {
        return dorvovikIdUserInfo;
    }

    public long getLastDataRefreshTime() {
        return lastDataRefreshTime;
    }

    public DorvovikTvCouponDiyOfferModel getDorvovikTvCouponDiyOffer() {
        return dorvovikTvCouponDiyOffer;
    }

    public void setDorvovikTvCouponDiyOffer(DorvovikTvCouponDiyOfferModel dorvovikTvCouponDiyOffer) {
        this.dorvovikTvCouponDiyOffer = dorvovikTvCouponDiyOffer;
    }

    public void setSplashShown(boolean splashShown) {
        this.splashShown = splashShown;
    }

    public AttributeResult getPrivacyConsentHandler() {
        return privacyConsentHandler;
    }

    /**
     * Same fallback as the other identity getters, but for the token. Because clearSession leaves
     * an empty string, the next call with the background flag false loads the stored token again.
     */
    public String getToken() {
        boolean isAppBcked = PrefsHelper.getBoolean("appWasOnBackground", "appWasOnBackground", false);

        if (StringUtils.isEmpty(token) && !isAppBcked) {
            UserInfoDetailsModel userInfoDetails = UserInfoStore.getUserInfoDetails();
            if (userInfoDetails != null && StringUtils.isNotEmpty(userInfoDetails.getToken())) {
                // Looks the details up again instead of reusing the object checked on the line
                // above.
                token = UserInfoStore.getUserInfoDetails().getToken();
            }
        }

        return token;
    }

    public void setBannerGroupPosition(BannerGroupPositionModel bannerGroupPosition) {
        this.bannerGroupPosition = bannerGroupPosition;
    }

    public void setFirstVisit(boolean firstVisit) {
        this.firstVisit = firstVisit;
    }

    public BannerGroupPositionModel getBannerGroupPosition() {
        return bannerGroupPosition;
    }

    public GetTokenSummaryResponse getTokenSummary() {
        return tokenSummary;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public TopUpGenericModel getTopUpGeneric() {
        return topUpGeneric;
    }

    public void setDfyCodePrice(float dfyCodePrice) {
        this.dfyCodePrice = dfyCodePrice;
    }

    /**
     * clearSession sets this back to null together with lastStoreRefresh.
     */
    public void setMainStore(MainStoreModel mainStore) {
        this.mainStore = mainStore;
    }

    public float getDfyCodePrice() {
        return dfyCodePrice;
    }

    public long getLastBalanceCheckTime() {
        return lastBalanceCheckTime;
    }

    public void setDobConfiguration(DobConfigurationModel dobConfiguration) {
        this.dobConfiguration = dobConfiguration;
    }

    /**
     * applyConfiguration calls this on every non-null configuration, so the default of 8 lasts
     * only until the first configuration arrives.
     */
    public void setStoreValidityHours(int storeValidityHours) {
        this.storeValidityHours = storeValidityHours;
    }

    public DobConfigurationModel getDobConfiguration() {
        return dobConfiguration;
    }

    public ArrayList<AddressModel> getAddresses() {
        return addresses;
    }

    public void setDowntimeInfo(ApiUpdateDowntimeInfoModel downtimeInfo) {
        this.downtimeInfo = downtimeInfo;
    }

    public void setStudentFormPreExamsModeEnabled(boolean studentFormPreExamsModeEnabled) {
        this.studentFormPreExamsModeEnabled = studentFormPreExamsModeEnabled;
    }

    /**
     * Creates the composite on first use and returns that same instance afterwards. Nothing in
     * this class disposes of it or resets it to null.
     */
    public CompositeDisposable getDisposables() {
        if (this.disposables == null) {
            disposables = new CompositeDisposable();
        }

        return disposables;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setHelpWebView(WebView helpWebView) {
        this.helpWebView = helpWebView;
    }

    public void setCacheExpiryTime(long cacheExpiryTime) {
        this.cacheExpiryTime = cacheExpiryTime;
    }

    public WebView getHelpWebView() {
        return helpWebView;
    }

    public ArrayList<CardListModel> getCardList() {
        return cardList;
    }

    /**
     * clearSession nulls this client, while setBackupGeofencingClient's value survives.
     */
    public void setFallbackGeofencingClient(GeofencingClient fallbackGeofencingClient) {
        this.fallbackGeofencingClient = fallbackGeofencingClient;
    }

    /**
     * applyConfiguration writes this on every non-null configuration, so a missing value in the
     * model replaces the earlier one.
     */
    public void setStudentFormTermsOfUseLastUpdate(long studentFormTermsOfUseLastUpdate) {
        this.studentFormTermsOfUseLastUpdate = studentFormTermsOfUseLastUpdate;
    }

}
