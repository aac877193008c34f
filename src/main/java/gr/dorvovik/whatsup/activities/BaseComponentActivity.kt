/*
 * Base Compose activity that links the activity lifecycle to an MviViewModel, to background and
 * foreground times kept in preferences, and to the calling-tunes listener callbacks. onCreate
 * registers one activity-result launcher and the back callbacks, and clears the stored background
 * state. Each onResume stamps the foreground time and compares it with the stored background time
 * and flag to decide whether to call restartApp. Subclasses pass their view model through
 * setContentWithViewModel or setViewModel, which subscribes to its base flow so a CloseEvent
 * becomes a back press. onDestroy closes that subscription before destroying the view model.
 */
package gr.dorvovik.whatsup.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.bundles.markAppBackgrounded
import app.bundles.restartApp
import app.bundles.UserInfoStore
import app.state.AppSettings
import app.util3.EventTracker
import app.util3.GeofenceHelper
import app.util3.LocaleHelper
import app.util3.PrefsHelper
import app.util3.StringUtils
import com.google.gson.Gson
import gr.dorvovik.callingtunesv2.CallingTunesLauncher
import gr.dorvovik.callingtunesv2.data.interfaces.CtApiCallListener
import gr.dorvovik.callingtunesv2.data.models.enums.CtHostApp
import gr.dorvovik.callingtunesv2.data.responses.CtBaseResponse
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.valdato.kmmsharedmodule.base.BaseFlowEvent
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.Closeable

/**
 * VM accepts an MviViewModel with any three type arguments, so only baseFlow, init and onDestroy
 * are used here.
 */
open class BaseComponentActivity<VM : MviViewModel<*, *, *>> : ComponentActivity(), CtApiCallListener {
    private var subscriptionA: Closeable? = null
    private var subscriptionB: Closeable? = null
    private var isRunning = false
    private var wasOnBackground = false
    private var backgroundTime: Long = 0
    /**
     * Millisecond clock values loaded from preferences in restoreForegroundState;
     * clearBackgroundState sets both to zero.
     */
    private var foregroundTimestamp: Long = 0

    /**
     * Only one result callback is held. Each launchIntent call overwrites it, so if a second
     * launch happens before the first result arrives, that first result goes to the newer
     * callback.
     */
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    private var baseFlowSubscription: Closeable? = null
    /**
     * Readable from outside, but only setViewModel assigns it, which also adds the base-flow
     * subscription and calls init.
     */
    var viewModel: VM? = null
        private set

    private val className: String = javaClass.simpleName

    /**
     * Read once, when onCreate adds its back callback; changing it later does not enable or
     * disable that callback.
     */
    private var backCallbackEnabled = true

