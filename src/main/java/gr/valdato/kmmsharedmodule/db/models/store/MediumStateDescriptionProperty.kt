/*
 * Wraps the mediumStateDescription string of KmmStorePackageModel in a mutable property reference,
 * so generic code can read or assign it with untyped arguments.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MediumStateDescriptionProperty :
    MutablePropertyReference1Impl(KmmStorePackageModel::class.java, "mediumStateDescription",
        "getMediumStateDescription()Ljava/lang/String;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).mediumStateDescription

    /**
     * Null is allowed, and other types throw.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).mediumStateDescription = value as String?
    }
}
