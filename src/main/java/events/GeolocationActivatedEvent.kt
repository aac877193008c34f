package events

/** Posted on the EventBus when the backend has turned free data on for a zone or an event. */
class GeolocationActivatedEvent
