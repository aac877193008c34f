/*
 * Holds one store package as a plain record that Realm can persist, being a RealmObject, and that
 * kotlinx.serialization can encode and decode, being @Serializable; it also extends EntityModel.
 * It has no methods of its own, only public mutable properties, so any code holding an instance
 * may change any field. Scalar fields are strings, numbers and flags, nested ones point to other
 * model classes, and each list uses RealmListKSerializer so a RealmList can pass through
 * serialization as an ordinary list.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.RandomIdGenerator
import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import gr.valdato.kmmsharedmodule.db.models.KmmTagModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding fills any key the input omits from these defaults
 * instead of failing, and Realm can build the object through the no-argument constructor.
 */
@Serializable
open class KmmStorePackageModel : EntityModel(), RealmObject {
    /**
     * The initializer calls RandomIdGenerator for each instance built without a randomId value;
     * when decoded input carries randomId, the decoded value is kept instead, since
     * kotlinx.serialization evaluates a default only for an absent key.
     */
    var randomId: String = RandomIdGenerator().generateId()

    /**
     * packageId, id and secondaryPackageId are separate nullable strings; nothing in this class
     * derives one from another or from randomId.
     */
    var packageId: String? = null


    var type: String? = null
    var title: String? = null
    var imagePath: String? = null
    var squareImagePath: String? = null
    var bigImagePath: String? = null
    var shortDescription: String? = null
    var longDescription: String? = null
    var explanatoryDescription: String? = null
    var details: String? = null
    var tags: String? = null
    var activateMsg: String? = null
    var bannerTitle: String? = null
    var unregistrationDescription: String? = null
    var recentUnregistrationDescription: String? = null
    var alreadyRegisteredDescription: String? = null
    var desktopDeepLink: String? = null
    var activationSuccessMessage: String? = null
    var contextualOfferId: String? = null
    var contextualExpirationDay: String? = null
    var contextualOfferType: String? = null
    var contextualWhatsNewText: String? = null
    var bannerCtaButtonTitle: String? = null
    var bannerImagePath: String? = null
    var durationText: String? = null
    var htmlDescription: String? = null
    var groupItemImagePath: String? = null
    var poweredByIcon: String? = null
    var smallBannerCtaTitle: String? = null
    var activationMethod: KmmActivationMethodModel? = null
    /**
     * Each list starts as an empty unmanaged RealmList, so an absent key decodes to an empty list
     * rather than null and callers can iterate without a null check.
     */
    @Serializable(with = RealmListKSerializer::class)
    var availableOnlyForUserLists: RealmList<String> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var notAvailableOnlyForUserLists: RealmList<String> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var onlyForRatePlan: RealmList<String> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var bundles: RealmList<KmmPackageBundleModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var productModelArrayList: RealmList<KmmProductModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var countriesList: RealmList<KmmCountryModel> = realmListOf()
    var presented: Boolean = false
    var bannerPrevails: Boolean = false
    /**
     * Unlike most flags here, refreshBalance defaults to true, so input that omits it yields true;
     * isRecentlyPurchasedIncluded behaves the same way.
     */
    var refreshBalance: Boolean = true
    var contextualPageLoad: Boolean = false
    var contextualShowWhatsNew: Boolean = false
    var hasActivationDelay: Boolean = false
    var isRealTimeOffer: Boolean = false
    var isFlexyPackage: Boolean = false
    var isFree: Boolean = false
    var hotOffer: Boolean = false
    var contextualPackage: Boolean = false
    var bannerPresented: Boolean = false
    var isCoupon: Boolean = false
    /**
     * position, zone and timesPurchased are non-null Int starting at 0, so a missing value reads
     * as 0.
     */
    var position = 0
    var zone = 0
    /**
     * price is nullable yet starts at 0.0: an absent key gives 0.0, while an explicit null in the
     * input gives null, so readers must handle both.
     */
    var price: Double? = 0.0
    var priceText: String? = null
    var timesPurchased = 0
    var lastPurchase: String? = null
    var extraOffer: KmmExtraOfferModel? = null
    var topUpImages: KmmTopUpImagesModel? = null
    var awardModel: KmmAwardModel? = null
    var tagText: String? = null
    var tagTextColor: String? = null
    var tagBackgroundColor: String? = null
    var videoUrl: String? = null
    var gifUrl: String? = null
    var videoCta: String? = null
    var mediumStateTitle: String? = null
    var mediumStateDescription: String? = null
    var topUpPromoImage: String? = null
    var topUpPromoTitle: String? = null
    var topUpPromoDescription: String? = null
    var secondaryPackageId: String? = null
    var eligibleForBalanceBoost: Boolean = false
    var diyPreselectedProduct: String? = null
    var isRecentlyPurchasedIncluded: Boolean = true
    @Serializable(with = RealmListKSerializer::class)
    var wuShopSections: RealmList<String> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var listDetails: RealmList<KmmListDetails> = realmListOf()
    var detailTagModel: KmmTagModel? = null
    var bottomCardEffectImage: String? = null
    var groupOfferHeaderIcon: String? = null

    var id: String? = null
    var programId: String? = null
    var packageName: String? = null
    var packageDescription: String? = null
    var packagePhotoPath: String? = null
    var contextPhotoPath: String? = null
    /**
     * From here on, numeric fields are nullable with a null default, so an absent value stays
     * distinguishable from 0, unlike position, zone and timesPurchased.
     */
    var trialPeriodDays: Int? = null
    var contentPriceString: String? = null
    var albumPriceString: String? = null
    var contentPrice: Double? = null
    var albumPrice: Double? = null
    var bundleId: String? = null
    var storePackageType: Int? = null
    var quotaMax: Int? = null
    var quotaPhotos: Int? = null
    var quotaL3Photos: Int? = null
    var quotaVideoTime: Int? = null
    var quotaAppMinutes: Int? = null
    /**
     * isContextual is a nullable Boolean kept apart from the non-null contextualPackage flag;
     * neither is set from the other.
     */
    var isContextual: Boolean? = null
    var programPlatformId: String? = null
    var requires18: Boolean? = null
    var ratingTopRight: String? = null
    var ratingBottom: String? = null
    /**
     * activated is a nullable Boolean defaulting to false, so false means either absent or sent as
     * false, and null appears only when the input sends null or code assigns it.
     */
    var activated: Boolean? = false
    var premiumAppQuota: Int? = null
    var bannerTitleShort: String? = null
    var platformSpecificDescription: String? = null
    var rewardMinutes: Int? = null
    var rewardMinutesExpirationText: String? = null
    var rewardImagePath: String? = null
    var rewardName: String? = null
    var subtitle: String? = null
    var awarded: Boolean? = null
    var periodValue: Int? = null
    var periodName: String? = null
    var isOnetimeOffer: Boolean? = null
    var effectDuration: Int? = null
    var showConfetti: Boolean? = null
    var displayDuration: Int? = null
    var maxGoldAllowance: Int? = null
    var topCardEffectImage: String? = null
    var sortOrder: Int? = null
}
