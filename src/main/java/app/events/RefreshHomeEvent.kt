package app.events

/**
 * Posted on the event bus after a store package was activated, so the home screen reloads.
 */
class RefreshHomeEvent
