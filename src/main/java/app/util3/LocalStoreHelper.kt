/*
 * Keeps local Realm copies of deals codes, what's-new features, bottom-sheet prompts, the surprise
 * reward and the Baf invitation. Readers open a Realm through RealmHelper, query it, and return
 * detached copies made by copyFromRealm. Writers run inside executeTransaction. The migrate
 * methods first copy local counters or flags from stored rows onto the incoming objects, then
 * delete the stored rows and insert the incoming ones. Exceptions are logged or printed and
 * swallowed, and the getters return null on failure.
 */
package app.util3

import android.content.Context
import app.bundles.RealmHelper
import app.whatsnew.WhatsNewSelector
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.models.BafInvitationBottomSheetModel
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel
import gr.dorvovik.whatsup.models.SurpriseRewardModel
import gr.dorvovik.whatsup.models.configurationmodels.BottomSheetPromptModel
import gr.dorvovik.whatsup.onBoarding.models.WhatsNewFeatureModel
import io.realm.RealmResults
import java.util.Date
import timber.log.Timber

object LocalStoreHelper {
    /**
     * Save new Deals For You Codes to local
     */
    @JvmStatic
    fun saveDealsForYouCode(context: Context, codeModel: DealsForYouCodeDetailsModel) {
        // Failures are only logged under this tag, and the caller gets no signal.
        try {
            val realm = RealmHelper.getRealm(context)
            // insertOrUpdate replaces a stored row that has the same primary key and otherwise
            // adds a new one.
            realm.executeTransaction { realm ->
                realm.insertOrUpdate(
                    codeModel
                )
            }
        } catch (e: Exception) {
            Timber.tag("saveNewDealsForYouCode").e(e.message?:"")
        }
    }

    /**
     * Handle Migrated Whats New Features and update local by realm
     */
    @JvmStatic
    fun migrateWhatsNewFeatures(migratedWhatsNewFeatures: ArrayList<WhatsNewFeatureModel>) {

        // The presented flag carries over by matching version. For example, a stored version 3
        // with presented true and incoming versions 3 and 4 leave version 3 presented and version
        // 4 with its incoming value. Stored features missing from the incoming list disappear.
        try{
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val existingWhatsNewFeatures: RealmResults<WhatsNewFeatureModel>? = realm.where(
                WhatsNewFeatureModel::class.java
            ).findAll()
            val savedFeatures =
                existingWhatsNewFeatures?.let {
                    // The detached copy stays readable after the deletion below, which invalidates
                    // the managed results.
                    realm.copyFromRealm(it) as ArrayList<WhatsNewFeatureModel>
                }

            for (i in migratedWhatsNewFeatures.indices) {
                val migrate = migratedWhatsNewFeatures[i]

                //Loop saved features and check if this already has been(version check)
                for (saved in savedFeatures ?: ArrayList()) {
                    // If several stored features share a version, the last one in the loop sets
                    // the flag.
                    if (migrate.version == saved.version) migrate.presented = saved.presented
                }
            }
            // The deletion runs first, so after both transactions the store holds exactly the
            // migrated list.
            realm.executeTransaction { realm ->
                existingWhatsNewFeatures!!.deleteAllFromRealm()
            }
            realm.executeTransaction { realm ->
                realm.insertOrUpdate(
                    migratedWhatsNewFeatures
                )
            }
        } catch (e: java.lang.Exception) {
            Timber.tag("migrateWhatsNewFeatures").e(e.message?:"")
        }
    }

