/*
 * Holds a group's title, its StorePackageModel list, a list of position strings and three display
 * flags, and every accessor passes values through. MainStoreModel keeps these groups in its
 * packageGroups list.
 */
package gr.dorvovik.whatsup.models.realmmodels.store;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A titled group of store packages.
 */
public class PackageGroupsModel extends RealmObject {

    private String title;
    private RealmList<StorePackageModel> packages = new RealmList<>();
    /**
     * Positions are strings, not ints, and nothing here ties their count to packages, so a caller
     * must not assume one position per package.
     */
    private RealmList<String> positions = new RealmList<>();
    /**
     * The three flags start false, so a group read without them has none of these options on.
     */
    private boolean superGroup;
    private boolean showLoader;
    private boolean hasSpecialBackground;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RealmList<StorePackageModel> getPackages() {
        return packages;
    }

    public void setPackages(RealmList<StorePackageModel> packages) {
        this.packages = packages;
    }

    public RealmList<String> getPositions() {
        return positions;
    }

    public void setPositions(RealmList<String> positions) {
        this.positions = positions;
    }

    public boolean isSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(boolean superGroup) {
        this.superGroup = superGroup;
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }

    /**
     * The getter keeps "has" in its name, so bean-style tools see the property
     * hasSpecialBackground.
     */
    public boolean isHasSpecialBackground() {
        return hasSpecialBackground;
    }

    public void setHasSpecialBackground(boolean hasSpecialBackground) {
        this.hasSpecialBackground = hasSpecialBackground;
    }

}
