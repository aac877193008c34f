package gr.dorvovik.callingtunesv2.data.models.apiModels;

/** The subscriber's calling-tunes plan, its basic track and any gift waiting. */
public class CtUserInfoModel {
    public Integer subscriptionType;
    public String subscriptionStatus;
    public String subscriptionValidUntil;
    /** MONTHLY, WEEKLY or DAILY: the old plan a migrated subscriber comes from. */
    public String subscriptionPeriod;
    public Integer trackId;
    public String trackname;
    public Boolean giftAccepted;
    /** An upgrade to the unlimited plan waits for the basic plan's end. */
    public Boolean upgradePending;
    public String tracksOwned;
    public Integer freechange;
    /** A track given to this subscriber by donor, waiting to be accepted. */
    public CtApiTrackModel gift;
}
