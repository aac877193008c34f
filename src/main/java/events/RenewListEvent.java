package events;

/**
 * Posted on the EventBus when the friends list should be reloaded from the contacts database.
 */
public class RenewListEvent {
}
