/*
 * Turns the contextual offers cached in AppSettings into store packages, image URLs and analytics
 * events, keyed by interaction-point strings such as WHATS_UP_SHOP_IP. getOffersForPoint is the
 * one lookup that the finders and getBalanceStorePackages go through. toKmmStorePackage builds the
 * richer package model and hands bundle creation to the private helpers, which read the three
 * offerType slots and the per-type value fields. sendInterest and trackContextualOffer report
 * INTEREST and CLICK actions under the ccms_service event, and sendInterest also calls the
 * interest API when a session id and a token exist. All state is read from AppSettings; the object
 * keeps none of its own.
 */
package app.util3

import android.util.DisplayMetrics
import android.util.Pair
import app.api.ApiCalls
import app.api.ResponseCallback
import app.bundles.PriceFormatter
import app.bundles.isValidValue
import app.bundles.normalizeNumber
import app.bundles.toIntOrNull
import app.state.AppSettings
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel
import gr.dorvovik.whatsup.services.domainmodels.GetContextualGetInterestResponse
import gr.dorvovik.whatsup.services.request.ContextualGetInterestRequest
import gr.valdato.kmmsharedmodule.db.models.store.KmmBundleValueModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageBundleModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import io.realm.kotlin.ext.toRealmList
import java.util.Locale

object ContextualOffers {

    /**
     * Values compared against offerType1, offerType2 and offerType3, and used as bundle types;
     * createBundle stores them lowercased with Locale.ROOT.
     */
    const val TYPE_DATA = "DATA"
    const val TYPE_VOICE = "VOICE"
    const val TYPE_SMS = "SMS"

    @JvmStatic
    fun isContextualAvailable(): Boolean {
        // Returns true only when the plan check passes, a non-empty token is stored and CCMS is
        // enabled; if any one of these fails, the result is false.
        return (ExperienceUtils.isWhatsUpPlan()
                && StringUtils.isNotEmpty(AppSettings.getInstance().getToken())
                && AppSettings.getInstance().isCcmsEnabled())
    }

    @JvmStatic
    fun getOffersForPoint(point: String): ArrayList<ContextualOfferModel> {
        // Each known point maps to one list of the cached offers. An unknown point, or no cached
        // offers, yields a new empty list, so callers never receive null.
        when (point) {
            "WHATS_UP_BOTTOMSHEET_IP" -> return AppSettings.getInstance()
                ?.getContextualOffers()?.bottomSheetOfferList ?: ArrayList()

            "WHATS_UP_SHOP_IP" -> return AppSettings.getInstance()
                ?.getContextualOffers()?.storeOfferList ?: ArrayList()

            "WHATS_UP_EXPERIENCES_IP" -> return AppSettings.getInstance()
                ?.getContextualOffers()?.experiencesOfferList ?: ArrayList()

            "WHATS_UP_EXCLUSIVES_IP" -> return AppSettings.getInstance()
                ?.getContextualOffers()?.exclusiveBannerOfferList ?: ArrayList()

            "WHATS_UP_BALANCES_IP" -> return AppSettings.getInstance()
                ?.getContextualOffers()?.suggestionsOfferList ?: ArrayList()

            "WHATS_UP_RECHARGE_IP" -> return AppSettings.getInstance()
                ?.getContextualOffers()?.rechargeOfferList ?: ArrayList()

            "WHATS_UP_CAROUSEL_IP" -> return AppSettings.getInstance()
                ?.getContextualOffers()?.bannerOfferList ?: ArrayList()
        }
        return ArrayList()
    }


    @JvmStatic
    fun getImageUrl(url: String): String {
        val density = DSQApplication.getAppContext().getResources().getDisplayMetrics().densityDpi
        // Picks the asset suffix from the screen density bucket: up to 160 dpi gives ".png", up to
        // 240 gives "@1,5x.png", up to 320 gives "@2x.png", and anything denser, for example 480
        // dpi, gives "@3x.png".
        return url + (if (density <= DisplayMetrics.DENSITY_MEDIUM) ".png"
        else if (density <= DisplayMetrics.DENSITY_HIGH) "@1,5x.png"
        else if (density <= DisplayMetrics.DENSITY_XHIGH) "@2x.png"
        else "@3x.png")
    }

