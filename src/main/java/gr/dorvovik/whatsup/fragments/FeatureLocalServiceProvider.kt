/*
 * Resolves a FeatureLocalService from the Koin scope of the given component each time it is
 * invoked. It passes along the optional qualifier and parameters, so it can serve as a lazy
 * initializer.
 */
package gr.dorvovik.whatsup.fragments

import android.content.ComponentCallbacks
import gr.valdato.kmmsharedmodule.db.services.FeatureLocalService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FeatureLocalServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> FeatureLocalService {
    /**
     * The opt-in is required because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FeatureLocalService =
        callbacks.getKoinScope().get(FeatureLocalService::class, qualifier, parameters)
}
