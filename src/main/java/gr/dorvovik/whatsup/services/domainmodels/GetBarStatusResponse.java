/*
 * Holds a bar status as text together with a whitelist and a blacklist of strings. Both lists
 * start empty, so a caller can iterate them even when the answer left them out. Nothing here stops
 * the same entry from appearing on both lists.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import java.util.ArrayList;

/**
 * The mapped answer of the get bar status call (status and id come from BaseResponse).
 */
public class GetBarStatusResponse extends BaseResponse {

    private String barStatus;
    private ArrayList<String> whitelist = new ArrayList<>();
    private ArrayList<String> blacklist = new ArrayList<>();

    public String getBarStatus() {
        return barStatus;
    }

    public void setBarStatus(String barStatus) {
        this.barStatus = barStatus;
    }

    public ArrayList<String> getWhitelist() {
        return whitelist;
    }

    public void setWhitelist(ArrayList<String> whitelist) {
        this.whitelist = whitelist;
    }

    public ArrayList<String> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(ArrayList<String> blacklist) {
        this.blacklist = blacklist;
    }
}
