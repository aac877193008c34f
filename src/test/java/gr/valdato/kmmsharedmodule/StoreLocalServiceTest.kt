/*
 * Checks the local store service against raw JSON input: seeding store packages once, and keeping
 * a dismissed teaser dismissed across refreshes. setUp starts the shared module before resolving
 * the service from the global dependency container, and each test drives the service's suspending
 * calls inside runBlocking.
 */
package gr.valdato.kmmsharedmodule

import gr.valdato.kmmsharedmodule.db.models.KmmTeaserSectionTypeEnum
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreLocalServiceTest {
    private lateinit var service: StoreLocalService

    @Before
    fun setUp() {
        startSharedModule()
        // Resolves the service from the container that startSharedModule populated, so this lookup
        // must come after that call.
        service = GlobalContext.get().get()
    }

    @Test
    fun packagesAreStoredWithTheTypeOfTheirListAndSeededOnlyOnce() = runBlocking {
        service.initPackagesIfEmpty(
            """{"packageGroups":[{"packages":[{"packageId":"p1","title":"One"}]}],"topUpPackages":[{"packageId":"t1"}]}"""
        )
        // The second seed names p1 again with a new title and a different list, but the store is
        // no longer empty, so it is ignored and p1 keeps title One.
        service.initPackagesIfEmpty("""{"topUpPackages":[{"packageId":"p1","title":"Other"}]}""")

        val stored = service.getStorePackageById("p1")!!
        assertEquals("One", stored.title)
        // Packages read from packageGroups get type store, and those from topUpPackages get type
        // topUp.
        assertEquals("store", stored.type)
        assertEquals("topUp", service.getStorePackageById("t1")!!.type)
        assertNull(service.getStorePackageById("missing"))
    }

    @Test
    fun aDismissedTeaserStaysDismissedWhenTheTeasersAreRefreshed() = runBlocking {
        val teasers = """[{"teaserId":"a","sectionType":"experiences"},{"teaserId":"b","sectionType":"experiences"}]"""
        val section = KmmTeaserSectionTypeEnum.EXPERIENCES.type
        service.updateTeaserFromResponse(teasers)
        assertEquals("a", service.getTeaserModelForType(section)!!.teaserId)

        service.updateTeaserDismissParameter("a")
        // The same list is loaded again, and a must keep its dismissed flag, so the section's
        // first undismissed teaser is now b.
        service.updateTeaserFromResponse(teasers)

        assertEquals("b", service.getTeaserModelForType(section)!!.teaserId)
    }
}
