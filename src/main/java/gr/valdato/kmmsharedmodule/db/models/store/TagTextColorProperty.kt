/*
 * Wraps the tagTextColor string of KmmStorePackageModel in a mutable property reference for
 * untyped reads and writes.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TagTextColorProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "tagTextColor", "getTagTextColor()Ljava/lang/String;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).tagTextColor

    /**
     * Only a String or null passes the cast.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).tagTextColor = value as String?
    }
}
