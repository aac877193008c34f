/*
 * Answer of userInfo; the plan details sit under data.
 */
package gr.dorvovik.callingtunesv2.data.responses;

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtUserInfoModel;

public class CtUserInfoResponse extends CtBaseResponse {
    public CtUserInfoModel data;
}
