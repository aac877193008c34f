/*
 * A Realm-stored, JSON-decoded experience record that also extends EntityModel. It carries plain
 * fields, three nested objects for how the experience opens, and several RealmLists. Missing
 * fields take their defaults: 0 for numbers and dates, false for flags, null for texts and nested
 * objects, and an empty list for lists.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * An experience (contest, game, deal, event) of the experiences configuration.
 */
@Serializable
class KmmExperienceModel : EntityModel(), RealmObject {
    /**
     * id and contestId are Ints, so a missing value reads as 0.
     */
    var id: Int = 0
    var contestId: Int = 0
    var couponCampaignId: String? = null
    /**
     * Holds one of the KmmExperienceTypeEnum type texts, such as game or deal.
     */
    var type: String? = null
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
    var logoImagePath: String? = null
    var videoUrl: String? = null
    var gifUrl: String? = null
    var packageId: String? = null
    var winType: String? = null
    var startDate: Long = 0
    var endDate: Long = 0
    var eventDate: Long = 0
    var drawDate: Long = 0
    var contestParticipations: Int = 0
    var contestEntered: Boolean = false
    var isContextual: Boolean = false
    var contestExpiryDate: Long = 0
    var eventRedesignImagePath: String? = null
    var eventLocationRedesign: String? = null
    var tagText: String? = null
    var tagBackgroundColor: String? = null
    var tagTextColor: String? = null
    /**
     * webView, mobileApp and customButton are single nested Realm objects, null unless the file
     * gives them.
     */
    var webView: KmmExperienceWebViewMethodModel? = null
    var mobileApp: KmmExperienceMobileAppModel? = null
    var customButton: KmmExperienceCustomButtonModel? = null
    @Serializable(with = RealmListKSerializer::class)
    var gifts: RealmList<KmmExperienceGiftModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var locations: RealmList<KmmExperienceLocationModel> = realmListOf()
    /**
     * offerIds and the three user-list and rate-plan filters are lists of plain strings.
     */
    @Serializable(with = RealmListKSerializer::class)
    var offerIds: RealmList<String> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var availableOnlyForUserLists: RealmList<String> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var notAvailableOnlyForUserLists: RealmList<String> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var onlyForRatePlan: RealmList<String> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var contests: RealmList<ContestModel> = realmListOf()
    /**
     * MoreInfoItemModel's class annotation selects MoreInfoItemTextSerializer, so each question
     * may come as a plain text or as an object with a text field.
     */
    @Serializable(with = RealmListKSerializer::class)
    var questionnaire: RealmList<MoreInfoItemModel> = realmListOf()
}
