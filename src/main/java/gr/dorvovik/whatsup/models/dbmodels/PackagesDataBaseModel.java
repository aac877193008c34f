/*
 * Stores one package as four String columns: its id, type, category and value. Nothing here parses
 * them, so value comes back as the exact text that was saved, even when it holds a number, and a
 * null stays null.
 */
package gr.dorvovik.whatsup.models.dbmodels;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A package of the user's plan as the older SQLite store kept it.
 */
public class PackagesDataBaseModel extends BaseModel {

    private String packageId;
    private String type;
    private String category;
    private String value;

    public PackagesDataBaseModel() {
    }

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
}
