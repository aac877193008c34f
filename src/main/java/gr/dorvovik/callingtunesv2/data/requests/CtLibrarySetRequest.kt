package gr.dorvovik.callingtunesv2.data.requests

/** Sets a track as tone: under a schedule of the track, or for the given contacts, days and hours. */
class CtLibrarySetRequest(
    val trackId: Int,
    val contacts: List<Long>? = null,
    val days: List<Int>? = null,
    val startTime: Int? = null,
    val endTime: Int? = null,
    val scheduleId: Int? = null,
    val softCall: Int? = null,
    val token: String?
)
