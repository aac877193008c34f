/*
 * Exercises LocalStoreHelper's Realm storage of prompts, what's-new features and a surprise
 * reward. It focuses on how a migration carrying fresh lists merges with what is already stored.
 */
package app.util3

import gr.dorvovik.whatsup.models.configurationmodels.BottomSheetPromptModel
import gr.dorvovik.whatsup.onBoarding.models.WhatsNewFeatureModel
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalStoreHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun emptyStore() {
        // Every test starts from an empty default Realm, so each count asserted comes only from
        // that test.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
    }

    private fun prompt(id: String, appearances: Int, lastAppearance: Long) = BottomSheetPromptModel().apply {
        this.id = id
        this.appearances = appearances
        this.lastAppearanceDate = lastAppearance
    }

    @Test
    fun migratedPromptsKeepTheCountsOfStoredPromptsWithTheSameId() {
        // The first migration stores a and b with zero counts, and the two increments then bring a
        // to 2.
        LocalStoreHelper.migrateBottomSheetPrompts(arrayListOf(prompt("a", 0, 0), prompt("b", 0, 0)))
        LocalStoreHelper.incrementPromptAppearances(context, "a")
        LocalStoreHelper.incrementPromptAppearances(context, "a")

        // The second list drops b and resends a with zero counts. The stored a keeps its 2, b is
        // removed, and the new c keeps the 5 and 7 it arrives with.
        LocalStoreHelper.migrateBottomSheetPrompts(arrayListOf(prompt("a", 0, 0), prompt("c", 5, 7)))

        val stored = LocalStoreHelper.getBottomSheetPrompts(context)!!.associateBy { it.id }
        assertEquals(setOf("a", "c"), stored.keys)
        assertEquals(2, stored["a"]!!.appearances)
        assertEquals(5, stored["c"]!!.appearances)
        assertEquals(7L, stored["c"]!!.lastAppearanceDate)
    }

    @Test
    fun onlyFeaturesNotYetPresentedArePendingAndMigrationKeepsThePresentedFlag() {
        fun feature(version: String, presented: Boolean) = WhatsNewFeatureModel().apply {
            this.version = version
            this.presented = presented
        }
        LocalStoreHelper.migrateWhatsNewFeatures(arrayListOf(feature("1", true), feature("2", false)))
        // Feature 1 was already presented, so it stays presented even though the new list says
        // false. Only 2 and 3 remain pending.
        LocalStoreHelper.migrateWhatsNewFeatures(arrayListOf(feature("1", false), feature("2", false), feature("3", false)))

        val pending = LocalStoreHelper.getPendingWhatsNew(context)!!.map { it.version }.sorted()
        assertEquals(listOf("2", "3"), pending)
    }

    @Test
    fun aSurpriseRewardIsCountedEachTimeItIsShown() {
        // Before any migration no reward is stored, so the getter returns null.
        assertNull(LocalStoreHelper.getSurpriseReward(context))
        LocalStoreHelper.migrateSurpriseReward(gr.dorvovik.whatsup.models.SurpriseRewardModel().apply {
            rewardId = "R1"
            appearances = 0
        })
        LocalStoreHelper.markSurpriseRewardShown(context)
        LocalStoreHelper.markSurpriseRewardShown(context)
        // Each markSurpriseRewardShown call adds one, so 0 + 1 + 1 = 2.
        assertEquals(2, LocalStoreHelper.getSurpriseReward(context)!!.appearances)
    }
}
