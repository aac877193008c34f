/*
 * Wraps the Int timesPurchased of KmmStorePackageModel in a mutable property reference.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TimesPurchasedProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "timesPurchased", "getTimesPurchased()I", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).timesPurchased

    /**
     * Any Number is narrowed with toInt, so a Long 3000000000 wraps to -1294967296, and null
     * throws.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).timesPurchased = (value as Number).toInt()
    }
}
