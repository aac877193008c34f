/*
 * Builds the coupon-history screen's category models. Three categories come from JSON strings read
 * through CouponConfigProvider, and the history category comes from a
 * KmmBoxHistoryConfigurationResponse plus an optional box discount mapping. Each public load or
 * init method calls a private loader, then copies the given category in one of two ways: with the
 * loaded coupons and no empty state, or with a label plus an empty-state image and texts. The
 * history path gathers active and inactive CouponModel entries into two lists that the private
 * helpers fill, then sorts, filters and merges them before wrapping each one in a KmmCouponModel.
 * Nothing is cached, so every call reads the config again.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory

import gr.valdato.kmmsharedmodule.base.CouponConfigProvider
import gr.valdato.kmmsharedmodule.base.KmmStringUtils
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmBoxHistoryConfigurationResponse
import gr.valdato.kmmsharedmodule.logic.elbeVio.helpers.ShopHelper
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.enums.CouponEnum
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.hasReachedTheMonthlyLimit
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmContestCouponStatusEnum
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponHistoryCategoryModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponHistoryEmptyStateProps
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import resources.CouponStrings
import resources.ImageResources
import app.resource.DrawableResource

/**
 * Holds no state of its own; results depend only on the arguments and on config values read at
 * call time.
 */
object CouponsHistoryUtils {
    /**
     * Decodes the string returned by getClientId() as a list of KmmCouponModel. A null, empty or
     * undecodable value yields an empty list, which loadThirdPartyCouponsCategory turns into the
     * empty state.
     */
    private fun loadThirdPartyCoupons(): ArrayList<KmmCouponModel> {
        val thirdPartyCoupons: ArrayList<KmmCouponModel> = arrayListOf()
        val coupons = CouponConfigProvider.getConfigValues()?.getClientId()
        // Any exception from decoding, such as malformed JSON or a missing required field, is
        // caught, so a bad config value looks the same as no value.
        var decodedList = try {
            if (!coupons.isNullOrEmpty()) {
                Json.decodeFromString<ArrayList<KmmCouponModel>>(coupons)
            } else {
                arrayListOf<KmmCouponModel>()
            }
        } catch (e: Exception) {
            arrayListOf<KmmCouponModel>()
        }
        // Decoded items are changed in place: the image is cleared and the icon is chosen from
        // isActive. True gives REDIRECTION, while both false and null give NONE.
        decodedList.forEach { coupon ->
            coupon.imageResource = null
            coupon.iconType =
                if (coupon.isActive == true) KmmCouponIconType.REDIRECTION else KmmCouponIconType.NONE
            thirdPartyCoupons.add(coupon)
        }

        return thirdPartyCoupons
    }


    /**
     * Decodes the same way from getClientSecret(). Every decoded item then gets the same localized
     * deals title, the deals image and the COPY icon, replacing whatever the JSON carried for
     * those fields.
     */
    private fun loadDealsForYouCoupons(): ArrayList<KmmCouponModel> {
        val dealsForYouCoupons: ArrayList<KmmCouponModel> = arrayListOf()
        val coupons = CouponConfigProvider.getConfigValues()?.getClientSecret()
        var decodedList = try {
            if (!coupons.isNullOrEmpty()) {
                Json.decodeFromString<ArrayList<KmmCouponModel>>(coupons)
            } else {
                arrayListOf<KmmCouponModel>()
            }
        } catch (e: Exception) {
            arrayListOf<KmmCouponModel>()
        }
        decodedList.forEach { coupon ->
            coupon.title = KmmStringUtils.getKmmString(CouponStrings.dealsTitle)
            coupon.imageResource = ImageResources.dealsImage
            coupon.iconType = KmmCouponIconType.COPY
            dealsForYouCoupons.add(coupon)
        }

        return dealsForYouCoupons
    }

