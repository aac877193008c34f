/*
 * Four plain fields with pass-through accessors, kept in the bundles list of StorePackageModel.
 */
package gr.dorvovik.whatsup.models.realmmodels.store;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One bundle a store package gives: its type and category and how much of it.
 */
public class BundleModel extends RealmObject {

    private String type;
    private String category;
    /**
     * The amount is text, not a number, so a caller must parse it and handle null. When
     * isUnlimited is true, nothing here clears or checks value.
     */
    private String value;
    private boolean isUnlimited;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isUnlimited() {
        return isUnlimited;
    }

    public void setUnlimited(boolean isUnlimited) {
        this.isUnlimited = isUnlimited;
    }

}
