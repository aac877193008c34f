/*
 * Names the notification kinds for package activation, deactivation and keep-alive, keyed by
 * camelCase ids that Compare checks against a received type.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum UniNotificationTypeEnum {
    ACTIVATION("packageActivation"),
    DEACTIVATION("packageDeactivation"),
    ALIVE("keepAlive");

    private String id;

    UniNotificationTypeEnum(String id){this.id = id;}
    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id,id);}
    public String getId() {return id;}

}
