/*
 * Lists the possible story states.
 */
package app.homepage.events

public enum class StoryStatus {
    NEWSTORY,
    NONEWSTORY,
    NOSTORY,
}
