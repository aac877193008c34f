/*
 * Holds two separate lists of StorePackageModel, one for WhatsUp users and one for their friends,
 * reached from MainStoreModel through its myCommunity field.
 */
package gr.dorvovik.whatsup.models.realmmodels.store;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The packages of the My Community section, for WhatsUp users and for their friends.
 */
public class MyCommunityModel extends RealmObject {

    /**
     * Both lists start empty, so their getters return non-null unless a setter stores null.
     */
    private RealmList<StorePackageModel> wuPackages = new RealmList<>();
    private RealmList<StorePackageModel> wuFriendPackages = new RealmList<>();

    public RealmList<StorePackageModel> getWuPackages() {
        return wuPackages;
    }

    public void setWuPackages(RealmList<StorePackageModel> wuPackages) {
        this.wuPackages = wuPackages;
    }

    public RealmList<StorePackageModel> getWuFriendPackages() {
        return wuFriendPackages;
    }

    public void setWuFriendPackages(RealmList<StorePackageModel> wuFriendPackages) {
        this.wuFriendPackages = wuFriendPackages;
    }

}
