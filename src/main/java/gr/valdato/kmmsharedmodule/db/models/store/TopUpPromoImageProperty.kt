/*
 * Wraps the topUpPromoImage string of KmmStorePackageModel in a mutable property reference for
 * untyped reads and writes.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TopUpPromoImageProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "topUpPromoImage", "getTopUpPromoImage()Ljava/lang/String;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).topUpPromoImage

    /**
     * A value that is neither a String nor null throws ClassCastException.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).topUpPromoImage = value as String?
    }
}