    @JvmStatic
    fun findOfferByCode(code: String?, point: String): ContextualOfferModel? {
        val list = getOffersForPoint(point)
        if (list.isEmpty()) return null
        // Matches offerCode exactly, so a null code matches only offers whose offerCode is also
        // null. When codes repeat, the first offer in list order wins.
        return list.firstOrNull { it.offerCode == code }
    }

    @JvmStatic
    fun findOffer(type: String, id: String, point: String): ContextualOfferModel? {
        val list = getOffersForPoint(point)
        if (list.isEmpty()) return null
        // EVENT and GAMECONTEST ids are looked up in wuContestId, and DEALFORYOU ids in wuOfferId.
        // Any other experience type returns null, even if an offer carries the same id.
        return when (type) {
            ExperienceTypeEnum.EVENT.id, ExperienceTypeEnum.GAMECONTEST.id -> {
                list.firstOrNull { it.wuContestId == id }
            }
            ExperienceTypeEnum.DEALFORYOU.id -> {
                list.firstOrNull { it.wuOfferId == id }
            }
            else -> null
        }
    }

    @JvmStatic
    fun toStorePackage(offer: ContextualOfferModel): StorePackageModel {
        return StorePackageModel().apply {
            setContextualPackage(true)
            // A null offer code becomes an empty package id. Only the id and the contextual flag
            // are set; every other field keeps its default.
            setPackageId(offer.offerCode ?: "")
        }
    }


    @JvmStatic
    fun toKmmStorePackage(contextualOffer: ContextualOfferModel, interactionPoint: String): KmmStorePackageModel {

        return KmmStorePackageModel().apply {
            packageId = contextualOffer.offerCode

            contextualPackage = true

            // Missing shop sections become an empty list rather than null.
            wuShopSections = contextualOffer.wuShopSections?.toRealmList() ?: arrayListOf<String>().toRealmList()

            when {
                // Price fields are set only when the price passes isValidValue; otherwise isFree,
                // price and priceText keep their defaults. A zero price gives the free label, and
                // any other price is stored as a double and shown formatted with the euro sign
                // appended.
                contextualOffer.price.isValidValue() -> {
                    if (contextualOffer.price != null && PriceFormatter.isZeroPrice(contextualOffer.price)) {
                        isFree = true
                        priceText = DSQApplication.getAppContext().getString(R.string.free_text_caps)
                    } else {
                        isFree = false
                        price = contextualOffer.price?.toDouble() ?: 0.0
                        priceText = PriceFormatter.formatPriceString(contextualOffer.price) + DSQApplication.getAppContext().getString(R.string.euro_sign)
                    }
                }

            }
            tagText = if (contextualOffer.wuTag.isValidValue()) contextualOffer.wuTag else null
            // These tag colours are the same for every contextual offer, whatever the offer itself
            // carries.
            tagBackgroundColor = "#460CA6"
            tagTextColor = "#FFFFFF"
            shortDescription = if (contextualOffer.wuShopDescription.isValidValue()) contextualOffer.wuShopDescription else null
            title = contextualOffer.wuDetailPageTitle
            // Bundles are generated only when there is no usable shop description, so a package
            // gets either a short description or generated bundles.
            if (!contextualOffer.wuShopDescription.isValidValue()) {
                bundles = createBundles(contextualOffer).toRealmList()
            }
            // sortBy is stable, so the voice, data, SMS order from createBundles becomes data (0),
            // SMS (0), voice (1).
            if (bundles.size > 1) bundles.sortBy(KmmPackageBundleModel::position)
            // A duration text is produced only when productOccurrence parses to exactly 1; any
            // other value, or one that does not parse, leaves durationText null.
            durationText = if (contextualOffer.productOccurrence != null && contextualOffer.productOccurrence.toIntOrNull() == 1) formatDuration(contextualOffer.noOfRecurrence) else null
        }
    }

