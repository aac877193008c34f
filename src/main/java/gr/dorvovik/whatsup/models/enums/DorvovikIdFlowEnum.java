/*
 * Names three login flow steps whose ids equal their constant names, so getId returns the same
 * text as name().
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum DorvovikIdFlowEnum {
    SELECT_USER("SELECT_USER"),
    USERNAME_EXISTS("USERNAME_EXISTS"),
    REVERSE_LOGIN("REVERSE_LOGIN");

    private String id;

    DorvovikIdFlowEnum(String id){this.id = id;}
    public boolean Compare(String id){return StringUtils.equalsSafe(this.id, id);}
    public String getId() {return id;}
}
