package gr.dorvovik.callingtunesv2.data.models.apiModels;

/** A contact's calling-tunes status, as a gift needs it. */
public class CtCheckUserModel {
    public String status;
}
