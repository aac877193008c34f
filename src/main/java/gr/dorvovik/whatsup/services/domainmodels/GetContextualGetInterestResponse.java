package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get contextual get interest call (status and id come from BaseResponse).
 */
public class GetContextualGetInterestResponse extends BaseResponse {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
