/*
 * Lifecycle base like BaseComponentActivity, but built on BaseViewModel. onCreate registers the
 * result launcher and back handling and clears the stored background markers; each resume reloads
 * them to decide whether to call restartActivityApp. The view model is reached through the
 * overridable getViewModel. setViewModel subscribes to its events stream, turning a CloseEvent
 * into a back press, and then calls load. Both back callbacks lead to exitOnBack, each pause calls
 * markActivityAppBackgrounded, and onDestroy closes the subscription and then calls refresh on the
 * view model.
 */
package gr.dorvovik.whatsup.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.bundles.markActivityAppBackgrounded
import app.bundles.restartActivityApp
import app.bundles.UserInfoStore
import app.state.AppSettings
import app.util3.EventTracker
import app.util3.GeofenceHelper
import app.util3.LocaleHelper
import app.util3.PrefsHelper
import app.util3.StringUtils
import gr.valdato.kmmsharedmodule.base.Closeable
import gr.dorvovik.callingtunesv2.data.interfaces.CtApiCallListener
import gr.dorvovik.callingtunesv2.data.responses.CtBaseResponse
import gr.dorvovik.whatsup.DSQApplication
import viewmodel.BaseViewModel
import viewmodel.ViewEvent

open class BaseComponentActivityLocal<VM : BaseViewModel<*, *, *>> : ComponentActivity(), CtApiCallListener {
    private var subscriptionA: Closeable? = null
    private var subscriptionB: Closeable? = null
    private var isRunning = false
    private var wasOnBackground = false
    private var backgroundTime: Long = 0
    /**
     * Millisecond clock values filled by restoreForegroundState and zeroed by
     * clearBackgroundState.
     */
    private var foregroundTimestamp: Long = 0

    /**
     * A single slot: every launchIntent call replaces it, and results arriving later go to
     * whichever callback is current.
     */
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    private var baseFlowSubscription: Closeable? = null
    /**
     * Private; subclasses read it through getViewModel, and setViewModel is the only setter.
     */
    private var viewModel: VM? = null

    private val className: String = javaClass.simpleName

    /**
     * Used only when onCreate adds its back callback; later changes have no effect on it.
     */
    private var backCallbackEnabled = true

    /**
     * True only when all six settings are empty, and then also wipes the background state.
     * Otherwise it calls UserInfoStore.syncUserInfo(false) and returns false.
     */
    private fun isSessionValid(): Boolean {
        val sessionInvalid =
            StringUtils.isEmpty(AppSettings.getInstance().token) &&
                    StringUtils.isEmpty(AppSettings.getInstance().phonePlan) &&
                    StringUtils.isEmpty(AppSettings.getInstance().msisdn) &&
                    StringUtils.isEmpty(AppSettings.getInstance().gdprId) &&
                    StringUtils.isEmpty(AppSettings.getInstance().gdprIdBackup) &&
                    StringUtils.isEmpty(AppSettings.getInstance().userEmail)

        return if (sessionInvalid) {
            clearBackgroundState()
            true
        } else {
            UserInfoStore.syncUserInfo(false)
            false
        }
    }

    private fun checkRestartRequired() {
        when {
            // Checked first, and only when wasOnBackground is true, so an empty session restarts
            // regardless of how long the app was away.
            wasOnBackground && isSessionValid() -> {
                restartActivityApp()
            }

            // Example: restartTimeHours 1 gives 3,600,000 ms. Backgrounded at 500,000 and
            // foregrounded at 3,900,000 is a gap of 3,400,000, which is not greater, so no
            // restart.
            wasOnBackground &&
                    (foregroundTimestamp - backgroundTime) > AppSettings.getInstance().restartTimeHours.toLong() * 60 * 60 * 1000 -> {
                restartActivityApp()
            }
        }
    }

