/*
 * Describes one bundle a package holds, such as data, voice or sms, with its type, category,
 * display text, an Int position defaulting to 0 and the list of values it grants.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A bundle (data, voice, sms) a package holds.
 */
@Serializable
class KmmPackageBundleModel : RealmObject {
    var type: String? = null
    var category: String? = null
    var title: String? = null
    var icon: String? = null
    var position: Int = 0
    var storeListDescription: String? = null
    @Serializable(with = RealmListKSerializer::class)
    var valuesList: RealmList<KmmBundleValueModel> = realmListOf()
}
