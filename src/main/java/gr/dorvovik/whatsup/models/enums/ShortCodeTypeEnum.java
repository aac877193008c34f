/*
 * Tells mobile-originated from mobile-terminated short codes by ids that contain a space, so the
 * id to match is "PSMS MO" or "PSMS MT", space included.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum ShortCodeTypeEnum {
    MOBILEORIGINATED("PSMS MO"),
    MOBILETERMINATED("PSMS MT");

    private String id;

    ShortCodeTypeEnum(String id){ this.id = id;}
    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id, id);}
    public String getId(){ return id;}

}
