/*
 * Converts contest participations, won contest prizes, third-party coupons and deal codes into
 * KmmCouponModel entries, filling title, image, description, expiration text, icon, active flag
 * and a status string. The three suspend builders start one async experience lookup per input
 * inside coroutineScope and await them all. Results keep input order, and inputs whose lookup or
 * type check fails are dropped. The deals builder does no lookup. A won coupon passes through a
 * chain: buildWonCoupon sets the base fields, then applyCouponStatus picks pending handling or
 * applyWinType, which picks package or gift handling, and each ends by setting expiration text and
 * contestCouponStatus.
 */
package app.bundles

import app.state.AppSettings

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.ThirdPartyCouponModel
import gr.dorvovik.whatsup.models.WonExperiencesModel
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum
import gr.dorvovik.whatsup.evdaRen.models.TokenConfigurationModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponDescriptionProps
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponModel

import app.util3.AppUtils
import app.util3.DateUtils
import app.util3.KoinUtils
import app.util3.StringUtils

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import java.util.Date

/**
 * Holds no state of its own. Each method works only from its arguments, KoinUtils and model
 * lookups, AppSettings and string resources read through the application context.
 */
object CouponsTransformationUtils {

    /**
     * A null list yields an empty result. drawDate is multiplied by 1000, so it is read as seconds
     * and wonDate is in milliseconds; for example, a drawDate of 60 gives a wonDate of 60000.
     */
    suspend fun createActiveParticipationCoupons(activeContests: ArrayList<ExperiencesModel>?): ArrayList<KmmCouponModel> = coroutineScope {
        val list = arrayListOf<KmmCouponModel>()
        val couponsDeferred = activeContests?.map { contest ->
            async {
                val contestProps = KoinUtils.findExperienceById(contest.id)
                contestProps?.let {
                    KmmCouponModel(
                        title = it.title,
                        imagePath = it.logoImagePath,
                        iconType = KmmCouponIconType.COPY,
                        wonDate = contest.drawDate * 1000L,
                        experienceModel = it
                    ).setParticipationDescriptions(it)
                }
            }
        } ?: emptyList()
        // Contests without a matching experience yield no coupon
        couponsDeferred.awaitAll().filterNotNullTo(list)
        return@coroutineScope list
    }

    /**
     * Returns the receiver so it can be chained onto the constructor. A participation count above
     * 1 uses text1, while 1, 0 or a negative count uses text2. The expiration shows the draw date
     * as date and time, scaled from seconds like wonDate.
     */
    private fun KmmCouponModel.setParticipationDescriptions(event: KmmExperienceModel): KmmCouponModel {
        if (event.contestParticipations > 1) {
            description = KmmCouponDescriptionProps(
                descriptionText = DSQApplication.getAppContext().resources.getString(
                    R.string.contest_participations_text1,
                    event.contestParticipations.toString()
                )
            )
        } else {
            description = KmmCouponDescriptionProps(
                descriptionText = DSQApplication.getAppContext().resources.getString(
                    R.string.contest_participations_text2,
                    event.contestParticipations.toString()
                )
            )
        }
        this.expiration = KmmCouponDescriptionProps(
            descriptionText = DSQApplication.getAppContext().resources.getString(
                R.string.contest_draw_date_coupon,
                DateUtils.formatDateTime(event.drawDate * 1000)
            )
        )

        return this
    }

    /**
     * The contestId string is resolved through findExperienceByContestId, so an id that does not
     * parse as an Int yields no coupon. A null input list yields an empty result.
     */
    suspend fun createContestCoupons(contestCoupons: ArrayList<WonExperiencesModel>?): ArrayList<KmmCouponModel> = coroutineScope {
        val list = arrayListOf<KmmCouponModel>()
        val couponsDeferred = contestCoupons?.map { contestCoupon ->
            async {
                val contestProps = findExperienceByContestId(contestCoupon.contestId)
                // Only EVENT and GAMECONTEST experiences become won coupons; any other type, or a
                // missing experience, is filtered out after awaitAll.
                if (contestProps != null && (ExperienceTypeEnum.EVENT.Compare(contestProps.type) || ExperienceTypeEnum.GAMECONTEST.Compare(contestProps.type))) {
                    buildWonCoupon(contestProps, contestCoupon)
                } else {
                    null
                }
            }
        } ?: emptyList()
        couponsDeferred.awaitAll().filterNotNullTo(list)
        return@coroutineScope list
    }

