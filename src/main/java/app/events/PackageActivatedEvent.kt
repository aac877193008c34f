package app.events

/**
 * Posted on the event bus after a store package was activated, so screens showing the balance
 * refresh it.
 */
class PackageActivatedEvent
