package events;

/**
 * Posted on the EventBus when the contacts sync has finished (HomeActivity).
 */
public class ContactsSyncedEvent {
}
