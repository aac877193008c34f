/*
 * Drives a location-based data offer screen for one store package. load reads the package off the
 * main thread and finishes the screen if none is found; otherwise it fills a GeolocationState from
 * stored preference flags, GPS and permission checks, and whether the package's data bundle is
 * consumed. Screen actions then call the public methods, which either change the state through
 * updateState or send one-shot GeolocationFlow events through emitFlow. The field enableGpsVisible
 * holds the pending consent toggle between requestChangeLocationClick, the toggle methods and
 * confirmLocationRequest. Calibration is tracked both as a stored click time and as a
 * CountDownTimer, which detachViewReferences cancels.
 */
package geolocation

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import app.api.ApiCalls
import app.api.ResponseCallback
import app.geolocation.GeoDataController
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.dorvovik.whatsup.models.configurationmodels.EventsGeolocationInformation
import gr.dorvovik.whatsup.models.configurationmodels.BrileLioConfiguration
import gr.dorvovik.whatsup.models.configurationmodels.GeolocationsModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmFaqModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import permissions.LocationConsentManager
import permissions.LocationSettingsChecker
import states.GeolocationEventState
import states.PermissionState
import app.util3.AppUtils
import app.util3.GeofenceHelper
import app.util3.PrefsHelper
import viewmodel.BaseViewModel
import viewmodel.Preferences

/**
 * packageId picks the store package looked up in configureViewModel; a null id is looked up as an
 * empty string.
 */
