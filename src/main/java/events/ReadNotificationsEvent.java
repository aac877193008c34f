package events;

/**
 * Posted on the EventBus when a notification was shown or read, so the unread count is refreshed.
 */
public class ReadNotificationsEvent {
}
