/*
 * Stores one flexy group as a DBFlow row of three strings: a name plus the categories and products
 * as text. The getters return the raw stored text, so a reader has to parse it with the same types
 * that were used to write it.
 */
package gr.dorvovik.whatsup.models.dbmodels;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A stored flexy group; its categories and products are kept as JSON.
 */
public class FlexyGroupDataBaseModel extends BaseModel {

    private String name;
    private String categoriesInfo;
    private String flexyProducts;

    public FlexyGroupDataBaseModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoriesInfo() {
        return categoriesInfo;
    }

    public void setCategoriesInfo(String categoriesInfo) {
        this.categoriesInfo = categoriesInfo;
    }

    public String getFlexyProducts() {
        return flexyProducts;
    }

    public void setFlexyProducts(String flexyProducts) {
        this.flexyProducts = flexyProducts;
    }

}
