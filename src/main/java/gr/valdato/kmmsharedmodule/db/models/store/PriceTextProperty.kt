/*
 * Wraps the priceText string of KmmStorePackageModel in a mutable property reference for untyped
 * reads and writes.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PriceTextProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "priceText", "getPriceText()Ljava/lang/String;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).priceText

    /**
     * Only a String or null is accepted.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).priceText = value as String?
    }
}
