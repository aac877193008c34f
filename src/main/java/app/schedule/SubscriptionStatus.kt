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

    private val period: String? get() = CallingTunesStore.instance.userInfo?.subscriptionPeriod

    fun isMonthlyPlan(): Boolean = period == "MONTHLY"

    fun isWeeklyPlan(): Boolean = period == "WEEKLY"

    fun isDailyPlan(): Boolean = period == "DAILY"

    /** The plan ran out and waits for its renewal to be paid. */
    fun isPendingRenewal(): Boolean = status == "PENDING_RENEWAL"

    /** The day after the yyyy-MM-dd end day, when a migrated plan starts, as dd/MM/yyyy. */
    fun formatStartDate(date: String): String =
        try { LocalDate.parse(date).plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) } catch (e: DateTimeParseException) { date }

    fun formatEndDate(date: String): String = formatDate(date)

    /** The plan renews by itself: active and not cancelled. */
    fun isAutoRenewing(): Boolean = status == ACTIVE

    /** An upgrade to the unlimited plan waits for the basic plan's end. */
    fun isUpgradeActive(): Boolean = CallingTunesStore.instance.userInfo?.upgradePending == true

    fun isRecurringActive(): Boolean = isAutoRenewing() && !isUpgradeActive()

    fun isTrial(): Boolean = status == "TRIAL"

    /** The yyyy-MM-dd day as "d MMMM" for a sentence. */
    fun formatDateInline(date: String): String =
        try { LocalDate.parse(date).format(DateTimeFormatter.ofPattern("d MMMM")) } catch (e: DateTimeParseException) { date }

    const val ACTIVE = "ACTIVE"
}
