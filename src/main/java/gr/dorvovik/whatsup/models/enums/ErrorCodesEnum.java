/*
 * Maps named error cases to the codes a response can carry, so callers test a received code with
 * Compare instead of spelling the code out.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum ErrorCodesEnum {
    INVALIDTOKEN("AUTERR08"),
    ACCOUNTINFODATE("RECERR101"),
    BOXCOUPONCUSTOMERCARE("AUTERR26"),
    /**
     * This id is a whole user-facing message rather than a short code, so Compare checks against
     * that text, not a code.
     */
    DEALSCODESMAXIMUM("Δεν μπορείς να λάβεις κωδικό με το συγκεκριμένο αριθμό, καθώς έχεις υπερβεί το μέγιστο όριο."),
    MSPVALIDATERENEW("PDOERR15"),
    MSPVALIDATERENEW2("PDOERR09"),
    EXPERIENCEALREADYPARTICIPATE("CONTVD046"),
    EXPERIENCEALREADYPARTICIPATE2("CONTVD048"),
    EXPERIENCEALREADYPARTICIPATE3("CONTVD009"),
    PREPOSTCLOSE("P2PERR07"),
    PREPOSTCLOSE2("P2PERR08"),
    GEOLOCATIONRETRY("RECERR22"),
    GEOUNIBUNDLECONSUMED("AUTERR50"),
    GEOECVENTSBUNDLECONSUMED("AUTERR51");
    private String id;

    ErrorCodesEnum(String id){ this.id = id;}
    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id,id);}
    public String getId(){ return id;}
}
