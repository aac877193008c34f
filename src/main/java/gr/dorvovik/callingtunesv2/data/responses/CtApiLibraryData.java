package gr.dorvovik.callingtunesv2.data.responses;

import java.util.List;

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel;
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtShuffleDataModel;

/** The tracks the subscriber owns and the shuffle that plays some of them. */
public class CtApiLibraryData {
    public List<CtApiTrackModel> availableTracks;
    public CtShuffleDataModel shuffledata;
}
