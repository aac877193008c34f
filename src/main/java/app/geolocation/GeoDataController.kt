/*
 * Drives the server side of free geolocation data. Each public request method sends a
 * GeolocationUnlimitedDataRequest through ApiCalls. On success it updates the on/off flags in
 * PrefsHelper and shows a notification through GeolocationNotifier, and activation or deactivation
 * also posts EventBus events. A failed call re-enters the same method with startRecalls raised by
 * one, so the counter the first caller passes bounds the retries. Separately, an events record and
 * a university record each pair a consumed flag with a timestamp: handleBundleError sets them from
 * server error codes, the has-consumed checks read them, and the reset methods clear both fields
 * together.
 */
package app.geolocation

import android.content.Context
import app.api.ApiCalls
import app.api.ResponseCallback
import events.GeolocationActivatedEvent
import events.RechargeSuccessEvent
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.dorvovik.whatsup.models.enums.ErrorCodesEnum
import gr.dorvovik.whatsup.models.enums.GeolocationRequestProcessEnum
import gr.dorvovik.whatsup.models.enums.UniNotificationTypeEnum
import gr.dorvovik.whatsup.services.domainmodels.GeolocationUnlimitedDataResponse
import gr.dorvovik.whatsup.services.request.GeolocationUnlimitedDataRequest
import java.util.Date
import app.util3.DateUtils
import app.util3.GeofenceHelper
import app.util3.PrefsHelper
import org.greenrobot.eventbus.EventBus

object GeoDataController {

    /**
     * True only when the consumed flag is set and DateUtils.isStillValid accepts the stored
     * timestamp, so a set flag whose stamp is no longer valid counts as not consumed. When never
     * written, the two prefs default to false and 0L.
     */
    @JvmStatic
    fun hasConsumedEventsBundle(): Boolean {
        val hasConsumed = PrefsHelper.getBoolean(
            "userHasConsumedGeoEventsBundle",
            "userHasConsumedGeoEventsBundle",
            false
        )
        val isConsumedValid = DateUtils.isStillValid(
            PrefsHelper.getLong(
                "userConsumedGeoEventsBundleDate",
                "userConsumedGeoEventsBundleDate",
                0L
            )
        )
        return hasConsumed && isConsumedValid
    }

    /**
     * Same rule as hasConsumedEventsBundle, read from the university flag and timestamp keys.
     */
    @JvmStatic
    fun hasConsumedUniBundle(): Boolean {
        val hasConsumed = PrefsHelper.getBoolean(
            "userHasConsumedGeoUniBundle",
            "userHasConsumedGeoUniBundle",
            false
        )
        val isConsumedValid = DateUtils.isStillValid(
            PrefsHelper.getLong(
                "userConsumedGeoUniBundleDate",
                "userConsumedGeoUniBundleDate",
                0L
            )
        )
        return hasConsumed && isConsumedValid
    }

    /**
     * Writes false and 0L to the events record; the false flag alone makes hasConsumedEventsBundle
     * return false, whatever isStillValid makes of the date.
     */
    @JvmStatic
    fun resetEventsBundle() {
        PrefsHelper.putBoolean(
            false,
            "userHasConsumedGeoEventsBundle",
            "userHasConsumedGeoEventsBundle"
        )
        PrefsHelper.putLong(
            0L,
            "userConsumedGeoEventsBundleDate",
            "userConsumedGeoEventsBundleDate"
        )
    }

    /**
     * University counterpart of resetEventsBundle; the false flag alone makes hasConsumedUniBundle
     * return false.
     */
    @JvmStatic
    fun resetUniBundle() {
        PrefsHelper.putBoolean(
            false,
            "userHasConsumedGeoUniBundle",
            "userHasConsumedGeoUniBundle"
        )
        PrefsHelper.putLong(
            0L,
            "userConsumedGeoUniBundleDate",
            "userConsumedGeoUniBundleDate"
        )
    }

    /**
     * Sets the events flag and stamps it with the current time from DateUtils, the value
     * hasConsumedEventsBundle later passes to isStillValid. handleBundleError reaches this for the
     * events error code.
     */
    fun setEventsBundleConsumed() {
        PrefsHelper.putBoolean(
            true,
            "userHasConsumedGeoEventsBundle",
            "userHasConsumedGeoEventsBundle"
        )
        PrefsHelper.putLong(
            DateUtils.getCurrentTime(),
            "userConsumedGeoEventsBundleDate",
            "userConsumedGeoEventsBundleDate"
        )
    }

    /**
     * University counterpart of setEventsBundleConsumed, read back by hasConsumedUniBundle.
     */
    fun setUniBundleConsumed() {
        PrefsHelper.putBoolean(
            true,
            "userHasConsumedGeoUniBundle",
            "userHasConsumedGeoUniBundle"
        )
        PrefsHelper.putLong(
            DateUtils.getCurrentTime(),
            "userConsumedGeoUniBundleDate",
            "userConsumedGeoUniBundleDate"
        )
    }

