/*
 * Turns a stored group row into objects. The constructor copies the name and parses the two JSON
 * strings held by FlexyGroupDataBaseModel into lists of FlexyCategoryModel and FlexyProductsModel,
 * using the application's shared Gson instance; the accessors then hand out those lists directly.
 */
package gr.dorvovik.whatsup.models;

import com.google.gson.reflect.TypeToken;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.dbmodels.FlexyGroupDataBaseModel;

import java.util.ArrayList;

public class FlexyGroupModel {

    private String name;
    private ArrayList<FlexyCategoryModel> categoriesInfo;
    private ArrayList<FlexyProductsModel> flexyProducts;

    public FlexyGroupModel(FlexyGroupDataBaseModel flexyGroupDataBaseModel) {
        this.name = flexyGroupDataBaseModel.getName();
        // The anonymous TypeToken subclass carries the full generic type, so Gson builds
        // FlexyCategoryModel elements rather than untyped maps; malformed JSON makes fromJson
        // throw.
        this.categoriesInfo = DSQApplication.getGson().fromJson(flexyGroupDataBaseModel.getCategoriesInfo(),
                new TypeToken<ArrayList<FlexyCategoryModel>>() {}.getType());
        this.flexyProducts = DSQApplication.getGson().fromJson(flexyGroupDataBaseModel.getFlexyProducts(),
                new TypeToken<ArrayList<FlexyProductsModel>>() {}.getType());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<FlexyCategoryModel> getCategoriesInfo() {
        return categoriesInfo;
    }

    public void setCategoriesInfo(ArrayList<FlexyCategoryModel> categoriesInfo) {
        this.categoriesInfo = categoriesInfo;
    }

    public ArrayList<FlexyProductsModel> getFlexyProducts() {
        return flexyProducts;
    }

    public void setFlexyProducts(ArrayList<FlexyProductsModel> flexyProducts) {
        this.flexyProducts = flexyProducts;
    }


}