    /**
     * Mark one of the not presented WhatsNew features from local as Presented
     */
    @JvmStatic
    fun markWhatsNewPresented(context: Context) {


        // Get pending Features
        val pendingWhatNewFeatures = getPendingWhatsNew(context)

        // Get one selected feature
        var whatsNewFeatureModel = pendingWhatNewFeatures?.let { WhatsNewSelector.selectFeature(it) }

        if (whatsNewFeatureModel != null){
            try {
                val realm = RealmHelper.getRealm(
                    DSQApplication.getAppContext()
                )
                // The selected model is a detached copy, so setting presented alone changes
                // nothing stored; insertOrUpdate writes it back by key.
                realm.executeTransaction { realm ->
                    whatsNewFeatureModel?.setPresented(true)
                    realm.insertOrUpdate(whatsNewFeatureModel)
                }
            } catch (e: java.lang.Exception) {
                // Unlike the other writers, this one prints the message to standard output instead
                // of logging through Timber.
                println(e.message)
            }
        }
    }

    /**
     * Get from local the not presented WhatsNew features
     */
    @JvmStatic
    fun getPendingWhatsNew(context: Context): java.util.ArrayList<WhatsNewFeatureModel>? {
        try {
            // 1. Open a Realm instance
            val realm = RealmHelper.getRealm(
                context
            )

            // 2. Query the features that have not been presented
            val whatsNewTemplateModels: RealmResults<WhatsNewFeatureModel>? = realm.where(
                WhatsNewFeatureModel::class.java
            ).equalTo("presented", false).findAll()


            // 3. Get a detached copy from the database

            val returnValue =
                whatsNewTemplateModels?.let {
                    // Detached objects are unmanaged, so callers can read and change them outside
                    // a transaction without affecting the database.
                    realm.copyFromRealm(it) as ArrayList<WhatsNewFeatureModel>
                }
            return returnValue
        } catch (e: java.lang.Exception) {
            Timber.tag("getWhatsNewFeatures").e(e.message?:"")
        }
        return null
    }

    /**
     * Increment the appearances of a bottom sheet prompt and update its last appearance date
     */
    @JvmStatic
    fun incrementPromptAppearances(context: Context, id: String) {
        try {
            val realm = RealmHelper.getRealm(context)

            // Query the prompt by id

            val d =
                realm.where(BottomSheetPromptModel::class.java).equalTo("id", id)
                    .findFirst()

            // d is a managed object, so its fields may only be changed inside a transaction.
            if (d != null) {
                realm.executeTransaction { realm ->
                    d?.appearances = d?.appearances?.plus(1)
                    d?.lastAppearanceDate = Date().time
                    realm.insertOrUpdate(d)
                }
            }


        } catch (e: java.lang.Exception) {
            Timber.tag("updatePromptParameters").e(e.message?:"")
        }
    }

    /**
     * GetBottomSheets
     */
    @JvmStatic
    fun getBottomSheetPrompts(context: Context): java.util.ArrayList<BottomSheetPromptModel>? {
        try {
            //1. Open a Realm instance
            val realm = RealmHelper.getRealm(
                context
            )

            // 2. Query all the prompts

            val d: RealmResults<BottomSheetPromptModel>? =
                realm.where(BottomSheetPromptModel::class.java).findAll()

            // 3. Get a detached copy from the database

            return d?.let { realm.copyFromRealm(it) as ArrayList<BottomSheetPromptModel> }


        } catch (e: java.lang.Exception) {
            Timber.tag("getBottomSheet").e(e.message?:"")
        }
        return null
    }

    /**
     * Save the migrated surprise reward, keeping the appearances of the saved one with the same reward id
     */
    @JvmStatic
    fun migrateSurpriseReward(migratedReward: SurpriseRewardModel) {
        try {
            // Get the saved reward
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val existingReward: SurpriseRewardModel? = realm.where(
                SurpriseRewardModel::class.java
            ).findFirst()

            // Appearances are copied before deleteFromRealm, because the managed object can no
            // longer be read after it is deleted.
            if (existingReward != null) {
                if (existingReward.rewardId == migratedReward.rewardId) migratedReward.appearances =
                    existingReward.appearances

                realm.executeTransaction { realm ->
                    existingReward?.deleteFromRealm()
                }
            }

            // Save the migrated reward
            realm.executeTransaction { realm ->
                realm.insertOrUpdate(
                    migratedReward
                )
            }
        } catch (e: java.lang.Exception) {
            Timber.tag("migrateSurpriseReward").e(e.message?:"")
        }

    }

