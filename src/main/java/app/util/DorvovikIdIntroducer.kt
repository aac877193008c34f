/*
 * Drives a chain of asynchronous API calls that registers the device with the DorvovikId service
 * and then loads the user's saved addresses, reporting the outcome through an IntroduceListener.
 * Each server reply arrives as a JSON string, which the application's Gson parses into a response
 * model; the model's response code decides the next step. A successful introduce stores the
 * installation id, yolo token, rlc token and user info, and then its flow field routes to user
 * selection, an existing-username prompt or the address fetch. The address fetch reads the
 * notification topic and rlc token written by that save step.
 */
package app.util

import app.api.ApiCalls
import app.api.ResponseCallback
import app.state.AppSettings
import app.util3.ExperienceUtils
import app.util3.NetworkUtils
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.models.DorvovikIdAddressesResponseModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.IntroduceDorvovikIdResponseModel
import gr.dorvovik.whatsup.models.enums.DorvovikIdFlowEnum
import gr.dorvovik.whatsup.services.domainmodels.IntroduceIdServiceResponse
import gr.dorvovik.whatsup.services.request.DorvovikIdGetUserAddressesRequest
import gr.dorvovik.whatsup.services.request.DorvovikIdYoloRequest
import gr.dorvovik.whatsup.services.request.IntroduceIdServiceRequest
import org.greenrobot.eventbus.EventBus

/**
 * Introduces the device to the DorvovikId service and loads the user's addresses. Stored user data
 * goes straight to addresses. Otherwise a stored yolo token selects the yolo call, and without one
 * the new-user call is used.
 */
class DorvovikIdIntroducer(private val listener: IntroduceListener) {
    
    companion object {
        const val LIMIT = 8
    }
    
    /**
     * Each run is expected to end in one of these callbacks, except that a successful introduce
     * with a null or empty flow reaches none of them.
     */
    interface IntroduceListener {
        fun onUsernameExists()
        fun onAddressesLoaded()
        fun onError(message: String)
        fun onSelectUser()
        fun onFailure()
    }
    
    /**
     * Runs only when a yolo token is stored. The request carries the app version and the
     * mobile-data state as the string "true" or "false". Replies go to handleIntroduceRetry,
     * which, unlike handleIntroduceResult, can drop the token and try again.
     */
    private fun introduceWithYolo() {
        val request = DorvovikIdYoloRequest(
            ExperienceUtils.getAppVersion(DSQApplication.getAppContext()),
            NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext()).toString()
        )
        
