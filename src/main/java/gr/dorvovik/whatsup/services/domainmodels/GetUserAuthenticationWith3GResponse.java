package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get user authentication with3 g call (status and id come from BaseResponse).
 */
public class GetUserAuthenticationWith3GResponse extends BaseResponse {

    private String token;
    private String phonePlan;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhonePlan() {
        return phonePlan;
    }

    public void setPhonePlan(String phonePlan) {
        this.phonePlan = phonePlan;
    }
}
