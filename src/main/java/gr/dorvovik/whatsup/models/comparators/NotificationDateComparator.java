package gr.dorvovik.whatsup.models.comparators;

import java.util.Comparator;

import gr.dorvovik.whatsup.models.NotificationModel;

/**
 * Orders notifications newest first by the time they were received, so each day's run of
 * notifications stays together.
 */
public class NotificationDateComparator implements Comparator<NotificationModel> {
    @Override
    public int compare(NotificationModel first, NotificationModel second) {
        return second.getTimestamp().compareTo(first.getTimestamp());
    }
}
