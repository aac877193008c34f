package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the introduce id service call (status and id come from BaseResponse).
 */
public class IntroduceIdServiceResponse extends BaseResponse {

    private String jsonResponse;

    public String getJsonResponse() {
        return jsonResponse;
    }

    public void setJsonResponse(String jsonResponse) {
        this.jsonResponse = jsonResponse;
    }
}
