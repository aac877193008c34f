/*
 * Describes one entry in the benefits list of the game complete answer: the contest it belongs to,
 * its type and its quantity. The quantity is text, so a caller has to parse it. All three fields
 * read null until set.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * One benefit a finished game grants.
 */
public class ExperiencesGameBenefitsModel {

    private String contestId;
    private String type;
    private String quantity;

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