    /**
     * Sends a KEEP_ALIVE_REQUEST without an event id, and sends nothing when
     * GeofenceHelper.canUseFreeDataLocation() is false; the activate and deactivate methods make
     * no such check. Success runs the university activation path with ALIVE, which writes
     * UniversityFreeDataIsOn as true again and refreshes LastFreeDataActivation.
     */
    @JvmStatic
    fun onErrorSendKeepAlive(
        applicationContext: Context,
        startRecalls: Int,
        universityUnlimitedDataModel: UniversityUnlimitedDataModel?
    ) {
        if (!GeofenceHelper.canUseFreeDataLocation()) return

        ApiCalls.getGeolocationUnlimitedData(
            GeolocationUnlimitedDataRequest(GeolocationRequestProcessEnum.KEEP_ALIVE_REQUEST.id),
            object : ResponseCallback<GeolocationUnlimitedDataResponse>() {
                override fun onSuccess(geolocationUnlimitedDataResponse: GeolocationUnlimitedDataResponse) {
                    activateUnlimitedDataUniversity(
                        true,
                        universityUnlimitedDataModel,
                        UniNotificationTypeEnum.ALIVE,
                        applicationContext
                    )
                }

                override fun onErrorWithCode(
                    errorMessageAndTitleModel: ErrorMessageAndTitleModel,
                    errorCode: String
                ) {
                    // The retry carries the context and model unchanged with startRecalls + 1, and
                    // it passes through the canUseFreeDataLocation check again before sending.
                    if (isRetryableError(errorCode, startRecalls)) {
                        onErrorSendKeepAlive(
                            applicationContext,
                            startRecalls + 1,
                            universityUnlimitedDataModel
                        )
                    }
                }
            }
        )
    }

    /**
     * Asks the server to turn free data on. A non-null eventId selects GEO_EVENT_ON carrying that
     * id, and a null one selects the university ACTIVATE_REQUEST; the same test picks which local
     * activation runs on success.
     */
    @JvmStatic
    fun onErrorActivateGeo(
        applicationContext: Context?,
        startRecalls: Int,
        eventId: String?,
        universityUnlimitedDataModel: UniversityUnlimitedDataModel?
    ) {
        ApiCalls.getGeolocationUnlimitedData(
            buildRequest(eventId, true),
            object : ResponseCallback<GeolocationUnlimitedDataResponse>() {
                override fun onSuccess(geolocationUnlimitedDataResponse: GeolocationUnlimitedDataResponse) {
                    if (eventId != null) {
                        activateEventFreeData(
                            true,
                            UniNotificationTypeEnum.ACTIVATION,
                            applicationContext,
                            eventId
                        )
                    } else {
                        activateUnlimitedDataUniversity(
                            true,
                            universityUnlimitedDataModel,
                            UniNotificationTypeEnum.ACTIVATION,
                            applicationContext
                        )
                    }

                    // Set after every successful activation, event or university; deactivation
                    // leaves this flag as it is.
                    PrefsHelper.putBoolean(
                        true,
                        "mustShowInAppRatingForGeo",
                        "mustShowInAppRatingForGeo"
                    )

                    // Both events go to the default EventBus, GeolocationActivatedEvent first, and
                    // only after the prefs above have been written, so subscribers read the
                    // updated flags.
                    EventBus.getDefault().post(GeolocationActivatedEvent())
                    EventBus.getDefault().post(RechargeSuccessEvent())
                }

                override fun onErrorWithCode(
                    errorMessageAndTitleModel: ErrorMessageAndTitleModel,
                    errorCode: String
                ) {
                    // The retry keeps eventId and the model, so buildRequest rebuilds the same
                    // request.
                    if (isRetryableError(errorCode, startRecalls)) {
                        onErrorActivateGeo(
                            applicationContext,
                            startRecalls + 1,
                            eventId,
                            universityUnlimitedDataModel
                        )
                    }
                }
            }
        )
    }

