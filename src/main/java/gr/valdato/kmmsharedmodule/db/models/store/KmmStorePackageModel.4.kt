package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import gr.valdato.kmmsharedmodule.db.models.KmmTagModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

@Serializable
open class KmmStorePackageModel : EntityModel(), RealmObject {
    /**
     * Starts as an empty list rather than null, so a package without countries is stored and
     * decoded as an empty list.
     */
    var countriesList: RealmList<KmmCountryModel> = realmListOf()
    var imagePath: String? = null
    var explanatoryDescription: String? = null
    var details: String? = null
    var desktopDeepLink: String? = null
    var contextualWhatsNewText: String? = null
    var durationText: String? = null
    var htmlDescription: String? = null
    var groupItemImagePath: String? = null
    /**
     * These flags default to false, so input that omits them decodes to false.
     */
    var hasActivationDelay: Boolean = false
    var hotOffer: Boolean = false
    var extraOffer: KmmExtraOfferModel? = null
    var gifUrl: String? = null
    var eligibleForBalanceBoost: Boolean = false
    var diyPreselectedProduct: String? = null
    var detailTagModel: KmmTagModel? = null
    var groupOfferHeaderIcon: String? = null
}