    @JvmStatic
    fun buildImageUrlForPoint(originalUrl: String, point: String): String {
        // Each point gets its own suffix on a shared base path. EXCLUSIVE_LOGO and DETAILS are
        // accepted here even though getOffersForPoint has no list for them. Any other point,
        // including the balances, experiences and recharge points, returns an empty string.
        when (point) {
            "WHATS_UP_CAROUSEL_IP" -> {
                return "https://cdn.example/images/contextual/" + originalUrl + "_carousel"
            }

            "WHATS_UP_BOTTOMSHEET_IP" -> {
                return "https://cdn.example/images/contextual/" + originalUrl + "_bottom"
            }

            "WHATS_UP_SHOP_IP" -> {
                return "https://cdn.example/images/contextual/" + originalUrl + "_shop"
            }

            "WHATS_UP_EXCLUSIVES_IP" -> {
                return "https://cdn.example/images/contextual/" + originalUrl + "_exclusive_bg"
            }

            "EXCLUSIVE_LOGO" -> {
                return "https://cdn.example/images/contextual/" + originalUrl + "_exclusive_logo"
            }

            "DETAILS" -> {
                return "https://cdn.example/images/contextual/" + originalUrl + "_details"
            }

            else -> {
                return ""
            }
        }
    }

    @JvmStatic
    fun sendInterest(offer: ContextualOfferModel, point: String) {

        // The request is sent only when cached offers exist with a non-empty session id and a
        // non-empty token; otherwise nothing is sent and no event is logged.
        if (AppSettings.getInstance().getContextualOffers() != null && !AppSettings.getInstance().getContextualOffers()
                .sessionId.isNullOrEmpty() && !AppSettings.getInstance().getToken()
                .isNullOrEmpty()
        ) {
            ApiCalls.getContextualInterest(
                ContextualGetInterestRequest(
                    AppSettings.getInstance().getContextualOffers()
                        .getSessionId(), point, offer
                ), object : ResponseCallback<GetContextualGetInterestResponse>() {
                    // Both callbacks are empty, so the response and any error are ignored.
                    public override fun onSuccess(response: GetContextualGetInterestResponse) {
                    }

                    public override fun onError(model: ErrorMessageAndTitleModel?) {
                    }
                }
            )
            // The event is logged as soon as the request has been started, not when it succeeds.
            EventTracker.logEvent(
                "ccms_service",
                Pair("itemId", offer.getOfferCode() ?: ""),
                Pair("ccms_action", "INTEREST"),
                Pair("ccms_point", point)
            )
        }
    }


    /** Logs the tap on a contextual offer shown as a package (its code is the package id). */
    @JvmStatic
    fun trackContextualOffer(packageId: String?, point: String) {
        EventTracker.logEvent("ccms_service", Pair("itemId", packageId ?: ""), Pair("ccms_action", "CLICK"), Pair("ccms_point", point))
    }

    private fun createDataBundle(contextualOffer: ContextualOfferModel): KmmPackageBundleModel {
        var isUnlimited = false
        var value: String? = null
        // An unlimited flag skips the value lookup. The empty value is not used for data text,
        // because createBundle shows "GB" for unlimited data.
        if (contextualOffer.unlimitedDataFlag as Boolean) {
            isUnlimited = true
            value = ""
        } else {
            value = getBundleValue(contextualOffer, TYPE_DATA)
        }
        return createBundle(TYPE_DATA, value, isUnlimited)
    }

    private fun createVoiceBundle(contextualOffer: ContextualOfferModel): KmmPackageBundleModel {
        var isUnlimited = false
        var value: String? = null
        if (contextualOffer.unlimitedVoiceFlag as Boolean) {
            isUnlimited = true
            value = ""
        } else {
            value = getBundleValue(contextualOffer, TYPE_VOICE)
        }
        return createBundle(TYPE_VOICE, value, isUnlimited)
    }

