/*
 * Wraps the Int zone of KmmStorePackageModel in a mutable property reference.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ZoneProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "zone", "getZone()I", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).zone

    /**
     * Any Number is truncated to Int, so a Float 3.7 stores 3, and null throws.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).zone = (value as Number).toInt()
    }
}