    /**
     * The description starts as the raw coupon code. The pending and package paths later replace
     * its text through copy, while the gift path keeps it.
     */
    private fun buildWonCoupon(
        contestProps: KmmExperienceModel?,
        contestCoupon: WonExperiencesModel
    ): KmmCouponModel {
        val initialTitle = contestProps?.title
        val initialImageUrl = contestProps?.logoImagePath
        val initialType = KmmCouponDescriptionProps(descriptionText = contestCoupon.couponCode)
        // A positive sharedAt wins, otherwise the confirmation deadline is used; for example,
        // sharedAt 0 with needsConfirmationTill 5000 gives 5000.
        val couponDate =
            if (contestCoupon.sharedAt > 0) contestCoupon.sharedAt else contestCoupon.needsConfirmationTill

        val couponModel = KmmCouponModel(
            title = initialTitle,
            imagePath = initialImageUrl,
            description = initialType,
            wonDate = couponDate,
            experienceModel = contestProps
        ).apply {
            // A null status throws here, inside the async block. The exception fails awaitAll and
            // the whole createContestCoupons call, not only this coupon.
            val couponStatus = contestCoupon.status!!
            applyCouponStatus(this, contestCoupon, couponStatus)
        }

        return couponModel
    }

    private fun applyCouponStatus(couponModel: KmmCouponModel, contestCoupon: WonExperiencesModel, couponStatus: String) {
        // The match ignores case, so "Pending" and "PENDING" both go to pending handling. Every
        // other status, including an empty one, goes to win-type handling.
        when (couponStatus.lowercase()) {
            "pending" -> applyPendingStatus(couponModel, contestCoupon.needsConfirmationTill)
            else -> applyWinType(couponModel, contestCoupon)
        }
    }

    private fun applyWinType(couponModel: KmmCouponModel, contestCoupon: WonExperiencesModel) {
        // A missing experience or a null winType counts as "coupon". Only the exact lowercase
        // "package" takes the package path.
        val winType = couponModel.experienceModel?.winType ?: "coupon"
        when (winType) {
            "package" ->
                applyPackageCoupon(couponModel, contestCoupon)
            else ->
                applyWinningExperience(couponModel)
        }
    }

    private fun applyPackageCoupon(couponModel: KmmCouponModel, contestCoupon: WonExperiencesModel) {
        // The token entry is matched on the experience contestId turned into a string. With no
        // experience or no contestId, it is compared against an empty string.
        val rewardSettings = AppSettings.getInstance().rewardConfiguration

        val tokenConfig = rewardSettings.tokenAttributes?.find {
            it.contestId == (couponModel.experienceModel?.contestId?.toString() ?: "")
        }

        couponModel.iconType = KmmCouponIconType.REDIRECTION

        // copy keeps the other fields of the description and swaps only its text. A null
        // description stays null.
        couponModel.description = couponModel.description?.copy(
            descriptionText = DSQApplication.getAppContext().resources.getString(R.string.home_exp_win_title)
        )

        // A matching token configuration gives a duration-based expiry counted from the share or
        // confirmation time. Without one, the experience event date is used.
        if (tokenConfig != null) {
            applyTokenSurpriseExpiry(couponModel, contestCoupon, tokenConfig)
        } else {
            applyEventDateExpiry(couponModel)
        }
    }

    /**
     * If no winning record is found, for contestId or for 0 when that is missing, the method
     * returns at once. The coupon then keeps its code description, gets no expiration and has no
     * status set by this method.
     */
    private fun applyWinningExperience(couponModel: KmmCouponModel) {
        val winning = WonExperiencesModel.getWinningById(
            couponModel.experienceModel?.contestId ?: 0
        ) ?: return

        val gift = AppUtils.findGiftForWin(ExperiencesModel.getModelById(couponModel.experienceModel?.id?.toString()), winning)
        // With no gift, the title falls back to the experience title and the expiry to the end of
        // the event day, based on 0 when the event date is missing.
        if (gift == null) {
            val fallbackTitle = couponModel.experienceModel?.title ?: ""
            val eventDate = couponModel.experienceModel?.eventDate ?: 0L
            applyTitleAndExpiry(
                couponModel,
                fallbackTitle,
                AppUtils.endOfDayMillis(eventDate)
            )
            return
        }

        val giftTitle = gift.giftNameTitle ?: ""
        // A gift with no expiry date passes 0 to the expiry check.
        val expiryMillis = gift.giftExpiryDate ?: 0L

        applyTitleAndExpiry(couponModel, giftTitle, expiryMillis)
    }