class GeolocationViewModel(
    val packageId: String? = null,
    preferences: Preferences? = null
) : BaseViewModel<Preferences?, GeolocationState, GeolocationFlow>() {

    /**
     * Both helpers read and write only PrefsHelper values, so their results carry over between
     * instances of this view model.
     */
    companion object {

        // Milliseconds left of the 10 second calibration period started by the last button click
        private fun remainingCalibrationMillis(): Long {
            val clickTime = PrefsHelper.getLong(
                "calibrationButtonClickDate",
                "calibrationButtonClickDate",
                0L
            )
            // Example: a click stored at 1,000,000 and a current time of 1,004,000 give 10000 -
            // 4000 = 6000 ms left. With no stored click the default 0L makes the result a large
            // negative number, so refreshState reports no calibration in progress.
            return 10000L - (Date().time - clickTime)
        }

        /**
         * The request is sent only while the stored success flag is false. A success sets it to
         * true, so later loads skip the call; an error stores false, so the next load tries again.
         * The returned model is not kept here.
         */
        private fun fetchGeolocationIfNeeded() {
            if (!PrefsHelper.getBoolean(
                    "geolocationResponseIsSuccessful",
                    "geolocationResponseIsSuccessful",
                    false
                )
            ) {
                ApiCalls.getGeolocations(object : ResponseCallback<GeolocationsModel>() {
                    override fun onError(errorMessageAndTitleModel: ErrorMessageAndTitleModel) {
                        PrefsHelper.putBoolean(
                            false,
                            "geolocationResponseIsSuccessful",
                            "geolocationResponseIsSuccessful"
                        )
                    }

                    override fun onSuccess(geolocationsModel: GeolocationsModel?) {
                        PrefsHelper.putBoolean(
                            true,
                            "geolocationResponseIsSuccessful",
                            "geolocationResponseIsSuccessful"
                        )
                    }
                })
            }
        }
    }

    /**
     * Set in configureViewModel; when it is null the screen gets Finish and none of the state
     * loading runs.
     */
    private var storePackage: KmmStorePackageModel? = null
    private var universityData: UniversityUnlimitedDataModel? = null

    private val storeLocalService: StoreLocalService by inject()

    /**
     * Mirrors the GPS check from the last loadLocationSettings and seeds enableGpsVisible when the
     * location request opens.
     */
    private var gpsStatusButtonEnabled = false
    private var isLocationPermissionGranted = false
    private var isBackgroundLocationServiceEnabled = false
    private var countDownTimer: CountDownTimer? = null

    /**
     * Pending choice of the consent toggle, read by confirmLocationRequest and flipped by
     * onConsentCheckChanged.
     */
    private var enableGpsVisible = false

    /**
     * True until confirmLocationRequest stores userHasSeenLocationServices; it is re-read on every
     * loadLocationSettings.
     */
    private var visibility = false

    private var permissionState = PermissionState.NOTHING

    private var geolocationEventState = GeolocationEventState.NOT_ACTIVE

    override val preferences: Preferences? get() {
        return null
    }

    override fun load() {
        // Sets the initial state; every later update calls copy on a nullable state, so it does
        // nothing unless this runs first.
        updateState { GeolocationState(launchingForData = true) }
        configureViewModel()
    }

    private fun configureViewModel() {
        // Runs on the IO dispatcher, so the state updates and flows sent inside this block come
        // from a background thread.
        MainScope().launch(Dispatchers.IO) {
            storePackage = storeLocalService.getStorePackageById(packageId ?: "")
            if (storePackage == null) {
                emitFlow(GeolocationFlow.Finish)
            } else {
                // Must run before resetStoreData so the copied state includes universityData. It
                // also stores isGeolocationEventOffer, which updateGeolocationStatus reads later
                // in loadGeolocationState.
                loadUniversityData()
                resetStoreData()
                loadGeolocationState()
            }
        }
    }

    private fun resetStoreData() {
        updateState {
            it?.copy(storePackage = storePackage, universityData = universityData)
        }
    }

    private fun loadUniversityData() {
        // Stores whether this package is an events package, which selects the branch in
        // updateGeolocationStatus.
        PrefsHelper.putBoolean(
            AppUtils.isKmmGeolocationEventsPackage(storePackage),
            "isGeolocationEventOffer",
            "isGeolocationEventOffer"
        )
        universityData = UniversityUnlimitedDataModel.getUniversityDataModelDetached()
    }

    private fun isDataConsumed(): Boolean {
        // Events packages check the events bundle; all other packages check the university bundle.
        return if (AppUtils.isKmmGeolocationEventsPackage(storePackage)) {
            GeoDataController.hasConsumedEventsBundle()
        } else {
            GeoDataController.hasConsumedUniBundle()
        }
    }

    private fun loadGeolocationState() {
        // Fire and forget: the state below is built without waiting for the geolocation response.
        fetchGeolocationIfNeeded()
        loadLocationSettings()
        loadPermissionState()
        updateGeolocationStatus()
        // The toggle starts checked only when GPS is on, and the prompt stays visible until the
        // user has confirmed once.
        updateState {
            it?.copy(
                launchingForData = false,
                isGpsStatusEnabled = gpsStatusButtonEnabled,
                isLocationPermissionGranted = isLocationPermissionGranted,
                locationRequested = isBackgroundLocationServiceEnabled,
                permissionState = permissionState,
                geolocationEventState = geolocationEventState,
                isLocationToggleChecked = gpsStatusButtonEnabled,
                isPromptVisibilityState = visibility
            )
        }
        // Sent only after the state is filled, so listeners see the loaded values.
        emitFlow(GeolocationFlow.PackageLoaded(storePackage))
    }

    private fun loadLocationSettings() {
        gpsStatusButtonEnabled = LocationSettingsChecker.isGpsEnabled()
        isLocationPermissionGranted = LocationSettingsChecker.isLocationPermissionGranted()
        isBackgroundLocationServiceEnabled = LocationSettingsChecker.isBackgroundLocationEnabled()
        visibility = !PrefsHelper.getBoolean(
            "userHasSeenLocationServices",
            "userHasSeenLocationServices",
            false
        )
    }

    private fun loadPermissionState() {
        // Stored in a field so that both loading paths copy the same value into the state.
        permissionState = LocationSettingsChecker.getPermissionState()
    }

    /**
     * University free data on with a non-events package, or event free data on with an events
     * package, gives an active state. Otherwise the state is NOT_IN_LOCATION when university
     * geolocation is enabled, background permission is granted and the GPS provider is on, and
     * NOT_ACTIVE if any of these is missing. Example: university data on, an events package and
     * event data off fall through to the last branch.
     */
    private fun updateGeolocationStatus() {
        if (PrefsHelper.getBoolean(
                "UniversityFreeDataIsOn",
                "UniversityFreeDataIsOn",
                false
            ) && !PrefsHelper.getBoolean(
                "isGeolocationEventOffer",
                "isGeolocationEventOffer",
                false
            )
        ) {
            // A consumed bundle gives ACTIVE_CONSUMED; otherwise tracking is reset and any
            // calibration timer is stopped before ACTIVE_NOT_CONSUMED.
            geolocationEventState =
                if (isDataConsumed()) GeolocationEventState.ACTIVE_CONSUMED else {
                    enableLocationTracking()
                    stopCalibrationTimer()
                    GeolocationEventState.ACTIVE_NOT_CONSUMED
                }
        } else if (PrefsHelper.getBoolean(
                "EventFreeDataIsOn",
                "EventFreeDataIsOn",
                false
            ) && PrefsHelper.getBoolean(
                "isGeolocationEventOffer",
                "isGeolocationEventOffer",
                false
            )
        ) {
            geolocationEventState =
                if (isDataConsumed()) GeolocationEventState.ACTIVE_CONSUMED else {
                    enableLocationTracking()
                    stopCalibrationTimer()
                    GeolocationEventState.ACTIVE_NOT_CONSUMED
                }
        } else {
            // Checked directly here rather than through the fields set by loadLocationSettings.
            val lm = DSQApplication.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            geolocationEventState =
                if (PrefsHelper.getBoolean(
                        "universityGeolocationEnabled",
                        "universityGeolocationEnabled",
                        false
                    ) && ContextCompat.checkSelfPermission(
                        DSQApplication.getAppContext(),
                        GeofenceHelper.getBackgroundPermission()
                    ) == PackageManager.PERMISSION_GRANTED && lm.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )
                ) GeolocationEventState.NOT_IN_LOCATION else {
                    stopCalibrationTimer()
                    GeolocationEventState.NOT_ACTIVE
                }
        }
    }

    private fun enableLocationTracking() {
        if (AppUtils.isKmmGeolocationEventsPackage(storePackage)) {
            GeoDataController.resetUniBundle()
        } else {
            GeoDataController.resetEventsBundle()
        }
    }

    fun stopCalibrationTimer() {
        // Cancel keeps the reference, and a cancelled CountDownTimer does not call onFinish, so
        // calibrationInProgress keeps its last value until refreshState recomputes it.
        countDownTimer?.cancel()
    }

    private fun startCalibrationTimer(duration: Long) {
        // Cancels any earlier timer so an older countdown cannot clear calibrationInProgress
        // during a newer one.
        stopCalibrationTimer()
        countDownTimer = object : CountDownTimer(duration, 1000L) {
            // Ticks once per second, but only onFinish changes state.
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                updateState { it?.copy(calibrationInProgress = false) }
            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    /**
     * Events packages use the shared events information with null entries dropped; other packages
     * use universityData. A missing list gives an empty list, which still sends ShowInformation
     * with no entries.
     */
    private fun showInformationList() {
        val informationList: ArrayList<BrileLioConfiguration> =
            if (AppUtils.isKmmGeolocationEventsPackage(storePackage)) {
                val eventsInformation = EventsGeolocationInformation.eventsGeolocationInformationModel
                eventsInformation?.informationList?.let { ArrayList(it.filterNotNull()) } ?: ArrayList()
            } else {
                universityData?.informationList?.let { ArrayList(it) } ?: ArrayList()
            }
        emitInformationList(informationList)
    }

    private fun emitInformationList(informationList: ArrayList<BrileLioConfiguration>) {
        val faqs = ArrayList<KmmFaqModel>()
        for (configuration in informationList) {
            // Each entry's title becomes the question and its message the answer, in list order.
            faqs.add(KmmFaqModel(question = configuration.title, answer = configuration.message))
        }
        emitFlow(GeolocationFlow.ShowInformation(faqs))
    }

    // Warns before removing an already given location consent, otherwise just hides the request
    private fun showConsentRemovalWarning() {
        if (LocationConsentManager.isConsentGiven()) {
            updateState {
                it?.let { state ->
                    val title = DSQApplication.getAppContext().getString(R.string.geo_consent_removal_dialog_title)
                    val body = DSQApplication.getAppContext().getString(R.string.geo_consent_removal_dialog_body)
                    val ok = DSQApplication.getAppContext().getString(R.string.ok_short_button)
                    val cancel = DSQApplication.getAppContext().getString(R.string.cancelButton)
                    // Cancel is passed before ok, matching the argument order of the
                    // GeolocationDialog constructor.
                    state.copy(
                        dialog = GeolocationDialog(GeolocationDialogType.CONSENT_WARNING, title, body, cancel, ok)
                    )
                }
            }
        } else {
            updateState { it?.copy(showLocationRequest = false) }
        }
    }

    fun triggerFactorButtonClick() {
        // The click time is stored first so remainingCalibrationMillis, read just after, returns
        // close to the full 10000 ms.
        PrefsHelper.putLong(
            Date().time,
            "calibrationButtonClickDate",
            "calibrationButtonClickDate"
        )
        updateState { it?.copy(calibrationInProgress = true) }
        startCalibrationTimer(remainingCalibrationMillis())
        emitFlow(GeolocationFlow.CalibrationStarted)
    }

    /**
     * Unlike loadGeolocationState, this neither refetches geolocations, emits PackageLoaded, nor
     * touches the toggle or prompt fields. Calibration is derived from the stored click time
     * rather than from the timer.
     */
    fun refreshState() {
        loadLocationSettings()
        loadPermissionState()
        updateGeolocationStatus()
        updateState {
            it?.copy(
                launchingForData = false,
                isGpsStatusEnabled = gpsStatusButtonEnabled,
                isLocationPermissionGranted = isLocationPermissionGranted,
                locationRequested = isBackgroundLocationServiceEnabled,
                permissionState = permissionState,
                geolocationEventState = geolocationEventState,
                calibrationInProgress = remainingCalibrationMillis() > 0L
            )
        }
        // True only when GPS, location permission and background location are all enabled.
        emitFlow(
            GeolocationFlow.PermissionsChecked(
                gpsStatusButtonEnabled && isLocationPermissionGranted && isBackgroundLocationServiceEnabled
            )
        )
    }

    fun hideLocationRequest() {
        updateState { it?.copy(showLocationRequest = false) }
    }

    fun enableLocationToggle() {
        enableGpsVisible = true
        // Sets the pending toggle to on and closes any open dialog in the same update.
        updateState { it?.copy(dialog = null, isLocationToggleChecked = enableGpsVisible) }
    }

    fun confirmConsentRemoval() {
        enableGpsVisible = false
        // Sets the loading flag and closes the dialog before consent is withdrawn. The flag stays
        // set until setLocationOverlayVisible or a refreshState clears it.
        updateState { it?.copy(launchingForData = true, dialog = null) }
        LocationConsentManager.setConsentGiven(enableGpsVisible)
        updateState { it?.copy(showLocationRequest = false) }
        emitFlow(GeolocationFlow.LocationConsentChanged(enableGpsVisible))
    }

    fun showGeolocationDialog() {
        updateState {
            it?.let { state ->
                val title = DSQApplication.getAppContext().getString(R.string.geolocation_dialog_title)
                val text = DSQApplication.getAppContext().getString(R.string.geolocation_dialog_text)
                val ok = DSQApplication.getAppContext().getString(R.string.ok)
                // A null secondaryButtonText leaves this dialog with one button.
                state.copy(
                    dialog = GeolocationDialog(
                        title = title,
                        message = text,
                        primaryButtonText = ok,
                        secondaryButtonText = null
                    )
                )
            }
        }
    }

    fun confirmLocationRequest() {
        // With the toggle off, no consent is stored here: a prior consent leads to the removal
        // warning, and without one the request is simply hidden.
        if (!enableGpsVisible) {
            showConsentRemovalWarning()
            return
        }
        LocationConsentManager.setConsentGiven(true)
        // Marks the prompt as seen, so visibility is false after the next loadLocationSettings.
        PrefsHelper.putBoolean(true, "userHasSeenLocationServices", "userHasSeenLocationServices")
        updateState { it?.copy(showLocationRequest = false) }
        emitFlow(GeolocationFlow.LocationConsentChanged(enableGpsVisible))
    }

    fun dismissDialog() {
        updateState { it?.copy(dialog = null) }
    }

    fun onInformationClick() {
        showInformationList()
    }

    fun navigateToSettings() {
        emitFlow(GeolocationFlow.NavigateToSettings)
    }

    fun requestChangeLocationClick() {
        // Starts the pending toggle from the current GPS status each time the request opens.
        enableGpsVisible = gpsStatusButtonEnabled
        updateState {
            it?.copy(
                showLocationRequest = true,
                isLocationToggleChecked = enableGpsVisible,
                isPromptVisibilityState = visibility
            )
        }
    }

    fun navigateToMaps() {
        emitFlow(GeolocationFlow.NavigateToMaps)
    }

    fun checkLocationToggle() {
        enableGpsVisible = true
        // Any explicit toggle choice also hides the prompt hint.
        updateState { it?.copy(isLocationToggleChecked = true, isPromptVisibilityState = false) }
    }

    fun uncheckLocationToggle() {
        enableGpsVisible = false
        updateState { it?.copy(isLocationToggleChecked = false, isPromptVisibilityState = false) }
    }

    fun onPrivacyCheckChanged() {
        // The value is inverted inside copy on the current state, so it stays correct across
        // repeated taps.
        updateState { it?.copy(isPrivacyChecked = !it.isPrivacyChecked) }
    }

    fun onConsentCheckChanged() {
        // Flips the pending toggle based on enableGpsVisible, not on the value shown in the state.
        if (enableGpsVisible) uncheckLocationToggle() else checkLocationToggle()
    }

    fun openApplicationSettings() {
        emitFlow(GeolocationFlow.OpenApplicationSettings)
    }

    fun setLocationOverlayVisible(show: Boolean) {
        // Reuses the launchingForData flag as the overlay switch, which also clears the loading
        // flag set by confirmConsentRemoval.
        updateState { it?.copy(launchingForData = show) }
    }

    fun detachViewReferences() {
        // Only the timer is released here; the state and fields are kept.
        stopCalibrationTimer()
    }
}
