package events;

/**
 * Posted on the EventBus when a recharge has gone through and its screen closes.
 */
public class RechargeSuccessEvent {
}
