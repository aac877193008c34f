/*
 * Realm entity for one event with getters and setters for most fields; the two package location
 * messages have getters only, so within this class only the copy constructor sets them. The copy
 * constructor builds an unmanaged instance from another, and getEventDataModelDetached reads every
 * stored event as unmanaged copies. That read is an instance method yet uses no field of the
 * instance, so any instance, even a new empty one, returns the same list.
 */
package gr.dorvovik.whatsup.models;

import app.bundles.RealmHelper;
import gr.dorvovik.whatsup.DSQApplication;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;

/**
 * A free-data event of the geolocations configuration: its regions, its start and end times
 * (epoch millis as text) and its notification texts and limits (threshold in minutes).
 */
public class EventsUnlimitedDataModel extends RealmObject {

    private String eventId;
    private String eventStartTime;
    private String eventEndTime;
    /**
     * The no-argument constructor leaves regions null, not empty.
     */
    private RealmList<GeotificationModel> regions;
    private String activationMessage;
    private String alternativeActivationMessage;
    private String deactivationMessage;
    /**
     * Integer, not int, so these two can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer notificationThreshold;
    private Integer notificationMaxAppearances;
    private String packageOnLocationMessage;
    private String packageOffLocationMessage;

    public EventsUnlimitedDataModel() {
    }

    /**
     * other is read with no null check, so a null argument throws NullPointerException.
     */
    public EventsUnlimitedDataModel(EventsUnlimitedDataModel other) {
        this.eventId = other.eventId;
        this.eventStartTime = other.eventStartTime;
        this.eventEndTime = other.eventEndTime;
        // A null region list stays null in the copy; otherwise a new RealmList holds the same
        // GeotificationModel objects, so the list is new but its regions are shared with other.
        if (other.regions != null) {
            this.regions = new RealmList<GeotificationModel>();
            this.regions.addAll(other.regions);
        }
        this.activationMessage = other.activationMessage;
        this.alternativeActivationMessage = other.alternativeActivationMessage;
        this.deactivationMessage = other.deactivationMessage;
        this.notificationThreshold = other.notificationThreshold;
        this.notificationMaxAppearances = other.notificationMaxAppearances;
        this.packageOnLocationMessage = other.packageOnLocationMessage;
        this.packageOffLocationMessage = other.packageOffLocationMessage;
    }

    /** The stored events, detached from Realm; null when Realm can't be read. */
    public ArrayList<EventsUnlimitedDataModel> getEventDataModelDetached() {
        try {
            Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
            // Callers must tell null from empty: null means no Realm or a failed read, while an
            // empty list means no events are stored.
            if (realm == null) {
                return null;
            }
            return new ArrayList<>(realm.copyFromRealm(realm.where(EventsUnlimitedDataModel.class).findAll()));
        } catch (Exception e) {
            // Any exception in the query or copy is printed to standard output and yields the same
            // null.
            System.out.println(e.getMessage());
            return null;
        }
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(String eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(String eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public RealmList<GeotificationModel> getRegions() {
        return regions;
    }

    public void setRegions(RealmList<GeotificationModel> regions) {
        this.regions = regions;
    }

    public String getActivationMessage() {
        return activationMessage;
    }

    public void setActivationMessage(String activationMessage) {
        this.activationMessage = activationMessage;
    }

    public String getAlternativeActivationMessage() {
        return alternativeActivationMessage;
    }

    public void setAlternativeActivationMessage(String alternativeActivationMessage) {
        this.alternativeActivationMessage = alternativeActivationMessage;
    }

    public String getDeactivationMessage() {
        return deactivationMessage;
    }

    public void setDeactivationMessage(String deactivationMessage) {
        this.deactivationMessage = deactivationMessage;
    }

    public Integer getNotificationThreshold() {
        return notificationThreshold;
    }

    public void setNotificationThreshold(Integer notificationThreshold) {
        this.notificationThreshold = notificationThreshold;
    }

    public Integer getNotificationMaxAppearances() {
        return notificationMaxAppearances;
    }

    public void setNotificationMaxAppearances(Integer notificationMaxAppearances) {
        this.notificationMaxAppearances = notificationMaxAppearances;
    }

    public String getPackageOnLocationMessage() {
        return packageOnLocationMessage;
    }

    public String getPackageOffLocationMessage() {
        return packageOffLocationMessage;
    }
}
