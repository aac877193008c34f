/*
 * Checks that the shared module's local services keep user-side data when server files refresh
 * them. setUp starts the shared module without a token, writes the version preference and takes
 * ExperienceLocalService from Koin. One test refreshes experiences twice to see which fields are
 * overwritten and which are kept. The other refreshes features twice to see that the seen flag
 * survives and that the unseen count is right.
 */
package gr.valdato.kmmsharedmodule

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceMainModel
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import gr.valdato.kmmsharedmodule.db.services.FeatureLocalService
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDidYouKnowConfigurationResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExperienceLocalServiceTest {
    private lateinit var experiences: ExperienceLocalService

    @Before
    fun setUp() {
        startSharedModule()
        // The splash stores the running build's code once start-up is done; before that every
        // response refreshes the experiences.
        app.util3.PrefsHelper.putInt(2504105, "appVersionCode", "appVersionCode")
        // Resolved only after startSharedModule has set up the module.
        experiences = GlobalContext.get().get()
    }

    /**
     * Each response holds contest id 10 and event id 5 with one story, so every refresh writes
     * over the same records.
     */
    private fun model(lastUpdate: Long, title: String) = RestClient.json.decodeFromString(
        KmmExperienceMainModel.serializer(),
        """{"lastUpdate":$lastUpdate,"experienceGroups":[{"experiences":[{"id":1,"contestId":10,"title":"$title"}],
           "xpEventsList":[{"id":5,"stories":[{"videoId":"v1"}]}]}]}"""
    )

    @Test
    fun aRefreshKeepsParticipationsAndSeenStoriesAndAnOlderFileChangesNothing() = runBlocking {
        // Loaded at lastUpdate 100; the test then records 3 participations for contest 10 and
        // marks the story as seen.
        experiences.updateExperiencesFromResponse(model(100, "First"))
        experiences.saveNewEventParticipation(10, 3)
        experiences.saveStoryViewed(experiences.getExperienceEventById(5)!!.stories.first())

        // The load at 200 replaces the title with "Second" but keeps the 3 participations and the
        // seen flag.
        experiences.updateExperiencesFromResponse(model(200, "Second"))
        val contest = experiences.getContestById(10)!!
        assertEquals("Second", contest.title)
        assertEquals(3, contest.contestParticipations)
        assertTrue(experiences.getExperienceEventById(5)!!.stories.first().hasSeenStory)

        // A file whose lastUpdate equals the stored 200 is ignored, so the title stays "Second".
        experiences.updateExperiencesFromResponse(model(200, "Third"))
        assertEquals("Second", experiences.getContestById(10)!!.title)
    }

    @Test
    fun featuresKeepTheirSeenFlagAcrossRefreshesAndOnlyUnseenOnesAreCounted() = runBlocking {
        val features: FeatureLocalService = GlobalContext.get().get()
        // f3 carries an endDate of 1; with f1 seen, the unseen count comes to 1, so f3 is not
        // counted either.
        val file = """{"features":[{"featureId":"f1"},{"featureId":"f2"},{"featureId":"f3","endDate":1}]}"""
        features.updateFeaturesFromResponse(RestClient.json.decodeFromString(KmmDidYouKnowConfigurationResponse.serializer(), file))
        features.saveFeatureSeen(features.getFeatureById("f1"))

        features.updateFeaturesFromResponse(RestClient.json.decodeFromString(KmmDidYouKnowConfigurationResponse.serializer(), file))

        assertTrue(features.getFeatureById("f1")!!.seen)
        assertEquals(1, features.getNoOfUnseenFeatures())
    }
}
