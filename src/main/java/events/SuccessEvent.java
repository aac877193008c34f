package events;

/**
 * Posted on the EventBus when a package was shared with friends successfully.
 */
public class SuccessEvent {
}
