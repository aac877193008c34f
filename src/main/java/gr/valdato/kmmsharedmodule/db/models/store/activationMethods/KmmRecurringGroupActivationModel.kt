/*
 * Describes activation of a recurring group through a named service, with a button title and a
 * list of plain strings instead of nested package models.
 */
package gr.valdato.kmmsharedmodule.db.models.store.activationMethods

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Activation of a recurring package group.
 */
@Serializable
class KmmRecurringGroupActivationModel : RealmObject {
    var serviceName: String? = null
    var buttonTitle: String? = null
    /**
     * RealmListKSerializer is needed because RealmList has no built-in kotlinx serializer, even
     * for strings.
     */
    @Serializable(with = RealmListKSerializer::class)
    var packages: RealmList<String> = realmListOf()
}
