/*
 * Stores what's-new entries in Realm through LocalStoreHelper, reads the pending ones back, turns
 * them into feature models with WhatsNewSelector, and marks them presented. The expected result
 * needs version-aware ordering: of 4.9, 4.53.1 and 4.10, the one shown is 4.53.1, although 4.9
 * would sort last as plain text. After marking, only that entry stops being pending.
 */
package onboarding

import app.util3.LocalStoreHelper
import app.whatsnew.WhatsNewSelector
import gr.dorvovik.whatsup.onBoarding.models.WhatsNewFeatureItemModel
import gr.dorvovik.whatsup.onBoarding.models.WhatsNewFeatureModel
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J6: after an update the newest pending what's new is shown with its features, then marked seen. */
@RunWith(RobolectricTestRunner::class)
class WhatsNewTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun emptyStore() {
        // Every Realm object is deleted before each test, so entries left by earlier tests are not
        // counted as pending.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
    }

    /**
     * Builds a model that is not yet stored, with one WhatsNewFeatureItemModel per description,
     * spread into a RealmList.
     */
    private fun entry(version: String, vararg features: String) = WhatsNewFeatureModel().apply {
        this.version = version
        this.features = RealmList(*features.map { WhatsNewFeatureItemModel().apply { description = it } }.toTypedArray())
    }

    @Test
    fun theNewestPendingEntryIsListedAndClosingMarksOnlyItSeen() {
        LocalStoreHelper.migrateWhatsNewFeatures(arrayListOf(entry("4.9", "old"), entry("4.53.1", "Login by SMS", "Trackers"), entry("4.10", "mid")))

        // The !! fails the test if no pending entry is found; only the chosen entry's two features
        // are expected, in their stored order.
        val shown = WhatsNewSelector.toFeatureModels(LocalStoreHelper.getPendingWhatsNew(context)!!)
        assertEquals(listOf("Login by SMS", "Trackers"), shown.map { it.featureDescription })

        LocalStoreHelper.markWhatsNewPresented(context)
        // A set is compared, so the order of the remaining pending entries does not matter.
        assertEquals(setOf("4.9", "4.10"), LocalStoreHelper.getPendingWhatsNew(context)!!.map { it.version }.toSet())
    }
}
