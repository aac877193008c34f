package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the experiences contest participations call (status and id come from BaseResponse).
 */
public class ExperiencesContestParticipationsResponse extends BaseResponse {

    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
