package gr.valdato.kmmsharedmodule.logic.elbeVio.helpers

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The box API's timestamps: ISO-8601 in UTC with milliseconds. */
private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

internal fun String.parseBoxDate(): Long? = try {
    isoFormat().parse(this)?.time
} catch (e: ParseException) {
    null
}

/** A box timestamp as the coupon shows it: the date, and with withTime also the time. */
fun String.formatForBoxCoupon(withTime: Boolean): String {
    val millis = parseBoxDate() ?: return this
    return SimpleDateFormat(if (withTime) "dd/MM/yyyy HH:mm" else "dd/MM/yyyy", Locale.US).format(millis)
}

object ShopHelper {
    /** Shops the partner marks invisible are not listed. */
    fun shouldShow(shop: ShopModel): Boolean = shop.isVisible

    /** Open shops first, then those taking pre-orders, then the rest. */
    fun getShopSorting(shop: ShopModel): Int = when (shop.statusEnum) {
        "OPEN" -> 0
        "PREORDER" -> 1
        else -> 2
    }

    /** True when the coupon's expiry time has passed; a missing or unreadable time is not expired. */
    fun checkIfCouponIsExpired(expiresAt: String?, now: Long = System.currentTimeMillis()): Boolean =
        expiresAt?.parseBoxDate()?.let { it < now } ?: false
}
