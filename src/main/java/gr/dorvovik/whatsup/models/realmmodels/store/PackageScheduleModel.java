/*
 * Holds one offering window as a list of day strings plus start and end hour strings; the
 * accessors pass values through without parsing.
 */
package gr.dorvovik.whatsup.models.realmmodels.store;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * When a package may be offered: the days (short English names) and the hours (HH:mm).
 */
public class PackageScheduleModel extends RealmObject {

    private RealmList<String> days = new RealmList<>();
    /**
     * Hours stay text, and nothing here parses them or checks that startHour comes before endHour.
     */
    private String startHour;
    private String endHour;

    public RealmList<String> getDays() {
        return days;
    }

    public void setDays(RealmList<String> days) {
        this.days = days;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

}