    /**
     * The icon is left unchanged. The expiration shows only the date part of the confirmation
     * deadline, and the status is set to the literal "PENDING".
     */
    private fun applyPendingStatus(couponModel: KmmCouponModel, needToAcceptCouponUntil: Long) {
        couponModel.description = couponModel.description?.copy(
            descriptionText = DSQApplication.getAppContext().resources.getString(R.string.home_exp_win_title)
        )
        couponModel.expiration = KmmCouponDescriptionProps(
            descriptionText = DSQApplication.getAppContext().resources.getString(
                R.string.coupons_history_contest_pending,
                DateUtils.formatDate(needToAcceptCouponUntil)
            )
        )
        couponModel.contestCouponStatus = "PENDING"
    }

    private fun applyTokenSurpriseExpiry(
        couponModel: KmmCouponModel,
        contestCoupon: WonExperiencesModel,
        tokenConfig: TokenConfigurationModel
    ) {
        // The start time is picked the same way as wonDate in buildWonCoupon, formatted to a
        // string and parsed back to a date. A null formatted value is parsed as an empty string.
        val sharedAt =
            if (contestCoupon.sharedAt > 0) DateUtils.formatTimestamp(contestCoupon.sharedAt)
            else DateUtils.formatTimestamp(contestCoupon.needsConfirmationTill)

        val sharedAtDate = DateUtils.parseDateTime(sharedAt ?: "")
        // Without a parsable start date the coupon gets no expiration text
        couponModel.expiration = sharedAtDate?.let { base ->
            val durationMinutes = tokenConfig.contestGiftDuration?.toInt() ?: 0
            val expiryDate = DateUtils.addDuration(base, durationMinutes)
            KmmCouponDescriptionProps(
                descriptionText = DSQApplication.getAppContext().getString(
                    R.string.reload_it_token_surprise_expiry,
                    DateUtils.formatDateTime(expiryDate)
                )
            )
        }
        couponModel.contestCouponStatus = "ACCEPTED"
    }

    /**
     * A missing or zero event date clears the expiration but still marks the coupon "ACCEPTED".
     */
    private fun applyEventDateExpiry(couponModel: KmmCouponModel) {
        val eventDate = couponModel.experienceModel?.eventDate ?: 0L
        if (eventDate == 0L) {
            couponModel.expiration = null
            couponModel.contestCouponStatus = "ACCEPTED"
            return
        }

        // An expired event deactivates the coupon, removes its icon and shows the expired text
        // with date and time. A future event shows only the date. Both branches then fall through
        // to the "ACCEPTED" status.
        if (DateUtils.isExpired(eventDate)) {
            couponModel.isActive = false
            couponModel.iconType = KmmCouponIconType.NONE
            couponModel.expiration = KmmCouponDescriptionProps(
                descriptionText = DSQApplication.getAppContext().resources.getString(
                    R.string.box_coupon_expired_text,
                    DateUtils.formatDateTime(eventDate)
                )
            )
        } else {
            couponModel.expiration = KmmCouponDescriptionProps(
                descriptionText = DSQApplication.getAppContext().resources.getString(
                    R.string.vault_expiration_date,
                    DateUtils.formatDate(eventDate)
                )
            )
        }
        couponModel.contestCouponStatus = "ACCEPTED"
    }

    /**
     * Works like applyEventDateExpiry but also sets the title and leaves the icon unchanged. The
     * status is "ACCEPTED" whether or not the expiry has passed.
     */
    private fun applyTitleAndExpiry(couponModel: KmmCouponModel, title: String, expiryMillis: Long) {
        couponModel.title = title
        if (DateUtils.isExpired(expiryMillis)) {
            couponModel.isActive = false
            couponModel.expiration = KmmCouponDescriptionProps(
                descriptionText = DSQApplication.getAppContext().resources.getString(
                    R.string.box_coupon_expired_text,
                    DateUtils.formatDateTime(expiryMillis)
                )
            )
        } else {
            couponModel.expiration = KmmCouponDescriptionProps(
                descriptionText = DSQApplication.getAppContext().resources.getString(
                    R.string.vault_expiration_date,
                    DateUtils.formatDate(expiryMillis)
                )
            )
        }
        couponModel.contestCouponStatus = "ACCEPTED"
    }