    /**
     * Increment the appearances of the saved surprise reward
     */
    @JvmStatic
    fun markSurpriseRewardShown(context: Context) {
        // This reads a detached copy through the given context but writes through the application
        // context's Realm. Appearances go up by one, for example 0 becomes 1.
        var savedSurpriseReward = getSurpriseReward(context)

        if (savedSurpriseReward != null){
            try {
                // Save the reward
                RealmHelper.getRealm(DSQApplication.getAppContext()).executeTransaction({
                    savedSurpriseReward?.appearances = savedSurpriseReward?.appearances?.plus(1)
                    it.insertOrUpdate(savedSurpriseReward)
                })
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

    /**
     * Get Surprise Reward
     */
    @JvmStatic
    fun getSurpriseReward(context: Context): SurpriseRewardModel? {
        return try {

            // Query the saved reward
            val realm = RealmHelper.getRealm(context)
            val reward: SurpriseRewardModel? = realm.where(
                SurpriseRewardModel::class.java
            ).findFirst()

            // Returns a detached copy of the first stored reward, or null when there is none.
            if (reward == null) null else realm.copyFromRealm(
                reward
            )
        } catch (e: Exception) {
            println(e.message)
            null
        }
    }

    /**
     * Migrate Bottom Sheets
     */
    @JvmStatic
    fun migrateBottomSheetPrompts(migratedBottomSheetList: ArrayList<BottomSheetPromptModel>) {
        // For each incoming prompt, appearances and lastAppearanceDate are copied from the stored
        // prompt with the same id. For example, a stored prompt "a" with 4 appearances passes 4 on
        // to the incoming "a", while new ids keep their own values.
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val existingBS = realm.where(BottomSheetPromptModel::class.java).findAll()
            val mLocalBS: ArrayList<BottomSheetPromptModel>? =
                existingBS?.let { realm.copyFromRealm(it) as ArrayList<BottomSheetPromptModel> }

            for (i in migratedBottomSheetList.indices) {
                val migrate = migratedBottomSheetList[i]

                for (local in mLocalBS ?: ArrayList()) {
                    if (migrate.id == local.id) {
                        migrate.appearances = local.appearances
                        migrate.lastAppearanceDate = local.lastAppearanceDate
                    }
                }
            }
            // All stored prompts are removed before the insert, so prompts absent from the
            // migrated list are dropped.
            realm.executeTransaction { realm -> existingBS.deleteAllFromRealm() }

            // Update List
            realm.executeTransaction { realm ->
                realm.insertOrUpdate(
                    migratedBottomSheetList
                )
            }


        } catch (e: java.lang.Exception) {
            Timber.tag("migrateBottomSheet").e(e.message?:"")
        }
    }

    /**
     * Save the migrated Baf invitation bottom sheet
     */
    @JvmStatic
    fun migrateBafInvitation(migratedBafInvitationBS: BafInvitationBottomSheetModel) {
        // Nothing carries over from a stored invitation; the incoming object is written as it is.
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())


            realm.executeTransaction { realm ->
               realm.insertOrUpdate(
                   migratedBafInvitationBS
               )
            }
        } catch (e: java.lang.Exception) {
            Timber.tag("migrateBafInvitationBS").e(e.message?:"")
        }

    }

    /**
     * Get Baf invitation bottom sheet details
     */
    @JvmStatic
    fun getBafInvitation(context: Context): BafInvitationBottomSheetModel? {
        return try {
            val realm = RealmHelper.getRealm(context)
            // Returns a detached copy of the first stored invitation, or null when none is stored
            // or the read throws.
            realm.where(BafInvitationBottomSheetModel::class.java).findFirst()?.let {
                realm.copyFromRealm(it)
            }
        } catch (e: Exception) {
            println(e.message)
            null
        }
    }
}
