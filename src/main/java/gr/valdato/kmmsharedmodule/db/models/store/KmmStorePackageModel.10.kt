package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import gr.valdato.kmmsharedmodule.db.models.KmmTagModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode payloads that omit fields and
 * Realm can build the object through the no-argument constructor.
 */
@Serializable
class KmmStorePackageModel : EntityModel(), RealmObject {
    var randomId: String = ""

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
    /**
     * Nested models such as this are single links to other Realm objects and may be null.
     */
    var activationMethod: KmmActivationMethodModel? = null
    /**
     * Realm does not allow a RealmList property to be nullable, so lists start empty; an omitted
     * list and an empty one read the same.
     */
    var availableOnlyForUserLists: RealmList<String> = realmListOf()
    var notAvailableOnlyForUserLists: RealmList<String> = realmListOf()
    var onlyForRatePlan: RealmList<String> = realmListOf()
    var bundles: RealmList<KmmPackageBundleModel> = realmListOf()
    var productModelArrayList: RealmList<KmmProductModel> = realmListOf()
    var countriesList: RealmList<KmmCountryModel> = realmListOf()
    /**
     * Flags default to false, so a payload that omits one reads as false, with no separate unknown
     * state.
     */
    var presented: Boolean = false
    var bannerPrevails: Boolean = false
    var refreshBalance: Boolean = false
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
     * as 0, unlike price, which stays null.
     */
    var position = 0
    var zone = 0
    var price: Double? = null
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
    var isRecentlyPurchasedIncluded: Boolean = false
    var wuShopSections: RealmList<String> = realmListOf()
    var listDetails: RealmList<KmmListDetails> = realmListOf()
    var detailTagModel: KmmTagModel? = null
    var bottomCardEffectImage: String? = null
    var groupOfferHeaderIcon: String? = null
}
