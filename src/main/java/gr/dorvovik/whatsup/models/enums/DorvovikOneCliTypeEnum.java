/*
 * Tells a mobile line from a fixed one by a string id equal to the constant name, which Compare
 * checks against a received id.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum DorvovikOneCliTypeEnum {
    MOBILE("MOBILE"),
    FIXED("FIXED");

    private String id;

    DorvovikOneCliTypeEnum(String id) {
        this.id = id;
    }

    public boolean Compare(String id) {
        return StringUtils.equalsSafe(this.id,id);
    }

    public String getId() {
        return id;
    }
}
