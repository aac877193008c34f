/*
 * Sets up and fetches Firebase Remote Config. getOrCreateRemoteConfig obtains the shared instance
 * and configures it only when no config is passed in. fetchAndActivate then fetches, and
 * onFetchComplete runs when the task completes. On success it stores the ShouldDisplayBalanceBoost
 * flag through setSplashShown, and it calls the caller's callback whether or not the fetch
 * succeeded.
 */
package app.bundles

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.models.enums.FirebaseRemoteConfigKeyEnum
import app.state.AppSettings
import logging.AppLogger

class RemoteConfigHelper() {

    companion object


    private fun onFetchComplete(
        remoteConfig: FirebaseRemoteConfig,
        onCompletion: () -> Unit,
        task: Task<Boolean>
    ) {


        if (task.isSuccessful) {
            AppLogger.info("Successful fetch.")
            DSQApplication.reportCrash("FirebaseRemoteConfigHelper", "Successful fetch.", "", "")
            AppSettings.getInstance()
                .setSplashShown(remoteConfig.getBoolean(FirebaseRemoteConfigKeyEnum.ShouldDisplayBalanceBoost.key))

        } else {
            AppLogger.error("Failed fetch.")
            DSQApplication.reportCrash("FirebaseRemoteConfigHelper", "Failed fetch.", "", "")

        }

        // Runs after both success and failure, so the callback fires once the task completes, and
        // on success the settings are already updated.
        onCompletion.invoke()

    }

    private fun applyFetchInterval(
        remoteConfig: FirebaseRemoteConfig?,
        minimumFetchIntervalInSeconds: Long?
    ) {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(minimumFetchIntervalInSeconds ?: 43200L)
            .build()
        // Both this call and setDefaultsAsync start asynchronous tasks whose results are not
        // observed here.
        remoteConfig?.setConfigSettingsAsync(configSettings)
    }

    private fun applyDefaults(remoteConfig: FirebaseRemoteConfig?) {
        remoteConfig?.setDefaultsAsync(hashMapOf())
    }

    /**
     * With a null config no fetch starts and onCompletion is never invoked.
     */
    fun fetchAndActivate(remoteConfig: FirebaseRemoteConfig?, onCompletion: () -> Unit) {
        remoteConfig?.fetchAndActivate()
            ?.addOnCompleteListener { task -> onFetchComplete(remoteConfig, onCompletion, task) }
    }

    fun getOrCreateRemoteConfig(
        remoteConfig: FirebaseRemoteConfig?, minimumFetchIntervalInSeconds: Long?
    ): FirebaseRemoteConfig? {

        // An existing config is returned untouched, and the interval argument is then ignored.
        if (remoteConfig == null) {
            // create and return config
            val rc = FirebaseRemoteConfig.getInstance()
            applyFetchInterval(rc, minimumFetchIntervalInSeconds)
            applyDefaults(rc)
            return rc
        }
        // just return config
        return remoteConfig
    }

}
