package events

/**
 * The experience-events section of the home screen as the configuration describes it.
 */
class XpEventsSection
