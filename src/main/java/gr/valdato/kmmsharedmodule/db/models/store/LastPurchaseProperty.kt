/*
 * Wraps the lastPurchase string of KmmStorePackageModel in a mutable property reference, which is
 * read and written through untyped arguments.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object LastPurchaseProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "lastPurchase", "getLastPurchase()Ljava/lang/String;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).lastPurchase

    /**
     * Only a String or null passes the cast.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).lastPurchase = value as String?
    }
}
