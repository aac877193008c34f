/*
 * Wraps the tagBackgroundColor string of KmmStorePackageModel in a mutable property reference for
 * untyped reads and writes.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TagBackgroundColorProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "tagBackgroundColor", "getTagBackgroundColor()Ljava/lang/String;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).tagBackgroundColor

    /**
     * Non-string values throw ClassCastException, while null is accepted.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).tagBackgroundColor = value as String?
    }
}
