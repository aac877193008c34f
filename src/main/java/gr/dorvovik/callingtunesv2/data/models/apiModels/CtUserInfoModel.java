package gr.dorvovik.callingtunesv2.data.models.apiModels;

/** The subscriber's calling-tunes plan, its basic track and any gift waiting. */
public class CtUserInfoModel {
    public Integer subscriptionType;
    public String subscriptionStatus;
    public String subscriptionValidUntil;
    public Integer trackId;
    public String trackname;
    public Boolean giftAccepted;
    public String tracksOwned;
    public Integer freechange;
    public CtGiftModel gift;
}
