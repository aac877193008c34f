package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.reflect.KMutableProperty1

/**
 * Delegates to bottomCardEffectImage, a nullable String, so set accepts null.
 */
internal object BottomCardEffectImageReference :
    KMutableProperty1<KmmStorePackageModel, String?> by KmmStorePackageModel::bottomCardEffectImage
