/*
 * Answer of charts: a list of categories, each holding its own tracks.
 */
package gr.dorvovik.callingtunesv2.data.responses;

import java.util.List;

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel;

public class CtChartsResponse extends CtBaseResponse {
    public List<CtApiCategoryModel> charts;
}
