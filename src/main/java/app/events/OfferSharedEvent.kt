package app.events

/**
 * Posted on the event bus after a store offer was shared with a friend.
 */
class OfferSharedEvent
