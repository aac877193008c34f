/*
 * Holds the university free-data offer as a Realm object: its regions and information entries,
 * notification texts, limits and flags. getUniversityDataModelDetached reads the first stored
 * object and returns an unmanaged copy of it. The copy constructor builds a new object with fresh
 * lists of the same entries. The other fields are reached through getters and setters, except the
 * four banner and list title fields, which have getters only.
 */
package gr.dorvovik.whatsup.models;

import gr.dorvovik.whatsup.models.configurationmodels.BrileLioConfiguration;

import app.bundles.RealmHelper;
import gr.dorvovik.whatsup.DSQApplication;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The university free-data offer of the geolocations configuration: its regions, the notification
 * texts and limits (threshold in seconds), and the information list its screen shows.
 */
public class UniversityUnlimitedDataModel extends RealmObject {

    /**
     * Both lists may be null. The copy constructor keeps a null list null, and the getters hand
     * out the list itself.
     */
    private RealmList<GeotificationModel> regions;
    private RealmList<BrileLioConfiguration> informationList;
    private String activationMessage;
    private String alternativeActivationMessage;
    private String deactivationMessage;
    private String keepAliveMessage;
    private String packageOnLocationMessage;
    private String packageOffLocationMessage;
    private int notificationThreshold;
    private int notificationMaxAppearances;
    private long keepAliveTimeInterval;
    private boolean shouldReset;
    private String informationListTitle;
    private String bigMapBannerTitle;
    private String bigMapBannerDescription;
    private String smallMapBannerTitle;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads stored
     * objects.
     */
    public UniversityUnlimitedDataModel() {
    }

    /** The stored university offer, detached from Realm; null when none is stored or Realm can't be read. */
    public static UniversityUnlimitedDataModel getUniversityDataModelDetached() {
        try {
            Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
            // The realm null check comes first, so a missing Realm yields null instead of a
            // dereference. findFirst also yields null when nothing is stored.
            UniversityUnlimitedDataModel model = realm == null ? null : realm.where(UniversityUnlimitedDataModel.class).findFirst();
            // model is non-null only when realm was, so copyFromRealm runs on a real Realm. The
            // unmanaged copy stays readable after the Realm closes and can be changed outside a
            // transaction.
            return model == null ? null : realm.copyFromRealm(model);
        } catch (Exception e) {
            // Only the message is printed, to standard output, and the stack trace is dropped. Any
            // failure therefore reaches callers only as a null result.
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * Copies another offer field by field. Adding or removing entries in the new lists leaves
     * other's lists untouched. The list elements are the same objects, though, so editing an entry
     * changes it in both.
     */
    public UniversityUnlimitedDataModel(UniversityUnlimitedDataModel other) {
        // A null list in other stays null here instead of becoming an empty list.
        if (other.regions != null) {
            this.regions = new RealmList<GeotificationModel>();
            this.regions.addAll(other.regions);
        }
        if (other.informationList != null) {
            this.informationList = new RealmList<BrileLioConfiguration>();
            this.informationList.addAll(other.informationList);
        }
        this.activationMessage = other.activationMessage;
        this.alternativeActivationMessage = other.alternativeActivationMessage;
        this.deactivationMessage = other.deactivationMessage;
        this.keepAliveMessage = other.keepAliveMessage;
        this.packageOnLocationMessage = other.packageOnLocationMessage;
        this.packageOffLocationMessage = other.packageOffLocationMessage;
        this.informationListTitle = other.informationListTitle;
        this.bigMapBannerTitle = other.bigMapBannerTitle;
        this.bigMapBannerDescription = other.bigMapBannerDescription;
        this.smallMapBannerTitle = other.smallMapBannerTitle;
        // The numeric and boolean fields are copied by value, so later changes to other do not
        // reach this copy.
        this.notificationThreshold = other.notificationThreshold;
        this.notificationMaxAppearances = other.notificationMaxAppearances;
        this.keepAliveTimeInterval = other.keepAliveTimeInterval;
        this.shouldReset = other.shouldReset;
    }

    /**
     * Returns the stored list, not a copy. While this object is managed by Realm, changing the
     * list needs a write transaction.
     */
    public RealmList<GeotificationModel> getRegions() {
        return regions;
    }

    /**
     * While this object is managed by Realm, setters like this one must run inside a write
     * transaction.
     */
    public void setRegions(RealmList<GeotificationModel> regions) {
        this.regions = regions;
    }

    public RealmList<BrileLioConfiguration> getInformationList() {
        return informationList;
    }

    public void setInformationList(RealmList<BrileLioConfiguration> informationList) {
        this.informationList = informationList;
    }

    public String getActivationMessage() {
        return activationMessage;
    }

    public void setActivationMessage(String activationMessage) {
        this.activationMessage = activationMessage;
    }

    public String getAlternativeActivationMessage() {
        return alternativeActivationMessage;
    }

    public void setAlternativeActivationMessage(String alternativeActivationMessage) {
        this.alternativeActivationMessage = alternativeActivationMessage;
    }

    public String getDeactivationMessage() {
        return deactivationMessage;
    }

    public void setDeactivationMessage(String deactivationMessage) {
        this.deactivationMessage = deactivationMessage;
    }

    public String getKeepAliveMessage() {
        return keepAliveMessage;
    }

    public void setKeepAliveMessage(String keepAliveMessage) {
        this.keepAliveMessage = keepAliveMessage;
    }

    public String getPackageOnLocationMessage() {
        return packageOnLocationMessage;
    }

    public void setPackageOnLocationMessage(String packageOnLocationMessage) {
        this.packageOnLocationMessage = packageOnLocationMessage;
    }

    public String getPackageOffLocationMessage() {
        return packageOffLocationMessage;
    }

    public void setPackageOffLocationMessage(String packageOffLocationMessage) {
        this.packageOffLocationMessage = packageOffLocationMessage;
    }

    public int getNotificationThreshold() {
        return notificationThreshold;
    }

    public void setNotificationThreshold(int notificationThreshold) {
        this.notificationThreshold = notificationThreshold;
    }

    public int getNotificationMaxAppearances() {
        return notificationMaxAppearances;
    }

    public void setNotificationMaxAppearances(int notificationMaxAppearances) {
        this.notificationMaxAppearances = notificationMaxAppearances;
    }

    public long getKeepAliveTimeInterval() {
        return keepAliveTimeInterval;
    }

    public void setKeepAliveTimeInterval(long keepAliveTimeInterval) {
        this.keepAliveTimeInterval = keepAliveTimeInterval;
    }

    public boolean getShouldReset() {
        return shouldReset;
    }

    public void setShouldReset(boolean shouldReset) {
        this.shouldReset = shouldReset;
    }

    /**
     * This and the next three fields have no setters. They get their values from Realm when the
     * object is read, or from the copy constructor.
     */
    public String getInformationListTitle() {
        return informationListTitle;
    }

    public String getBigMapBannerTitle() {
        return bigMapBannerTitle;
    }

    public String getBigMapBannerDescription() {
        return bigMapBannerDescription;
    }

    public String getSmallMapBannerTitle() {
        return smallMapBannerTitle;
    }
}
