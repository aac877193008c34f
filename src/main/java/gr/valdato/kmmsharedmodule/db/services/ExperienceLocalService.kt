/*
 * Declares the suspend calls for reading and storing experiences, contests, experience events and
 * stories locally. Every getter returns a nullable type, so a caller must handle null both for a
 * miss and for empty storage. Lists come back as java.util.ArrayList rather than Kotlin lists.
 */
package gr.valdato.kmmsharedmodule.db.services

import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceMainModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import gr.valdato.kmmsharedmodule.db.models.stories.StoryModel

interface ExperienceLocalService {
    suspend fun getAllExperiences(): java.util.ArrayList<KmmExperienceModel>?
    suspend fun getExperiences(): KmmExperienceMainModel?
    suspend fun getContestById(contestId: Int): KmmExperienceModel?
    suspend fun getExperienceById(experienceId: Int): KmmExperienceModel?
    suspend fun getExperienceEventById(experienceId: Int): ExperienceEventModel?
    suspend fun getActiveXpEventsGroups(): java.util.ArrayList<ExperienceEventModel>?
    suspend fun getParentExperiences(): java.util.ArrayList<KmmExperienceModel>?
    suspend fun getMiniGameExperiences(): java.util.ArrayList<KmmExperienceModel>?
    suspend fun getThirdPartyExperiences(): java.util.ArrayList<KmmExperienceModel>?
    suspend fun getMemoryGameExperiences(): java.util.ArrayList<KmmExperienceModel>?
    suspend fun getThirdPartyExperienceByCouponId(couponType: String): KmmExperienceModel?
    suspend fun getBoxExclusiveExperiences(): java.util.ArrayList<KmmExperienceModel>?
    suspend fun deleteAllData()
    suspend fun updateExperiencesFromResponse(expModel: KmmExperienceMainModel)
    /**
     * Takes a raw JSON string that may be null, unlike updateExperiencesFromResponse, which takes
     * an already decoded model.
     */
    suspend fun initPackagesIfEmpty(jsonResponse: String?)
    suspend fun saveNewEventParticipation(contestId: Int, participationNumber: Int)
    suspend fun saveContestIsEntered(contestId: Int)
    /**
     * Accepts a null StoryModel, so a caller may pass a story it could not find.
     */
    suspend fun saveStoryViewed(storyModel: StoryModel?)
}
