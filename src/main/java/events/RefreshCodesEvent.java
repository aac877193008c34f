package events;

/**
 * Posted on the EventBus when the Deals For You codes are fetched again from the server.
 */
public class RefreshCodesEvent {
}
