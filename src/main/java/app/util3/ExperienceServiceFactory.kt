/*
 * Resolves an ExperienceLocalService from Koin each time it is invoked, so it can serve as the
 * initializer of a lazy delegate.
 */
package app.util3

import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ExperienceServiceFactory(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ExperienceLocalService {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ExperienceLocalService {
            // A scope component resolves from its own scope; any other component falls back to the
            // root scope of its Koin instance.
            val scope = if (component is KoinScopeComponent) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(ExperienceLocalService::class, qualifier, parameters)
        }
}
