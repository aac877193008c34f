package gr.dorvovik.callingtunesv2.data.models.apiModels;

/** A tone given to this subscriber by donor, waiting to be accepted. */
public class CtGiftModel {
    public Integer id;
    public String donor;
    public Integer trackId;
}
