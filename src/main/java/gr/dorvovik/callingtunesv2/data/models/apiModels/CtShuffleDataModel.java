package gr.dorvovik.callingtunesv2.data.models.apiModels;

import java.util.List;

/** The tracks a shuffle plays in turn. */
public class CtShuffleDataModel {
    public List<Integer> trackIds;
}
