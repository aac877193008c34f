package gr.dorvovik.callingtunesv2.data.models.apiModels;

public class CtBannerModel {
    public String id;
    public String title;
    public String description;
}
