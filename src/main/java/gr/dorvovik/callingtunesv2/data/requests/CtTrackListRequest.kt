package gr.dorvovik.callingtunesv2.data.requests

/** Tracks of the given categories (parent first), or of a demand list such as the charts of the home page. */
class CtTrackListRequest(
    val categories: List<Int>? = null,
    val demandId: Int? = null,
    val token: String?
)
