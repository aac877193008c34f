/*
 * Base fragment that binds an MviViewModel to the fragment lifecycle. setViewModel stores the
 * model, subscribes to its baseFlow so that close and loader events drive this fragment, and then
 * calls init. The base-flow subscription and any collectors handed in through setUiCollector or
 * setEventCollector are closed, and the model's onDestroy is called, from both onDestroyView and
 * onDestroy. onCreate registers one launcher for activity results and one for permission requests.
 * launchForResult then reuses the single activity-result launcher, and whichever callback was
 * stored last receives the result.
 */
package gr.dorvovik.whatsup.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import gr.valdato.kmmsharedmodule.base.BaseFlowEvent
import gr.valdato.kmmsharedmodule.base.Closeable as Collector
import gr.valdato.kmmsharedmodule.base.MviViewModel
import logging.AppLogger

open class BaseViewModelFragment<VM : MviViewModel<*, *,*>> : BaseFragment() {
    private val className = javaClass.simpleName

    private var eventCollector: Collector? = null
    private var uiCollector: Collector? = null
    private var baseFlowCollector: Collector? = null
    private var onActivityResultCallback: ((ActivityResult) -> Unit)? = null
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var onPermissionCallback: ((Boolean) -> Unit)? = null
    private var permissionResultLauncher: ActivityResultLauncher<String>? = null

    private var _viewModel: VM? = null
    open val viewModel: VM?
        get() = _viewModel
    /**
     * The setter gets a different JVM name because the property setter and the setLoading(Boolean)
     * function below would otherwise have the same JVM signature.
     */
    @set:JvmName("updateLoading")
    var loading = false
        set(value) { field = value; setProgressVisible(value) }
    /**
     * This is the default action for onBackClicked: it passes the parent fragment manager to
     * removeFragment.
     */
    private var onBackRequested: () -> Unit = { removeFragment(parentFragmentManager) }

    /**
     * The callback is stored even when intent is null, so a null intent only replaces the
     * callback. Before onCreate has registered the launcher, resultLauncher is null and nothing is
     * launched.
     */
    fun launchForResult(intent: Intent?, callback: ((ActivityResult) -> Unit)?) {
        onActivityResultCallback = callback
        if (intent != null) {
            resultLauncher?.launch(intent)
        }
    }

    /**
     * Sets the UI [Collector]; it is closed in onDestroyView() and onDestroy()
     */
    protected fun setUiCollector(collector: Collector?) {
        this.uiCollector = collector
    }
    /**
     * Sets the [Collector] for the view model one off events; it is closed in onDestroyView() and onDestroy()
     */
    protected fun setEventCollector(collector: Collector?) {
        this.eventCollector = collector
    }

    open fun setViewModel(vm:VM?) {
        _viewModel = vm
        // watchScope passes each BaseFlowEvent to handleUiEvent. The returned handle is kept so
        // that releaseResources can close it.
        baseFlowCollector = _viewModel?.baseFlow?.watchScope {
            handleUiEvent(it)
        }
        // init is called only after the subscription handle has been stored.
        _viewModel?.init()
    }

    fun setLoading(isLoading:Boolean) {
        loading = isLoading
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.forTag(className).d("onCreate: ")
        // Both launchers are registered in onCreate because the Activity Result API requires
        // registration before the fragment reaches the STARTED state.
        registerForActivityResult()
        registerForPermissionResult()
    }

    @CallSuper
    override fun onDestroy() {
        releaseResources()
        AppLogger.forTag(className).d("onDestroy")
        super.onDestroy()
    }

    @CallSuper
    override fun onDestroyView() {
        releaseResources()
        super.onDestroyView()
    }
    /**
     * This runs on both onDestroyView and onDestroy, so one instance can close its collectors and
     * call the model's onDestroy twice.
     */
    private fun releaseResources() {
        eventCollector?.close()
        uiCollector?.close()
        baseFlowCollector?.close()
        // This goes through the open viewModel getter, so a subclass override decides which model
        // is destroyed.
        viewModel?.onDestroy()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        AppLogger.forTag(className).d("onPause")
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        hideKeyboard()
        AppLogger.forTag(className).d("onResume")
    }

    @CallSuper
    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }


    private fun registerForActivityResult() {
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onActivityResultCallback?.invoke(result)
            }
    }


    private fun registerForPermissionResult() {
        permissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                onPermissionCallback?.invoke(isGranted)
            }
    }


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.forTag(className).d("onViewCreated: ")
    }

    /**
     * loading is cleared first, so any event other than ShowLoaderEvent hides the progress
     * indicator. For example, ShowLoaderEvent(true) sets loading to false and then to true, while
     * CloseEvent leaves it false and sends a back press to the activity.
     */
    private fun handleUiEvent(event: BaseFlowEvent) {
        loading = false
        when (event) {
            BaseFlowEvent.CloseEvent -> activity?.onBackPressed()
            is BaseFlowEvent.ShowLoaderEvent -> {
                loading = event.loading
            }
            else -> Unit

        }
    }

    protected fun onBackClicked() {
        onBackRequested()
    }

    /**
     * This pops the activity's back stack immediately, without going through onBackRequested.
     */
    override fun onBackClicked2() {
        activity?.supportFragmentManager?.popBackStackImmediate()
    }


}
