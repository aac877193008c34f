package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.FriendDetailsAdapter
import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import gr.valdato.kmmsharedmodule.db.models.KmmTagModel
import kotlinx.serialization.Serializable
import lists.storePackageListOf
import markers.TaggedItem
import serializers.StorePackageListSerializer
import types.PackageListItem
import types.StorePackageList

/**
 * Every property has a default, so decoding fills any key the input omits from these defaults
 * instead of failing.
 */
@Serializable
open class KmmStorePackageModel : EntityModel(), PackageListItem, TaggedItem {
    /**
     * A new id is generated each time an instance is built, unless decoding reads a value for it
     * from the input.
     */
    private var randomId: String = FriendDetailsAdapter().generateRandomId()
    private var packageId: String? = null
    private var type: String? = null
    private var title: String? = null
    private var imagePath: String? = null
    private var squareImagePath: String? = null
    private var bigImagePath: String? = null
    private var shortDescription: String? = null
    private var longDescription: String? = null
    private var explanatoryDescription: String? = null
    private var details: String? = null
    private var tags: String? = null
    private var activateMsg: String? = null
    private var bannerTitle: String? = null
    private var unregistrationDescription: String? = null
    private var recentUnregistrationDescription: String? = null
    private var alreadyRegisteredDescription: String? = null
    private var desktopDeepLink: String? = null
    private var activationSuccessMessage: String? = null
    private var contextualOfferId: String? = null
    private var contextualExpirationDay: String? = null
    private var contextualOfferType: String? = null
    private var contextualWhatsNewText: String? = null
    private var bannerCtaButtonTitle: String? = null
    private var bannerImagePath: String? = null
    private var durationText: String? = null
    private var htmlDescription: String? = null
    private var groupItemImagePath: String? = null
    private var poweredByIcon: String? = null
    private var smallBannerCtaTitle: String? = null
    private var activationMethod: KmmActivationMethodModel? = null

    /**
     * Each list uses StorePackageListSerializer and starts as an empty list, so an absent key
     * gives an empty list rather than null.
     */
    @Serializable(with = StorePackageListSerializer::class)
    private var availableOnlyForUserLists: StorePackageList<String> =
        storePackageListOf()

    @Serializable(with = StorePackageListSerializer::class)
    private var notAvailableOnlyForUserLists: StorePackageList<String> =
        storePackageListOf()

    @Serializable(with = StorePackageListSerializer::class)
    private var onlyForRatePlan: StorePackageList<String> =
        storePackageListOf()

    @Serializable(with = StorePackageListSerializer::class)
    private var bundles: StorePackageList<KmmPackageBundleModel> =
        storePackageListOf()

    @Serializable(with = StorePackageListSerializer::class)
    private var productModelArrayList: StorePackageList<KmmProductModel> =
        storePackageListOf()

    @Serializable(with = StorePackageListSerializer::class)
    private var countriesList: StorePackageList<KmmCountryModel> =
        storePackageListOf()

    private var presented = false
    private var bannerPrevails = false
    /**
     * This defaults to true, unlike the other flags here, so input that omits it turns the flag
     * on.
     */
    private var refreshBalance = true
    private var contextualPageLoad = false
    private var contextualShowWhatsNew = false
    private var hasActivationDelay = false
    private var isRealTimeOffer = false
    private var isFlexyPackage = false
    private var isFree = false
    private var hotOffer = false
    private var contextualPackage = false
    private var bannerPresented = false
    private var isCoupon = false
    /**
     * Position, zone and timesPurchased default to 0 when the input omits them.
     */
    private var position = 0
    private var zone = 0
    /**
     * Null and 0.0 are different states: an explicit null in the input stays null, while an absent
     * key gives 0.0.
     */
    private var price: Double? = 0.0
    private var priceText: String? = null
    private var timesPurchased = 0
    private var lastPurchase: String? = null
    private var extraOffer: KmmExtraOfferModel? = null
    private var topUpImages: KmmTopUpImagesModel? = null
    private var awardModel: KmmAwardModel? = null
    private var tagText: String? = null
    private var tagTextColor: String? = null
    private var tagBackgroundColor: String? = null
    private var videoUrl: String? = null
    private var gifUrl: String? = null
    private var videoCta: String? = null
    private var mediumStateTitle: String? = null
    private var mediumStateDescription: String? = null
    private var topUpPromoImage: String? = null
    private var topUpPromoTitle: String? = null
    private var topUpPromoDescription: String? = null
    private var secondaryPackageId: String? = null
    private var eligibleForBalanceBoost = false
    private var diyPreselectedProduct: String? = null
    /**
     * Like refreshBalance, this defaults to true when the input omits it.
     */
    private var isRecentlyPurchasedIncluded: Boolean = true

    /**
     * This list also uses StorePackageListSerializer and defaults to empty.
     */
    @Serializable(with = StorePackageListSerializer::class)
    private var wuShopSections: StorePackageList<String> =
        storePackageListOf()

    /**
     * A missing key gives an empty list of KmmListDetails, not null.
     */
    @Serializable(with = StorePackageListSerializer::class)
    private var listDetails: StorePackageList<KmmListDetails> =
        storePackageListOf()
    private var detailTagModel: KmmTagModel? = null
    private var bottomCardEffectImage: String? = null
    private var groupOfferHeaderIcon: String? = null
}
