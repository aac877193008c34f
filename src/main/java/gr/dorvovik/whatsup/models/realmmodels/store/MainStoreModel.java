/*
 * Realm keeps the whole store as one object tree under one primary key: package groups, bundle
 * offers, the My Community packages and three flat lists of StorePackageModel. Each list starts
 * empty while myCommunity starts null, and the accessors pass values through unchecked. The copy
 * constructor builds a new, unmanaged object whose lists are its own but whose entries are shared
 * with the source.
 */
package gr.dorvovik.whatsup.models.realmmodels.store;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The whole store from the configuration service: package groups, offers, My Community and the top-up and balance-extension packages.
 */
public class MainStoreModel extends RealmObject {

    /**
     * Realm keeps at most one row per id, and id starts at 0, so every store built without setId
     * uses key 0.
     */
    @PrimaryKey
    private int id;
    /**
     * A long whose unit this class does not fix; 0 until setLastUpdate is called.
     */
    private long lastUpdate;
    private RealmList<PackageGroupsModel> packageGroups = new RealmList<>();
    private RealmList<BundlePackageModel> offers = new RealmList<>();
    private MyCommunityModel myCommunity;
    private RealmList<StorePackageModel> hiddenPackages = new RealmList<>();
    private RealmList<StorePackageModel> topUpPackages = new RealmList<>();
    private RealmList<StorePackageModel> balanceExtensionPackages = new RealmList<>();

    /**
     * Realm needs a public no-argument constructor, and declaring the copy constructor removes the
     * one Java would otherwise supply.
     */
    public MainStoreModel() {
    }

    /**
     * A copy whose lists are new lists holding the same entries.
     */
    public MainStoreModel(MainStoreModel other) {
        this.id = other.id;
        this.lastUpdate = other.lastUpdate;
        // The same MyCommunityModel object, not a copy, so a change to its lists through either
        // store shows in both.
        this.myCommunity = other.myCommunity;
        this.packageGroups = new RealmList<>();
        // Example: if other holds 3 groups, the copy gets a new list of those 3 objects. Removing
        // one from the copy leaves other with 3, but changing a group's title shows in both. Each
        // list of other is read with addAll, so other's lists are expected to be non-null.
        this.packageGroups.addAll(other.packageGroups);
        this.offers = new RealmList<>();
        this.offers.addAll(other.offers);
        this.hiddenPackages = new RealmList<>();
        this.hiddenPackages.addAll(other.hiddenPackages);
        this.topUpPackages = new RealmList<>();
        this.topUpPackages.addAll(other.topUpPackages);
        this.balanceExtensionPackages = new RealmList<>();
        this.balanceExtensionPackages.addAll(other.balanceExtensionPackages);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public RealmList<PackageGroupsModel> getPackageGroups() {
        return packageGroups;
    }

    public void setPackageGroups(RealmList<PackageGroupsModel> packageGroups) {
        this.packageGroups = packageGroups;
    }

    public RealmList<BundlePackageModel> getOffers() {
        return offers;
    }

    public void setOffers(RealmList<BundlePackageModel> offers) {
        this.offers = offers;
    }

    public MyCommunityModel getMyCommunity() {
        return myCommunity;
    }

    public void setMyCommunity(MyCommunityModel myCommunity) {
        this.myCommunity = myCommunity;
    }

    public RealmList<StorePackageModel> getHiddenPackages() {
        return hiddenPackages;
    }

    public void setHiddenPackages(RealmList<StorePackageModel> hiddenPackages) {
        this.hiddenPackages = hiddenPackages;
    }

    public RealmList<StorePackageModel> getTopUpPackages() {
        return topUpPackages;
    }

    public void setTopUpPackages(RealmList<StorePackageModel> topUpPackages) {
        this.topUpPackages = topUpPackages;
    }

    public RealmList<StorePackageModel> getBalanceExtensionPackages() {
        return balanceExtensionPackages;
    }

    public void setBalanceExtensionPackages(RealmList<StorePackageModel> balanceExtensionPackages) {
        this.balanceExtensionPackages = balanceExtensionPackages;
    }

}
