/*
 * Shows one geolocation store package, either an events offer or a university offer, and guides
 * the user through three requirements before reporting whether they are inside a free-data zone:
 * consent, location permission and GPS. onCreate looks the package up from the "packageId" extra
 * and finishes if it is not found. It then subscribes to five GeolocationViewModel streams. Three
 * of them set the indicator circles and flags, permissionState picks the action-button layout, and
 * geolocationEventState picks between the description, the on-location result and the calibration
 * view. refreshState re-queries the view model on resume, on window focus, on an EventBus
 * activation event and after settings. Calibration taps are stored in prefs, lock the button for
 * ten seconds and request one location fix.
 */
package gr.dorvovik.whatsup.geolocation.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.MapsActivity
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.geolocation.LocationServicesSelectionActivity
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.dorvovik.whatsup.models.configurationmodels.EventsGeolocationInformation
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.function.Consumer

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.util3.AnalyticsEvents
import app.util3.AnalyticsTracker
import app.util3.AppUtils
import app.util3.DialogUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.ExperienceWinUtils
import app.util3.GeofenceHelper
import app.util3.ImageHelper
import app.util3.PrefsHelper
import app.util3.StringUtils

import app.geolocation.GeoDataController
import app.geolocation.LocationStore
import app.geolocation.LocationUpdateManager

import databinding.GeolocationPackageBinding

import app.geolocation2.GeolocationViewModel
import app.bundles.StorePackageRepository

import states.GeolocationEventState
import states.PermissionState

import brilelio.ui.BrileLioFragment

import events.GeolocationActivatedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import listeners.DialogCallback

/**
 * The three Boolean flags hasConsent, hasLocationPermission and gpsOn hold the last values
 * delivered by the view model observers. Together they gate the subscription analytics event.
 */
class GeolocationPackageActivity : SessionActivity() {

    /**
     * Set once in onCreate. Every later view access goes through a safe call, so anything run
     * before inflation does nothing.
     */
    private var binding: GeolocationPackageBinding? = null
    /**
     * Resolved from the intent's "packageId". When it stays null, onCreate finishes before the
     * view model is observed. Its events/university type, from
     * AppUtils.isGeolocationEventsPackage, selects the texts, banners and bundle bookkeeping
     * throughout.
     */
    private var storePackage: StorePackageModel? = null
    /**
     * Detached university configuration. In the non-event branches its texts override the
     * string-resource defaults for banners, messages and the information list.
     */
    private var universityDataModel: UniversityUnlimitedDataModel? = null
    /**
     * Set just before leaving for app or system settings. The next onResume consumes it and treats
     * the return as a possible permission grant rather than a plain refresh.
     */
    private var waitingForSettings = false
    /**
     * Holds the most recent calibration lock timer. cancelCountdown stops it when a state without
     * calibration is shown, and again in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Stays null unless readOpenedFrom sees the matching source extra. Only the value true lets
     * trackSubscriptionIfEligible fire.
     */
    private var facebookOpened: Boolean? = null
    private var hasConsent = false
    private var hasLocationPermission = false
    private var gpsOn = false
    /**
     * Set when the information list is shown. onBackPressed checks it together with the
     * container's visibility to decide whether Back closes the panel or the screen.
     */
    private var informationFragment: BrileLioFragment? = null

