/*
 * Wraps the awardModel field of KmmStorePackageModel in a mutable property reference for untyped
 * reads and writes.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AwardModelProperty : MutablePropertyReference1Impl(KmmStorePackageModel::class.java,
    "awardModel",
    "getAwardModel()Lgr/valdato/kmmsharedmodule/db/models/store/KmmAwardModel;", 0) {
    override fun `get`(receiver: Any?): Any? = (receiver as KmmStorePackageModel).awardModel

    /**
     * Null is accepted and stored, while any value that is not a KmmAwardModel throws
     * ClassCastException.
     */
    override fun `set`(receiver: Any?, value: Any?) {
        (receiver as KmmStorePackageModel).awardModel = value as KmmAwardModel?
    }
}
