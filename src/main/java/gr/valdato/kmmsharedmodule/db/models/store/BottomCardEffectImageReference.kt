package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.reflect.KMutableProperty1

/**
 * Delegates to bottomCardEffectImage, which is a non-null String, so set rejects null.
 */
internal object BottomCardEffectImageReference :
    KMutableProperty1<KmmStorePackageModel, String> by KmmStorePackageModel::bottomCardEffectImage
