/*
 * Shares CtTrackListResponse.Data, so quick-search results read like a track list.
 */
package gr.dorvovik.callingtunesv2.data.responses;

public class CtSearchQuickResponse extends CtBaseResponse {
    public CtTrackListResponse.Data data;
}
