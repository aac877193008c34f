/*
 * Wraps the tagText string of KmmStorePackageModel in a mutable property reference for untyped
 * reads and writes.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TagTextProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "tagText", "getTagText()Ljava/lang/String;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).tagText

    /**
     * Null is stored as is, and non-strings throw.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).tagText = value as String?
    }
}
