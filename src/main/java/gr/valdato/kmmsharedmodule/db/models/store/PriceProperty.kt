/*
 * Wraps the nullable Double price of KmmStorePackageModel in a mutable property reference.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PriceProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "price", "getPrice()Ljava/lang/Double;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).price

    /**
     * Only a Double or null passes, so an Int 5 throws rather than being converted.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).price = value as Double?
    }
}