    /**
     * Decodes from getBaseUrl() and sets each coupon's status image inside expiration. A coupon
     * whose expiration is null keeps it null and so gets no image; the icon rule matches the
     * third-party loader.
     */
    private fun loadContestCoupons(): ArrayList<KmmCouponModel> {
        val contestCoupons: ArrayList<KmmCouponModel> = arrayListOf()
        val coupons = CouponConfigProvider.getConfigValues()?.getBaseUrl()
        val decodedList = try {
            if (!coupons.isNullOrEmpty()) {
                Json.decodeFromString<ArrayList<KmmCouponModel>>(coupons)
            } else {
                arrayListOf<KmmCouponModel>()
            }
        } catch (e: Exception) {
            arrayListOf<KmmCouponModel>()
        }
        decodedList.forEach { coupon ->
            coupon.expiration =
                coupon.expiration?.copy(descriptionImage = setContestCouponImageResource(coupon))
            coupon.iconType =
                if (coupon.isActive == true) KmmCouponIconType.REDIRECTION else KmmCouponIconType.NONE
            contestCoupons.add(coupon)
        }
        return contestCoupons
    }

    /**
     * Appends to the caller's two lists instead of returning anything. Each active coupon becomes
     * one ACTIVE entry in boxCoupons, and its dated redemptions are also added to couponsInactive.
     * A null config, payload or activeCoupons adds nothing.
     */
    private fun loadActivationCoupons(
        config: KmmBoxHistoryConfigurationResponse?,
        boxExclusiveConfiguration: BoxExclusiveConfigurationModel?,
        couponsInactive: ArrayList<CouponModel> = arrayListOf(),
        boxCoupons: ArrayList<CouponModel> = arrayListOf()
    ) {
        // A coupon that is active and already has two dated redemptions therefore shows up once as
        // ACTIVE and twice as REDEEMED in the final history.
        config?.payload?.activeCoupons?.forEach { coupon ->
            extractRedeemedCoupons(coupon, couponsInactive, boxExclusiveConfiguration)

            val couponText = getDiscountText(coupon, boxExclusiveConfiguration)
            boxCoupons.add(
                CouponModel(
                    coupon = coupon,
                    couponStatus = CouponEnum.ACTIVE,
                    discountText = couponText
                )
            )
        }
    }

    /**
     * Walks the payload history, skipping coupons without a shop. A coupon with no redemptions is
     * added as EXPIRED only when ShopHelper.checkIfCouponIsExpired reports it expired, so
     * unredeemed and unexpired history coupons are dropped. Redeemed ones go through
     * extractRedeemedCoupons.
     */
    private fun loadInactiveCoupons(
        config: KmmBoxHistoryConfigurationResponse?,
        couponsInactive: ArrayList<CouponModel> = arrayListOf(),
        boxExclusiveConfiguration: BoxExclusiveConfigurationModel?
    ) {
        config?.payload?.history?.forEach { coupon ->
            // coupons without a shop are skipped
            if (coupon.shop != null) {
                // This text is used only for the EXPIRED entry; the redeemed branch computes it
                // again inside extractRedeemedCoupons.
                val couponText = getDiscountText(coupon, boxExclusiveConfiguration)

                if (coupon.redemptions.isNullOrEmpty()) {
                    if (ShopHelper.checkIfCouponIsExpired(coupon.expiresAt)) {
                        couponsInactive.add(
                            CouponModel(
                                coupon = coupon,
                                couponStatus = CouponEnum.EXPIRED,
                                discountText = couponText
                            )
                        )
                    }
                } else {
                    extractRedeemedCoupons(coupon, couponsInactive, boxExclusiveConfiguration)
                }
            }
        }
    }

    /**
     * Adds one REDEEMED entry per redemption that has a createdAt, with redeemedAt set to that
     * date. Undated redemptions are skipped, and a null or empty redemptions list adds nothing.
     */
    private fun extractRedeemedCoupons(
        coupon: ApiCouponModel,
        couponsInactive: ArrayList<CouponModel> = arrayListOf(),
        boxExclusiveConfiguration: BoxExclusiveConfigurationModel?
    ) {
        //Add redeemed coupons to inactive list
        val couponText = getDiscountText(coupon, boxExclusiveConfiguration)
        coupon.redemptions?.forEach { redemption ->
            redemption.createdAt?.let { redemptionDate ->
                couponsInactive.add(
                    CouponModel(
                        coupon = coupon,
                        couponStatus = CouponEnum.REDEEMED,
                        redeemedAt = redemptionDate,
                        discountText = couponText
                    )
                )
            }
        }
    }

