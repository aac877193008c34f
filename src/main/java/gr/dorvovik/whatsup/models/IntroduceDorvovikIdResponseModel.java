package gr.dorvovik.whatsup.models;

import java.util.ArrayList;

/**
 * The answer of the Dorvovik ID service: the result code, the next step of the flow, the tokens
 * it hands out and the account(s) found.
 */
public class IntroduceDorvovikIdResponseModel {

    private int responseCode;
    private String flow;
    private String token;
    private String yolo;
    private String installationId;
    private boolean newbie;
    private DorvovikIdUserInfoModel userInfo;
    private ArrayList<DorvovikIdMultipleUsersModel> response = new ArrayList<>();

    public IntroduceDorvovikIdResponseModel() {
    }

    /**
     * A copy of a parsed answer; a missing account list becomes an empty list.
     */
    public IntroduceDorvovikIdResponseModel(IntroduceDorvovikIdResponseModel parsed) {
        if (parsed == null) {
            return;
        }
        this.responseCode = parsed.responseCode;
        this.flow = parsed.flow;
        this.token = parsed.token;
        this.yolo = parsed.yolo;
        this.installationId = parsed.installationId;
        this.newbie = parsed.newbie;
        this.userInfo = parsed.userInfo;
        if (parsed.response != null) {
            this.response = parsed.response;
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getFlow() {
        return flow;
    }

    public String getToken() {
        return token;
    }

    public String getYolo() {
        return yolo;
    }

    public String getInstallationId() {
        return installationId;
    }

    public boolean isNewbie() {
        return newbie;
    }

    public DorvovikIdUserInfoModel getUserInfo() {
        return userInfo;
    }

    public ArrayList<DorvovikIdMultipleUsersModel> getResponse() {
        return response;
    }
}
