/*
 * A Function0 that fetches a StoreLocalService from the Koin container, reached through the given
 * component callbacks, every time it is invoked. It forwards the optional qualifier and parameters
 * factory unchanged, so whether a call returns a shared or a new instance depends on the Koin
 * definition.
 */
package gr.dorvovik.whatsup.activities

import android.content.ComponentCallbacks
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class StoreLocalServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<StoreLocalService> {
    override fun invoke(): StoreLocalService {
        // the parameters function is only forwarded, its result type is erased at runtime
        @Suppress("UNCHECKED_CAST")
        return componentCallbacks.getKoin().get(
            StoreLocalService::class,
            qualifier,
            parameters as (() -> ParametersHolder)?
        )
    }
}
