package app.util3

import android.app.Activity
import com.google.firebase.iid.FirebaseInstanceId
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import gr.dorvovik.whatsup.activities.DealsForYouOfferDetailsActivity
import gr.dorvovik.whatsup.activities.ExperienceDetailsActivity
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.DealsForYouCodeRedemptionModel
import gr.dorvovik.whatsup.models.ExperienceGiftModel
import gr.dorvovik.whatsup.models.configurationmodels.GenericRewardConfigurationModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.WonExperiencesModel
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import app.review.ReviewPrompt
import app.state.AppSettings
import app.bundles.UserInfoStore
import gr.dorvovik.whatsup.models.FirebaseEventNames
import java.lang.ref.WeakReference
import android.view.inputmethod.InputMethodManager
import android.content.res.Resources
import android.util.TypedValue
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.models.BringAFriendModel
import gr.dorvovik.whatsup.models.FriendsModel
import gr.dorvovik.callingtunesv2.data.models.PhoneContact
import gr.dorvovik.callingtunesv2.data.models.enums.CtFilterStates
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtShuffleDataModel
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import java.text.DateFormatSymbols
import java.time.LocalDate
import java.time.format.DateTimeParseException
import app.schedule.SubscriptionStatus
import app.bundles.RealmHelper
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.evdaRen.models.RewardBannerModel
import gr.dorvovik.whatsup.evdaRen.models.enums.PaymentsCategoriesEnum
import gr.dorvovik.whatsup.coupons.ui.ThirdPartyCouponsDetailsActivity
import android.graphics.Typeface
import android.text.style.TypefaceSpan
import gr.dorvovik.whatsup.models.InternetModel
import gr.dorvovik.whatsup.models.UserInfo
import gr.dorvovik.whatsup.models.UserPackagesModel
import gr.dorvovik.whatsup.models.EventsUnlimitedDataModel
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.dorvovik.whatsup.models.configurationmodels.BottomSheetPromptModel
import gr.dorvovik.whatsup.models.enums.SecurityTypeEnum
import gr.dorvovik.whatsup.models.realmmodels.UserInfoDetailsModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

/**
 * Small helpers shared across the app's screens.
 */
object AppUtils {

    /** True for an experience the user may see: shown to the user's lists and rate plan, and active. */
    @JvmStatic
    fun isEligibleExperience(experience: ExperiencesModel?): Boolean = experience != null &&
        ExperienceUtils.isExperienceVisibleForUserLists(experience) &&
        ExperienceUtils.isExperienceVisibleForRatePlan(experience) && ExperienceUtils.isContestActive(experience)

    /** The rewards configuration the app ships (rewards.json), Greek or English as selected; null if unreadable. */
    @JvmStatic
    fun loadRewardsConfig(): GenericRewardConfigurationModel? = try {
        val res = DSQApplication.getAppContext().resources
        val json = res.openRawResource(if (LocaleHelper.isGreekSelected()) R.raw.rewards else R.raw.rewards_en)
            .use { String(it.readBytes(), Charsets.UTF_8) }
        DSQApplication.getGson().fromJson(json, GenericRewardConfigurationModel::class.java)
    } catch (e: Exception) {
        println(e.message)
        null
    }

    /** True when the user's info holds a balance to show. */
    @JvmStatic
    fun hasUserBalance(userInfo: UserInfo?): Boolean = !userInfo?.balance.isNullOrEmpty()

    /** Ends the session and starts the app over at its launcher, which asks for the login again. */
    fun logOut(context: Context, activity: Activity?, keepTask: Boolean) {
        AppSettings.getInstance().clearSession()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        if (!keepTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        activity?.finish()
    }

    /** The cache name of a downloaded PDF: its name and the time it was fetched. */
    fun buildPdfFileName(name: String, createdAt: LocalDateTime?): String =
        name + "_" + (createdAt?.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) ?: "") + ".pdf"

