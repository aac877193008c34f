/*
 * Wraps the mediumStateTitle string of KmmStorePackageModel in a mutable property reference for
 * untyped get and set calls.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MediumStateTitleProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "mediumStateTitle", "getMediumStateTitle()Ljava/lang/String;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).mediumStateTitle

    /**
     * A value that is neither a String nor null throws ClassCastException.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).mediumStateTitle = value as String?
    }
}
