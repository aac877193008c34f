package gr.dorvovik.whatsup.services.domainmodels;

import java.util.ArrayList;

/**
 * The mapped answer of the get short codes call (status and id come from BaseResponse).
 */
public class GetShortCodesResponse extends BaseResponse {

    private ArrayList<ShortCodeModel> shortCodes = new ArrayList<>();

    public ArrayList<ShortCodeModel> getShortCodes() {
        return shortCodes;
    }

    public void setShortCodes(ArrayList<ShortCodeModel> shortCodes) {
        this.shortCodes = shortCodes;
    }
}
