package gr.valdato.kmmsharedmodule.base

import gr.valdato.kmmsharedmodule.di.sharedModule
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Starts Koin for the shared module: the app's declaration (its Android context) first, then the
 * shared module's definitions. A Koin started before (a second Application in the same process)
 * is stopped first.
 */
object ErrorMapper {
    fun start(appDeclaration: (KoinApplication) -> Unit) {
        stopKoin()
        startKoin {
            appDeclaration(this)
            modules(createKoinModule(), sharedModule)
        }
    }
}
