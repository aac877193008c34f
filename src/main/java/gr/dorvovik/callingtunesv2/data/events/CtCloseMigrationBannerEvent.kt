/*
 * An empty class, told apart from other events only by its type.
 */
package gr.dorvovik.callingtunesv2.data.events

class CtCloseMigrationBannerEvent
