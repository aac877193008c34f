/*
 * Hosts a Compose geolocation screen backed by a GeolocationViewModel built from the "packageId"
 * extra, and routes each GeolocationFlow event from the screen through updateFlow to settings,
 * maps, FAQ, location and analytics actions. Background location permission gates both the
 * one-shot location request and continuous tracking in startLocationFlow. returningFromSettings is
 * set just before a settings screen is launched and consumed by the next onResume, which restarts
 * the location flow instead of refreshing. geolocationPackage, set only by the PackageLoaded
 * event, selects the "event" or "uni" case for tracking. Anything tracked before that event
 * reports "uni".
 */
package gr.dorvovik.whatsup.whatsupia.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Pair
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.geolocation.GeoDataController
import app.geolocation.GeofenceTriggerHandler
import app.geolocation.LocationStore
import app.geolocation.LocationUpdateManager
import app.prefs.ContainerPrefs
import app.util3.AnalyticsEvents
import app.util3.AppUtils
import app.util3.EventTracker
import app.util3.GeofenceHelper
import app.util3.PrefsHelper
import geolocation.GeolocationFlow
import geolocation.GeolocationViewModel
import geolocation.ui.GeolocationScreen
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BaseComponentActivityLocal
import gr.dorvovik.whatsup.activities.MapsActivity
import gr.dorvovik.whatsup.faqs.FaqActivity
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmFaqModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqViewModel
import java.util.function.Consumer