    /**
     * Returns the discount_text of the first box mapping whose discount_type equals the key of any
     * of the coupon's discounts. The key is built as type, underscore, then value truncated to
     * Int: type PERCENT with value 15.0 or 15.9 both give PERCENT_15, and a null value gives
     * PERCENT_null. Null configuration, mapping or discounts, or no match, give null.
     */
    private fun getDiscountText(
        coupon: ApiCouponModel,
        boxExclusiveConfiguration: BoxExclusiveConfigurationModel?
    ) = boxExclusiveConfiguration?.boxDiscountMapping?.firstOrNull { discount ->
        coupon.discount?.firstOrNull { apiCouponDiscount ->
            "${apiCouponDiscount.type}_${apiCouponDiscount.value?.toInt()}" == discount.discount_type
        } != null

    }?.discount_text

    /**
     * Fills both lists through the two loaders before any sorting, so the final order is all
     * active coupons first, then all redeemed and expired ones.
     */
    private fun initHistoryAndActiveCoupons(
        config: KmmBoxHistoryConfigurationResponse?,
        boxExclusiveConfiguration: BoxExclusiveConfigurationModel?
    ): ArrayList<KmmCouponModel> {
        val boxCoupons: ArrayList<CouponModel> = arrayListOf()
        val couponsInactive: ArrayList<CouponModel> = arrayListOf()
        val couponHistory = arrayListOf<KmmCouponModel>()

        loadActivationCoupons(config, boxExclusiveConfiguration, couponsInactive, boxCoupons)
        loadInactiveCoupons(config, couponsInactive, boxExclusiveConfiguration)

        //sort active coupons, expiring first
        if (boxCoupons.size > 1) {
            // Ascending expiresAt puts the active coupon that expires soonest at the top.
            boxCoupons.sortBy { it.expiresAt }
        }
        //remove coupons that reached the monthly limit
        boxCoupons.removeAll { coupon ->
            coupon.hasReachedTheMonthlyLimit()
        }
        //sort redeemed and expired coupons, most recent first
        if (couponsInactive.size > 1) {
            // Descending createdAt orders the inactive part; entries are sorted by the coupon's
            // createdAt, not by redeemedAt.
            couponsInactive.sortByDescending { it.createdAt }
        }
        //add inactive coupons at the end of active ones
        boxCoupons.addAll(couponsInactive)

        // The monthly-limit removal above runs only on the active part, so redeemed entries of
        // such a coupon stay in the inactive part. Each merged entry is wrapped as boxCoupon.
        boxCoupons.forEach { coupon ->
            couponHistory.add(KmmCouponModel(boxCoupon = coupon))
        }
        return couponHistory
    }

    /**
     * listTitle is always the history label. With at least one coupon, the list replaces
     * couponsList and the empty state is cleared. Otherwise the empty-state props are set and
     * couponsList keeps whatever categoryToUpdate already held.
     */
    fun initHistoryAndActiveCouponsState(
        categoryToUpdate: KmmCouponHistoryCategoryModel,
        config: KmmBoxHistoryConfigurationResponse?,
        boxExclusiveConfiguration: BoxExclusiveConfigurationModel?,
    ): KmmCouponHistoryCategoryModel {
        val historyCoupons = initHistoryAndActiveCoupons(config, boxExclusiveConfiguration)
        return if (historyCoupons.isEmpty().not()) {
            categoryToUpdate.copy(
                listTitle = KmmStringUtils.getKmmString(CouponStrings.historyLabel),
                emptyState = null,
                couponsList = historyCoupons,
            )
        } else {
            categoryToUpdate.copy(
                listTitle = KmmStringUtils.getKmmString(CouponStrings.historyLabel),
                emptyState = KmmCouponHistoryEmptyStateProps(
                    imageResource = ImageResources.emptyStateImage,
                    title = KmmStringUtils.getKmmString(CouponStrings.historyEmptyTitle),
                    description = KmmStringUtils.getKmmString(CouponStrings.historyEmptySubtitle)
                ),
            )
        }
    }


