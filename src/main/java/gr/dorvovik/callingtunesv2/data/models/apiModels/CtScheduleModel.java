package gr.dorvovik.callingtunesv2.data.models.apiModels;

/** When a library track plays: "0" as caller means every caller. */
public class CtScheduleModel {
    public Integer scheduleid;
    public String caller;
    public java.util.List<Integer> days;
    public Integer startTime;
    public Integer endTime;
}