    private suspend fun findExperienceByContestId(contestId: String?): KmmExperienceModel? {
        // "12" looks up 12, while null, "" or "abc" return null without any lookup.
        val parsedId = contestId?.toIntOrNull() ?: return null
        return KoinUtils.findContestByCouponId(parsedId)
    }

    /**
     * A null couponType is looked up as an empty string. Only EVENT and THIRDPARTYCOUPONS
     * experiences become coupons. wonDate is null when createDate cannot be converted.
     */
    suspend fun createThirdPartyCoupons(thirdPartyCoupons: ArrayList<ThirdPartyCouponModel>?): ArrayList<KmmCouponModel> =
        coroutineScope {
            val list = arrayListOf<KmmCouponModel>()
            val couponsDeferred = thirdPartyCoupons?.map { tpc ->
                async {
                    val contestProps = findExperienceByCouponType(tpc.couponType ?: "")
                    if (contestProps != null && (ExperienceTypeEnum.EVENT.Compare(contestProps.type) || ExperienceTypeEnum.THIRDPARTYCOUPONS.Compare(contestProps.type))) {
                        val initialTitle = contestProps.title
                        val initialImageUrl = contestProps.logoImagePath
                        val initialType =
                            KmmCouponDescriptionProps(descriptionText = tpc.couponCode)
                        val couponDate =
                            DateUtils.toDateTime(tpc.createDate)?.millis

                        KmmCouponModel(
                            title = initialTitle,
                            imagePath = initialImageUrl,
                            description = initialType,
                            iconType = KmmCouponIconType.REDIRECTION,
                            wonDate = couponDate,
                            experienceModel = contestProps
                        ).applyExpirationText(tpc.expirationDate ?: "")
                    } else {
                        null
                    }
                }
            } ?: emptyList()
            couponsDeferred.awaitAll().filterNotNullTo(list)
            return@coroutineScope list
        }

    /**
     * Only the exact pattern "yyyy-MM-dd HH:mm:ss" is parsed. An empty or unparsable string leaves
     * isActive and expiration as the constructor set them. Unlike the other expiry helpers, this
     * one sets isActive to true on the unexpired branch.
     */
    private fun KmmCouponModel.applyExpirationText(expirationString: String): KmmCouponModel {
        val expirationDate = DateUtils.parseDate(expirationString, "yyyy-MM-dd HH:mm:ss")
        expirationDate?.let {
            if (DateUtils.isExpired(it.time)) {
                isActive = false
                expiration = KmmCouponDescriptionProps(
                    descriptionText = DSQApplication.getAppContext().resources.getString(
                        R.string.box_coupon_expired_text,
                        DateUtils.formatDateTime(it.time)
                    )
                )
            } else {
                isActive = true
                expiration = KmmCouponDescriptionProps(
                    descriptionText = DSQApplication.getAppContext().resources.getString(
                        R.string.vault_expiration_date,
                        DateUtils.formatDate(it.time)
                    )
                )
            }
        }

        return this
    }

    /**
     * The coupon type string is passed as-is to the lookup.
     */
    private suspend fun findExperienceByCouponType(couponType: String): KmmExperienceModel? {
        return KoinUtils.findThirdPartyExperienceByCouponId(couponType)
    }

    /**
     * Runs synchronously with no experience lookup, so these coupons carry only a code description
     * and an expiration, with no title, image or experience. An empty input gives an empty list.
     */
    fun createDealsForYouCoupons(dealsForYouCouponsList: List<DealsForYouCodeDetailsModel>): ArrayList<KmmCouponModel> {
        val list = arrayListOf<KmmCouponModel>()
        dealsForYouCouponsList.forEach { tpc ->
            list.add(
                KmmCouponModel(
                    description = KmmCouponDescriptionProps(descriptionText = tpc.code),
                    expiration = KmmCouponDescriptionProps(
                        descriptionText = formatValidityEnd(tpc.validityEnd)
                    )
                )
            )
        }
        return list
    }

    /**
     * Returns an empty string, not null, when the date is missing or formats to an empty string,
     * so the expiration props always exist. This text uses date and time, while the other
     * vault_expiration_date texts in this object use the date alone.
     */
    private fun formatValidityEnd(validityEnd: Date?): String {
        if (validityEnd != null) {
            val validityEndString = DateUtils.formatDateTime(validityEnd.time)
            if (StringUtils.isNotEmpty(validityEndString)) {
                return DSQApplication.getAppContext().resources.getString(
                    R.string.vault_expiration_date,
                    validityEndString
                )
            }
        }
        return ""
    }
}
