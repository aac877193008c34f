package events

/** Posted on the EventBus after a change to the line's balance or data, so screens reload it. */
class RechargeSuccessEvent
