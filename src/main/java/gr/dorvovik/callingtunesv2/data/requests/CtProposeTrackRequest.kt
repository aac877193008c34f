/*
 * Body of proposeTrack; trackName and artistName are non-null, but token may be null.
 */
package gr.dorvovik.callingtunesv2.data.requests

class CtProposeTrackRequest(val trackName: String, val artistName: String, val token: String?)
