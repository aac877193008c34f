package gr.dorvovik.callingtunesv2.data.events

/** A calling-tunes notification came in: personal data is reloaded. */
class CtNotificationEvent