    /**
     * With coupons, listTitle and footerSecondaryButtonText are both cleared. When empty, the
     * contest label and empty state are set, while the footer text and couponsList stay as in
     * initialCategory.
     */
    fun loadContestCouponsCategory(
        initialCategory: KmmCouponHistoryCategoryModel,
    ): KmmCouponHistoryCategoryModel {
        val contestCoupons = loadContestCoupons()
        return if (contestCoupons.isEmpty().not()) {
            initialCategory.copy(
                listTitle = null,
                footerSecondaryButtonText = null,
                emptyState = null,
                couponsList = contestCoupons,
            )
        } else {
            initialCategory.copy(
                listTitle = KmmStringUtils.getKmmString(CouponStrings.contestLabel),
                emptyState = KmmCouponHistoryEmptyStateProps(
                    imageResource = ImageResources.emptyStateImage,
                    title = KmmStringUtils.getKmmString(CouponStrings.contestEmptyTitle),
                    description = KmmStringUtils.getKmmString(CouponStrings.contestEmptySubtitle)
                ),
            )
        }
    }

    /**
     * The footer text is built from getApiKey() through the deals description format only when
     * that value is non-empty, otherwise it is null. Unlike the contest and third-party
     * categories, it is applied in both branches.
     */
    fun loadDealsForYouCategory(initialCategory: KmmCouponHistoryCategoryModel): KmmCouponHistoryCategoryModel {
        val dealsForYouCoupons = loadDealsForYouCoupons()
        val description =
            if (CouponConfigProvider.getConfigValues()?.getApiKey()?.isNotEmpty() == true) {
                KmmStringUtils.getKmmStringFormatted(
                    CouponStrings.dealsDescriptionFormat,
                    CouponConfigProvider.getConfigValues()?.getApiKey() ?: ""
                )
            } else {
                null
            }
        return if (dealsForYouCoupons.isEmpty().not()) {
            initialCategory.copy(
                listTitle = KmmStringUtils.getKmmString(CouponStrings.dealsLabel),
                footerSecondaryButtonText = description,
                emptyState = null,
                couponsList = dealsForYouCoupons,
            )

        } else {
            initialCategory.copy(
                listTitle = KmmStringUtils.getKmmString(CouponStrings.dealsLabel),
                footerSecondaryButtonText = description,
                emptyState = KmmCouponHistoryEmptyStateProps(
                    imageResource = ImageResources.emptyStateImage,
                    title = KmmStringUtils.getKmmString(CouponStrings.dealsEmptyTitle),
                    description = KmmStringUtils.getKmmString(CouponStrings.dealsEmptySubtitle)
                ),
            )
        }
    }

    /**
     * Same shape as the contest category: a non-empty list clears listTitle and the footer text.
     * An empty one sets the third-party label and empty state but keeps the footer and couponsList
     * from initialCategory.
     */
    fun loadThirdPartyCouponsCategory(initialCategory: KmmCouponHistoryCategoryModel): KmmCouponHistoryCategoryModel {
        val thirdPartyCoupons = loadThirdPartyCoupons()
        return if (thirdPartyCoupons.isEmpty()
                .not()
        ) { // Check if there ara any available Third-Party coupons
            initialCategory.copy(
                listTitle = null,
                footerSecondaryButtonText = null,
                emptyState = null,
                couponsList = thirdPartyCoupons,
            )
        } else {
            initialCategory.copy(
                listTitle = KmmStringUtils.getKmmString(CouponStrings.thirdPartyLabel),
                emptyState = KmmCouponHistoryEmptyStateProps(
                    imageResource = ImageResources.emptyStateImage,
                    title = KmmStringUtils.getKmmString(CouponStrings.thirdPartyEmptyTitle),
                    description = KmmStringUtils.getKmmString(CouponStrings.thirdPartyEmptySubtitle)
                ),
            )
        }
    }


    /**
     * Compares contestCouponStatus with the status of the ACCEPTED and PENDING enum entries. Any
     * other value, including null, yields no image.
     */
    private fun setContestCouponImageResource(couponModel: KmmCouponModel): DrawableResource? {
        val couponStatus = couponModel.contestCouponStatus
        return if (couponStatus == KmmContestCouponStatusEnum.ACCEPTED.status) {
            ImageResources.acceptedImage
        } else if (couponStatus == KmmContestCouponStatusEnum.PENDING.status) {
            ImageResources.pendingImage
        } else {
            null
        }
    }
}