class GeolocationRedesignedActivity : BaseComponentActivityLocal<GeolocationViewModel>() {
    private var returningFromSettings = false
    private lateinit var whatsupiaViewModel: GeolocationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        // A missing extra becomes an empty package id rather than failing.
        whatsupiaViewModel = GeolocationViewModel(intent.getStringExtra("packageId") ?: "")
        setContentWithViewModel(
            BaseComponentActivityLocal.ViewModelHolder(whatsupiaViewModel)
        ) {
            GeolocationScreen(
                viewModel = this,
                callbacks = ::updateFlow,
                onUrlClick = { url -> openUrl(url) }
            )
        }
    }

    private fun updateFlow(event: GeolocationFlow) = when (event) {
        is GeolocationFlow.NavigateToSettings -> openLocationSettings()
        is GeolocationFlow.CalibrationStarted -> requestLocation()
        is GeolocationFlow.OpenApplicationSettings -> openAppSettings()
        is GeolocationFlow.LocationConsentChanged -> handlePermissionResult(event.value)
        is GeolocationFlow.PermissionsChecked -> trackSubscription(event.value)
        is GeolocationFlow.PackageLoaded -> setPackage(event.value)
        is GeolocationFlow.NavigateToMaps -> openMaps()
        is GeolocationFlow.ShowInformation -> openFaq(event.value)
        is GeolocationFlow.Finish -> finish()
    }

    /**
     * On denial, any free-data feature whose pref flag is on is deactivated, the location overlay
     * is shown, and state is refreshed after 1000 ms.
     */
    private fun handlePermissionResult(hasPermission: Boolean) {
        if (hasPermission) {
            continueGeolocation()
        } else {
            openUniversityFreeData()
            openEventFreeData()
            getViewModel()?.setLocationOverlayVisible(true)

            Handler(Looper.getMainLooper()).postDelayed({
                whatsupiaViewModel.refreshState()
            }, 1000)
        }
    }

    /**
     * Foreground consent alone is not enough. Without the background permission the flow does not
     * start and the view model state is only refreshed.
     */
    private fun continueGeolocation() {
        val backgroundPermissionStatus = ContextCompat.checkSelfPermission(
            this, GeofenceHelper.getBackgroundPermission()
        )
        if (backgroundPermissionStatus == PERMISSION_GRANTED) {
            trackOnboarding(getCaseType(), "geolocationSignup")
            startLocationFlow()
        } else {
            whatsupiaViewModel.refreshState()
        }
    }

    private fun openAppSettings() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:$packageName")
        ).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Set before launching, so onResume restarts startLocationFlow when the user returns.
        returningFromSettings = true
        trackOnboarding(getCaseType(), "locationAccessGranted")
        launchIntent(intent, null)
    }

    private fun openLocationSettings() {
        // Opens the general system settings screen by its action string.
        val intent = Intent("android.settings.SETTINGS").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        returningFromSettings = true
        trackOnboarding(getCaseType(), "gpsActivated")
        launchIntent(intent, null)
    }

    /**
     * Returns silently without background permission, and does nothing if getBestProvider yields
     * null. API 30 and above use getCurrentLocation; older levels use the deprecated
     * requestSingleUpdate.
     */
    private fun requestLocation() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val backgroundPermissionStatus = ContextCompat.checkSelfPermission(
            this, GeofenceHelper.getBackgroundPermission()
        )
        if (backgroundPermissionStatus != PERMISSION_GRANTED)
            return

        GeofenceHelper.getBestProvider(locationManager)?.let { bestProvider ->
            if (Build.VERSION.SDK_INT >= 30) {
                requestCurrentLocation(locationManager, bestProvider)
            } else {
                @Suppress("DEPRECATION")
                requestSingleLocation(locationManager, bestProvider)
            }
        }
    }

    @RequiresApi(30)
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation(locationManager: LocationManager, bestProvider: String) {
        locationManager.getCurrentLocation(
            bestProvider,
            null,
            this@GeolocationRedesignedActivity.mainExecutor,
            locationConsumer
        )
    }

    /**
     * getCurrentLocation may deliver null when no fix is available, so only non-null locations
     * reach handleLocation.
     */
    private val locationConsumer = Consumer<Location> { location ->
        location?.let {
            handleLocation(it)
        }
    }


    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    private fun requestSingleLocation(locationManager: LocationManager, bestProvider: String) {
        locationManager.requestSingleUpdate(bestProvider, locationListener, null)
    }

    /**
     * Only onLocationChanged does work. The status and provider callbacks are empty overrides so
     * the interface is fully implemented on older API levels.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            handleLocation(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * Stores the fix with the application context, then sends a report whose tag carries the SDK
     * level, e.g. "Calibration Button29" on API 29.
     */
    private fun handleLocation(location: Location) {
        LocationStore.saveLocation(DSQApplication.getAppContext(), location)
        DSQApplication.reportCrash(
            "Calibration Button" + Build.VERSION.SDK_INT,
            "" + location.latitude + location.longitude,
            "",
            ""
        )
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after use, so only the first resume after a settings screen restarts
        // the flow.
        if (returningFromSettings) {
            startLocationFlow()
            returningFromSettings = false
        } else {
            // When the event free-data flag is on, logFreeDataEvent may clear it before the
            // refresh.
            if (PrefsHelper.getBoolean("EventFreeDataIsOn", "EventFreeDataIsOn", false)) {
                logFreeDataEvent()
            }
            getViewModel()?.refreshState()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after a system permission dialog closes, re-reads state.
        if (hasFocus) {
            getViewModel()?.refreshState()
        }
    }

    override fun onDestroy() {
        // Stops the view model's calibration timer before the base teardown.
        getViewModel()?.stopCalibrationTimer()
        super.onDestroy()
    }

    private fun openMaps() {
        startActivity(Intent(this, MapsActivity::class.java))
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Any exception from launching is caught and only its message printed, so a failing launch
        // does not reach the caller.
        try {
            launchIntent(intent, null)
        } catch (ex: Exception) {
            println(ex.message)
        }
    }

    private fun openFaq(faqs: ArrayList<KmmFaqModel>?) {
        // A null or empty list opens nothing. The FAQs travel through ContainerPrefs, not as
        // intent extras.
        if (faqs.isNullOrEmpty()) return
        Intent(this, FaqActivity::class.java).also { intent1 ->
            val faqTitle: String =
                DSQApplication.getAppContext().getString(R.string.whatsupia_faq_title)

            ContainerPrefs.saveFaqPrefs(
                KmmRedesignFaqViewModel.Prefs(
                    faqList = faqs,
                    title = faqTitle
                )
            )

            launchIntent(intent1, null)
        }
    }

    private fun openUniversityFreeData() {
        // Runs only when the university flag is on, passing the university model and a null event
        // id.
        if (PrefsHelper.getBoolean("UniversityFreeDataIsOn", "UniversityFreeDataIsOn", false)) {
            GeoDataController.onErrorDeactivateGeo(
                this,
                0,
                null,
                GeofenceTriggerHandler.getUniversityModel()
            )
        }
    }

    private fun openEventFreeData() {
        // Runs only when the event flag is on, passing the geo event id and a null university
        // model.
        if (PrefsHelper.getBoolean("EventFreeDataIsOn", "EventFreeDataIsOn", false)) {
            GeoDataController.onErrorDeactivateGeo(
                this,
                0,
                GeofenceHelper.getGeoEventId(),
                null
            )
        }
    }

    private fun logFreeDataEvent() {
        // The flag is cleared only for an events package whose status is explicitly false. A null
        // status leaves it unchanged.
        if (AppUtils.isKmmGeolocationEventsPackage(geolocationPackage)) {
            val eventStatus: Boolean? = GeofenceHelper.getEventActiveStatus()
            if (eventStatus == false) {
                PrefsHelper.putBoolean(
                    false,
                    "EventFreeDataIsOn",
                    "EventFreeDataIsOn"
                )
            }
        }
    }

    /**
     * Stays null until setPackage sees "packageOpenedFrom" equal to "facebook" and is never reset
     * to false.
     */
    private var isFacebookOpen: Boolean? = null

    private fun setPackage(geolocationPackage: KmmStorePackageModel?) {
        this.geolocationPackage = geolocationPackage
        // The content view is logged only when the activity was opened with "packageOpenedFrom"
        // set to "facebook".
        getIntent()?.extras?.getString("packageOpenedFrom")?.let {
            if ("facebook" == it) {
                isFacebookOpen = true
                AnalyticsEvents.logContentView(geolocationPackage?.title, geolocationPackage?.packageId)
            }
        }
    }


    private var geolocationPackage: KmmStorePackageModel? = null

    private fun trackSubscription(isChecked: Boolean) {
        // Logs "Whatsupia_subs" only when all three hold: opened from facebook, the "uni" case,
        // and the permission check passed.
        if (isFacebookOpen == true && getCaseType()
                .equals("uni") && isChecked) {
            AnalyticsEvents.logSimpleEvent("Whatsupia_subs")
        }
    }

    /**
     * With background permission it sets the hasCtaForGeolocation pref and starts tracking. The
     * overlay and the refresh after 5000 ms happen in either case.
     */
    private fun startLocationFlow() {
        val hasPermission = ContextCompat.checkSelfPermission(
            this, GeofenceHelper.getBackgroundPermission()
        ) == PERMISSION_GRANTED

        if (hasPermission) {
            PrefsHelper.putBoolean(
                true,
                "hasCtaForGeolocation",
                "hasCtaForGeolocation"
            )
            LocationUpdateManager().startLocationTracking(this)
        }
        getViewModel()?.setLocationOverlayVisible(true)
        Handler(Looper.getMainLooper()).postDelayed({
            whatsupiaViewModel.refreshState()
        }, 5000)
    }

    /**
     * Falls back to "uni" whenever no package is loaded yet or the package is not an events
     * package.
     */
    private fun getCaseType(): String {
        return if (AppUtils.isKmmGeolocationEventsPackage(geolocationPackage))
            "event"
        else
            "uni"
    }

    /**
     * Logs one event with android.util.Pair parameters, e.g. geoCase "event" and actionCase
     * "gpsActivated".
     */
    private fun trackOnboarding(geolocationCase: String, actionCase: String) {
        EventTracker.logEvent(
            "geolocationOnboarding",
            Pair("geoCase", geolocationCase),
            Pair("actionCase", actionCase)
        )
    }

    companion object
}
