/*
 * Checks that the Koin container started with the Robolectric-created Application can build each
 * listed dependency. The test asks it for each class in turn, and a lookup that fails or yields
 * null fails the test.
 */
package shared

import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import gr.valdato.kmmsharedmodule.db.services.FeatureLocalService
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.onboarding.KmmOnBoardingRepository
import io.realm.kotlin.Realm
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The Koin graph the Application starts resolves every type the app and shared module inject. */
@RunWith(RobolectricTestRunner::class)
class KoinInjectionTest {

    @Test
    fun everyInjectedTypeResolves() {
        // Uses the container the Application already started, and loads no modules of its own.
        val koin = GlobalContext.get()
        listOf(Realm::class, StoreLocalService::class, ExperienceLocalService::class, FeatureLocalService::class,
            ConfigurationRepository::class, KmmOnBoardingRepository::class).forEach {
            // The class's simple name is the failure message, so a failure shows which type did
            // not resolve.
            assertNotNull(it.simpleName, koin.get<Any>(it))
        }
    }
}
