/*
 * Track-level request bodies. The list forms take several ids at once, and addFreeTrack takes
 * token first in its constructor, not last.
 */
package gr.dorvovik.callingtunesv2.data.requests

class CtAddFreeTrackRequest(val token: String?, val trackId: Int)

class CtDowngradeRequest(val trackId: Int, val token: String?)

class CtWishListAddTrackRequest(val trackId: Int, val token: String?)

class CtWishListRemoveTrackRequest(val trackIds: List<Int>, val token: String?)

class CtRemoveFromLibraryRequest(val trackIds: List<Int>, val token: String?)

class CtCheckUserRequest(val msisdn: String, val token: String?)
