/*
 * Sizes a store item as basic, featured or big by a lowercase id, tested with Compare.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum StoreItemTypeEnum {
    BASIC("basic"),
    FEATURED("featured"),
    BIG("big");

    private String id;

    StoreItemTypeEnum(String id){this.id = id;}
    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id,id);}
    public String getId(){return id;}
}
