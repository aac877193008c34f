package events;

/**
 * Posted on the EventBus when the recurring top-up was changed or removed.
 */
public class RecurringTopUpEvent {
}
