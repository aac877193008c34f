/*
 * Classifies an experience item by a lowercase type string; names and ids differ, as DEALFORYOU
 * maps to "deal" and THIRDPARTYCOUPONS to "coupon".
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum ExperienceTypeEnum {
    EVENT("event"),
    DEALFORYOU("deal"),
    EVENTGROUP("event_group"),
    THIRDPARTYCOUPONS("coupon"),
    BOXEXCLUSIVE("box"),
    GAMECONTEST("game");

    private String id;

    ExperienceTypeEnum(String id){ this.id = id;}
    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id,id);}
    public String getId() {return id;}
}