    private fun createSmsBundle(contextualOffer: ContextualOfferModel): KmmPackageBundleModel? {
        val value = getBundleValue(contextualOffer, TYPE_SMS)
        // An SMS bundle is added only for a numeric value above zero; for example, "0" gives no
        // SMS bundle.
        if (value != null && value.isValidValue() && value.length > 0 && Integer.parseInt(value) > 0) {
            return createBundle(TYPE_SMS, value, false)
        }
        return null
    }

    /**
     * Returns the value for targetType only if one of the three offerType slots names that type
     * and the matching value field passes isValidValue; otherwise it returns null. For example,
     * offerType2 = DATA with dataValue "2048" gives "2048" for TYPE_DATA, but null for TYPE_VOICE
     * when no slot is VOICE.
     */
    private fun getBundleValue(contextualOffer: ContextualOfferModel, targetType: String): String? {
        // Check whether any slot contains VOICE
        if ((contextualOffer.offerType1 == TYPE_VOICE ||
                    contextualOffer.offerType2 == TYPE_VOICE ||
                    contextualOffer.offerType3 == TYPE_VOICE) &&
            targetType == TYPE_VOICE && contextualOffer.minutesValue.isValidValue()
        ) {
            return contextualOffer.minutesValue ?: ""
        }

        // Check whether any slot contains DATA
        if ((contextualOffer.offerType1 == TYPE_DATA ||
                    contextualOffer.offerType2 == TYPE_DATA ||
                    contextualOffer.offerType3 == TYPE_DATA) &&
            targetType == TYPE_DATA && contextualOffer.dataValue.isValidValue()
        ) {
            return contextualOffer.dataValue ?: ""
        }

        // Check whether any slot contains SMS
        if ((contextualOffer.offerType1 == TYPE_SMS ||
                    contextualOffer.offerType2 == TYPE_SMS ||
                    contextualOffer.offerType3 == TYPE_SMS) &&
            targetType == TYPE_SMS && contextualOffer.smsValue.isValidValue()
        ) {
            return contextualOffer.smsValue ?: ""
        }

        return null
    }

    /**
     * Voice and data bundles are always added, even with null values. The SMS bundle is added only
     * when createSmsBundle returns one.
     */
    private fun createBundles(contextualOffer: ContextualOfferModel): ArrayList<KmmPackageBundleModel> {
        val bundles = ArrayList<KmmPackageBundleModel>()

        bundles.add(createVoiceBundle(contextualOffer))
        bundles.add(createDataBundle(contextualOffer))
        val smsBundle = createSmsBundle(contextualOffer)
        if (smsBundle != null) bundles.add(smsBundle)

        return bundles
    }

    /**
     * Sets position, icon name, lowercased type and list text for each of the three types. An
     * unknown type returns a blank model with none of these fields set.
     */
    private fun createBundle(
        type: String,
        bundleValue: String?,
        isBundleUnlimited: Boolean
    ): KmmPackageBundleModel {
        val bundleModel = KmmPackageBundleModel()

        when (type) {
            TYPE_DATA -> {
                bundleModel.position = 0
                bundleModel.icon = "data_bundle_icon"
                bundleModel.type = TYPE_DATA.lowercase(Locale.ROOT)

                // Unlimited data shows only the unit. A finite value is converted through
                // formatDataValue, and a null value leaves the text null.
                val text = if (isBundleUnlimited) {
                    "GB" // Unlimited data shows "GB"
                } else if (bundleValue != null) {
                    formatDataValue(bundleValue)
                } else null
                bundleModel.storeListDescription = text
            }

            TYPE_VOICE -> {
                bundleModel.position = 1
                bundleModel.icon = "voice_bundle_icon"
                bundleModel.type = TYPE_VOICE.lowercase(Locale.ROOT)

                // Unlimited voice shows only the minutes label; a finite value is prefixed to it,
                // as in "100 " plus the label.
                val text = if (isBundleUnlimited) {
                    DSQApplication.getAppContext().getString(R.string.minutes)
                } else {
                    if (bundleValue != null) {
                        bundleValue + " " + DSQApplication.getAppContext()
                            .getString(R.string.minutes)
                    } else null
                }
                bundleModel.storeListDescription = text
            }

            TYPE_SMS -> {
                bundleModel.position = 0
                bundleModel.icon = "sms_bundle_icon"
                bundleModel.type = TYPE_SMS.lowercase(Locale.ROOT)
                // The text is built by plain concatenation, so "50" gives "50 SMS".
                bundleModel.storeListDescription = bundleValue + " SMS"
            }

            else -> return KmmPackageBundleModel()
        }

        // If unlimited, add an "unlimited" value
        if (isBundleUnlimited) {
            // Unlimited bundles additionally get a values list holding a single unlimited entry.
            addUnlimitedValue(bundleModel)
        }

        return bundleModel
    }

