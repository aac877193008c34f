package app.schedule

import gr.dorvovik.callingtunesv2.CallingTunesStore
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import gr.dorvovik.callingtunesv2.data.models.enums.SubscriptionType

/** The subscriber's calling-tunes plan and its state, read from the user info in CallingTunesStore. */
object SubscriptionStatus {

    private val type: Int? get() = CallingTunesStore.instance.userInfo?.subscriptionType
    private val status: String? get() = CallingTunesStore.instance.userInfo?.subscriptionStatus

    fun isSubscribed(): Boolean = type != null && type != SubscriptionType.NO_SUBSCRIPTION.type

    /** A basic plan may be offered the unlimited promotion. */
    val isPromoEligible: Boolean get() = isBasicPlan()

    fun isBasicPlan(): Boolean = type == SubscriptionType.BASIC.type || type == SubscriptionType.BASIC_DISCOUNTED.type

    /** A try-and-buy plan plays one tune like a basic plan. */
    fun hasBasicAccess(): Boolean = type == SubscriptionType.TRY_AND_BUY.type

    fun isUnlimitedPlan(): Boolean = type == SubscriptionType.UNLIMITED.type

    fun isCancelled(): Boolean = status == "CANCELLED"

    fun isInGracePeriod(): Boolean = status == "GRACE"

    fun isInSilentGracePeriod(): Boolean = status == "SILENT_GRACE"

    /** The basic track came from a gift the subscriber accepted. */
    fun isGiftAccepted(): Boolean = CallingTunesStore.instance.userInfo?.giftAccepted == true

    /** A tone can be given while the plan is active, not in grace or cancelled. */
    fun isGiftingAvailable(): Boolean = isSubscribed() && !isCancelled() && !isInGracePeriod() && !isInSilentGracePeriod()

    /** The yyyy-MM-dd day as dd/MM/yyyy; the text itself when it is not such a day. */
    fun formatDate(date: String): String =
        try { LocalDate.parse(date).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) } catch (e: DateTimeParseException) { date }
}
