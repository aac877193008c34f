package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the experiences game open call (status and id come from BaseResponse).
 */
public class ExperiencesGameOpenResponse extends BaseResponse {

    private String url;
    private String gameId;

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
}