    private fun formatDataValue(dataValue: String?): String {
        if (dataValue == null || dataValue.length == 0) {
            return ""
        }

        // The value is read as megabytes; text that does not parse counts as 0 and gives "0 MB".
        val valueMB = dataValue.toDoubleOrNull() ?: 0.0

        return if (valueMB >= 1024) {
            // Convert to GB
            val valueGB = valueMB / 1024.0
            // The Italian locale writes a decimal comma, which is turned into a dot before
            // normalizeNumber runs. For example, 1536 MB gives 1.5, then "1,5", then "1.5", and "
            // GB" is appended. Values below 1024 are truncated to whole MB, so 512.7 gives "512
            // MB".
            val formatted = String.format(Locale.ITALIAN, "%.1f", valueGB)
            formatted.replace(",", ".").normalizeNumber() + " GB"
        } else {
            valueMB.toInt().toString() + " MB"
        }
    }

    private fun formatDuration(noOfRecurrence: String?): String {
        if (!noOfRecurrence.isValidValue()) {
            return ""
        } else {
            // A count above 1 takes the plural day label and anything else the singular one. For
            // example, "3" gives "3 " plus the plural label, while "1", or valid text that does
            // not parse (treated as 0), takes the singular.
            val numRecurrences = if (noOfRecurrence == null) 0 else (noOfRecurrence.toIntOrNull() ?: 0)

            return if (numRecurrences > 1) noOfRecurrence + " " + DSQApplication.getAppContext()
                .getString(R.string.contextual_duration_text_days) else (noOfRecurrence + " " + DSQApplication.getAppContext()
                .getString(R.string.contextual_duration_text_day))
        }
    }

    /**
     * Adds an unlimited value to the bundle
     */
    private fun addUnlimitedValue(bundleModel: KmmPackageBundleModel) {
        // The new list replaces any values the bundle already had.
        val valuesList = ArrayList<KmmBundleValueModel>()
        val unlimitedValue = KmmBundleValueModel().apply {
            this.isUnlimited = true
        }
        valuesList.add(unlimitedValue)
        bundleModel.valuesList = valuesList.toRealmList()
    }

    @JvmStatic
    fun getBalanceStorePackages(bundleModel: BundlesDataBaseModel): ArrayList<StorePackageModel> {
        val packages = ArrayList<StorePackageModel>()
        // An "internet" balance collects offers with a DATA slot, and a "voice" balance collects
        // offers with a VOICE slot. Each matching offer is added once, and any other balance type
        // returns an empty list.
        for (offer in getOffersForPoint("WHATS_UP_BALANCES_IP")) {
            if (bundleModel.type == "internet") {
                if ((TYPE_DATA == offer.getOfferType1()
                            || TYPE_DATA == offer.getOfferType2()
                            || TYPE_DATA == offer.getOfferType3())
                ) {
                    packages.add(toStorePackage(offer))
                }
            } else if (bundleModel.type == "voice") {
                if (TYPE_VOICE == offer.getOfferType1()
                    || TYPE_VOICE == offer.getOfferType2()
                    || TYPE_VOICE == offer.getOfferType3()
                ) {
                    packages.add(toStorePackage(offer))
                }
            }
        }
        return packages
    }
}
