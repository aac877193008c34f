/*
 * Names the on, off and keep-alive request kinds for geolocation and the on and off kinds for geo
 * events, each keyed by an uppercase id that Compare checks.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum GeolocationRequestProcessEnum {

    ACTIVATE_REQUEST("GEOLOCATIONS_ON"),
    DEACTIVATE_REQUEST("GEOLOCATIONS_OFF"),
    KEEP_ALIVE_REQUEST("GEOLOCATIONS_KEEPALIVE"),
    GEO_EVENT_ON("GEOEVENTS_ON"),
    GEO_EVENT_OFF("GEOEVENTS_OFF");

    private String id;

    GeolocationRequestProcessEnum(String id){ this.id = id;}
    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id,id);}
    public String getId(){ return id;}
}
