/*
 * Keeps a set of activation methods as one Realm object that kotlinx.serialization can also encode
 * and decode, so the same class is both the stored record and the serialized form. Each single
 * method is a nullable nested object, while multiButton and ks hold lists of web-service methods.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmCustomActivationMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmGroupActivationMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmMobileAppModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmRecurringGroupActivationModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmShortPackageActivationMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmSmsMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmWebServiceMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmWebViewMethodModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

@Serializable
 class KmmActivationMethodModel : RealmObject {
    /**
     * Every single-method field starts as null, so a new object, or one decoded without that key,
     * has no such method; nothing here limits how many are set at once.
     */
    var webservice: KmmWebServiceMethodModel? = null
    var sms: KmmSmsMethodModel? = null
    var webview: KmmWebViewMethodModel? = null
    var custom: KmmCustomActivationMethodModel? = null
    var recurringGroup: KmmRecurringGroupActivationModel? = null
    var mobileApp: KmmMobileAppModel? = null
    var groupMethod: KmmGroupActivationMethodModel? = null
    var shortPackageMethod: KmmShortPackageActivationMethodModel? = null
    /**
     * This nullable text sits beside the multiButton list, but the class does not link them, so
     * either may be set without the other.
     */
    var multiButtonListTitle: String? = null
    var multiButtonText: String? = null
    /**
     * RealmList needs RealmListKSerializer to be serialized; the list starts empty rather than
     * null.
     */
    @Serializable(with = RealmListKSerializer::class)
    var multiButton: RealmList<KmmWebServiceMethodModel> = realmListOf()
    /**
     * Uses the same element type and serializer as multiButton, and also starts empty.
     */
    @Serializable(with = RealmListKSerializer::class)
    var ks: RealmList<KmmWebServiceMethodModel> = realmListOf()
}
