/*
 * A category: id, name, its tracks and subcategories of the same type.
 */
package gr.dorvovik.callingtunesv2.data.models.apiModels;

import java.util.ArrayList;
import java.util.List;

public class CtApiCategoryModel {
    public Integer id;
    public String name;
    public List<CtApiCategoryModel> subCategories;
    public ArrayList<CtApiTrackModel> tracks;
}
