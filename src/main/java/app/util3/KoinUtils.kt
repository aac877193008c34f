/*
 * Gives code outside Koin access to the experience local service through suspend lookups and
 * fire-and-forget writes. The services come from lazy delegates whose factories resolve from the
 * root scope, because this object is a plain KoinComponent, so nothing is resolved until first
 * use. Lookups switch to the given dispatcher and return the result; the other calls start a fresh
 * MainScope coroutine and return at once.
 */
package app.util3

import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

object KoinUtils: KoinComponent {

    // der Service
    private val storeServiceLazy = lazy(KoinPlatformTools.defaultLazyMode(), StoreServiceFactory(KoinUtils, null, null))
    /**
     * Koin's platform default decides the thread-safety mode of the first resolution.
     */
    private val experienceServiceLazy = lazy(KoinPlatformTools.defaultLazyMode(), ExperienceServiceFactory(KoinUtils, null, null))
    private fun experienceService() = experienceServiceLazy.value
    private fun storeService() = storeServiceLazy.value

    // custom functions
    fun deleteRealmKmm(dispatcher: CoroutineDispatcher) {
        // The launched job is not kept, so callers cannot await or cancel the deletion, and this
        // returns before it runs.
        MainScope().launch(dispatcher) { KoinUtils.experienceService().deleteAllData() }
    }

    suspend fun findContestByCouponId(id:Int,  dispatcher: CoroutineDispatcher = Dispatchers.Default): KmmExperienceModel? {
        return withContext(dispatcher) { KoinUtils.experienceService().getContestById(id) }
    }

    suspend fun findExperienceById(id:Int,  dispatcher: CoroutineDispatcher = Dispatchers.Default): KmmExperienceModel? {
        return withContext(dispatcher) { KoinUtils.experienceService().getExperienceById(id) }
    }

    suspend fun findThirdPartyExperienceByCouponId(id:String,  dispatcher: CoroutineDispatcher = Dispatchers.Default): KmmExperienceModel? {
        return withContext(dispatcher) { KoinUtils.experienceService().getThirdPartyExperienceByCouponId(id) }
    }

    /* ExperienceEvent Group Stuff */
    fun getExperienceEventsList(dispatcher: CoroutineDispatcher, onExperiencesFetched: (ArrayList<ExperienceEventModel>) -> Unit) {
        MainScope().launch(dispatcher) {
            val list = experienceService().getActiveXpEventsGroups()
            // A null result becomes an empty list, so the callback always receives a non-null
            // list; it runs on the passed dispatcher, not necessarily the main thread.
            onExperiencesFetched(list ?: ArrayList())
        }
    }

    /* save contest entered */
    fun saveContestEntered(eventId:Int, dispatcher: CoroutineDispatcher = Dispatchers.Main) {
        MainScope().launch(dispatcher) { KoinUtils.experienceService().saveContestIsEntered(eventId) }
    }

    /* save new eventId participation */
    fun saveContestParticipation(contestId:Int, eventId: Int, dispatcher: CoroutineDispatcher = Dispatchers.Main) {
        MainScope().launch(dispatcher) { KoinUtils.experienceService().saveNewEventParticipation(contestId, eventId) }
    }

}
