/*
 * Resolves a ConfigurationRepository from the Koin scope of the given component each time it is
 * invoked. It passes along the optional qualifier and parameters, so it can serve as a lazy
 * initializer.
 */
package gr.dorvovik.whatsup.fragments

import android.content.ComponentCallbacks
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ConfigurationRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ConfigurationRepository {
    /**
     * The opt-in is required because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ConfigurationRepository =
        callbacks.getKoinScope().get(ConfigurationRepository::class, qualifier, parameters)
}
