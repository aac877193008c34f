/*
 * Tags a banner link as an in-app URL, an external URL or a deeplink by a string id, which Compare
 * checks against a received id.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum ContextualBannerEnum {
    URL("In-AppUrl"),
    EXTERNAL("ExternalUrl"),
    DEEPLINK("Deeplink");

    private String id;

    ContextualBannerEnum(String id){
        this.id = id;
    }

    public boolean Compare(String id) {return StringUtils.equalsSafe(this.id,id);}
    public String getId(){ return id;}
}
