package events;

/**
 * Posted on the EventBus when a push message without a known key arrives (a contacts update).
 */
public class ContactsNotificationEvent {
}
