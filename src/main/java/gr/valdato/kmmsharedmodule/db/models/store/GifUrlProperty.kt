/*
 * Wraps the gifUrl string of KmmStorePackageModel in a mutable property reference for untyped
 * reads and writes.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GifUrlProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "gifUrl", "getGifUrl()Ljava/lang/String;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).gifUrl

    /**
     * Null is stored as is, and non-strings throw.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).gifUrl = value as String?
    }
}
