package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmList
import kotlin.reflect.KMutableProperty1

/**
 * Bound to the listDetails property.
 */
internal object ListDetailsReference :
    KMutableProperty1<KmmStorePackageModel, RealmList<KmmListDetails>> by KmmStorePackageModel::listDetails
