/*
 * Provides an activity base that binds an MviViewModel, reacts to the model's base event stream
 * and releases everything on destroy. bindViewModel stores the model, subscribes to its baseFlow
 * so each BaseFlowEvent reaches handleEvent, and then calls init. onCreate registers two result
 * launchers, one for a started activity and one for a permission request, and each forwards its
 * result to an optional callback. Registration sits in onCreate because registerForActivityResult
 * must run before the activity reaches the started state. onDestroy closes the subscriptions and
 * calls the model's onDestroy before the superclass runs.
 */
package gr.dorvovik.whatsup.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import gr.valdato.kmmsharedmodule.base.BaseFlowEvent
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.Closeable
import logging.AppLogger

@Suppress("UNCHECKED_CAST")
open class BaseViewModelActivity<VM : MviViewModel<*, *, *>> : SessionActivity() {

    /**
     * Subclasses may store their own subscriptions here, and releaseResources closes whatever
     * these two fields hold when the activity is destroyed.
     */
    protected var firstSubscription: Closeable? = null
    protected var secondSubscription: Closeable? = null
    private var flowSubscription: Closeable? = null
        get(): Closeable? {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * deliverActivityResult passes each result from activityLauncher to this callback, and a null
     * callback means the result is ignored.
     */
    private var resultCallback: ((ActivityResult) -> Unit)? = null
    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    private var permissionResultCallback: ((Boolean) -> Unit)? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    @Suppress("MemberVisibilityCanBePrivate")
    var viewModel: VM? = null
        get(): VM? {
            return field
        }
        private set(value) {
            field = value
        }

    private val className: String = javaClass.simpleName

    //region BaseFlowEvents
    private fun handleEvent(event: BaseFlowEvent) {
        // Every event clears the loader first. A ShowLoaderEvent with loading true therefore ends
        // with the loader visible, and any other event leaves it hidden.
        setLoading(false)

        when (event) {
            // CloseEvent goes through onBackPressed, so it behaves the same as the back key.
            BaseFlowEvent.CloseEvent -> onBackPressed()
            is BaseFlowEvent.ShowLoaderEvent -> setLoading(event.loading)
            else -> Unit
        }
    }
    //endregion

    //region Lifecycle methods
    private fun releaseResources() {
        // Each close uses a safe call, so subscriptions that were never set are skipped.
        firstSubscription?.close()
        secondSubscription?.close()
        flowSubscription?.close()
        viewModel?.onDestroy()
    }


    //endregion

    //region Default Launchers
    private fun registerActivityLauncher() {
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                deliverActivityResult(it)
            }
    }

    private fun deliverActivityResult(result: ActivityResult) {
        resultCallback?.invoke(result)
    }

    private fun registerPermissionLauncher() {
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                deliverPermissionResult(it)
            }
    }

    private fun deliverPermissionResult(granted: Boolean) {
        permissionResultCallback?.invoke(granted)
    }
    //endregion

    //region Main methods
    open fun bindViewModel(viewModel: VM?) {
        this.viewModel = viewModel
        // The subscription is made before init is called. A null model or a null baseFlow leaves
        // flowSubscription null.
        this.flowSubscription = this.viewModel?.baseFlow?.watchScope {
            handleEvent(it)
        }

        this.viewModel?.init()
    }

    fun setLoading(loading: Boolean) {
        // Delegates to setProgressVisible, which is inherited from the superclass chain.
        setProgressVisible(loading)
    }
    //endregion

    //region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.writer.forTag(className).log("onCreate: ")

        registerActivityLauncher()
        registerPermissionLauncher()
    }

    override fun onDestroy() {
        // Resources are released before super.onDestroy, so the model's onDestroy runs while the
        // activity is still alive.
        releaseResources()
        AppLogger.writer.forTag(className).log("onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        AppLogger.writer.forTag(className).log("onPause")
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        AppLogger.writer.forTag(className).log("onResume")
    }

    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }
    //endregion

    protected fun hideKeyboard() {
        // Without a focused view there is no window token to hide, so nothing happens. Any
        // exception is logged and swallowed, so the lifecycle callbacks that call this never fail
        // because of it.
        try {
            val view = this.currentFocus
            if (view != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (ex: Exception) {
            AppLogger.writer.logException(ex)
        }
    }
}