    /**
     * Has to be registered in onCreate, before STARTED; every launchIntent call reuses this
     * launcher.
     */
    private fun registerActivityResult() {
        activityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                activityResultCallback?.invoke(result)
            }
    }

    /**
     * Stores the current time and reads it back, then loads the stored background time and flag,
     * defaulting to 0 and false. The restart check runs only once all three are set.
     */
    private fun restoreForegroundState() {
        PrefsHelper.putLong(
            System.currentTimeMillis(),
            "appTimestampOnForeground",
            "appTimestampOnForeground"
        )

        foregroundTimestamp = PrefsHelper.getLong(
            "appTimestampOnForeground",
            "appTimestampOnForeground",
            0
        )

        backgroundTime = PrefsHelper.getLong(
            "appTimeOnBackground",
            "appTimeOnBackground",
            0
        )

        wasOnBackground = PrefsHelper.getBoolean(
            "appWasOnBackground",
            "appWasOnBackground",
            false
        )

        checkRestartRequired()
    }

    /**
     * Zeroes the fields and the stored background time and flag so the next resume sees no
     * background period.
     */
    private fun clearBackgroundState() {
        wasOnBackground = false
        backgroundTime = 0L
        foregroundTimestamp = 0L

        PrefsHelper.putLong(
            0L,
            "appTimeOnBackground",
            "appTimeOnBackground"
        )

        PrefsHelper.putLong(
            0L,
            "appTimeOnBackground",
            "appTimeOnBackground"
        )

        PrefsHelper.putBoolean(
            false,
            "appWasOnBackground",
            "appWasOnBackground"
        )
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitOnBack()
            }
        })
    }

    /**
     * Open so a subclass can supply another model; onDestroy calls refresh on whatever this
     * returns.
     */
    open fun getViewModel(): VM? {
        return viewModel
    }

    protected open fun exitOnBack() {
        finish()
    }

    /**
     * launch an [Intent] an get a callback on the result
     */
    fun launchIntent(
        intent: Intent?,
        onResult: ((ActivityResult) -> Unit)?
    ) {
        // Kept even for a null intent, which launches nothing. The launch is skipped if the
        // launcher is not yet registered.
        activityResultCallback = onResult
        intent?.let {
            activityResultLauncher?.launch(it)
        }
    }

    open fun setViewModel(value: VM?) {
        viewModel = value
        // Events are watched before load runs; the Closeable is released in onDestroy, and a null
        // value subscribes to nothing.
        baseFlowSubscription = value?.events?.watchScope { event ->
            handleBaseEvent(event)
        }
        viewModel?.load()
    }

    private fun handleBaseEvent(event: ViewEvent) {
        // Only CloseEvent reacts, by going through the back dispatcher and so reaching exitOnBack.
        if (event == ViewEvent.CloseEvent) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Changes the language base on the locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val mLocale = LocaleHelper.getAppLocale()

        // Works on a copy of the configuration, and the context is attached before onCreate, so
        // every resource lookup uses the app locale.
        val configuration = Configuration(newBase.resources.configuration).apply {
            setLocale(mLocale)
        }

        val resources = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(resources)

    }

    override fun sendFireBaseEvent(type: String) {
        EventTracker.logEvent(type)
    }

    override fun requestContactSelection(isForWuOnly: Boolean) {
        // Flags the request as coming from the calling-tunes flow and forwards isForWuOnly.
        val intent = Intent(this, ChooseFriendsActivity::class.java)
        intent.putExtra("isFromCt", true)
        intent.putExtra("isForWuOnly", isForWuOnly)
        startActivity(intent)
    }

    override fun requestTopUp() {
        val intent = Intent(this, RechargeActivity::class.java)
        startActivity(intent)
    }

    override fun onApiCallSuccess(
        serviceName: String?,
        response: CtBaseResponse?
    ) {
        StringBuilder().append(serviceName)
    }

    override fun onApiCallFailure(
        serviceName: String?,
        errorCode: String?,
        errorMessage: String?,
        tsoId: String?,
        titleMessage: String?,
        message: String?
    ) {
        StringBuilder().append(serviceName)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DSQApplication.logDebug(className, "ON_CREATE")

        registerActivityResult()
        registerBackCallback()

        isRunning = true
        wasOnBackground = PrefsHelper.getBoolean(
            "appWasOnBackground",
            "appWasOnBackground",
            false
        )

        // Clears the stored background markers so a newly created activity has no pending
        // background period.
        clearBackgroundState()

        // Added last, so the dispatcher runs it ahead of the callback from registerBackCallback.
        // Both call exitOnBack, so an override applies either way.
        onBackPressedDispatcher.addCallback(this, backCallbackEnabled) {
            exitOnBack()
        }
    }

    override fun onStart() {
        super.onStart()
        isRunning = true
    }

    override fun onResume() {
        super.onResume()
        isRunning = true

        DSQApplication.logDebug(className, "ON_RESUME")

        // Repeated on every resume, including returns from other screens.
        restoreForegroundState()
    }

    override fun onStop() {
        super.onStop()
        // allowRestart is true after any stop and false once onDestroy runs.
        PrefsHelper.putBoolean(
            true,
            "allowRestart",
            "allowRestart"
        )

    }

    override fun onPause() {
        super.onPause()

        DSQApplication.logDebug(className, "ON_PAUSE")

        // Called on every pause, including moves between activities of the app.
        markActivityAppBackgrounded()
    }

    override fun onDestroy() {
        // Subscriptions close first; refresh and the preference write follow, and super.onDestroy
        // is last.
        subscriptionA?.close()
        subscriptionB?.close()
        baseFlowSubscription?.close()


        getViewModel()?.refresh()

        isRunning = false
        PrefsHelper.putBoolean(
            false,
            "allowRestart",
            "allowRestart"
        )

        DSQApplication.logDebug(className, "ON_DESTROY")

        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Fires on both focus gain and loss.
        GeofenceHelper.sendFreeDataNotifications()
    }

    fun setContentWithViewModel(
        holder: ViewModelHolder<VM>,
        content: @Composable VM.() -> Unit
    ) {
        val model = holder.value
        // content(model) calls the receiver lambda with model as receiver, then setViewModel
        // subscribes and calls load.
        setContent { content(model) }
        setViewModel(model)
    }

    /**
     * Wrapper that passes the view model to setContentWithViewModel.
     */
    data class ViewModelHolder<VM : BaseViewModel<*, *, *>>(
        val value: VM
    )

}
