package app.util3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.bundles.BannerStore
import app.bundles.DeepLinkHelper
import app.bundles.StorePackageRepository
import app.state.AppSettings
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.activities.SurveyWebViewActivity
import gr.dorvovik.whatsup.activities.WebViewActivity
import gr.dorvovik.whatsup.adapters.BannerAdapter
import gr.dorvovik.whatsup.models.BannerGroupPositionModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.WonExperiencesModel
import gr.dorvovik.whatsup.models.configurationmodels.ConfigurationGenericModel
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum
import gr.dorvovik.whatsup.models.enums.StorePackageModelTypeEnum
import gr.dorvovik.whatsup.models.enums.WinningCategoryEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel
import java.lang.ref.WeakReference
import links.BannerLinkType
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps

/**
 * Helper object that loads, orders and opens store package banners
 * (shop, carousel, cross-selling, box, contextual offer, reward and third-party banners).
 *
 * Banner positions come from the banner group positions kept in [AppSettings];
 * lists are filtered, sorted by position and the prevailing banner is moved to the front.
 */
object BannerLoader {

    /**
     * Handles user interaction with a package banner.
     *
     * Depending on the contextual offer linked to the package, this method may:
     *  • Start a survey activity if the offer is flagged as a survey
     *  • Launch an in-app WebView
     *  • Open the link in an external app
     *  • Handle deep links using [DeepLinkHelper]
     *  • Redirect to the package details page
     *
     * Link-based actions also send an interest event for the offer.
     *
     * @param activity The originating activity (nullable).
     * @param storePackageModel The package selected by the user.
     * @param origin Identifier of the placement from which the interaction originated.
     * @param requestCode Request code used when navigating to package details.
     */
    @JvmStatic
    fun openPackageBanner(activity: SessionActivity?, storePackageModel: StorePackageModel, origin: String, requestCode: Int) {
        // A null offer leaves linkType null, so none of the branches below runs and the tap does
        // nothing, not even the detail-page redirection.
        val contextualOfferModel: ContextualOfferModel? = ContextualOffers.findOfferByCode(storePackageModel.packageId, origin)

        // The survey flag is checked before the link type, so a survey offer always opens the
        // survey screen whatever its link type. The return keeps the link branches from sending a
        // second interest event.
        if (contextualOfferModel != null && contextualOfferModel.wuSurveyFlag) {
            openSurveyActivity(activity, contextualOfferModel, origin)
            return
        }

        val linkType = contextualOfferModel?.getWebsiteBannerLinkType()
        if (linkType == BannerLinkType.IN_APP_URL.value) {
            val i = Intent(activity, WebViewActivity::class.java)
            i.putExtra("Title", contextualOfferModel!!.getBannerTitle())
            i.putExtra("URL", contextualOfferModel.getWebsiteBannerLink())
            // The interest event is sent before the activity starts and is still sent when
            // activity is null, because the ?. call then starts nothing.
            ContextualOffers.sendInterest(contextualOfferModel, origin)
            activity?.startActivity(i)

        } else if (linkType == BannerLinkType.EXTERNAL_URL.value) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(contextualOfferModel!!.getWebsiteBannerLink()))
            ContextualOffers.sendInterest(contextualOfferModel, origin)
            // startActivity throws when no installed app can handle the URI. The exception is
            // caught and printed, so the tap ends quietly after the interest event has already
            // been sent.
            try {
                if (activity != null) {
                    activity.startActivity(intent)
                }
            } catch (e: java.lang.Exception) {
                System.out.println(e.message)
            }
        } else if (linkType == BannerLinkType.DEEPLINK.value) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(contextualOfferModel!!.getWebsiteBannerLink())
            ContextualOffers.sendInterest(contextualOfferModel, origin)
            // The helper is only constructed and its instance is not kept. The activity is passed
            // through a WeakReference so the helper does not hold it alive.
            DeepLinkHelper(WeakReference<Activity>(activity), intent, Uri.parse(contextualOfferModel.getWebsiteBannerLink()), "ccmsOffer", false)
        } else if (linkType == BannerLinkType.DETAIL_PAGE.value && activity != null) {
            val redirectionProps = PackageRedirectionProps(
                false,
                false,
                false,
                false,
                storePackageModel.contextualPackage,
                origin,
                null,
                requestCode,
                origin,
                null
            )
            // A null packageId is passed on as an empty string.
            PackageRedirectionHelper.determineRedirection(activity, redirectionProps, storePackageModel.packageId ?: "")
        }
    }

    /**
     * Stores the shop and cross-sell banner group positions of the configuration response
     * in the application settings, falling back to empty position models.
     *
     * @param response Configuration response providing position metadata.
     */
    @JvmStatic
    fun updateBannerPositions(response: ConfigurationGenericModel) {
        // A missing group is replaced by a fresh BannerGroupPositionModel rather than keeping the
        // positions from an earlier response.
        if (response.shopBannerGroupPositions != null) {
            AppSettings.getInstance().homeBannerGroup = response.shopBannerGroupPositions
        } else {
            AppSettings.getInstance().homeBannerGroup = BannerGroupPositionModel()
        }
        if (response.crossSellBannerGroupPositions != null) {
            AppSettings.getInstance().bannerGroupPosition = response.crossSellBannerGroupPositions
        } else {
            AppSettings.getInstance().bannerGroupPosition = BannerGroupPositionModel()
        }
    }

    /**
     * Reorders the provided list so that the first banner flagged as “prevailing”
     * is moved to the beginning of the list.
     *
     * @param storeModels Original list of packages.
     * @return The same list with the prevailing banner placed at index 0 (if found).
     */
    private fun prioritizeBanner(storeModels: ArrayList<StorePackageModel>): ArrayList<StorePackageModel> {
        // Both lookups use the same predicate, so inx is the index of selectedBanner whenever that
        // is non-null. Only the first prevailing banner moves, and the list is changed in place.
        // Example: [A, B, P, C] becomes [P, A, B, C].
        val inx = storeModels.indexOfFirst { it.bannerPrevails }
        val selectedBanner = storeModels.firstOrNull { it.bannerPrevails }

        if (selectedBanner != null) {
            storeModels.removeAt(inx)
            storeModels.add(0, selectedBanner)
        }
        return storeModels

    }

    /**
     * Loads “box package” banners, removes ineligible ones and picks a single target package.
     * Also assigns the box position of the bannerGroupPosition config.
     *
     * @return A list holding the selected package, or an empty list.
     */
    private fun loadBoxBanners(): ArrayList<StorePackageModel> {
        // Box banners
        val boxBanners = BannerStore.getBannersByType(StorePackageModelTypeEnum.BOXBANNERS.type)
        val filtered: ArrayList<StorePackageModel> = arrayListOf()
        if (boxBanners != null && !boxBanners.isEmpty()) {
            // The return value is not used. The target package is chosen from boxBanners after
            // this call.
            StorePackageFilter.removeIneligible(boxBanners);
            val targetPackage: StorePackageModel? = PackageMatcher.findTargetPackage(boxBanners)
            if (targetPackage != null) {
                filtered.add(targetPackage)
            }
        }

        //SET POSITION
        if (AppSettings.getInstance().bannerGroupPosition != null) {
            // filtered holds at most one package, so at most one box banner reaches the shop list.
            for (model in filtered) {
                model.position = AppSettings.getInstance().bannerGroupPosition!!.box
            }
        }

        return filtered
    }


    /**
     * Tracks banner impressions of a snapping carousel.
     * Whenever scrolling stops, the event "carousel_presented" is sent for the snapped item.
     */
    @JvmStatic
    fun trackCarouselPresentation(
        recycler: RecyclerView?,
        adapter: BannerAdapter?,
        layoutManager: LinearLayoutManager,
        snapHelper: SnapHelper?
    ) {
        // Each call adds another listener, so calling this twice on the same recycler logs every
        // presentation twice.
        recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Logging only when the scroll settles gives one event per stop instead of one per
                // scroll frame. A null snap view or a null item logs nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val centerView = snapHelper?.findSnapView(layoutManager)
                    val position = centerView?.let { layoutManager.getPosition(it) }

                    val currentItem = position?.let { adapter?.getItem(it) }

                    if (currentItem != null) {
                        EventTracker.logEvent(
                            "carousel_presented", Pair("item_id", currentItem.packageId),
                            Pair("item_position", position.toString()),
                            Pair("section_type", "shop")
                        )
                    }
                }
            }
        })
    }


    /**
     * Loads reward-related packages (Reload-It tokens) from accepted contest winnings.
     *
     * Checks:
     *  • Token configuration of the contest
     *  • Contest-specific gift durations
     *  • Activation dates and expirations
     *  • Win type = "package"
     *
     * @return List of eligible reward StorePackageModel objects.
     */
    private fun loadRewardPackages(): ArrayList<StorePackageModel> {
        val rewardPackages = ArrayList<StorePackageModel>()
        val wins: List<WonExperiencesModel>? = WonExperiencesModel.getAcceptedWinnings(WinningCategoryEnum.RELOAD_IT.getCategory())

        if (wins != null) {
            for (win in wins) {
                val experiences: ExperiencesModel? = ExperiencesModel.getModelByContestId(win.contestId)

                // A win with no token attribute for its contestId is skipped further down, even
                // when its experience is valid.
                val rewardConfiguration = AppSettings.getInstance().rewardConfiguration?.tokenAttributes?.find {
                    win.contestId == it.contestId
                }

                if (experiences != null) {
                    if (experiences.winType == "package") {
                        // A win whose activation date does not parse to a non-null date is
                        // skipped.
                        val activationDate = DateUtils.parseDate(win.activationDate ?: "")
                        if (activationDate != null) {
                            if (rewardConfiguration != null) {
                                val daysDurationText = rewardConfiguration.contestGiftDuration
                                // A null duration counts as 0 days, so the end date equals the
                                // activation date. Text like "30" gives an end date 30 days after
                                // activation. toInt throws NumberFormatException on non-numeric
                                // text, and nothing here catches it.
                                val daysDuration = (if (daysDurationText != null) daysDurationText.toInt() else 0)

                                val endDate = DateUtils.addDuration(activationDate!!, daysDuration!!)
                                if (!DateUtils.isExpired(endDate)) {
                                    // The package comes from the experience's package id, not the
                                    // win. Two wins pointing at the same package add it twice.
                                    val choiceStorePackage: StorePackageModel? = StorePackageRepository.findById(experiences.packageId.orEmpty())
                                    if (choiceStorePackage != null) {
                                        rewardPackages.add(choiceStorePackage!!)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return rewardPackages
    }

    /**
     * Loads contextual offers mapped to a given point-of-interest identifier
     * (e.g., "WHATS_UP_EXCLUSIVES_IP").
     *
     * These offers are transformed into synthetic StorePackageModel entries.
     *
     * @param pointOfInterest The banner location identifier.
     * @return List of contextual offer-based StorePackageModel objects.
     */
    private fun loadContextualPackages(pointOfInterest: String): ArrayList<StorePackageModel> {
        // Each offer becomes a package that carries only packageId, the contextualPackage flag and
        // possibly a position. The flag is later passed into the redirection props when the banner
        // is opened.
        val offers = ContextualOffers.getOffersForPoint(pointOfInterest)
        val packages = ArrayList<StorePackageModel>()
        for (offer in offers) {
            val newPackage = StorePackageModel()

            newPackage.contextualPackage = true
            newPackage.packageId = offer.offerCode

            val bannerGroupPosition = AppSettings.getInstance().homeBannerGroup
            if (bannerGroupPosition != null) {
                // Both the shop and the carousel read the ccms position from homeBannerGroup.
                // Without that group, the model's default position is kept.
                newPackage.position = bannerGroupPosition.ccms
            }
            packages.add(newPackage)
        }
        return packages
    }

    /**
     * Loads the promotional plan banner when the stored flags say it must be shown
     * and has not been shown yet. The package is chosen by the user's phone plan (KS or standard).
     *
     * Also assigns the client position from AppSettings.
     *
     * @return A configured StorePackageModel, or null if not eligible.
     */
    private fun loadPlanPromotionBanner(): StorePackageModel? {
        // A banner is shown only when the must-show flag is set and the has-shown flag is not.
        // This method never sets the has-shown flag itself.
        if (PrefsHelper.getBoolean("mustShowDorvovikOneBanner", "mustShowDorvovikOneBanner", false) && !PrefsHelper.getBoolean("hasShownDorvovikOneBanner", "hasShownDorvovikOneBanner", false)) {
            val promotionPackage: StorePackageModel? =
                if (PhonePlanEnum.KS.Compare(AppSettings.getInstance().phonePlan)) StorePackageRepository.findById("dorvovik_one_ks")
                else StorePackageRepository.findById("dorvovik_one")

            if (promotionPackage != null) {
                // The repository package's title, description and image paths are overwritten
                // here, and the image paths are resource names used as they stand.
                promotionPackage.bannerTitle = DSQApplication.getAppContext().resources.getString(R.string.dorvovik_one_banner_description)
                promotionPackage.shortDescription = DSQApplication.getAppContext().resources.getString(R.string.dorvovik_one_banner_description_message)
                promotionPackage.squareImagePath = "dorvovik_exclusive_logo"
                promotionPackage.bannerImagePath = "comoste_exclusive_banner"

                if (AppSettings.getInstance().bannerGroupPosition != null) {
                    promotionPackage.position = AppSettings.getInstance().bannerGroupPosition!!.client
                }

                return promotionPackage
            }
        }
        return null
    }

    /**
     * Loads cross-selling banner packages and assigns configuration-based positions,
     * sorting them by position.
     *
     * @return List of cross-sell StorePackageModel objects or null.
     */
    private fun loadCrossSellBanners(): ArrayList<StorePackageModel>? {
        val crossSellBanners = BannerStore.getBannersByType(StorePackageModelTypeEnum.CROSSSELINGBANNERS.type)
        // This first sort is what fixes the order among cross-sell banners. After every item gets
        // the same configuration position, the second sort is stable and keeps that order.
        // compareValues puts a null position before any value.
        if (crossSellBanners != null && crossSellBanners.size > 1) {
            crossSellBanners.sortWith(Comparator { o1, o2 -> compareValues(o1.position, o2.position) })
        }

        // Without a bannerGroupPosition, the stored positions stay and the second sort simply
        // repeats the first.
        if (AppSettings.getInstance().bannerGroupPosition != null && crossSellBanners != null) {
            for (model in crossSellBanners) {
                model.position = AppSettings.getInstance().bannerGroupPosition!!.configuration
            }
        }
        if (crossSellBanners != null && crossSellBanners.size > 1) {
            crossSellBanners.sortWith(Comparator { o1, o2 -> compareValues(o1.position, o2.position) })
        }
        return crossSellBanners
    }

    /**
     * Loads all shop-related banners, including:
     *  • Cross-selling packages
     *  • Box packages
     *  • The promotional plan banner
     *  • Contextual offers
     *
     * The packages are filtered and ineligible ones removed before the contextual offers
     * are added; the result is sorted by position and priority.
     *
     * @return Sorted list of StorePackageModel objects ready for UI display.
     */
    @JvmStatic
    fun loadShopBanners(): ArrayList<StorePackageModel> {
        val bannerPackageModels = ArrayList<StorePackageModel>()

        val  crossSEllBanners = loadCrossSellBanners();
        if (crossSEllBanners != null) bannerPackageModels.addAll(crossSEllBanners)

        val  boxBanners = loadBoxBanners();
        bannerPackageModels.addAll(boxBanners)

        val promotionBanner = loadPlanPromotionBanner()
        if (promotionBanner != null) bannerPackageModels.add(promotionBanner)

        // Both filters run over the cross-sell, box and promotion banners only. Contextual
        // packages are added afterwards and never pass through them.
        StorePackageFilter.filterBannerPackages(bannerPackageModels)
        StorePackageFilter.removeIneligible(bannerPackageModels)

        val contextualPackages = loadContextualPackages("WHATS_UP_EXCLUSIVES_IP")
        bannerPackageModels.addAll(contextualPackages)

        // sortWith is stable, so banners with equal positions keep insertion order: cross-sell,
        // then box, promotion and contextual. Example: cross-sell and box both at 1 leaves
        // cross-sell first.
        if (bannerPackageModels.size > 1) {
            bannerPackageModels.sortWith(Comparator { o1, o2 -> compareValues(o1.position, o2.position) })
        }

        // The prevailing banner goes to index 0 whatever its position.
        return prioritizeBanner(bannerPackageModels)
    }

    /**
     * Loads carousel banners:
     *  • Package banners (positioned)
     *  • Rolling banner groups
     *  • Contextual offers
     *  • Duplicate-free and eligible-only results
     *
     * Prepends any eligible reward packages.
     *
     * @return Sorted list of packages for rendering in the carousel.
     */
    @JvmStatic
    fun loadPackageBanners(): ArrayList<StorePackageModel> {
        val bannerPackageModels = BannerStore.getBannersByType(StorePackageModelTypeEnum.PACKAGEBANNERS.type)
        // This uses the same double sort as the cross-sell banners. The first sort orders the
        // package banners among themselves, and the shared configuration position then moves them
        // as one block.
        if (bannerPackageModels != null && bannerPackageModels.size > 1) {
            bannerPackageModels.sortWith(Comparator { o1, o2 -> compareValues(o1.position, o2.position) })
        }

        if (AppSettings.getInstance().homeBannerGroup != null && bannerPackageModels != null) {
            for (model in bannerPackageModels) {
                model.position = AppSettings.getInstance().homeBannerGroup!!.configuration
            }
        }
        if (bannerPackageModels != null && bannerPackageModels.size > 1) {
            bannerPackageModels.sortWith(Comparator { o1, o2 -> compareValues(o1.position, o2.position) })
        }

        val rolling = loadRollingBanners()
        // Rolling banners are added only when package banners exist. When the package banner type
        // returns null, the method ends with an empty list.
        if(rolling != null && bannerPackageModels != null){
            bannerPackageModels.addAll(rolling)
        }

        // Filter packages
        StorePackageFilter.filterBannerPackages(bannerPackageModels)
        StorePackageFilter.removeIneligible(bannerPackageModels)

        // Contextual packages are added after filtering, so ineligibility checks never drop them.
        val listCCMS = loadContextualPackages("WHATS_UP_CAROUSEL_IP")

        if(listCCMS != null && bannerPackageModels != null ){
            bannerPackageModels.addAll(listCCMS)
        }

        // Remove duplicates

        var uniqueStorePackageModels: ArrayList<StorePackageModel>? = null
        if (bannerPackageModels != null) {
            // Only the first entry per packageId is kept, in the order package banners, rolling,
            // contextual. A contextual offer whose code equals a package id is therefore dropped.
            val seenPackageIds = HashSet<String>()
            val uniqueList = ArrayList<StorePackageModel>()
            for (packageModel in bannerPackageModels)
                if ( seenPackageIds.add(packageModel.packageId))
                    uniqueList.add(packageModel)

            uniqueStorePackageModels = uniqueList
        }


        if (uniqueStorePackageModels != null && uniqueStorePackageModels.size > 1) {
            uniqueStorePackageModels.sortWith(Comparator { o1, o2 -> compareValues(o1.position, o2.position) })
        }

        uniqueStorePackageModels?.let {
            val prioritizedList = prioritizeBanner(it)
            val rewardPackages = loadRewardPackages()
            // Reward packages go ahead of the prevailing banner. They are neither de-duplicated
            // nor filtered, so they may repeat an id already in the list. Example: [P, A, B] with
            // rewards [R] gives [R, P, A, B].
            prioritizedList.addAll(0, rewardPackages)
            return prioritizedList
        }

        return ArrayList<StorePackageModel>() // empty list when no package banners were loaded
    }


    /**
     * Loads the packages of the first matching rolling banner and assigns them the rolling position.
     *
     * @return List of StorePackageModel items of the rolling banner, or null.
     */
    private fun loadRollingBanners(): ArrayList<StorePackageModel>? {
        // Only the first matching rolling banner group is used. The result is null when nothing
        // matches or the group has no packages.
        val bannerPackageModels: ArrayList<StorePackageModel>? = (
                ExperienceUtils.findFirstMatchingBanner(BannerStore.rollingBanners)
                    ?.let { BannerStore.getBannersByGroup(it.id) }
                )

        if (AppSettings.getInstance().homeBannerGroup != null && bannerPackageModels != null) {
            for (model in bannerPackageModels) {
                model.position = AppSettings.getInstance().homeBannerGroup!!.rolling
            }
        }
        return bannerPackageModels
    }


    /**
     * Loads third-party banners.
     *
     * Supports:
     *  • Coupon-based banners (only shown if the campaign ID is in the stored list, a campaign
     *    exists for it and the banner passes the eligibility check)
     *  • Regular store packages (shown if the package exists and is eligible)
     *
     * Results are sorted by position and prioritized.
     *
     * @return List of third-party StorePackageModel banners.
     */
    @JvmStatic
    fun loadThirdPartyBanners(): ArrayList<StorePackageModel> {
        var filteredBanners = ArrayList<StorePackageModel>()
        val thirdPartyBanners = BannerStore.getBannersByType(StorePackageModelTypeEnum.THIRDPARTYBANNERS.type)

        thirdPartyBanners?.let {
            for (bannerPackage in it) {
                if (bannerPackage.isCoupon) {
                    val listofCampaignIds = AppSettings.getInstance().favouriteMsisdns
                    // Special logic for coupon-based banners
                    val hasFavouriteCoupon = listofCampaignIds?.any { favouriteCampaignID -> favouriteCampaignID == bannerPackage.packageId } == true
                    val campaignForCoupon = ExperiencesModel.getModelByCouponCampaignId(bannerPackage.packageId)
                    // Add the coupon banner if its campaign exists and it is eligible

                    if ( hasFavouriteCoupon && campaignForCoupon != null && !StorePackageFilter.isBasicallyIneligible(bannerPackage))
                    {
                        filteredBanners.add(bannerPackage)
                    }
                } else {
                    // Handle normal packages
                    val storePackageModel = bannerPackage.packageId?.let { packageId ->
                        StorePackageRepository.findById(packageId)
                    }
                    // The repository package only has to exist. The banner itself is what gets
                    // checked and added.
                    if (storePackageModel != null && !StorePackageFilter.isIneligible(bannerPackage)) {
                        filteredBanners.add(bannerPackage)
                    }
                }
            }
        }

        // Third-party banners keep their stored positions, because no configuration position is
        // applied here.
        if (filteredBanners.size > 1) {
            filteredBanners.sortWith(Comparator { o1, o2 -> compareValues(o1.position, o2.position) })
        }

        val prioritizedList = prioritizeBanner(filteredBanners)

        return prioritizedList
    }


    /**
     * Launches the survey WebView activity for banners flagged as WU Survey items.
     *
     * @param activity The originating activity.
     * @param contextualOfferModel The offer containing survey metadata.
     * @param bannerPlacement The placement from which the banner was opened.
     */
    private fun openSurveyActivity(activity: SessionActivity?, contextualOfferModel: ContextualOfferModel, bannerPlacement: String) {
        // Survey banners also send an interest event and pass the offer code as an extra.
        val i = Intent(activity, SurveyWebViewActivity::class.java)
        i.putExtra("Title", contextualOfferModel.getBannerTitle())
        i.putExtra("URL", contextualOfferModel.getWebsiteBannerLink())
        i.putExtra("offerCode", contextualOfferModel.getOfferCode())
        ContextualOffers.sendInterest(contextualOfferModel, bannerPlacement)
        activity?.startActivity(i)
    }

}
