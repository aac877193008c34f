/*
 * Answer of categoryTree: the top-level categories, each of which may nest subcategories.
 */
package gr.dorvovik.callingtunesv2.data.responses;

import java.util.List;

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel;

public class CtApiCategoryResponse extends CtBaseResponse {
    public List<CtApiCategoryModel> data;
}
