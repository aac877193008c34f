/*
 * Bodies of the subscribe, sendGift, acceptGift and enableShuffle calls, sent as JSON with these
 * property names as keys. enableShuffle carries clientToken where the others carry token.
 */
package gr.dorvovik.callingtunesv2.data.requests

class CtSubscribeRequest(val subscriptionType: Int, val trackId: Int, val duration: Long, val token: String?)

class CtSendGiftRequest(val trackId: Int, val msisdn: String, val userType: Int, val duration: Long, val token: String?)

class CtAcceptGiftRequest(val giftId: Int, val donor: String, val subscriptionType: Int, val duration: Long, val token: String?)

class CtEnableShuffleRequest(
    val trackIds: List<Int>,
    val contactIds: List<Long>,
    val selectedDays: List<Int>,
    val startTime: Int,
    val endTime: Int,
    val clientToken: String?
)