        ApiCalls.dorvovikIdYolo(request, object : ResponseCallback<IntroduceIdServiceResponse>() {
            override fun onError(errorModel: ErrorMessageAndTitleModel?) {
                // A null error model or null message is passed on as an empty string.
                listener.onError(errorModel?.message ?: "")
            }
            
            override fun onSuccess(data: IntroduceIdServiceResponse?) {
                handleIntroduceRetry(data)
            }
        })
    }
    
    /**
     * Builds the same request shape as the yolo call but sends it to the new-user endpoint, and
     * its reply has no retry branch.
     */
    private fun introduceNewUser() {
        val request = IntroduceIdServiceRequest(
            ExperienceUtils.getAppVersion(DSQApplication.getAppContext()),
            NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext()).toString()
        )
        
        ApiCalls.introduceIdService(request, object : ResponseCallback<IntroduceIdServiceResponse>() {
            override fun onError(errorModel: ErrorMessageAndTitleModel?) {
                listener.onError(errorModel?.message ?: "")
            }
            
            override fun onSuccess(data: IntroduceIdServiceResponse?) {
                handleIntroduceResult(data)
            }
        })
    }
    
    /**
     * The same string serves as both arguments to PrefsHelper.getString, and a token counts as
     * present only when the stored value is non-empty.
     */
    private fun introduceWithStoredToken() {
        val hasYoloToken = PrefsHelper.getString(
            "gr.dorvovik.whatsup.yoloToken",
            "gr.dorvovik.whatsup.yoloToken"
        ).isNotEmpty()
        
        if (hasYoloToken) {
            introduceWithYolo()
        } else {
            introduceNewUser()
        }
    }
    
    /**
     * Only response code 0 counts as success. A null reply, empty JSON or any other code ends in
     * onError with an empty message.
     */
    private fun handleIntroduceResult(data: IntroduceIdServiceResponse?) {
        if (data != null && !data.jsonResponse.isNullOrEmpty()) {
            val model = IntroduceDorvovikIdResponseModel(
                DSQApplication.getGson().fromJson(data.jsonResponse, IntroduceDorvovikIdResponseModel::class.java)
            )
            
            if (model.getResponseCode() == 0) {
                // Saving must come before handleFlow, because fetchUserAddresses reads the rlc
                // token and notification topic that saveIntroduceData stores.
                saveIntroduceData(model)
                handleFlow(model)
                return
            }
        }
        listener.onError("")
    }
    
    private fun handleFlow(model: IntroduceDorvovikIdResponseModel?) {
        // A null or empty flow stops the chain here without notifying the listener.
        if (model == null || model.flow.isNullOrEmpty()) return
        
        // Any flow id other than SELECT_USER and USERNAME_EXISTS, including an unknown one, falls
        // through to loading addresses.
        when (model.flow) {
            DorvovikIdFlowEnum.SELECT_USER.id -> {
                handleSelectUser(model)
            }
            DorvovikIdFlowEnum.USERNAME_EXISTS.id -> {
                handleUsernameExists(model)
            }
            else -> {
                fetchUserAddresses()
            }
        }
    }
    
    /**
     * Sends the stored notification topic and rlc token. Both generic errors and known error codes
     * map to onFailure, not onError.
     */
    private fun fetchUserAddresses() {
        val notificationTopic = AppSettings.getInstance().getNotificationTopic()
        val rlcToken = PrefsHelper.getString(
            "gr.dorvovik.whatsup.rlcToken",
            "gr.dorvovik.whatsup.rlcToken"
        )
        
        val request = DorvovikIdGetUserAddressesRequest(
            notificationTopic,
            rlcToken
        )
        
        ApiCalls.loadUserAddresses(request, object : ResponseCallback<IntroduceIdServiceResponse>() {
            override fun onError(errorModel: ErrorMessageAndTitleModel?) {
                listener.onFailure()
            }
            
            override fun onKnownError(errorCode: String?, errorMessage: String?) {
                listener.onFailure()
            }
            
            override fun onSuccess(data: IntroduceIdServiceResponse?) {
                handleAddressesResult(data)
            }
        })
    }
    
    private fun handleAddressesResult(data: IntroduceIdServiceResponse?) {
        if (data != null && !data.jsonResponse.isNullOrEmpty()) {
            val transformedResponse = DorvovikIdAddressesResponseModel(
                DSQApplication.getGson().fromJson(data.jsonResponse, DorvovikIdAddressesResponseModel::class.java)
            )
            
            // Success needs code 0 and at least one address, so an empty address list is treated
            // as a failure and the stored addresses are left as they were.
            if (transformedResponse.getResponseCode() == 0 && 
                transformedResponse.getAddresses().isNotEmpty()) {
                
                // Clear any previously stored addresses
                if (!AppSettings.getInstance().getAddresses().isNullOrEmpty()) {
                    // The current list is cleared only when it holds entries, and setAddresses
                    // then installs the parsed list.
                    AppSettings.getInstance().getAddresses().clear()
                }
                
                // Update with new addresses
                AppSettings.getInstance().setAddresses(transformedResponse.getAddresses())
                listener.onAddressesLoaded()
            } else {
                listener.onFailure()
            }
        } else {
            listener.onFailure()
        }
    }
    
    /**
     * Handles replies to the yolo call. Code 0 takes the normal save-and-route path. Code 6969
     * writes an empty value under the yolo token key, so the following token check finds none and
     * takes the new-user call. That means a rejection causes one retry, not a loop.
     */
    private fun handleIntroduceRetry(data: IntroduceIdServiceResponse?) {
        if (data != null && !data.jsonResponse.isNullOrEmpty()) {
            val model = IntroduceDorvovikIdResponseModel(
                DSQApplication.getGson().fromJson(data.jsonResponse, IntroduceDorvovikIdResponseModel::class.java)
            )
            
            when (model.getResponseCode()) {
                0 -> {
                    saveIntroduceData(model)
                    handleFlow(model)
                }
                6969 -> {
                    // clear local yolo token
                    PrefsHelper.putString("", "gr.dorvovik.whatsup.yoloToken", "gr.dorvovik.whatsup.yoloToken")
                    introduceWithStoredToken()
                }
                else -> {
                    listener.onError("")
                }
            }
        } else {
            listener.onError("")
        }
    }
    
    /**
     * Stores the candidate users only when the list is non-empty, but onSelectUser fires in every
     * case.
     */
    private fun handleSelectUser(model: IntroduceDorvovikIdResponseModel?) {
        if (model != null && !model.response.isNullOrEmpty()) {
            AppSettings.getInstance().setMultipleUsers(model.response)
        }
        listener.onSelectUser()
    }
    
    private fun handleUsernameExists(model: IntroduceDorvovikIdResponseModel?) {
        if (model != null && !model.response.isNullOrEmpty()) {
            AppSettings.getInstance().setMultipleUsers(model.response)
            // Posting the first user as a sticky event lets a subscriber that registers later
            // still receive it.
            EventBus.getDefault().postSticky(model.response!![0])
        }
        listener.onUsernameExists()
    }
    
    /**
     * Each value is written only when it is non-null and non-empty, so a reply without a field
     * keeps the value stored earlier. When the user's guid is present, it becomes the notification
     * topic used by the address request.
     */
    private fun saveIntroduceData(model: IntroduceDorvovikIdResponseModel?) {
        if (model?.installationId != null && model.installationId!!.isNotEmpty()) {
            PrefsHelper.putString(
                model.installationId!!,
                "gr.dorvovik.whatsup.installationId",
                "gr.dorvovik.whatsup.installationId"
            )
        }
        if (model?.yolo != null && model.yolo!!.isNotEmpty()) {
            PrefsHelper.putString(
                model.yolo!!,
                "gr.dorvovik.whatsup.yoloToken",
                "gr.dorvovik.whatsup.yoloToken"
            )
        }
        if (model?.token != null && model.token!!.isNotEmpty()) {
            PrefsHelper.putString(
                model.token!!,
                "gr.dorvovik.whatsup.rlcToken",
                "gr.dorvovik.whatsup.rlcToken"
            )
        }
        if (model?.userInfo != null) {
            AppSettings.getInstance().setDorvovikIdUserInfo(model.userInfo)
            if (model.userInfo?.guid != null && model.userInfo!!.guid!!.isNotEmpty()) {
                AppSettings.getInstance().setNotificationTopic(model.userInfo!!.guid)
            }
        }
    }
    
    /**
     * When ExperienceUtils reports existing user data, the introduce calls are skipped and
     * addresses load with the token and topic already stored.
     */
    fun start() {
        if (ExperienceUtils.hasUserData()) {
            fetchUserAddresses()
            return
        }
        introduceWithStoredToken()
    }
}
