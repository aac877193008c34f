/*
 * Maps plan kinds to numeric codes held as strings, so a numeric code must be turned into a string
 * before Compare.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum PhonePlanEnum {
    WHATSUP("1"),
    KS("5"),
    IOTG("6"),
    PREPOST("7");

    private String id;

    PhonePlanEnum(String id){ this.id = id;}
    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id,id);}
    public String getId(){ return id;}
}
