/*
 * Resolves a StoreLocalService from Koin each time it is invoked, so it can serve as the
 * initializer of a lazy delegate.
 */
package app.util3

import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class StoreServiceFactory(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> StoreLocalService {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): StoreLocalService {
            // Scope components use their own scope; any other component uses its Koin root scope,
            // and the optional qualifier and parameters pass through unchanged.
            val scope = if (component is KoinScopeComponent) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(StoreLocalService::class, qualifier, parameters)
        }
}
