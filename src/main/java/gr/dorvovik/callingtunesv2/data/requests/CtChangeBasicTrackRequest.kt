package gr.dorvovik.callingtunesv2.data.requests

/** Changes the track of a basic plan; the try-and-buy form keeps it for the given duration. */
open class CtChangeBasicTrackRequest(
    val trackId: Int,
    val subscriptionType: Int,
    val duration: Long,
    val token: String?,
    val tryAndBuy: Boolean = false
)

class CtChangeBasicTrackRequestTryNBuy(trackId: Int, subscriptionType: Int, duration: Long, token: String?) :
    CtChangeBasicTrackRequest(trackId, subscriptionType, duration, token, true)