    /**
     * Mirror of onErrorActivateGeo with enableGeolocation false, giving GEO_EVENT_OFF with the id
     * or DEACTIVATE_REQUEST without one. Success turns the matching flag off and posts only
     * RechargeSuccessEvent.
     */
    @JvmStatic
    fun onErrorDeactivateGeo(
        applicationContext: Context?,
        startRecalls: Int,
        eventId: String?,
        universityUnlimitedDataModel: UniversityUnlimitedDataModel?
    ) {
        ApiCalls.getGeolocationUnlimitedData(
            buildRequest(eventId, false),
            object : ResponseCallback<GeolocationUnlimitedDataResponse>() {
                override fun onSuccess(geolocationUnlimitedDataResponse: GeolocationUnlimitedDataResponse) {
                    if (eventId != null) {
                        activateEventFreeData(
                            false,
                            UniNotificationTypeEnum.DEACTIVATION,
                            applicationContext,
                            eventId
                        )
                        // Only the event branch clears the stored GeoEventId, writing 0 after the
                        // event flag has been turned off.
                        PrefsHelper.putInt(
                            0,
                            "GeoEventId",
                            "GeoEventId"
                        )
                    } else {
                        activateUnlimitedDataUniversity(
                            false,
                            universityUnlimitedDataModel,
                            UniNotificationTypeEnum.DEACTIVATION,
                            applicationContext
                        )
                    }

                    EventBus.getDefault().post(RechargeSuccessEvent())
                }

                override fun onErrorWithCode(
                    errorMessageAndTitleModel: ErrorMessageAndTitleModel,
                    errorCode: String
                ) {
                    if (isRetryableError(errorCode, startRecalls)) {
                        onErrorDeactivateGeo(
                            applicationContext,
                            startRecalls + 1,
                            eventId,
                            universityUnlimitedDataModel
                        )
                    }
                }
            }
        )
    }

    /**
     * Notifies first, passing null in the model slot and the event id last, and then writes
     * EventFreeDataIsOn. GeofenceTriggerHandler reads that flag to decide whether an entry should
     * activate and an exit should schedule a job.
     */
    private fun activateEventFreeData(
        eventDataActivated: Boolean,
        notificationType: UniNotificationTypeEnum,
        applicationContext: Context?,
        eventId: String?
    ) {
        GeolocationNotifier.handleNotification(
            applicationContext,
            notificationType,
            null,
            eventId
        )
        PrefsHelper.putBoolean(
            eventDataActivated,
            "EventFreeDataIsOn",
            "EventFreeDataIsOn"
        )
    }

    /**
     * Writes UniversityFreeDataIsOn before notifying and stamps LastFreeDataActivation only when
     * activating. ACTIVATION and ALIVE therefore both refresh the stamp, while DEACTIVATION keeps
     * the last one. GeofenceTriggerHandler measures its reactivation and keep-alive intervals from
     * this stamp.
     */
    private fun activateUnlimitedDataUniversity(
        universityDataActivated: Boolean,
        universityUnlimitedDataModel: UniversityUnlimitedDataModel?,
        notificationType: UniNotificationTypeEnum,
        applicationContext: Context?
    ) {
        PrefsHelper.putBoolean(
            universityDataActivated,
            "UniversityFreeDataIsOn",
            "UniversityFreeDataIsOn"
        )

        GeolocationNotifier.handleNotification(
            applicationContext,
            notificationType,
            universityUnlimitedDataModel,
            null
        )

        if (universityDataActivated) {
            PrefsHelper.putLong(
                Date().time,
                "LastFreeDataActivation",
                "LastFreeDataActivation"
            )
        }
    }

    /**
     * Maps a server error code onto the bundle records: the university code marks the university
     * bundle consumed and the events code marks the events bundle. Null or any other code changes
     * nothing.
     */
    @JvmStatic
    fun handleBundleError(error: String?) {
        if (error == ErrorCodesEnum.GEOUNIBUNDLECONSUMED.id) {
            setUniBundleConsumed()
        } else if (error == ErrorCodesEnum.GEOECVENTSBUNDLECONSUMED.id) {
            setEventsBundleConsumed()
        }
    }

    // Event requests carry the event id; university requests do not.
    private fun buildRequest(eventId: String?, enableGeolocation: Boolean): GeolocationUnlimitedDataRequest {
        // Example: eventId "E1" with enableGeolocation true gives GEO_EVENT_ON carrying "E1",
        // while a null eventId with false gives DEACTIVATE_REQUEST.
        return if (eventId != null) {
            if (enableGeolocation) {
                GeolocationUnlimitedDataRequest(GeolocationRequestProcessEnum.GEO_EVENT_ON.id, eventId)
            } else {
                GeolocationUnlimitedDataRequest(GeolocationRequestProcessEnum.GEO_EVENT_OFF.id, eventId)
            }
        } else {
            if (enableGeolocation) {
                GeolocationUnlimitedDataRequest(GeolocationRequestProcessEnum.ACTIVATE_REQUEST.id)
            } else {
                GeolocationUnlimitedDataRequest(GeolocationRequestProcessEnum.DEACTIVATE_REQUEST.id)
            }
        }
    }

    // Allows at most one retry.
    private fun isRetryableError(errorCode: String, startRecalls: Int): Boolean {
        // startRecalls counts earlier attempts. The callers in GeofenceTriggerHandler pass 0, so a
        // first failure may retry with 1. At 1 this is false, which ends the chain with no further
        // call.
        return startRecalls < 1 && (errorCode != ErrorCodesEnum.INVALIDTOKEN.id || errorCode != ErrorCodesEnum.GEOLOCATIONRETRY.id)
    }
}
