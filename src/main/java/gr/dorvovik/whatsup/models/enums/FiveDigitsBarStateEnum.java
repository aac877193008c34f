/*
 * Lists bar states keyed by ids equal to their constant names, so getId matches name() and Compare
 * tests a received state string against one.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum FiveDigitsBarStateEnum {
    ALLUNBARRED("ALLUNBARRED"),
    ALLMT("ALLMT"),
    ALLMTSOMEMO("ALLMTSOMEMO"),
    SOMEMTSOMEMO("SOMEMTSOMEMO"),
    ALLMOMT("ALLMOMT"),
    ALLSERIES("ALLSERIES");

    private String id;

    FiveDigitsBarStateEnum(String id){this.id = id;};

    public boolean Compare(String id){return StringUtils.equalsSafe(this.id,id);}
    public String getId(){ return id;}
}
