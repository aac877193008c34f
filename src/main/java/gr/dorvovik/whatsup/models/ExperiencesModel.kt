package gr.dorvovik.whatsup.models

import app.bundles.RealmHelper
import gr.dorvovik.whatsup.DSQApplication
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

/**
 * An experience (offer, contest or game of a partner) as the configuration describes it, kept in
 * Realm with the user's own state (entered, won, favourite).
 */
open class ExperiencesModel() : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var contestId: String? = null
    var couponCampaignId: String? = null
    var type: String? = null
    var title: String? = null
    var shortDescription: String? = null
    var longDescription: String? = null
    var details: String? = null
    var imagePath: String? = null
    var bigImagePath: String? = null
    var squareImagePath: String? = null
    var markerImagePath: String? = null
    var logoImagePath: String? = null
    var videoUrl: String? = null
    var gifUrl: String? = null
    var packageId: String? = null
    var winType: String? = null
    var categoryId: String? = null
    var partnerId: String? = null
    var freeDataId: String? = null
    var dayText: String? = null
    var searchTerm: String? = null
    var eventName: String? = null
    var eventLocation: String? = null
    var contestConfirmationButtonTitle: String = ""
    var contestButtonTitle: String? = null
    var contestDetailsTitle: String? = null
    var contestTermsPath: String? = null
    var contestNextStepsPath: String? = null
    var featuredImagePath: String? = null
    var bigLogoImagePath: String? = null
    var promoSectionImage: String? = null
    var promoSectionTitle: String? = null
    var promoSectionDescription: String? = null
    var contestType: String? = null
    var contestButtonSubtitle: String? = null
    var contestConfirmationTitle: String? = null
    var contestConfirmationDescription: String? = null
    var contestNextStepsButtonTitle: String? = null
    var qrDescription: String? = null
    var couponRedirectionUrl: String? = null
    var couponQrSubtitle: String? = null
    var gameDescription: String? = null
    var gameFailedImagePath: String? = null
    var gameFailedRetryMainDescription: String? = null
    var gameFailedLimitMainDescription: String? = null
    var gameRetrySecondaryDescription: String? = null
    var gameRetryButtonText: String? = null
    var gameSuccessImagePath: String? = null
    var gameSuccessDescription: String? = null
    var gameSuccessButtonTitle: String? = null
    var contestExpiryDate: Long = 0
    var questionnaire: RealmList<String> = RealmList()
    var customButton: DealsForYouCustomButtonModel? = null
    var localNotificationInfo: LocalNotificationInfoModel? = null
    var mediumStateTitle: String? = null
    var mediumStateDescription: String? = null
    var eventDate: Long = 0
    var drawDate: Long = 0
    var contestAppearDate: Long = 0
    var contestDisappearDate: Long = 0
    var bannerLastDisplay: Long = 0
    var contestParticipations: Int = 0
    var position: Int = 0
    var zone: Int = 0
    var isActive: Boolean = false
    var favorite: Boolean = false
    var isContestEntered: Boolean = false
    var isContestTermsAccepted: Boolean = false
    var isContestWon: Boolean = false
    var isContextual: Boolean = false
    var bannerPrevails: Boolean = false
    var isShowMapButton: Boolean = false
    @Ignore
    var days: ArrayList<String> = ArrayList()
    @Ignore
    var daysAvailable: ArrayList<Boolean> = ArrayList()
    var locations: RealmList<StoreLocationsModel> = RealmList()
    var gifts: RealmList<ExperienceGiftModel> = RealmList()
    var offerIds: RealmList<String> = RealmList()
    var availableOnlyForUserLists: RealmList<String> = RealmList()
    var notAvailableOnlyForUserLists: RealmList<String> = RealmList()
    var onlyForRatePlan: RealmList<String> = RealmList()

    /** A detached copy of every field of source; without withLocations the copy has no locations. */
    @JvmOverloads
    constructor(source: ExperiencesModel, withLocations: Boolean = true) : this() {
        for (field in ExperiencesModel::class.java.declaredFields) {
            if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
            field.isAccessible = true
            field.set(this, field.get(source))
        }
        if (!withLocations) locations = RealmList()
    }

    fun isFavorite(): Boolean = favorite

    /** Gives each location the experience's ids, so a location can be traced to its experience. */
    fun initDatabaseArrays() {
        for (location in locations) {
            location.migrateUsefulFields(this)
        }
    }

    /** The text the experience is found by: title, descriptions and partner, upper-cased. */
    fun initSearchTerm() {
        searchTerm = listOfNotNull(title, shortDescription, longDescription, partnerId)
            .joinToString(" ").uppercase()
    }

    companion object {
        private fun all(): List<ExperiencesModel> {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return emptyList()
            return realm.copyFromRealm(realm.where(ExperiencesModel::class.java).findAll())
        }

        @JvmStatic
        fun getModelById(id: String?): ExperiencesModel? = all().firstOrNull { it.id.toString() == id }

        @JvmStatic
        fun getModelByContestId(contestId: String?): ExperiencesModel? =
            if (contestId.isNullOrEmpty()) null else all().firstOrNull { it.contestId == contestId }

        @JvmStatic
        fun getModelByCouponCampaignId(couponCampaignId: String?): ExperiencesModel? =
            if (couponCampaignId.isNullOrEmpty()) null else all().firstOrNull { it.couponCampaignId == couponCampaignId }

        /** The stored experiences of the given type, or all of them for an empty type. */
        @JvmStatic
        fun getAllModelsDetached(type: String?): ArrayList<ExperiencesModel> =
            ArrayList(all().filter { type.isNullOrEmpty() || it.type == type })

        /** Like getAllModelsDetached, keeping only the active experiences. */
        @JvmStatic
        fun getAllActiveModels(type: String?): ArrayList<ExperiencesModel> =
            ArrayList(getAllModelsDetached(type).filter { it.isActive })

        /** The active experiences the user has entered and not (yet) won: the running participations. */
        @JvmStatic
        fun getActiveParticipationsModels(): ArrayList<ExperiencesModel> =
            ArrayList(all().filter { it.isActive && it.isContestEntered && !it.isContestWon })

        /** Marks the experiences of this contest entered: the participations list them. */
        @JvmStatic
        fun saveContestEntered(contestId: String?) = updateContest(contestId) { it.isContestEntered = true }

        /** Stores the participation count the server reports for the experiences of this contest. */
        @JvmStatic
        fun saveNewEventParticipations(contestId: String?, count: Int) = updateContest(contestId) { it.contestParticipations = count }

        /** Changes the stored experiences of this contest in one transaction. */
        private fun updateContest(contestId: String?, change: (ExperiencesModel) -> Unit) {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return
            realm.executeTransaction { r ->
                r.where(ExperiencesModel::class.java).findAll()
                    .filter { it.contestId == contestId }
                    .forEach(change)
            }
        }
    }
}