    /** Writing to Downloads needs the storage permission only before Android 10. */
    fun hasStoragePermission(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    fun createColoredUnderlinedText(text: String, color: Int): SpannableString = SpannableString(text).apply {
        setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Once laid out, both views take the width of the wider one. */
    @JvmStatic fun syncWidthsOnLayout(activity: Activity?, first: View?, second: View?) {
        if (activity == null || first == null || second == null) return
        second.post {
            val width = maxOf(first.width, second.width)
            first.layoutParams = first.layoutParams.apply { this.width = width }
            second.layoutParams = second.layoutParams.apply { this.width = width }
        }
    }

    /** Opens the dialler with the number filled in; nothing is called without the user. */
    fun dialPhoneNumber(number: String, context: Context?) {
        context?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    /** After a happy path (a purchase, a share, a language or location step): offers the store review once per app version. */
    @JvmStatic
    fun showHappyPathFeedback(activity: WeakReference<out Activity?>) {
        val ref = WeakReference(activity.get() ?: return)
        val version = ReviewPrompt.getAppVersionCode(ref)
        if (!ReviewPrompt.shouldShowReview(version, PrefsHelper.getString("happyPathVersion", "happyPathVersion"), null, null)) return
        PrefsHelper.putString(version, "happyPathVersion", "happyPathVersion")
        EventTracker.logEvent(FirebaseEventNames.HappyPathPresented)
        ReviewPrompt.requestReview(ref, null)
    }

    /** The device's push token, or null when it can't be read. */
    @JvmStatic
    fun fetchFirebaseToken(): String? = try {
        FirebaseInstanceId.getInstance().token
    } catch (e: Exception) {
        println(e.message)
        null
    }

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

    /** The first configured prompt still under its maximum number of appearances; null when none is. */
    @JvmStatic
    fun findFirstShowablePrompt(prompts: List<BottomSheetPromptModel>): BottomSheetPromptModel? =
        prompts.firstOrNull { (it.appearances ?: 0) < (it.maxAppearances ?: 0) }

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

    /** What the stored Deals For You redemptions saved in all (amounts may use a decimal comma). */
    @JvmStatic
    fun calculateRedeemedDealsTotal(): Double = DealsForYouCodeRedemptionModel.getAllModelsDetached()
        .sumOf { it.amount?.replace(',', '.')?.toDoubleOrNull() ?: 0.0 }

    /**
     * first then second, each drawn in its own font from the app's assets; a font that can't be
     * loaded leaves its part in the default font.
     */
    @JvmStatic
    fun buildTwoFontText(firstFont: String, secondFont: String, first: String, second: String): SpannableString {
        val text = SpannableString(first + second)
        val assets = DSQApplication.getAppContext().assets
        listOf(Triple(firstFont, 0, first.length), Triple(secondFont, first.length, text.length)).forEach { (font, start, end) ->
            val typeface = runCatching { Typeface.createFromAsset(assets, font) }.getOrNull() ?: return@forEach
            text.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    /** The gift of the experience that the win's coupon group names, if any. */
    @JvmStatic
    fun findGiftForWin(experience: ExperiencesModel?, win: WonExperiencesModel): ExperienceGiftModel? =
        experience?.gifts?.firstOrNull { it.giftId != null && it.giftId == win.couponGroupId }

    /** The screen an experience of this type opens on (a deal's, a partner coupon's or a contest's), with the origin. */
    @JvmStatic
    fun createExperienceIntent(context: Context, type: String, origin: String?): Intent {
        val screen = when (type) {
            ExperienceTypeEnum.DEALFORYOU.id -> DealsForYouOfferDetailsActivity::class.java
            ExperienceTypeEnum.THIRDPARTYCOUPONS.id -> ThirdPartyCouponsDetailsActivity::class.java
            else -> ExperienceDetailsActivity::class.java
        }
        return Intent(context, screen).putExtra("origin", origin)
    }

    /** Whether an app with this package name is installed. */
    @JvmStatic
    fun isPackageInstalled(packageName: String, context: Context): Boolean =
        runCatching { context.packageManager.getPackageInfo(packageName, 0) }.isSuccess

    /** The reward banners shown where payments of the given category are made. */
    @JvmStatic
    fun filterRewardsByLocation(banners: List<RewardBannerModel?>?, category: String?): List<RewardBannerModel?>? =
        banners?.filter { it?.location == category }

    /** The banners for one of the amounts (a banner's amount reads "10€"), in the banners' order. */
    @JvmStatic
    fun filterBannersByAmounts(banners: List<RewardBannerModel?>?, amounts: List<Int>): ArrayList<RewardBannerModel> =
        ArrayList(banners.orEmpty().filterNotNull().filter { banner -> amounts.any { "$it€" == banner.amount } })

    /** Index of the banner for the amount; null when there is none. */
    @JvmStatic
    fun findBannerIndexByAmount(amount: Int?, banners: List<RewardBannerModel>?): Int? =
        banners?.indexOfFirst { it.amount == "$amount€" }?.takeIf { it >= 0 }

    /** Index of the first Payzy banner; null when there is none. */
    @JvmStatic
    fun findPayzyBannerIndex(banners: List<RewardBannerModel>?): Int? =
        banners?.indexOfFirst { it.location == PaymentsCategoriesEnum.PAYZY.category }?.takeIf { it >= 0 }

    @JvmStatic
    fun isNonPayzyBanner(banners: List<RewardBannerModel>?, index: Int): Boolean =
        banners?.getOrNull(index)?.location != PaymentsCategoriesEnum.PAYZY.category

    /** The friends picker lists the user's WhatsUp friends, so only the app's own plans get it. */
    @JvmStatic
    fun isContactsPickerAllowed(settings: AppSettings): Boolean = settings.isWhatsupPlan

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
    @JvmStatic fun dpToPx(resources: Resources, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

    /** The number, or the default when there is none. */
    fun intOrDefault(value: Int?, default: Int): Int = value ?: default

    /** The number, or the default when there is none. */
    fun orDefault(value: Int?, default: Int): Int = value ?: default

    fun isAtLeast(value: Int, minimum: Int): Boolean = value >= minimum

    /** The days (Monday 0 to Sunday 6) the track's first schedule plays on; null when it plays every day. */
    fun getTrackSchedules(track: CtApiTrackModel): List<Int>? = track.schedules?.firstOrNull()?.days?.takeIf { it.isNotEmpty() }

    /** The numbers the track plays for; null when it plays for every caller. */
    fun getTrackContacts(track: CtApiTrackModel): ArrayList<String>? =
        track.schedules?.mapNotNull { it.caller }?.filter { it != "0" }?.takeIf { it.isNotEmpty() }?.let { ArrayList(it) }

    /** The short names of the days, in week order, joined with commas. */
    fun formatSchedules(days: List<Int>): String {
        val names = DateFormatSymbols.getInstance().shortWeekdays
        return days.sorted().joinToString(", ") { names[(it + 1) % 7 + 1] }
    }

    /** The phone's contact with that number (the last ten digits compared). */
    fun findContactByNumber(number: String?): PhoneContact? = number?.let { n ->
        CallingTunesStore.instance.phoneContacts?.firstOrNull { it.phoneNumber?.takeLast(10) == n.takeLast(10) }
    }

    /** The companion (operator) app's launch intent, or null when it isn't installed. */
    @JvmStatic
    fun getWidgetLaunchIntent(context: Context): android.content.Intent? =
        context.packageManager.getLaunchIntentForPackage("com.example.companion")

    /** The id of the package the top-up receipt promotes, or null when none is configured. */
    fun getReceiptPackageId(): String? = app.state.AppSettings.getInstance().receiptPackage?.packageId

    /** Whether two numbers are the same line (the last ten digits compared). */
    fun isSamePhoneNumber(first: String?, second: String?): Boolean =
        first != null && second != null && first.takeLast(10) == second.takeLast(10)

    /** The phone's contacts with those numbers; a number with no contact becomes one with just the number. */
    fun contactsFromNumbers(numbers: List<String>): ArrayList<PhoneContact> =
        numbers.mapTo(ArrayList()) { findContactByNumber(it) ?: PhoneContact("", it) }

    /** Whether the shuffle plays for every caller: no callers given, or the "0" that stands for all. */
    fun appliesToAllCallers(shuffleData: CtShuffleDataModel): Boolean =
        shuffleData.callers.isNullOrEmpty() || shuffleData.callers.contains("0")

    /** Whether the library track plays for chosen contacts rather than every caller. */
    fun hasPlayingForContacts(trackId: Int?): Boolean =
        CallingTunesStore.instance.libraryResponse?.data?.availableTracks?.firstOrNull { it.id == trackId }
            ?.let { getTrackContacts(it) } != null

    /** The names (or numbers) of the contacts the track plays for; null when it plays for every caller. */
    fun getContactNames(track: CtApiTrackModel): ArrayList<String>? =
        getTrackContacts(track)?.mapTo(ArrayList()) { number -> findContactByNumber(number)?.let { it.displayName ?: it.name } ?: number }

    /** The first two names, and how many more as "+n". */
    fun groupContactNames(names: ArrayList<String>): List<String> =
        if (names.size <= 2) names else names.take(2) + "+${names.size - 2}"

    fun formatContactNames(names: List<String>): String = names.joinToString(", ")

    /** Whether the yyyy-MM-dd day is over. */
    fun isExpired(date: String): Boolean =
        try { LocalDate.parse(date).isBefore(LocalDate.now()) } catch (e: DateTimeParseException) { false }

    fun isGreaterThan(value: Int?, other: Int): Boolean = value != null && value > other

    /** The category chips show while a category is being chosen, not over a chosen one's list. */
    fun isCategoryVisible(state: CtFilterStates?): Boolean =
        state == CtFilterStates.HORIZONTAL_STATE || state == CtFilterStates.VERTICAL_WITH_CATEGORIES_STATE

    /** The filter header shows over a chosen category's list. */
    fun isFilterVisible(state: CtFilterStates?): Boolean =
        state == CtFilterStates.VERTICAL_WITH_CATEGORIES_STATE || state == CtFilterStates.VERTICAL_WITH_SUBCATEGORIES_STATE

    /** Whether the track is in the library with a schedule, so a tap opens its schedule. */
    fun isTrackScheduled(trackId: Int?): Boolean =
        CallingTunesStore.instance.libraryResponse?.data?.availableTracks?.firstOrNull { it.id == trackId }?.schedules?.isNotEmpty() == true

    /** Hides the soft keyboard of the activity's focused view. */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The gift the subscriber accepted plays this track. */
    fun isGiftAcceptedFor(trackId: Int?): Boolean = SubscriptionStatus.isGiftAccepted() && isActivated(trackId)

    /**
     * True until the backend's statuses for the contacts table have arrived (HomeActivity's
     * contacts fetch clears the flag).
     */
    @JvmStatic
    fun hasContactsCacheExpired(): Boolean =
        PrefsHelper.getBoolean("contactsDatabaseHasBeenDeleted", "contactsDatabaseHasBeenDeleted", true)

    /** The server's contact statuses are fetched while they have not arrived (the cache has expired). */
    @JvmStatic
    fun isContactsFetchEnabled(): Boolean = hasContactsCacheExpired()

    /** The category chips show over the home list and a category's rows, not over a list. */
    fun isSubCategoryState(state: CtFilterStates?): Boolean =
        state == CtFilterStates.HOME_RECYCLER_STATE || state == CtFilterStates.HORIZONTAL_STATE

    /** A plain list of tracks shows: a chosen category without rows, or one list expanded. */
    fun isExpandedState(state: CtFilterStates?): Boolean = state == CtFilterStates.VERTICAL_WITH_CATEGORIES_STATE ||
        state == CtFilterStates.VERTICAL_WITH_SUBCATEGORIES_STATE || state == CtFilterStates.EXPANDED_MAIN_CATEGORY

    fun valueOrDefault(value: Int?, default: Int): Int = value ?: default

    /** The library's tracks, from which an unlimited subscriber keeps one when going basic. */
    fun getSubscriptionTracks(library: CtApiLibraryResponse?): List<CtApiTrackModel>? = library?.data?.availableTracks

    /** True for a package of the free-data-at-events flow (the other geolocation flow is the universities'). */
    @JvmStatic
    fun isGeolocationEventsPackage(storePackage: StorePackageModel?): Boolean =
        storePackage?.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.GEOLOCATIONEVENTS.id

    @JvmStatic
    fun isKmmGeolocationEventsPackage(storePackage: KmmStorePackageModel?): Boolean =
        storePackage?.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.GEOLOCATIONEVENTS.id

    /** The configured free-data event the user was last placed in, else the first one not yet over. */
    @JvmStatic
    fun findCurrentGeoEvent(): EventsUnlimitedDataModel? {
        val events = AppSettings.getInstance().geolocations?.eventsUnlimitedDataModel ?: return null
        return events.firstOrNull { it.eventId == GeofenceHelper.getGeoEventId() }
            ?: events.firstOrNull { !DateUtils.hasPassed(it.eventEndTime?.toLongOrNull() ?: 0L) }
    }

    /** The stored consent was never loaded, or (with consent refresh on) is older than the refresh interval. */
    fun isSessionStale(settings: AppSettings): Boolean = settings.lastLoginTime == 0L || settings.isConsentRefreshEnabled &&
        System.currentTimeMillis() - settings.lastLoginTime > settings.consentRefreshMinutes * 60_000L

    /**
     * The invited friends as list entries: a number stored among the device's contacts shows that
     * contact, any other shows the number. A friend who has not joined yet (flag other than "1")
     * is pending.
     */
    fun refreshBringAFriendContacts(list: List<BringAFriendModel>): ArrayList<FriendsModel> = list.mapTo(ArrayList()) {
        val contact = DBHelper.searchSinglePhoneContacts(it.msisdn)
        FriendsModel(contact?.id, contact?.firstName ?: it.msisdn, contact?.lastName, contact?.avatarInitials,
            StringUtils.isNotEmpty(contact?.photoThumbnailUriString), contact?.photoThumbnailUriString, contact?.dbID, it.flag != "1")
    }

    /** A null length, or one over the maximum, is invalid. */
    fun isLengthInvalid(length: Int?, maximum: Int): Boolean = length == null || length > maximum

    /** Consents are kept for the WhatsUp plans. */
    fun isSupportedPlan(settings: AppSettings): Boolean = settings.isWhatsupPlan

    /** Gives the second view the laid-out width of the first. */
    fun copyWidthFromFirst(first: View, second: View) {
        second.layoutParams = second.layoutParams.apply { width = first.width }
    }

    /** Keeps the account reading (number, tariff, balance, bundles, GDPR headers) in AppSettings. */
    @JvmStatic
    fun applyAccountZoneInfo(info: gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse?) {
        AppSettings.getInstance().setSubscriberAccountInfo(info)
        // The subscriber's own number, with its country code as the login keeps it (the backend gives
        // numbers without it), kept in the stored user info that getMsisdn reads after a restart.
        info?.msisdn?.takeIf { it.isNotEmpty() }?.let { ExperienceUtils.normalizePhoneNumber(it) }?.let { number ->
            AppSettings.getInstance().setMsisdn(number)
            runCatching { UserInfoStore.readUserInfoDetails() }.onSuccess { it.msisdn = number; UserInfoStore.saveModel(it) }
        }
    }

    /** The map pin of a shop: the shop as its tag, its title, its experience's marker image and its position. */
    @JvmStatic
    fun createStoreMarker(store: gr.dorvovik.whatsup.models.StoreLocationsModel): map.markers.TargetLocation =
        map.markers.TargetLocation(store, store.title ?: "", map.markers.PinIcon(store.imageUrl), store.getLatDouble(), store.getLngDouble())

    /** Orders the home screen's bundle groups by their position, lowest first. */
    @JvmStatic
    fun sortPackages(packages: ArrayList<UserPackagesModel>) {
        packages.sortBy { it.position }
    }

    /** Runs the home screen's bundle groups through the roaming and visibility rules the widgets use, in place. */
    @JvmStatic
    fun filterPackages(packages: ArrayList<UserPackagesModel>) {
        RoamingBundleFilter.addSurchargeCopies(RoamingBundleFilter.filterAndSortVisible(
            RoamingBundleFilter.filterRoamingPackages(RoamingBundleFilter.removeDuplicateUnlimited(packages))))
    }
}
