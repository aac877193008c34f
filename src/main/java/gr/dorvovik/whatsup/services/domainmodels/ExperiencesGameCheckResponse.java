/*
 * Carries the result of checking a game before play: its URL and id, whether a session may be
 * opened, and the play limits that apply. canOpenSession is a primitive, so it reads false until
 * set. The limits list starts empty, and each GameCheckLimit in it carries a type such as DAILY or
 * WEEKLY from GameCheckLimitsEnum.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import java.util.ArrayList;

/**
 * The mapped answer of the experiences game check call (status and id come from BaseResponse).
 */
public class ExperiencesGameCheckResponse extends BaseResponse {

    private String url;
    private String gameId;
    private boolean canOpenSession;
    private ArrayList<GameCheckLimit> limits = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public boolean getCanOpenSession() {
        return canOpenSession;
    }

    public void setCanOpenSession(boolean canOpenSession) {
        this.canOpenSession = canOpenSession;
    }

    public ArrayList<GameCheckLimit> getLimits() {
        return limits;
    }

    public void setLimits(ArrayList<GameCheckLimit> limits) {
        this.limits = limits;
    }
}