    /**
     * Returns true only when all six stored settings are empty, and in that case also wipes the
     * background state. Otherwise it calls UserInfoStore.syncUserInfo(false) and returns false.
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
            // Because of short-circuiting, isSessionValid and its side effects run only when
            // wasOnBackground is true. An empty session restarts the app however short the absence
            // was.
            wasOnBackground && isSessionValid() -> {
                restartApp()
            }

            // The gap is compared with restartTimeHours in milliseconds, with toLong applied
            // before multiplying so the product cannot overflow Int. Example: 2 hours gives
            // 7,200,000. Backgrounded at 1,000,000 and foregrounded at 8,300,000 gives 7,300,000,
            // so the app restarts.
            wasOnBackground &&
                    (foregroundTimestamp - backgroundTime) > AppSettings.getInstance().restartTimeHours.toLong() * 60 * 60 * 1000 -> {
                restartApp()
            }
        }
    }

    /**
     * Must run in onCreate, because registerForActivityResult has to be called before the activity
     * reaches STARTED. The launcher is shared by every launchIntent call.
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
     * Writes the current time and reads it straight back, so foregroundTimestamp is now.
     * Background time and flag are whatever was last stored under their keys, or 0 and false when
     * absent. The restart check runs only after all three are loaded.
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
     * Resets the fields and the stored background time and flag so a later onResume sees no stale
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

    /**
     * Sends system back presses to exitOnBack, which subclasses may override.
     */
    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitOnBack()
            }
        })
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
        // The callback is stored even when intent is null, in which case nothing launches. A null
        // onResult means the result is dropped when it arrives.
        activityResultCallback = onResult
        intent?.let {
            // Does nothing if called before onCreate has registered the launcher.
            activityResultLauncher?.launch(it)
        }
    }

    fun openUri(uri: String) {
        val url = uri

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Any exception thrown while launching the view intent is printed to standard output
        // instead of reaching the caller.
        try {
            launchIntent(intent, null)
        } catch (ex: Exception) {
            println(ex.message)
        }
    }

    open fun setViewModel(value: VM?) {
        viewModel = value
        // Subscribes before init so the handler is attached when init runs; onDestroy closes the
        // returned Closeable. A null value leaves viewModel and the subscription null.
        baseFlowSubscription = value?.baseFlow?.watchScope { event ->
            handleBaseEvent(event)
        }
        viewModel?.init()
    }

    private fun handleBaseEvent(event: BaseFlowEvent) {
        // Only CloseEvent is handled. It goes through the dispatcher, so the registered back
        // callbacks handle it like a user back press.
        if (event == BaseFlowEvent.CloseEvent) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Changes the language base on the locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val mLocale = LocaleHelper.getAppLocale()

        // Copies the incoming configuration before setting the locale, so the base context is left
        // unchanged. Because attachBaseContext runs before onCreate, the activity's resources
        // resolve with the app locale.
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
        // Opens contact selection marked as coming from the calling-tunes flow, passing
        // isForWuOnly through unchanged.
        val intent = Intent(this, ChooseFriendsActivity::class.java)
        intent.putExtra("isFromCt", true)
        intent.putExtra("isForWuOnly", isForWuOnly)
        startActivity(intent)
    }

    fun startCallingTuneRequest() {
        // All phone contacts from the local database are serialized to one JSON string.
        val dbPhoneNumbers = Gson().toJson(DBHelper.getPhoneContacts())

        // Falls back to plan "1" when no phone plan is stored.
        val selectedPlan =
            if (StringUtils.isNotEmpty(AppSettings.getInstance().phonePlan)) {
                AppSettings.getInstance().phonePlan
            } else {
                "1"
            }

        // Only null is checked, so empty token or msisdn strings still launch; if either is null
        // nothing happens.
        if (AppSettings.getInstance().token != null && AppSettings.getInstance().msisdn != null) {
            // This activity is passed in two positions; it is both the activity and the
            // CtApiCallListener receiving the module's callbacks.
            CallingTunesLauncher(
                this,
                dbPhoneNumbers,
                AppSettings.getInstance().token,
                CtHostApp.WHATS_UP,
                AppSettings.getInstance().msisdn,
                selectedPlan,
                this,
                LocaleHelper.getAppLocale()
            ).launch()
        }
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

        // Resets the stored background time and flag so a newly created activity starts with no
        // pending background period.
        clearBackgroundState()

        // Added after the callback from registerBackCallback. The dispatcher hands a back press to
        // the most recently added enabled callback, so this one, which calls finish directly, runs
        // first.
        onBackPressedDispatcher.addCallback(this, backCallbackEnabled) {
            finish()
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

        // Runs on every resume, including returns from other screens, so the restart check repeats
        // each time.
        restoreForegroundState()
    }

    override fun onStop() {
        super.onStop()
        // allowRestart is set true on every stop and back to false in onDestroy.
        PrefsHelper.putBoolean(
            true,
            "allowRestart",
            "allowRestart"
        )

    }

    override fun onPause() {
        super.onPause()

        DSQApplication.logDebug(className, "ON_PAUSE")

        // Runs on every pause of any subclass, including a move to another activity of the app.
        markAppBackgrounded()
    }

    override fun onDestroy() {
        // Subscriptions close before viewModel.onDestroy, and super.onDestroy runs last, after the
        // preference write.
        subscriptionA?.close()
        subscriptionB?.close()
        baseFlowSubscription?.close()


        viewModel?.onDestroy()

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
        // Runs on both gaining and losing focus, since hasFocus is not checked.
        GeofenceHelper.sendFreeDataNotifications()
    }

    fun setContentWithViewModel(
        holder: ViewModelHolder<VM>,
        content: @Composable VM.() -> Unit
    ) {
        val model = holder.value
        // The content lambda is invoked with the model as its receiver. setViewModel then
        // subscribes and calls init.
        setContent { model.content() }
        setViewModel(model)
    }

    /**
     * Wrapper that hands setContentWithViewModel the activity's view model.
     */
    data class ViewModelHolder<VM : MviViewModel<*, *, *>>(
        val value: VM
    )

}
