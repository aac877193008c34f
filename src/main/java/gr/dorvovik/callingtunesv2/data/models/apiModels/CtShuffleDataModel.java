package gr.dorvovik.callingtunesv2.data.models.apiModels;

import java.util.List;

/**
 * The shuffle settings the library carries: whether shuffle is on (1), the track ids it plays in
 * turn, the callers it plays for, the days (0 to 6) and the hours (0 to 24) it plays in.
 */
public class CtShuffleDataModel {
    public int isenabled;
    public List<String> tracks;
    public List<String> callers;
    public List<Integer> days;
    public int starthour;
    public int endhour = 24;
}
