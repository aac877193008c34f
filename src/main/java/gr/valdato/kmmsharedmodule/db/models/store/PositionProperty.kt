/*
 * Wraps the Int position of KmmStorePackageModel in a mutable property reference.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PositionProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "position", "getPosition()I", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).position

    /**
     * Any Number is narrowed, so Double 2.9 stores 2 and Long 7 stores 7, while null throws.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).position = (value as Number).toInt()
    }
}
