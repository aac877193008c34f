package app.schedule

/**
 * The calling-tunes configuration values the screens show: CallingTunesStore writes them when a
 * configuration answer arrives.
 */
object AppConfig {

    private var basicPrice: String? = null
    private var basicDiscountedPrice: String? = null
    private var unlimitedPrice: String? = null
    private var giftDurationDays: Int? = null
    private var basicDescriptionText: String? = null
    private var unlimitedDescriptionText: String? = null
    private var giftNoPlanText: String? = null

    fun setBasicPrice(value: String?) { basicPrice = value }
    fun setBasicDiscountedPrice(value: String?) { basicDiscountedPrice = value }
    fun setUnlimitedPrice(value: String?) { unlimitedPrice = value }
    fun setGiftDurationDays(value: Int?) { giftDurationDays = value }
    fun setBasicDescriptionText(value: String?) { basicDescriptionText = value }
    fun setUnlimitedDescriptionText(value: String?) { unlimitedDescriptionText = value }
    fun setGiftNoPlanText(value: String?) { giftNoPlanText = value }

    fun getBasicPrice(): String? = basicPrice
    fun getUnlimitedPrice(): String? = unlimitedPrice
    fun getGiftDuration(): Int? = giftDurationDays

    fun getCurrency(): String = "\u20ac"

    /** What a gift asks of a subscriber with no plan. */
    fun getNoPlanLabel(): String? = giftNoPlanText

    /** What the basic plan gives, offered with a gift. */
    fun getDefaultSubscriptionText(): String? = basicDescriptionText

    private var monthlyPrice: String? = null
    private var weeklyPrice: String? = null
    private var dailyPrice: String? = null

    fun monthlyPrice(): String? = monthlyPrice ?: unlimitedPrice

    fun weeklyPrice(): String? = weeklyPrice ?: basicPrice

    fun dailyPrice(): String? = dailyPrice ?: basicDiscountedPrice

    /** The unlimited plan's text, as the configuration gives it. */
    fun unlimitedPlanText(): String? = unlimitedDescriptionText

    fun basicPlanText(): String? = basicDescriptionText

    /** What upgrading gives: the unlimited plan for its price. */
    fun upgradeInfoText(): String? = listOfNotNull(unlimitedDescriptionText, unlimitedPrice?.let { it + getCurrency() }).joinToString(" ")

    /** The renewal of a recurring basic plan: its price. */
    fun recurringPlanText(): String? = basicPrice?.let { it + getCurrency() }
}
