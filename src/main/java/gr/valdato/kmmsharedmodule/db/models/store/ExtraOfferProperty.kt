/*
 * Wraps the extraOffer field of KmmStorePackageModel in a mutable property reference for untyped
 * reads and writes.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ExtraOfferProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "extraOffer",
    "getExtraOffer()Lgr/valdato/kmmsharedmodule/db/models/store/KmmExtraOfferModel;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).extraOffer

    /**
     * Null passes the nullable cast and sets the field to null, and other types throw.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).extraOffer = value as KmmExtraOfferModel?
    }
}
