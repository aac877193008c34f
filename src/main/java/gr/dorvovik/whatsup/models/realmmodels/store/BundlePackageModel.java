/*
 * Pairs one packageId with a list of StorePackageModel offers, and MainStoreModel keeps these in
 * its offers list.
 */
package gr.dorvovik.whatsup.models.realmmodels.store;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The store packages offered for one bundle package.
 */
public class BundlePackageModel extends RealmObject {

    private String packageId;
    /**
     * Starts as an empty list, so getOffersList returns non-null unless setOffersList stores null.
     */
    private RealmList<StorePackageModel> offersList = new RealmList<>();

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public RealmList<StorePackageModel> getOffersList() {
        return offersList;
    }

    public void setOffersList(RealmList<StorePackageModel> offersList) {
        this.offersList = offersList;
    }

}
