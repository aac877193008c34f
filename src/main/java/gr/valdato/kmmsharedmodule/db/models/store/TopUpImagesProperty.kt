/*
 * Wraps the topUpImages field of KmmStorePackageModel, a KmmTopUpImagesModel, in a mutable
 * property reference for untyped reads and writes.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TopUpImagesProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "topUpImages",
    "getTopUpImages()Lgr/valdato/kmmsharedmodule/db/models/store/KmmTopUpImagesModel;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).topUpImages

    /**
     * Null is accepted, and other types throw ClassCastException.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).topUpImages = value as KmmTopUpImagesModel?
    }
}
