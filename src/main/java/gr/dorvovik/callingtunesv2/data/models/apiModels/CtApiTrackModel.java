package gr.dorvovik.callingtunesv2.data.models.apiModels;

import java.util.List;

/** A calling tune: its track, artist, art and preview, and the schedules it plays under. */
public class CtApiTrackModel {
    public Integer id;
    public String name;
    public String artistName;
    public String thumbFile;
    public String imgFile;
    public String mp3SoundURL;
    public List<CtScheduleModel> schedules;
    /** The last day an ad-hoc (try-and-buy) tone plays, yyyy-MM-dd. */
    public String until;
    /** Who gave the track, when it comes as a gift. */
    public String donor;

    /** An answer's gift with nothing in it: no gift waits. */
    public boolean isEmptyObject() {
        return id == null && donor == null;
    }
}
