package gr.valdato.kmmsharedmodule.db.services

import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.RemoteConfigHolder
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceCustomButtonModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceGiftModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceGroupModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceLocationModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceMainModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventCalendarModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventPassModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventSectionButtonModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventSectionModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventTabModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmMainStoreModel
import gr.valdato.kmmsharedmodule.db.models.stories.StoryInfoModel
import gr.valdato.kmmsharedmodule.db.models.stories.StoryModel
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.copyFromRealm
import io.realm.kotlin.ext.query
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExperienceLocalServiceImpl : ExperienceLocalService, KoinComponent {
    companion object {
        const val ZERO = "0"
        const val EXPERIENCE_ID = "id"
        const val CONTEST_ID = "contestId"
        const val COUPON_ID = "couponCampaignId"

        const val LOG_TAG = "Realm"
        const val LOG_GET_STORIES_FAILED = "Realm Get Stories Failed"
        const val LOG_WRITE_STORY_SEEN_PROGRESS = "Realm set hasSeenStory In-Progress"
        const val LOG_WRITE_STORY_SEEN_FAILED = "Realm set hasSeenStory Failed"
        const val LOG_GET_EXPERIENCES_FAILED = "Realm Get Experiences Failed"
        const val LOG_GET_ALL_EXPERIENCES_FAILED = "Realm Get All Experiences Failed"
        const val LOG_GET_PARENT_EXPERIENCES = "Realm Get Parent Experiences Failed"
        const val LOG_GET_EXPERIENCE_CONTEST_ID = "Realm Get Experience by contest Id Failed"
        const val LOG_GET_EXPERIENCE_EXPERIENCE_ID = "Realm Get Experience by experience Id Failed"
        const val LOG_UPDATE_EXPERIENCES_FAILED = "Realm Update Experiences Failed"
        const val LOG_WRITE_EXPERIENCE_FAILED = "Realm set experience entered Failed"
        const val LOG_DELETE_FAILED = "Realm Delete Failed"
        const val LOG_EVENT_MODEL_FAILED = "Realm Get ExperienceEventModel Failed"
        const val LOG_GET_EVENT_EXPERIENCE_ID = "Realm Get Event by experience Id Failed"
    }

    private val realm: Realm by inject()
    private val json =
        Json {
            // Unknown keys are ignored and lenient parsing is on, so extra or loosely formatted
            // fields in the response do not fail decoding.
            ignoreUnknownKeys = true
            isLenient = true
        }

    // region MIGRATION
    private fun deleteAndUpdateModels(expModel: KmmExperienceMainModel) {
        try {
            // One write transaction, so the deletes and the new main model are applied together or
            // not at all.
            realm.writeBlocking {
                // KmmExperienceModel and StoryModel are left out here; the two earlier steps have
                // already deleted them, and copying the main model stores them again.
                delete(KmmExperienceMainModel::class)
                delete(KmmExperienceGroupModel::class)
                delete(KmmExperienceCustomButtonModel::class)
                delete(KmmExperienceGiftModel::class)
                delete(KmmExperienceLocationModel::class)
                delete(ExperienceEventModel::class)
                delete(EventTabModel::class)
                delete(EventSectionModel::class)
                delete(EventSectionButtonModel::class)
                delete(EventPassModel::class)
                delete(EventCalendarModel::class)
                delete(StoryInfoModel::class)
                copyToRealm(expModel)
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_UPDATE_EXPERIENCES_FAILED, e)
        }
    }

    private fun getAllExperiencesForMigration(): java.util.ArrayList<KmmExperienceModel>? {
        return try {
            ArrayList(realm.query<KmmExperienceModel>().find().copyFromRealm())
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_STORIES_FAILED, e)
            null
        }
    }

    private fun getAllStories(): java.util.ArrayList<StoryModel>? {
        return try {
            ArrayList(realm.query<StoryModel>().find().copyFromRealm())
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_STORIES_FAILED, e)
            null
        }
    }

    private fun migrateExperienceModels(expModel: KmmExperienceMainModel) {
        val models = listOf(
            expModel.miniGameExperiences,
            expModel.memoryGameExperiences,
            expModel.otherExperiences,
            expModel.experienceGroups.flatMap { it.experiences },
        ).flatten()
        try {
            // Stored rows must be read before the delete below, or the carried-over counters are
            // lost. If the read fails this is null and the new models are written with their
            // response values.
            val allExperiences = getAllExperiencesForMigration()
            // Matching is by id over every pair, so a duplicate stored id lets the last match win.
            models.forEach { model ->
                // Range through all models of stored results and apply previous statistics
                allExperiences?.forEach { stored ->
                    if (stored.id == model.id) {
                        model.contestParticipations = stored.contestParticipations
                        model.contestEntered = stored.contestEntered
                    }
                }
            }
            realm.writeBlocking {
                delete(KmmExperienceModel::class)
                // The models are stored with the main model by deleteAndUpdateModels.
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_WRITE_EXPERIENCE_FAILED, e)
        }
        deleteAndUpdateModels(expModel)
    }

    private fun migrateStoryModels(expModel: KmmExperienceMainModel) {
        val storyModels = expModel
            .experienceGroups
            .flatMap { it.xpEventsList }
            .flatMap { it.stories }
            .toCollection(ArrayList())
        try {
            // Read before StoryModel is deleted so the seen flag survives the refresh. Matching is
            // by videoId; if several stored stories share one, the last wins.
            val allStories = getAllStories()
            storyModels.forEach { model ->
                // Range through all models of stored results and apply previous statistics
                allStories?.forEach { stored ->
                    if (stored.videoId == model.videoId) {
                        model.hasSeenStory = stored.hasSeenStory
                    }
                }
            }
            realm.writeBlocking {
                delete(StoryModel::class)
                // The stories are stored with the main model by deleteAndUpdateModels.
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_WRITE_STORY_SEEN_FAILED, e)
        }
        migrateExperienceModels(expModel)
    }

    // endregion
    override suspend fun getAllExperiences(): java.util.ArrayList<KmmExperienceModel>? {
        return try {
            // Returns a detached list, or null when the query fails. An empty store gives an empty
            // list, not null.
            ArrayList(realm.query<KmmExperienceModel>().find().copyFromRealm())
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_ALL_EXPERIENCES_FAILED, e)
            null
        }
    }

    override suspend fun getExperiences(): KmmExperienceMainModel? {
        return try {
            // Only the first stored main model is used. The copy is detached from Realm, so
            // callers can read and change it outside a transaction.
            realm.query<KmmExperienceMainModel>().first().find()?.copyFromRealm()
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_EXPERIENCES_FAILED, e)
            null
        }
    }

    override suspend fun getContestById(contestId: Int): KmmExperienceModel? {
        return try {
            // $0 stays literal in the Kotlin string because a digit cannot start a template. Realm
            // binds contestId to it.
            realm.query<KmmExperienceModel>(
                "$CONTEST_ID = $0",
                contestId,
            ).first().find()?.copyFromRealm()
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_EXPERIENCE_CONTEST_ID, e)
            null
        }
    }

    override suspend fun getExperienceById(experienceId: Int): KmmExperienceModel? {
        return try {
            realm.query<KmmExperienceModel>(
                "$EXPERIENCE_ID = $0",
                experienceId,
            ).first().find()?.copyFromRealm()
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_EXPERIENCE_EXPERIENCE_ID, e)
            null
        }
    }

    override suspend fun getExperienceEventById(experienceId: Int): ExperienceEventModel? {
        return try {
            realm.query<ExperienceEventModel>(
                "$EXPERIENCE_ID = $0",
                experienceId,
            ).first().find()?.copyFromRealm()
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_EVENT_EXPERIENCE_ID, e)
            null
        }
    }

    override suspend fun getActiveXpEventsGroups(): java.util.ArrayList<ExperienceEventModel>? {
        return try {
            // Keeps events whose end date and disappear date are both later than now, in epoch
            // milliseconds. An event with either date passed is dropped.
            ArrayList(realm.query<ExperienceEventModel>().find().copyFromRealm())
                .filter { it.eventEndDate > Clock.System.now().toEpochMilliseconds() && it.eventDisappearDate > Clock.System.now().toEpochMilliseconds() }
                .let { ArrayList(it) }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_EVENT_MODEL_FAILED, e)
            null
        }
    }

    override suspend fun getParentExperiences(): java.util.ArrayList<KmmExperienceModel>? {
        return try {
            // Returns null both when nothing is stored and when the list read fails. Callers
            // cannot tell the two apart.
            getExperiences()?.parentExperiences?.let { ArrayList(it) }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_PARENT_EXPERIENCES, e)
            null
        }
    }

    override suspend fun getMiniGameExperiences(): java.util.ArrayList<KmmExperienceModel>? {
        return try {
            getExperiences()?.miniGameExperiences?.let { ArrayList(it) }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_PARENT_EXPERIENCES, e)
            null
        }
    }

    override suspend fun getThirdPartyExperiences(): java.util.ArrayList<KmmExperienceModel>? {
        return try {
            getExperiences()?.thirdPartyExperiences?.let { ArrayList(it) }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_PARENT_EXPERIENCES, e)
            null
        }
    }

    override suspend fun getMemoryGameExperiences(): java.util.ArrayList<KmmExperienceModel>? {
        return try {
            getExperiences()?.memoryGameExperiences?.let { ArrayList(it) }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_PARENT_EXPERIENCES, e)
            null
        }
    }

    override suspend fun getThirdPartyExperienceByCouponId(couponType: String): KmmExperienceModel? {
        return try {
            realm.query<KmmExperienceModel>(
                "$COUPON_ID = $0",
                couponType,
            ).first().find()?.copyFromRealm()
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(
                LOG_TAG,
                LOG_GET_PARENT_EXPERIENCES,
                e,
            )
            null
        }
    }

    override suspend fun getBoxExclusiveExperiences(): java.util.ArrayList<KmmExperienceModel>? {
        return try {
            getExperiences()?.boxExclusiveExperiences?.let { ArrayList(it) }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_GET_PARENT_EXPERIENCES, e)
            null
        }
    }

    override suspend fun deleteAllData() {
        try {
            realm.writeBlocking {
                // Removes every object of every type in this Realm, not just the experience
                // models.
                deleteAll()
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_DELETE_FAILED, e)
        }
    }

    override suspend fun updateExperiencesFromResponse(expModel: KmmExperienceMainModel) {
        val caughtExperiences = getExperiences()
        val lastUpdate = caughtExperiences?.lastUpdate ?: 0L
        val minimumVersion = RemoteConfigHolder.config()?.minVersion ?: "0"
        val newestVersion = RemoteConfigHolder.config()?.version ?: "0"
        // Refresh when notifications are on, the remote version is above the minimum, nothing is
        // stored yet, or the response is newer. Example: stored 100, response 100, versions equal,
        // notifications off means no refresh. Both version strings must be plain integers, since
        // toInt runs outside any try.
        if (LogProvider.getUserPreferences()?.isNotificationsEnabled() == true ||
            newestVersion.toInt() > minimumVersion.toInt() ||
            lastUpdate == 0L ||
            expModel.lastUpdate > lastUpdate
        ) {
            // Starts the chain: stories, then experiences, then the remaining types. Each step
            // logs its own failure and still calls the next, so a failed step leaves that type
            // unrefreshed while later steps go ahead.
            migrateStoryModels(expModel)
        }
    }

    override suspend fun initPackagesIfEmpty(jsonResponse: String?) {
        // A null response leaves storage untouched.
        if (jsonResponse == null) return
        val experiences = getExperiences()
        // Seeding happens only while no KmmExperienceMainModel is stored. The decoded
        // KmmMainStoreModel is written as-is.
        if (experiences == null) {
            try {
                json.decodeFromString<KmmMainStoreModel>(jsonResponse).run {
                    realm.writeBlocking {
                        copyToRealm(this@run)
                    }
                }
            } catch (e: Exception) {
                LogProvider.getLogger()?.error(LOG_TAG, "initPackagesIfEmpty update Failed", e)
            }
        }
    }

    override suspend fun saveNewEventParticipation(contestId: Int, participationNumber: Int) {
        try {
            // The contest is a detached copy, so the change has to be written back below. If no
            // contest has this id, nothing is written.
            getContestById(contestId)?.apply {
                contestParticipations = participationNumber
            }?.let {
                realm.writeBlocking {
                    query<KmmExperienceModel>("$CONTEST_ID = $0", contestId).find()
                        .forEach { stored -> stored.contestParticipations = it.contestParticipations }
                }
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_WRITE_STORY_SEEN_FAILED, e)
        }
    }

    override suspend fun saveContestIsEntered(contestId: Int) {
        try {
            // Same write-back as saveNewEventParticipation. A missing contest is skipped.
            getContestById(contestId)?.apply {
                contestEntered = true
            }?.let {
                realm.writeBlocking {
                    query<KmmExperienceModel>("$CONTEST_ID = $0", contestId).find()
                        .forEach { stored -> stored.contestEntered = it.contestEntered }
                }
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_WRITE_STORY_SEEN_FAILED, e)
        }
    }

    override suspend fun saveStoryViewed(storyModel: StoryModel?) {
        try {
            storyModel?.let {
                // The flag is set on the caller's story and on every stored story with its
                // videoId. A null story does nothing.
                realm.writeBlocking {
                    it.hasSeenStory = true
                    query<StoryModel>("videoId == $0", it.videoId).find().forEach { stored -> stored.hasSeenStory = true }
                }
            }
        } catch (e: Exception) {
            LogProvider.getLogger()?.error(LOG_TAG, LOG_WRITE_STORY_SEEN_FAILED, e)
        }
    }
}
