package events;

/**
 * Posted on the EventBus when an automatic (recurring) top-up has been set, changed or turned off.
 */
public class AutoRechargeEvent {
}
