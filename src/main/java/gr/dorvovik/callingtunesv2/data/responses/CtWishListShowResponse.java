/*
 * Answer of wishList: the tracks sit directly as a list under data.
 */
package gr.dorvovik.callingtunesv2.data.responses;

import java.util.List;

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel;

public class CtWishListShowResponse extends CtBaseResponse {
    public List<CtApiTrackModel> data;
}
