/*
 * Gathers the values the app reads from the configuration service into one mutable object: integer
 * timings and counters, time stamps, one price, feature switches, and nested models for texts,
 * banners, prompts, surveys, teasers and single features. Every field starts at a default of zero,
 * false or null, so a freshly built object can be read before anything fills it. Readers must
 * treat each nullable model or list as possibly absent. ExclusiveOffersModel groups three banner
 * lists of StorePackageModel in the same way.
 */
package gr.dorvovik.whatsup.models.configurationmodels

import events.XpEventsSection
import gr.dorvovik.whatsup.addonService.models.ServiceAddonConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveConfigurationModel
import gr.dorvovik.whatsup.models.BafInvitationBottomSheetModel
import gr.dorvovik.whatsup.models.BannerGroupPositionModel
import gr.dorvovik.whatsup.models.DobConfigurationModel
import gr.dorvovik.whatsup.models.DorvovikTvCouponDiyOfferModel
import gr.dorvovik.whatsup.models.PermanentRoamerPricesModel
import gr.dorvovik.whatsup.models.ReceiptPackageModel
import gr.dorvovik.whatsup.models.StudentsFormConfigurationModel
import gr.dorvovik.whatsup.models.SurpriseRewardModel
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.models.storemodels.RollingBannerModel
import gr.dorvovik.whatsup.onBoarding.models.WhatsNewFeatureModel
import gr.valdato.sdk.data.ApiUpdateDowntimeInfoModel
import java.util.Date

/**
 * The app's configuration from the configuration service: timings, feature switches, texts,
 * banners and the settings of single features.
 */
class ConfigurationGenericModel {
    /**
     * Numeric settings start at 0, not null, so a reader cannot tell an unset value from a
     * configured zero.
     */
    var storeValidityHours: Int = 0
    var refreshBalanceDelay: Int = 0
    var consentRefreshMinutes: Int = 0
    var restartTime: Int = 0
    /**
     * A Float, so an amount such as 0.1 is held only approximately; compare or show it through
     * formatting rather than by exact equality.
     */
    var dfyCodePrice: Float = 0f
    /**
     * Long stamps of the two terms texts' last updates, 0 while unset.
     */
    var appTermsOfUseLastUpdate: Long = 0
    var studentFormTermsOfUseLastUpdate: Long = 0
    /**
     * Feature switches start false, so a switch that nothing sets reads as off.
     */
    var isBigDataEnabled: Boolean = false
    var isC1RetrieveStatusEnabled: Boolean = false
    var isCcmsEnabled: Boolean = false
    var isBafEnabled: Boolean = false
    var isSaveCardEnabled: Boolean = false
    /**
     * Nullable, unlike the switches around it; null while no end date is set.
     */
    var bafEndDate: Date? = null
    var isConsentRefreshEnabled: Boolean = false
    var isStudentFormPreExamsModeEnabled: Boolean = false
    /**
     * This field and every model below it start null rather than empty, so each read needs a null
     * check before iterating or dereferencing.
     */
    var blacklist: ArrayList<String>? = null
    var consentAskTimes: ConsentAskTimesModel? = null
    var consentWordings: ConsentWordingsModel? = null
    var menuTitles: MenuTitlesModel? = null
    var lowBalanceHeaderMessage: HomeHeaderModel? = null
    var pareToraPromoSections: ArrayList<PareToraPromoModels>? = null
    var payzyInfo: PayzyInfoModel? = null
    var permanentRoamerPrices: PermanentRoamerPricesModel? = null
    var dorvovikTvCouponDiyOffer: DorvovikTvCouponDiyOfferModel? = null
    var serviceAddonModel: ServiceAddonConfigurationModel? = null
    var receiptPackageModel: ReceiptPackageModel? = null
    var studentsFormConfigurationModel: StudentsFormConfigurationModel? = null
    var dobConfigurationModel: DobConfigurationModel? = null
    var elbeVio: BoxExclusiveConfigurationModel? = null
    var downtimeLibModel: ApiUpdateDowntimeInfoModel? = null
    var homeXpEventsSectionModel: XpEventsSection? = null
    var rollingBanners: ArrayList<RollingBannerModel>? = null
    var exclusiveOffers: ExclusiveOffersModel? = null
    var bannerPackages: ArrayList<StorePackageModel>? = null
    var shopBannerGroupPositions: BannerGroupPositionModel? = null
    var crossSellBannerGroupPositions: BannerGroupPositionModel? = null
    var surpriseReward: SurpriseRewardModel? = null
    var bafInvitationBottomSheetModel: BafInvitationBottomSheetModel? = null
    var bottomSheetPrompts: ArrayList<BottomSheetPromptModel>? = null
    var whatsNewFeatures: ArrayList<WhatsNewFeatureModel>? = null
    var surveysModel: ArrayList<SurveysModel>? = null
    var teaserModel: ArrayList<TeaserModel>? = null
}

/**
 * The banners of the exclusive-offers section, by kind.
 */
class ExclusiveOffersModel {
    /**
     * Each banner list starts null on its own, so one kind can be present while another is absent.
     */
    var boxBanners: ArrayList<StorePackageModel>? = null
    var thirdPartyBanner: ArrayList<StorePackageModel>? = null
    var crossSellingBanners: ArrayList<StorePackageModel>? = null
}
