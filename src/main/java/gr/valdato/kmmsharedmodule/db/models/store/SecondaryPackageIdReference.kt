package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.reflect.KMutableProperty1

/**
 * Reads and writes secondaryPackageId through reflection; set accepts null too.
 */
internal object SecondaryPackageIdReference :
    KMutableProperty1<KmmStorePackageModel, String?> by KmmStorePackageModel::secondaryPackageId
