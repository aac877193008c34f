/*
 * Tells periodic from threshold recurrence by an id equal to the constant name, tested with
 * Compare.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum RecurringTypeEnum {
    PERIODIC("PERIODIC"),
    THRESHOLD("THRESHOLD");

    private String id;

    RecurringTypeEnum(String id) {
        this.id = id;
    }

    public boolean Compare(String id) {
        return StringUtils.equalsSafe(this.id,id);
    }

    public String getId(){
        return id;
    }
}
