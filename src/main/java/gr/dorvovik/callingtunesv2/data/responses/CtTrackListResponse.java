/*
 * Answer of trackList: tracks nested under a data object, a shape quick search reuses.
 */
package gr.dorvovik.callingtunesv2.data.responses;

import java.util.List;

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel;

public class CtTrackListResponse extends CtBaseResponse {
    public Data data;

    public static class Data {
        public List<CtApiTrackModel> tracks;
    }
}