    /**
     * Scoped to this activity's ViewModelStore, so the instance survives configuration changes. It
     * is created on the first .value access, which happens in observeViewModel during onCreate.
     */
    private val viewModel: Lazy<GeolocationViewModel> = ViewModelLazy(
        GeolocationViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    // Region: location request
    private fun requestLocationUpdate() {
        // Proceeds only when the permission returned by GeofenceHelper.getBackgroundPermission is
        // granted and a provider is found. Otherwise nothing happens, and no loader is shown.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val hasPermission = ContextCompat.checkSelfPermission(
            this,
            GeofenceHelper.getBackgroundPermission(),
        )
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            val provider = GeofenceHelper.getBestProvider(locationManager)
            if (provider != null) {
                // Android 11 (API 30) and later use the one-shot getCurrentLocation call; older
                // versions use requestSingleUpdate with a listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestCurrentLocationApi30(locationManager, provider)
                } else {
                    requestSingleUpdate(locationManager, provider)
                }
            }
        }
    }

    // Region: location consent management
    private fun onLocationPermissionGranted() {
        // The permission is checked again because onResume also calls this after the user returns
        // from settings, where they may not have granted anything. The CTA flag and tracking start
        // only when it is granted.
        if (ContextCompat.checkSelfPermission(this, GeofenceHelper.getBackgroundPermission()) == PackageManager.PERMISSION_GRANTED) {
            PrefsHelper.putBoolean(true, "hasCtaForGeolocation", "hasCtaForGeolocation")
            LocationUpdateManager().startLocationTracking(this)
        }
        // The loader is shown whether or not the permission was granted. Five seconds later
        // hideLoaderDelayed refreshes the state and hides it again.
        binding?.loadingBinding?.root?.visibility = VISIBLE
        // Keeps the loader on screen for a while before refreshing the state.
        Handler(Looper.getMainLooper()).postDelayed({ hideLoaderDelayed() }, 5000L)
    }

    // Region: state helpers
    private fun refreshState() {
        // Each entry point (resume, focus, settings return, EventBus event) funnels through here.
        // The subscription check reads the three flags as the observers last set them.
        viewModel.value.refreshAll()
        trackSubscriptionIfEligible()
    }

    // Region: state helpers
    private fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    /**
     * Picks the events or university bundle by package type, matching the same split in
     * isOnboardingDone.
     */
    private fun trackLocationEvent() {
        if (AppUtils.isGeolocationEventsPackage(storePackage)) {
            GeoDataController.setEventsBundleConsumed()
        } else {
            GeoDataController.setUniBundleConsumed()
        }
    }

    // Region: state helpers
    private fun checkFreeDataFlag() {
        // Only an events package whose event GeofenceHelper reports as not active clears the event
        // free-data pref. University packages never touch it.
        if (
            AppUtils.isGeolocationEventsPackage(storePackage) &&
            GeofenceHelper.getEventActiveStatus() == false
        ) {
            PrefsHelper.putBoolean(
                false,
                "EventFreeDataIsOn",
                "EventFreeDataIsOn",
            )
        }
    }

    // Region: facebook analytics
    private fun readOpenedFrom() {
        // The extras lookup is null-tolerant, so a missing intent extra simply leaves
        // facebookOpened null.
        val extras = intent?.extras
        val openedFrom = extras?.getString("packageOpenedFrom")
        // The literal is the first argument to equalsSafe, so a null openedFrom compares as not
        // equal rather than failing.
        if (StringUtils.equalsSafe("facebook", openedFrom)) {
            facebookOpened = true
            AnalyticsEvents.logContentView(storePackage?.title, storePackage?.packageId)
        }
    }

    // Region: state helpers
    private fun resetCalibrationButton() {
        // Unlocks calibration and hides the countdown label. It runs when setup finds the lock
        // already expired, and from the timer's onFinish.
        binding?.primaryButton?.applyEnabled(true, true)
        binding?.calibrationCountdown?.visibility = GONE
    }

    // Region: lifecycle handling
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)

        binding = GeolocationPackageBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        val packageId = intent.getStringExtra("packageId")
        storePackage = packageId?.let { StorePackageRepository.findById(it) }

        // A missing extra or an unknown id ends the screen here. The return skips all view and
        // view model setup.
        if (storePackage == null) {
            finish()
            return
        }

        // Must run after storePackage is set, because it logs the package title and id.
        readOpenedFrom()

        // Saves whether the open package is the events variant.
        PrefsHelper.putBoolean(
            AppUtils.isGeolocationEventsPackage(storePackage),
            "isGeolocationEventOffer",
            "isGeolocationEventOffer",
        )

        universityDataModel = UniversityUnlimitedDataModel.getUniversityDataModelDetached()

        // setupToolbar and bindPackageDetails fill static content first. observeViewModel runs
        // last because its callbacks write into those views.
        setupToolbar()
        bindPackageDetails()
        observeViewModel()
    }

    // Region: analytic events
    private fun logOnboardingEvent(packageType: String, action: String) {
        // Each event carries the package kind ("event" or "uni") and the action name as two
        // key/value pairs.
        EventTracker.logEvent(
            "geolocationOnboarding",
            Pair("geoCase", packageType),
            Pair("actionCase", action),
        )
    }

    /**
     * Reads the consumed flag for the bundle that matches the package type. trackLocationEvent
     * sets the same pair of flags.
     */
    private fun isOnboardingDone(): Boolean {
        return if (AppUtils.isGeolocationEventsPackage(storePackage)) {
            GeoDataController.hasConsumedEventsBundle()
        } else {
            GeoDataController.hasConsumedUniBundle()
        }
    }

    // Region: lifecycle handling
    override fun onResume() {
        super.onResume()
        // Returning from settings takes the grant path, which schedules its own refresh five
        // seconds later. Otherwise the free-data flag is checked and the state is refreshed
        // immediately.
        if (waitingForSettings) {
            onLocationPermissionGranted()
            waitingForSettings = false
        } else {
            // checkFreeDataFlag runs only while the event free-data pref is on, since all it can
            // do is turn it off.
            if (PrefsHelper.getBoolean("EventFreeDataIsOn", "EventFreeDataIsOn", false)) {
                checkFreeDataFlag()
            }
            refreshState()
        }
    }

    // Calibration stays locked for 10 seconds after the last tap.
    private fun calibrationRemainingMillis(): Long {
        // A missing pref reads as 0.
        val lastClickDate = PrefsHelper.getLong(
            "calibrationButtonClickDate",
            "calibrationButtonClickDate",
            0L,
        )
        // Example: a tap at time T, read at T+3000 ms, gives 10000 − 3000 = 7000 ms left. Never
        // tapped gives a large negative value, so the button is unlocked. A result of zero or less
        // means unlocked.
        return 10000L - (Date().time - lastClickDate)
    }

    // Region: state helpers
    private fun updateFreeDataBanner() {
        // University packages get the small free-data banner; events packages hide it.
        if (!AppUtils.isGeolocationEventsPackage(storePackage)) {
            setupFreeDataBanner()
        } else {
            binding?.mapRedirection?.root?.visibility = GONE
        }
    }

    // Region: analytic events
    private fun trackSubscriptionIfEligible() {
        // Fires only when all three hold: opened from the checked source, a university package,
        // and consent, permission and GPS all on.
        if (facebookOpened == true &&
            getPackageKind() == "uni" &&
            isAllConsentGranted()
        ) {
            AnalyticsEvents.logSimpleEvent("Whatsupia_subs")
        }
    }

    // Region: dialog helpers
    private fun showEmptyInfoDialog() {
        // The dialog gets a weak reference to this activity. Both callbacks are empty, so pressing
        // OK or cancelling just dismisses it.
        val wr = WeakReference<SessionActivity>(this)
        DialogUtils.showOkDialog(
            wr,
            R.layout.item_custom_error_dialog,
            -1,
            getString(R.string.whats_up),
            getString(R.string.geolocation_empty_info_list_dialog_body),
            getString(R.string.ok),
            object : DialogCallback {
                override fun okButtonPressed() {}

                override fun onCancel() {}
            },
        )
    }

    /**
     * Returns RESULT_OK to the caller before closing. It is used by the events banner in
     * updateMapBanner.
     */
    private fun onFinishClick(view: View) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Region: state helpers
    private fun isAllConsentGranted(): Boolean {
        // True only when consent, location permission and GPS are all on, as last delivered by the
        // observers.
        return hasConsent && hasLocationPermission && gpsOn
    }

    private fun getPackageKind(): String {
        return if (AppUtils.isGeolocationEventsPackage(storePackage)) "event" else "uni"
    }

    /**
     * True when any of the three flow-completion prefs is missing or false. For example, consent
     * and GPS done but location not done gives true. The indicator circles then use a yellow
     * border instead of red.
     */
    private fun hasIncompleteGeoFlow(): Boolean {
        val consentCompleted = PrefsHelper.getBoolean(
            "hasCompletedZalleTorFlow",
            "hasCompletedZalleTorFlow",
            false,
        )
        val gpsCompleted = PrefsHelper.getBoolean(
            "hasCompletedGeoGpsFlow",
            "hasCompletedGeoGpsFlow",
            false,
        )
        val locationCompleted = PrefsHelper.getBoolean(
            "hasCompletedGeoLocationFlow",
            "hasCompletedGeoLocationFlow",
            false,
        )
        return !consentCompleted || !gpsCompleted || !locationCompleted
    }

    // Region: state helpers
    private fun updateWarningMessage() {
        // Picks the events or university warning text; both come from string resources.
        if (AppUtils.isGeolocationEventsPackage(storePackage)) {
            binding?.onLocationMessage
                ?.setText(resources.getString(R.string.geolocation_package_warning_placeholder))
        } else {
            binding?.onLocationMessage
                ?.setText(resources.getString(R.string.geolocation_uni_package_warning_placeholder))
        }
    }

    // Region: state helpers
    private fun showDefaultState() {
        // Switches to the off-location layout: description and result content hidden, calibration
        // view shown.
        binding?.let {
            it.descriptionText.visibility = GONE
            it.contentLayout.visibility = GONE
            it.calibrationView.visibility = VISIBLE
        }
    }

    // Region: state helpers
    private fun showFullLocationState() {
        // The action button opens this app's settings page, and the selection button opens the
        // location selection screen.
        binding?.statusText?.text = getString(R.string.geolocation_package_location_text_new)
        binding?.statusText?.visibility = VISIBLE
        binding?.detailsButton?.visibility = VISIBLE
        binding?.actionButton?.visibility = VISIBLE
        binding?.actionButton?.setText(getString(R.string.geolocation_go_to_settings))
        binding?.locationSelectionButton?.visibility = VISIBLE
        binding?.actionButton?.setOnClickListener { onAppSettingsClick(it) }
        setTouchListener(binding?.actionButton)
        binding?.locationSelectionButton?.setOnClickListener { onSelectionClickAlt(it) }
    }

    // Region: state helpers
    private fun showUnregisteredState() {
        // Newlines become <br> because HTML rendering collapses raw line breaks.
        // LinkMovementMethod makes the links tappable. If there is no long description, its
        // visibility is left as it was.
        if (StringUtils.isNotEmpty(storePackage?.longDescription)) {
            val withBreaks = storePackage?.longDescription?.replace("\n", "<br>")
            binding?.descriptionText?.text = StringUtils.fromHtmlWithLinks(withBreaks)
            binding?.descriptionText?.movementMethod = LinkMovementMethod.getInstance()
            binding?.descriptionText?.visibility = VISIBLE
        }
        binding?.contentLayout?.visibility = GONE
        binding?.calibrationView?.visibility = GONE
        binding?.geoEventBanner?.root?.visibility = GONE
        // This state has no calibration, so any running lock timer is stopped.
        cancelCountdown()
        updateFreeDataBanner()
    }

    // Region: state helpers
    private fun showRegisterBanner() {
        // Each text falls back to a string resource when the university model or its field is
        // null.
        binding?.geoEventBanner?.bigTitleText?.let { titleText ->
            val bannerTitle = universityDataModel?.bigMapBannerTitle
                ?: resources.getString(R.string.free_data_zones_title)
            titleText.text = bannerTitle
        }
        binding?.geoEventBanner?.bigDescriptionText?.let { descriptionText ->
            val bannerDescription = universityDataModel?.bigMapBannerDescription
                ?: resources.getString(R.string.free_data_zones_description)
            descriptionText.text = bannerDescription
        }
        binding?.geoEventBanner?.root?.visibility = VISIBLE
        binding?.geoEventBanner?.root?.setOnClickListener { onRegisterBannerClick(it) }
    }

    // Region: location request
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocationApi30(locationManager: LocationManager, provider: String) {
        // A null cancellation signal means the request cannot be cancelled. The result arrives on
        // the main executor at locationConsumer.
        binding?.loadingBinding?.root?.visibility = VISIBLE
        locationManager.getCurrentLocation(
            provider,
            null,
            mainExecutor,
            locationConsumer,
        )
        // The loader is hidden after one second whether or not a fix has arrived.
        disableLoader()
    }

    // Region: layout helpers
    private fun setupToolbar() {
        // Calls the base-class toolbar setup with the package title, then wires the close and info
        // buttons.
        setupToolbar(false, storePackage?.title, null)
        setupCloseButton()
        setupDetailsClick()
    }

    // Region: layout helpers
    private fun bindPackageDetails() {
        // Fills only the fields whose values are not empty, so empty duration text leaves
        // durationContainer hidden.
        storePackage?.let { pack ->
            if (StringUtils.isNotEmpty(pack.longDescription)) {
                // Newlines become <br> so that paragraph breaks survive HTML rendering.
                val safeHtml = pack.longDescription?.replace("\n", "<br>")
                binding?.descriptionText?.text = StringUtils.fromHtmlWithLinks(safeHtml)
                binding?.descriptionText?.movementMethod = LinkMovementMethod.getInstance()
            }
            if (StringUtils.isNotEmpty(pack.durationText)) {
                binding?.durationText?.text = pack.durationText
                binding?.durationContainer?.visibility = VISIBLE
            }
            binding?.storeImage?.let { ImageHelper.loadStoreBigImage(it, storePackage!!) }
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    // Region: data refresh
    private fun hideLoaderDelayed() {
        // Runs from the five-second delay set in onLocationPermissionGranted. It refreshes the
        // state first, then hides the loader.
        refreshState()
        binding?.loadingBinding?.root?.visibility = GONE
    }

    // Region: geolocation status handling
    private fun updateLocationStatus(isOnLocation: Boolean) {
        // Every branch shows the result content and hides the description, the small banner and
        // the calibration view.
        binding?.descriptionText?.visibility = GONE
        binding?.mapRedirection?.root?.visibility = GONE
        binding?.calibrationView?.visibility = GONE
        binding?.contentLayout?.visibility = VISIBLE
        // On location and not yet onboarded: show the on-location image and message, stop any lock
        // timer and mark the bundle consumed.
        if (isOnLocation && !isOnboardingDone()) {
            binding?.statusImage?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.drawable_2131231601, null))
            binding?.statusImage?.clearColorFilter()
            cancelCountdown()
            updateOnLocationMessage()
            trackLocationEvent()
        } else if (isOnboardingDone()) {
            binding?.statusImage?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.drawable_2131231255, null))
            binding?.statusImage?.clearColorFilter()
            updateWarningMessage()
        } else {
            // Neither case applies: show the off-location message and the calibration view.
            updateOffLocationMessage()
        }
        // Runs after all three branches, so the big banner reflects the package type every time
        // the status changes.
        updateMapBanner()
    }

    private fun onInfoClick(view: View) {
        showInformationList()
    }

    // Region: layout helpers
    private fun setupDetailsClick() {
        binding?.toolbarBinding?.toolbarInfoButton?.setOnClickListener { onInfoClick(it) }
    }

    private fun startCountdown(timeRemaining: Long) {
        // Ticks once a second but onTick does nothing; only onFinish matters. With 7000 ms
        // remaining, the button unlocks after about seven seconds.
        countDownTimer = object : CountDownTimer(timeRemaining, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                resetCalibrationButton()
            }
        }
        countDownTimer?.start()
    }

    // Region: layout helpers
    private fun setupCloseButton() {
        binding?.toolbarBinding?.toolbarBackButton?.setOnClickListener { onCloseClick(it) }
    }

    private fun onLocationSettingsClick(view: View) {
        openAppSettings()
    }

    // Region: layout helpers
    private fun updateOffLocationMessage() {
        // Events text falls back in order: the current event's message, then the package's
        // activation success message, then a string resource. University text does the same, with
        // the university model first.
        if (AppUtils.isGeolocationEventsPackage(storePackage)) {
            binding?.offLocationMessage?.let { label ->
                val event = AppUtils.findCurrentGeoEvent()
                val message = event?.packageOffLocationMessage
                    ?: storePackage?.activationSuccessMessage
                    ?: resources.getString(R.string.geolocation_package_off_placeholder)
                label.text = message
            }
        } else {
            binding?.offLocationMessage?.let { label ->
                val message = universityDataModel?.packageOffLocationMessage
                    ?: storePackage?.activationSuccessMessage
                    ?: resources.getString(R.string.geolocation_uni_package_off_placeholder)
                label.text = message
            }
        }
        // Calibration is set up before the layout switches to the calibration view.
        setupCalibrationButton()
        showDefaultState()
    }

    private fun onLocationReceived(location: Location) {
        sendLocation(location)
    }

    private fun onAppSettingsClick(view: View) {
        openAppSettings()
    }

    // Region: layout helpers
    private fun setupFreeDataBanner() {
        // The title falls back to a string resource. A tap logs the event and opens the map.
        binding?.mapRedirection?.root?.visibility = VISIBLE
        binding?.mapRedirection?.shortDescription?.text = universityDataModel?.smallMapBannerTitle
            ?: resources.getString(R.string.free_data_zones_short_description)
        binding?.mapRedirection?.root?.setOnClickListener { onUnregisterBannerClick(it) }
    }

    // Region: lifecycle handling
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus comes back after dialogs and system prompts close, so the state is refreshed at
        // that point too.
        if (hasFocus) {
            refreshState()
        }
    }

    // Region: state helpers
    private fun updateOnLocationMessage() {
        // Unlike the off-location message, this has only two fallback levels: the configured text,
        // then the string resource.
        if (AppUtils.isGeolocationEventsPackage(storePackage)) {
            binding?.onLocationMessage?.let { label ->
                val event = AppUtils.findCurrentGeoEvent()
                val message = event?.packageOnLocationMessage
                    ?: resources.getString(R.string.geolocation_package_on_placeholder)
                label.text = message
            }
        } else {
            binding?.onLocationMessage?.let { label ->
                val message = universityDataModel?.packageOnLocationMessage
                    ?: resources.getString(R.string.geolocation_uni_package_on_placeholder)
                label.text = message
            }
        }
    }

    // Region: layout helpers
    private fun showGpsState() {
        // The action button opens the device settings page, and the selection button opens the
        // location selection screen.
        binding?.statusText?.text = getString(R.string.geolocation_package_gps_text)
        binding?.statusText?.visibility = VISIBLE
        binding?.detailsButton?.visibility = VISIBLE
        binding?.actionButton?.setText(getString(R.string.geolocation_go_to_settings))
        binding?.actionButton?.visibility = VISIBLE
        binding?.locationSelectionButton?.visibility = VISIBLE
        binding?.actionButton?.setOnClickListener { onGpsSettingsClick(it) }
        setTouchListener(binding?.actionButton)
        binding?.locationSelectionButton?.setOnClickListener { onPermissionSettingsClick(it) }
    }

    private fun onUnregisterBannerClick(view: View) {
        EventTracker.logEvent("unregisterBannerTapped")
        openMaps()
    }

    // Region: layout helpers
    private fun showInformationList() {
        // Builds the list for the package type. The events list drops null entries, and a missing
        // model or list gives an empty one. Any exception is printed and the screen is left
        // unchanged.
        try {
            val infoList = if (AppUtils.isGeolocationEventsPackage(storePackage)) {
                val model = EventsGeolocationInformation.eventsGeolocationInformationModel
                if (model != null && model.informationList != null) {
                    ArrayList(model.informationList!!.filterNotNull())
                } else {
                    ArrayList()
                }
            } else {
                val muniData = universityDataModel
                if (muniData != null && muniData.informationList != null) {
                    ArrayList(muniData.informationList)
                } else {
                    ArrayList()
                }
            }

            // A missing title becomes an empty string.
            val listTitle = if (AppUtils.isGeolocationEventsPackage(storePackage)) {
                val model = EventsGeolocationInformation.eventsGeolocationInformationModel
                model?.informationListTitle ?: ""
            } else {
                universityDataModel?.informationListTitle ?: ""
            }

            // With nothing to show, a dialog appears and no fragment is added.
            if (infoList.isEmpty()) {
                showEmptyInfoDialog()
                return
            }

            // The fragment replaces whatever is in the container. The panel views are shown only
            // after the commit.
            informationFragment = BrileLioFragment.newInstance(infoList, listTitle)
            val tx = supportFragmentManager.beginTransaction()
            val fragment = informationFragment
            if (fragment != null) {
                tx.replace(R.id.geolocation_information_container, fragment)
                tx.commit()
                AnalyticsTracker.showVaultViews(
                    binding?.informationContainer,
                    binding?.informationOverlay,
                    binding?.informationPanel,
                )
            }
        } catch (e: Exception) {
            println(e)
        }
    }

    // Region: data refresh
    private fun onGpsChanged(enabled: Boolean) {
        // Forwards the GPS observer value to the indicator update.
        updateGpsState(enabled)
    }

    // Region: location consent management
    private fun openLocationSelection() {
        val intent = Intent(this, LocationServicesSelectionActivity::class.java)
        // Request code 1 is the only code onActivityResult handles.
        startActivityForResult(intent, 1)
    }

    private fun updateConsentState(enabled: Boolean) {
        // Enabled gives a plain circle with a check. Disabled shows a warning, with a yellow
        // border while the flow is incomplete and red once all three completion prefs are set.
        hasConsent = enabled
        val manager = binding
        if (enabled) {
            manager?.consentCircle?.setBackgroundResource(R.drawable.circle_no_border_geo)
            manager?.consentWarning?.visibility = GONE
            manager?.consentCheck?.visibility = VISIBLE
        } else {
            if (hasIncompleteGeoFlow()) {
                manager?.consentCircle?.setBackgroundResource(R.drawable.circle_border_yellow_geo)
            } else {
                manager?.consentCircle?.setBackgroundResource(R.drawable.circle_border_red_geo)
            }
            manager?.consentCheck?.visibility = GONE
            manager?.consentWarning?.visibility = VISIBLE
        }
    }

    // Region: lifecycle handling
    override fun onDestroy() {
        super.onDestroy()
        // Stops the lock timer so its onFinish cannot run against a destroyed screen, then
        // balances the onCreate registration.
        cancelCountdown()
        EventBus.getDefault().unregister(this)
    }

    private fun openAppSettings() {
        // Opens this app's detail page through a "package:" URI.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:$packageName"),
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // NEW_TASK opens settings in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Must be set before startActivity so that the following onResume takes the grant path.
        waitingForSettings = true
        // The "locationAccessGranted" event is logged when settings are opened, before any grant
        // happens.
        logOnboardingEvent(getPackageKind(), "locationAccessGranted")
        startActivity(intent)
    }

    private fun openSettings() {
        // Opens the general device settings page for turning GPS on. Like openAppSettings, it sets
        // waitingForSettings first.
        val intent = Intent(Settings.ACTION_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        waitingForSettings = true
        logOnboardingEvent(getPackageKind(), "gpsActivated")
        startActivity(intent)
    }

    private fun updateLocationPermissionState(enabled: Boolean) {
        // Same colour rules as updateConsentState, applied to the location circle and the
        // hasLocationPermission flag.
        hasLocationPermission = enabled
        val manager = binding
        if (enabled) {
            manager?.locationCircle?.setBackgroundResource(R.drawable.circle_no_border_geo)
            manager?.locationWarning?.visibility = GONE
            manager?.locationCheck?.visibility = VISIBLE
        } else {
            if (hasIncompleteGeoFlow()) {
                manager?.locationCircle?.setBackgroundResource(R.drawable.circle_border_yellow_geo)
            } else {
                manager?.locationCircle?.setBackgroundResource(R.drawable.circle_border_red_geo)
            }
            manager?.locationCheck?.visibility = GONE
            manager?.locationWarning?.visibility = VISIBLE
        }
    }

    private fun sendLocation(location: Location) {
        // Saves the fix, then calls reportCrash with a tag built from the SDK level and the
        // latitude and longitude joined with no separator. For example, 37.9 and 23.7 become
        // "37.923.7".
        LocationStore.saveLocation(DSQApplication.getAppContext(), location)
        val tag = "Calibration Button" + Build.VERSION.SDK_INT
        val data = "" + location.latitude + location.longitude
        DSQApplication.reportCrash(tag, data, "", "")
    }

    // Region: state helpers
    private fun showConsentState() {
        // Only the activate button is shown. It opens the location selection screen.
        binding?.actionButton?.setText(getString(R.string.geolocation_activate_service))
        binding?.actionButton?.visibility = VISIBLE
        binding?.locationSelectionButton?.visibility = GONE
        binding?.statusText?.visibility = GONE
        binding?.detailsButton?.visibility = GONE
        binding?.actionButton?.setOnClickListener { onSelectionClick(it) }
        setTouchListener(binding?.actionButton)
    }

    // Region: layout helpers
    private fun updateMapBanner() {
        // Events packages show the big banner only when free-data experiences exist, and a tap on
        // it finishes with RESULT_OK. University packages get the register banner. Events packages
        // without free-data experiences hide it.
        val shouldShowEventBanner = AppUtils.isGeolocationEventsPackage(storePackage) &&
            ExperienceWinUtils.hasFreeDataExperiences()
        if (shouldShowEventBanner) {
            binding?.geoEventBanner?.root?.visibility = VISIBLE
            binding?.geoEventBanner?.root?.setOnClickListener { onFinishClick(it) }
        } else if (!AppUtils.isGeolocationEventsPackage(storePackage)) {
            showRegisterBanner()
        } else {
            binding?.geoEventBanner?.root?.visibility = GONE
        }
    }

    private fun onPermissionSettingsClick(view: View) {
        openLocationSelection()
    }

    // Region: lifecycle handling
    override fun onBackPressed() {
        // Back first closes an open information panel and keeps the activity. It falls through to
        // the default only when the panel is hidden or no fragment was created.
        val isVisible = binding?.informationContainer?.visibility == VISIBLE
        if (!isVisible || informationFragment == null) {
            super.onBackPressed()
        } else {
            AnalyticsTracker.hideVaultViews(
                binding?.informationContainer,
                binding?.informationOverlay,
                binding?.informationPanel,
            )
        }
    }

    // Region: layout helpers
    private fun showLocationState() {
        // Unlike the other states, this one does not set a listener on the selection button, so it
        // keeps whatever an earlier state assigned.
        binding?.statusText?.text = getString(R.string.geolocation_package_location_text)
        binding?.statusText?.visibility = VISIBLE
        binding?.detailsButton?.visibility = VISIBLE
        binding?.actionButton?.visibility = VISIBLE
        binding?.actionButton?.setText(getString(R.string.geolocation_go_to_settings))
        binding?.locationSelectionButton?.visibility = VISIBLE
        binding?.actionButton?.setOnClickListener { onLocationSettingsClick(it) }
        setTouchListener(binding?.actionButton)
    }

    // Region: geolocation status handling
    private fun applyLocationStatus(status: GeolocationEventState) {
        // NOT_ACTIVE shows the package description. The two location values go to
        // updateLocationStatus. Any other value leaves the screen as it is.
        when (status) {
            GeolocationEventState.NOT_ACTIVE -> showUnregisteredState()
            GeolocationEventState.NOT_IN_LOCATION -> updateLocationStatus(false)
            GeolocationEventState.ACTIVE -> updateLocationStatus(true)
            else -> {}
        }
    }

    // Region: data refresh
    private fun updateGpsState(enabled: Boolean) {
        // Same colour rules as updateConsentState, applied to the GPS circle and the gpsOn flag.
        gpsOn = enabled
        val manager = binding
        if (enabled) {
            manager?.gpsCircle?.setBackgroundResource(R.drawable.circle_no_border_geo)
            manager?.gpsWarning?.visibility = GONE
            manager?.gpsCheck?.visibility = VISIBLE
        } else {
            if (hasIncompleteGeoFlow()) {
                manager?.gpsCircle?.setBackgroundResource(R.drawable.circle_border_yellow_geo)
            } else {
                manager?.gpsCircle?.setBackgroundResource(R.drawable.circle_border_red_geo)
            }
            manager?.gpsCheck?.visibility = GONE
            manager?.gpsWarning?.visibility = VISIBLE
        }
    }

    private fun onSelectionClick(view: View) {
        openLocationSelection()
    }

    private fun onGpsSettingsClick(view: View) {
        openSettings()
    }

    private fun onRegisterBannerClick(view: View) {
        EventTracker.logEvent("registerBannerTapped")
        openMaps()
    }

    private fun handleAction(action: PermissionState) {
        // Each permission step maps to one layout of the action and selection buttons. Values not
        // listed are ignored.
        when (action) {
            PermissionState.CONSENT -> showConsentState()
            PermissionState.LOCATION -> showLocationState()
            PermissionState.FULL_LOCATION -> showFullLocationState()
            PermissionState.GPS -> showGpsState()
            PermissionState.NOTHING -> showNothingState()
            else -> {}
        }
    }

    // Region: data refresh
    private fun observeViewModel() {
        // These calls run before the observers are attached. LiveData delivers the latest value
        // when an observer becomes active, so their results still arrive.
        viewModel.value.fetchGeolocation()
        refreshState()

        // All five observers are bound to this activity's lifecycle, so they stop receiving
        // updates once it is destroyed.
        viewModel.value.universityGeolocationEnabled.observe(
            this,
            Observer { enabled ->
                this@GeolocationPackageActivity.onConsentChanged(enabled)
            },
        )

        viewModel.value.locationPermissionGranted.observe(
            this,
            Observer { enabled ->
                this@GeolocationPackageActivity.onLocationPermissionChanged(enabled)
            },
        )

        viewModel.value.gpsEnabled.observe(
            this,
            Observer { enabled ->
                this@GeolocationPackageActivity.onGpsChanged(enabled)
            },
        )

        // permissionState decides the button layout, while geolocationEventState below decides the
        // main content.
        viewModel.value.permissionState.observe(
            this,
            Observer { state ->
                this@GeolocationPackageActivity.dispatchAction(state)
            },
        )

        viewModel.value.geolocationEventState.observe(
            this,
            Observer { state ->
                this@GeolocationPackageActivity.onStatusChanged(state)
            },
        )
    }

    // Region: layout helpers
    private fun setupCalibrationButton() {
        // If the icon cannot be loaded, the button keeps its current icon.
        val icon = ResourcesCompat.getDrawable(resources, R.drawable.map_placeholder, null)
        if (icon != null) {
            binding?.primaryButton?.setIcon(true, icon)
        }
        binding?.primaryButton?.setText(getString(R.string.calibration_button_text))
        binding?.calibrationView?.visibility = VISIBLE
        // A lock that has already expired unlocks the button at once. Otherwise the remaining time
        // is counted down, so the lock carries over across screen restarts.
        if (calibrationRemainingMillis() <= 0L) {
            resetCalibrationButton()
        } else {
            showCalibrating()
        }
        setupCalibrationClick()
    }

    // Region: location request
    @SuppressLint("MissingPermission")
    private fun requestSingleUpdate(locationManager: LocationManager, provider: String) {
        // A null looper means the callback arrives on the calling thread's looper, which here is
        // the main thread.
        binding?.loadingBinding?.root?.visibility = VISIBLE
        locationManager.requestSingleUpdate(provider, locationListener, null)
        disableLoader()
    }

    // Region: data refresh
    private fun onStatusChanged(status: GeolocationEventState) {
        applyLocationStatus(status)
    }

    // Region: animations
    private fun setTouchListener(view: View?) {
        // Every action button gets the same press animation from handleTouch.
        view?.setOnTouchListener { v, event -> handleTouch(v, event) }
    }

    // Region: layout helpers
    private fun setupCalibrationClick() {
        binding?.primaryButton?.setOnClickListener { onCalibrationClick(it) }
        setTouchListener(binding?.primaryButton)
    }

    private fun onSelectionClickAlt(view: View) {
        openLocationSelection()
    }

    // Region: data refresh
    private fun onLocationPermissionChanged(enabled: Boolean) {
        updateLocationPermissionState(enabled)
    }

    // Region: state helpers
    private fun showNothingState() {
        // The animation is cleared before hiding so that a running press effect does not linger.
        binding?.actionButton?.clearAnimation()
        binding?.actionButton?.visibility = GONE
        binding?.statusText?.visibility = GONE
        binding?.detailsButton?.visibility = GONE
        binding?.locationSelectionButton?.visibility = VISIBLE
        binding?.locationSelectionButton?.setOnClickListener { onLocationSelectionClick(it) }
    }

    private fun openMaps() {
        startActivity(Intent(this, MapsActivity::class.java))
    }

    private fun showCalibrating() {
        // Reads the remaining time fresh each call. Right after a tap this is about 10000 ms.
        binding?.calibrationCountdown?.visibility = VISIBLE
        binding?.primaryButton?.applyEnabled(false, true)
        val remaining = calibrationRemainingMillis()
        startCountdown(remaining)
    }

    private fun onLocationSelectionClick(view: View) {
        openLocationSelection()
    }

    private fun onCalibrationClick(view: View) {
        // The tap time is stored before showCalibrating, so the countdown starts from this tap.
        // The location request follows.
        PrefsHelper.putLong(
            Date().time,
            "calibrationButtonClickDate",
            "calibrationButtonClickDate",
        )
        EventTracker.logEvent("calibrationButtonTapped")
        showCalibrating()
        requestLocationUpdate()
    }

    // Region: animations
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }

    // Hides the loader one second after a location request.
    private fun disableLoader() {
        // Uses a new MainScope that is not tied to the activity lifecycle. The delayed hide can
        // therefore run after the activity is gone.
        MainScope().launch {
            delay(1000L)
            this@GeolocationPackageActivity.binding?.loadingBinding?.root?.visibility = GONE
        }
    }

    private fun dispatchAction(action: PermissionState) {
        this@GeolocationPackageActivity.handleAction(action)
    }

    private fun onConsentChanged(enabled: Boolean) {
        updateConsentState(enabled)
    }

    // Region: activity result
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the selection screen's result (code 1) with RESULT_OK is handled. Other results
        // rely on the onResume and focus refreshes.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val hasPermission = ContextCompat.checkSelfPermission(
                    this,
                    GeofenceHelper.getBackgroundPermission(),
                )
                // Granted: log the signup and start tracking. Not granted: just refresh so the
                // indicators update.
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    logOnboardingEvent(getPackageKind(), "geolocationSignup")
                    onLocationPermissionGranted()
                } else {
                    refreshState()
                }
            }
        }
    }

    // Region: location consumer
    private val locationConsumer = Consumer<Location> { location ->
        location?.let {
            // getCurrentLocation can deliver null when no fix is available; the let skips that
            // case.
            this@GeolocationPackageActivity.sendLocation(it)
        }
    }

    // Region: location listener
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Delivers the single requested update to the same save path as the API 30 consumer.
            onLocationReceived(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    // Region: eventbus
    @Subscribe
    fun onGeolocationPackageActivatedEvent(event: GeolocationActivatedEvent) {
        // Prints the event's hash, then refreshes so that an activation made elsewhere updates
        // this screen.
        println(event.hashCode())
        refreshState()
    }

    companion object
}
