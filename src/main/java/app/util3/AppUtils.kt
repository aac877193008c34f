package app.util3

import android.app.PendingIntent
import android.content.res.Resources
import android.util.TypedValue
import app.schedule.SubscriptionStatus
import app.bundles.RealmHelper
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.evdaRen.models.RewardBannerModel
import gr.dorvovik.whatsup.models.InternetModel
import gr.dorvovik.whatsup.models.enums.SecurityTypeEnum
import gr.dorvovik.whatsup.models.realmmodels.UserInfoDetailsModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

/**
 * Small helpers shared across the app's screens.
 */
object AppUtils {

    /** The PendingIntent flags with FLAG_IMMUTABLE added, which Android 12 and later require. */
    @JvmStatic
    fun withImmutableFlag(flags: Int): Int = flags or PendingIntent.FLAG_IMMUTABLE

    /** Megabytes as shown: from 1024 MB on in GB with up to two decimals, else in MB. */
    @JvmStatic
    fun createInternetModel(megabytes: Double): InternetModel =
        if (megabytes >= 1024) InternetModel(decimals(megabytes / 1024, 2), "GB") else InternetModel(decimals(megabytes, 2), "MB")

    /** As createInternetModel, with GB to one decimal and MB whole (the widgets' small circles). */
    @JvmStatic
    fun createInternetModelRounded(megabytes: Double): InternetModel =
        if (megabytes >= 1024) InternetModel(decimals(megabytes / 1024, 1), "GB") else InternetModel(decimals(megabytes, 0), "MB")

    private fun decimals(value: Double, places: Int): String =
        BigDecimal.valueOf(value).setScale(places, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

    /** The last millisecond (23:59:59.999) of the day the time falls on, in the device's zone. */
    @JvmStatic
    fun endOfDayMillis(millis: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        return cal.timeInMillis
    }

    /** The reward banners shown where payments of the given category are made. */
    @JvmStatic
    fun filterRewardsByLocation(banners: List<RewardBannerModel?>?, category: String?): List<RewardBannerModel?>? =
        banners?.filter { it?.location == category }

    /** How the user protects payments: fingerprint, screen lock or nothing, from the stored settings. */
    @JvmStatic
    fun getSecurityType(): SecurityTypeEnum {
        val details = try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            realm?.where(UserInfoDetailsModel::class.java)?.findFirst()
        } catch (e: Exception) {
            null
        }
        return when {
            details?.hasFingerprintEnabled == true -> SecurityTypeEnum.FINGERPINT
            details?.hasScreenLockEnabled == true -> SecurityTypeEnum.SCREENLOCK
            else -> SecurityTypeEnum.NOTHING
        }
    }

    /** Whether the calling tune is in the subscriber's library. */
    fun isInLibrary(trackId: Int?): Boolean =
        CallingTunesStore.instance.libraryResponse?.data?.availableTracks?.any { it.id == trackId } == true

    /** Whether the calling tune is in the subscriber's wish list. */
    fun isInWishList(trackId: Int?): Boolean = CallingTunesStore.instance.wishList?.any { it.id == trackId } == true

    /** Whether the calling tune is the one the basic plan plays. */
    fun isActivated(trackId: Int?): Boolean = trackId != null && CallingTunesStore.instance.userInfo?.trackId == trackId

    /** The calling tune is a gift the subscriber holds: in the library as the accepted gift's track. */
    fun isGift(trackId: Int?): Boolean =
        SubscriptionStatus.isGiftAccepted() && isActivated(trackId) && isInLibrary(trackId)

    /** dp in pixels of the given resources' screen. */
    fun dpToPx(resources: Resources, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

    /** The number, or the default when there is none. */
    fun intOrDefault(value: Int?, default: Int): Int = value ?: default

    /**
     * True until the backend's statuses for the contacts table have arrived (HomeActivity's
     * contacts fetch clears the flag).
     */
    @JvmStatic
    fun hasContactsCacheExpired(): Boolean =
        PrefsHelper.getBoolean2("contactsDatabaseHasBeenDeleted", "contactsDatabaseHasBeenDeleted", true)
}
