/*
 * Lets the user pick an address either by panning a map under a fixed centre pin or by choosing a
 * Google Places autocomplete suggestion, then hands a complete address to the host activity.
 * Location fixes, camera stops and place selections all end in the shared selectedAddress, set
 * either by getAddressFromLocation through AddressManager.reverseGeocode or by
 * onPredictionSelected through toAddressModel, and showAddressText updates the UI. Search-view
 * events drive fetchAutocomplete, which reuses a timestamped session token until it expires or a
 * place fetch ends the session. onViewCreated configures the views first, then creates the Places
 * client, requests the map and runs the permission flow; onMapReady then wires the camera
 * listeners. The confirm button runs onSaveAddress, which accepts the address or explains which
 * part is missing.
 */
package gr.dorvovik.whatsup.box.elbeVio.addressPicker.ui

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.elbevio.ui.PlacesAutocompleteAdapter
import app.elbevio.ui.PredictionSelectionListener

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient

import app.binding.BoxGetLocationBinding

import app.util3.DialogUtils

import app.util.AddressManager
import app.util.LocationFinder

import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.models.AddressModel

import kotlinx.coroutines.launch

import listeners.DialogButtonListener
import listeners.PermissionCallback

import mvi.base.MviBaseFragment

import org.joda.time.DateTime

import search.SearchCompletionListener
import search.SearchEvent

import viewmodel.BoxGetLocationViewModel

import java.lang.ref.WeakReference

/**
 * Fragment that lets the user pick an address, either from the map pin or through Places autocomplete.
 */
class BoxGetLocationFragment : MviBaseFragment<BoxGetLocationViewModel>(), LocationListener, OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraMoveStartedListener, PredictionSelectionListener {
    /**
     * Returns the view model created together with this fragment instance.
     */
    override fun getPresenter(): BoxGetLocationViewModel {
        return viewModel
    }

    /**
     * The view model holds the fragment only through a weak reference, so that reference alone
     * does not keep the fragment reachable.
     */
    private val viewModel: BoxGetLocationViewModel = BoxGetLocationViewModel(WeakReference(this))
    /**
     * Set in onCreateView; every use goes through safe calls, so code running before inflation
     * changes nothing.
     */
    private var binding: BoxGetLocationBinding? = null

    /**
     * Created in initializePlaces; autocomplete and place fetches are skipped while it is null.
     */
    private var placesClient: PlacesClient? = null
    /**
     * Assigned in onMapReady; camera calls made before that are skipped by the safe calls.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The last camera move reason.
     */
    private var cameraMoveReason: Int = 0

    /**
     * The currently selected address details.
     */
    private var selectedAddress: AddressModel? = null
    private var mLastKnownLocation: Location? = null
    /**
     * One-shot flag: only the first platform location update that arrives after the map is ready
     * may trigger a reverse geocode.
     */
    private var locationRequested: Boolean = false
    /**
     * Set by resetSearch for non-empty text, so the Search event carrying that text is dropped
     * once instead of starting an autocomplete query.
     */
    private var hasSearchText: Boolean = false
    private var mLocationManager: LocationManager? = null
    /**
     * Created on the first successful autocomplete response and refilled on later ones.
     */
    private var autocompleteAdapter: PlacesAutocompleteAdapter? = null
    /**
     * Places session token paired with its creation time; validateSessionToken expires it and both
     * Places callbacks in onPredictionSelected clear it.
     */
    private var sessionToken: Pair<AutocompleteSessionToken, DateTime>? = null
    /**
     * Set by LocationFinder; feeds the go-to-current-location button and the 200 m distance check
     * in isFarFromUserLocation.
     */
    private var currentLocation: Location? = null
    /**
     * Zoom used when focusing an address: 18 by default, lowered to 16 in initializePlaces on API
     * levels above 22.
     */
    private var deviceZoom = 18f

    companion object {

        // Greece bounds for biasing Google Places search
        private val SOUTHWEST_BOUNDS = LatLng(34.325683, 19.875786)
        /**
         * These corners form the rectangle passed as location bias in fetchAutocomplete; bias only
         * ranks results, while setCountry there restricts them.
         */
        private val NORTHEAST_BOUNDS = LatLng(41.853549, 26.885063)

        fun newInstance() = BoxGetLocationFragment()

        /**
         * Converts a [Place] object and returns an [AddressModel] object.
         * @param placeDetails - the place to convert
         * @return The converted object
         */
        private fun toAddressModel(placeDetails: Place?): AddressModel {
            // A null place yields an AddressModel with no fields set.
            val addrM = AddressModel()
            val latLng = placeDetails?.latLng

            if (latLng != null) {
                addrM.setLatitude(latLng.latitude)
                addrM.setLongitude(latLng.longitude)
            }

            val addressComponents = placeDetails?.addressComponents
            if (addressComponents != null) {
                // A component can carry several types and each one is matched, and a later
                // component with the same type overwrites an earlier one.
                for (ac in addressComponents.asList()) {
                    if (ac.types.size > 0) {
                        for (s in ac.types) {
                            when (s) {
                                "street_number" -> addrM.streetNumber = ac.name
                                "route" -> addrM.street = ac.name
                                "locality" -> addrM.city = ac.name
                                "postal_code" -> addrM.zipcode = ac.name.replace(" ", "").trim { it <= ' ' }
                            }
                        }
                    }
                }
            }
            return addrM
        }

        /**
         * @return A new instance of [BoxGetLocationFragment]
         */
        fun createFragment(): BoxGetLocationFragment {
            return BoxGetLocationFragment()
        }
    }

    /**
     * Routes search-view events: Search with text runs autocomplete (unless the programmatic-text
     * flag is set), Search with empty text clears the predictions, DidBeginEditing opens the
     * suggestion overlay, CloseKeyboard hides the keyboard, and any other event ends editing.
     */
    private fun setupSearchView() {
        binding?.boxSearchView?.completionBlock = (object : SearchCompletionListener {
            override fun onSearchEvent(searchEvent: SearchEvent, searchTerm: String) {
                if (searchEvent == SearchEvent.Search) {
                    if (searchTerm.isNotEmpty()) {
                        // text was set programmatically, skip this search once
                        if (hasSearchText) {
                            hasSearchText = false
                            return
                        }
                        fetchAutocomplete(searchTerm)
                    } else {
                        autocompleteAdapter?.updatePredictions(ArrayList())
                    }
                } else if (searchEvent == SearchEvent.DidBeginEditing) {
                    addressHeaderFocus()
                } else if (searchEvent == SearchEvent.CloseKeyboard) {
                    hideKeyboard()
                } else {
                    onDidEndEditing()
                }
            }

            // An empty reported text is handled like the end of editing, closing the overlay; any
            // other text reopens the search overlay.
            override fun onTextChanged(previousText: String) {
                if (previousText.isEmpty()) {
                    onDidEndEditing()
                } else {
                    addressHeaderFocus()
                }

            }
        })
    }

    /**
     * The lint check is suppressed because the my-location layer is turned on only inside the
     * hasPermissions check; setCurrentLocation runs either way, and the fragment itself is
     * registered for all four camera events.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        if (hasPermissions()) {
            this.googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            this.googleMap?.isMyLocationEnabled = true
            this.googleMap?.uiSettings?.isMyLocationButtonEnabled = true
            this.googleMap?.isMyLocationEnabled = true
        }
        setCurrentLocation()
        this.googleMap?.setOnCameraIdleListener(this)
        this.googleMap?.setOnCameraMoveStartedListener(this)
        this.googleMap?.setOnCameraMoveListener(this)
        this.googleMap?.setOnCameraMoveCanceledListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BoxGetLocationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView must run first because the permission flow started by setInitialLocation
        // immediately changes the search view and overlays that setupView configures.
        setupView()
        setInitialLocation()
    }

    override fun onDestroyView() {
        // The fragment is the registered LocationListener, so updates are removed before the view
        // goes away to stop callbacks into a dead view.
        stopLocationListener()
        super.onDestroyView()
    }

    private fun setupView() {
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout, so the map keeps its size when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setupHeader()
        setupSearchView()
        setupGpsInstructions()
        buttons()
    }

    private fun buttons() {
        binding?.confirm?.run {
            setOnClickListener {
                // Disables the button for 400 ms after a tap, so a fast double tap cannot run
                // onSaveAddress twice.
                if (!isEnabled) return@setOnClickListener

                val enabledState = isEnabled
                isEnabled = false
                Handler().postDelayed({ isEnabled = enabledState }, 400L)
                onSaveAddress()
            }
        }
        binding?.goToCurrentLocationButton?.setOnClickListener {
            // Does nothing until LocationFinder has delivered a location; the lookup passes center
            // false because the animated zoom below already moves the camera there.
            val latLng = latLng(currentLocation)
            if (latLng != null) {
                if (currentLocation != null) {
                    getAddressFromLocation(currentLocation!!, false)
                }
                zoomToLocation(latLng, deviceZoom, true)
            }
        }
        binding?.confirm?.setText(getString(R.string.continueButton))
    }

    private fun latLng(location: Location?): LatLng? {
        return if (location != null)
            LatLng(location.latitude, location.longitude)
        else null
    }

    private fun setupGpsInstructions() {
        binding?.blurredBackgroundHelpMessageTextView?.text = getString(R.string.help_hint_nogps)
        binding?.mapOverlayInstructionsTextView?.text = getString(R.string.get_location_help_text)
    }

    private fun setupHeader() {
        binding?.navigationHeaderView?.toolbarTitleText?.text = resources.getString(R.string.address_get_location_title)
        binding?.navigationHeaderView?.toolbarBackButton?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * When called with only animate, as the LocationFinder failure path does, the fixed default
     * point and zoom 10 apply; any exception from building or applying the camera update is logged
     * and swallowed.
     */
    private fun zoomToLocation(location: LatLng = LatLng(37.98381, 23.727539), zoomLevel: Float = 10f, animate: Boolean) {
        try {
            val positionBuilder = CameraPosition.Builder()
                    .target(location)
            positionBuilder.zoom(zoomLevel)

            val camPosition = positionBuilder.build()

            val cameraUpdate = CameraUpdateFactory.newCameraPosition(camPosition)

            if (animate) {
                googleMap?.animateCamera(cameraUpdate)
            } else {
                googleMap?.moveCamera(cameraUpdate)
            }
        } catch (e: Exception) {
            Log.e("zoomToLocation", e.toString())
        }
    }

    private fun zoomToAddress(address: AddressModel, animate: Boolean) {
        // Always uses deviceZoom, so addresses from geocoding and from Places are shown at the
        // same zoom.
        zoomToLocation(LatLng(address.latitude.toDouble(), address.longitude.toDouble()), deviceZoom, animate)
    }

    /**
     * Asks for both location permissions on each view creation: granted starts platform location
     * updates and closes the search overlay, denied opens the text search so an address can be
     * typed instead; permanent denial triggers nothing.
     */
    private fun onAddressToolbarPermssionButtonPressed() {
        checkPermissions(
                arrayListOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                object : PermissionCallback {

                    override fun onPermanentlyDenied() {

                    }

                    override fun onGranted() {
                        open()
                    }

                    override fun onDenied() {
                        openAddressTextField()
                    }
                }
        )
    }

    private fun hasPermissions(): Boolean {
        return hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Every listed permission must be granted, and one missing returns false; below API 23
     * permissions are granted at install, so the result is true without checking.
     */
    private fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * startLocationListener relies on mLocationManager, which setInitialLocation assigns before
     * starting the permission flow that leads here.
     */
    private fun open() {
        startLocationListener()
        setSearchVisibility(false)
    }

    /**
     * Returns the map to its normal state: suggestions and blur hidden, pin instructions shown.
     */
    private fun closeAddressTextField() {
        binding?.placesSuggestionsContainer?.visibility = View.GONE
        binding?.blurBackgroundView?.visibility = View.GONE
        binding?.mapOverlayInstructionsContainer?.visibility = View.VISIBLE
        binding?.blurredBackgroundHelpMessageView?.visibility = View.GONE
    }

    private fun setSearchVisibility(visible: Boolean) {
        if (visible) {
            binding?.placesSuggestionsContainer?.visibility = View.VISIBLE
            binding?.blurBackgroundView?.visibility = View.VISIBLE
            binding?.mapOverlayInstructionsContainer?.visibility = View.GONE
        } else {
            // Without a selected address and without location permission, the map stays blurred
            // with the no-GPS help message, since there is no location to place the pin from.
            if (selectedAddress != null || hasPermissions()) {
                // keep the overlay only for an address that has text but no coordinates yet
                if (selectedAddress?.coordinatesAreSet() != false || selectedAddress?.addressLine1.isNullOrEmpty()) {
                    closeAddressTextField()
                    return
                }
            }
            //show header and container
            binding?.blurBackgroundView?.visibility = View.VISIBLE
            binding?.blurredBackgroundHelpMessageView?.visibility = View.VISIBLE
            binding?.mapOverlayInstructionsContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the current-address row (setAddressText shows it again) and switches the search hint
     * to the add-address prompt.
     */
    private fun openAddressTextField() {
        addressHeaderFocus()
        binding?.addressTextViewContainer?.visibility = View.GONE
        binding?.boxSearchView?.setHint(getString(R.string.location_add_prompt_hint))
    }

    /**
     * Focuses the search field and raises the keyboard before showing the suggestion overlay.
     */
    private fun addressHeaderFocus() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        binding?.boxSearchView?.requestSearchFocus()
        showKeyboard(binding?.boxSearchView?.getEditText(), requireContext())
        setSearchVisibility(true)
    }

    private fun showKeyboard(editText: EditText?, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The flag is set only for non-empty text because the listener consults it only when the
     * search term is non-empty; an empty write leaving it true would swallow the user's next real
     * search. For example, resetSearch("") leaves it false, while resetSearch("Main St") drops
     * that one Search.
     */
    private fun resetSearch(addressString: String) {
        hasSearchText = true
        if (addressString.isEmpty()) hasSearchText = false
        binding?.boxSearchView?.searchText = addressString
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding?.boxSearchView?.windowToken, 0)
        binding?.boxSearchView?.clearFocus()
    }

    /**
     * Hides the keyboard, closes the overlay through setSearchVisibility(false) and releases
     * focus; skipped when there is no binding.
     */
    private fun onDidEndEditing() {
        if (binding?.boxSearchView != null) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(binding?.boxSearchView?.windowToken, 0)
            setSearchVisibility(false)
            binding?.boxSearchView?.clearFocus()
        }
    }

    /**
     * Order matters: the Places client and map request come first, and the location manager must
     * be set before the permission callback can start updates.
     */
    private fun setInitialLocation() {
        initializePlaces()
        mLocationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        onAddressToolbarPermssionButtonPressed()
    }

    @SuppressLint("MissingPermission")
    private fun startLocationListener() {
        if (mLocationManager?.allProviders?.contains(LocationManager.GPS_PROVIDER) == true) {
            mLocationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 50L, 0f, this)
        }
        if (mLocationManager?.allProviders?.contains(LocationManager.NETWORK_PROVIDER) == true) {
            mLocationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 50L, 0f, this)
        }
    }

    /**
     * The first child fragment is expected to be the map; if it is not a SupportMapFragment the
     * safe cast yields null and the map never loads, and with no child at all the screen is left
     * through back navigation.
     */
    private fun initializePlaces() {
        if (Build.VERSION.SDK_INT > 22) {
            deviceZoom = 16f
        }
        placesClient = Places.createClient(requireContext())
        if (childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? SupportMapFragment)?.getMapAsync(this)
        } else {
            // no map fragment to attach to
            activity?.onBackPressed()
        }
    }

    /**
     * Fixes before the map is ready are only stored; the first fix after that is geocoded and
     * centred unless an address with valid coordinates is already selected. The successful lookup
     * then stops the updates in showAddressText.
     */
    override fun onLocationChanged(location: Location) {
        mLastKnownLocation = location
        if (googleMap != null && !locationRequested) {
            locationRequested = true
            if (!hasSavedAddressLocation) {
                getAddressFromLocation(location, true)
            }
        }
    }

    /**
     * Works apart from the LocationManager updates: a found location is stored and geocoded with
     * centring, while a failure moves the camera to the default point without animation.
     */
    private fun setCurrentLocation() {
        val locationFinder = LocationFinder(activity as? SessionActivity, object : LocationFinder.LocationCallback2 {
            override fun onLocationFound(location: Location) {
                currentLocation = location
                getAddressFromLocation(location, true)
            }

            override fun onLocationFailed(failureType: String) {
                zoomToLocation(animate = false)
            }

            override fun onLocationRequested() {

            }

        })
        locationFinder.start()
    }

    /**
     * True only when an address is selected and its coordinates pass hasValidCoordinates.
     */
    private val hasSavedAddressLocation: Boolean
        get() {
            val address = selectedAddress ?: return false
            return hasValidCoordinates(address)
        }

    private fun hasValidCoordinates(addressModel: AddressModel): Boolean {
        // Both coordinates must be strictly positive, so 0.0 counts as unset: latitude 37.9 with
        // longitude 23.7 passes, longitude 0.0 does not, nor does any negative value.
        return addressModel.latitude.toDouble() > 0.0 && addressModel.longitude.toDouble() > 0.0
    }

    /**
     * Complete means street, street number, postal code and city are all non-empty.
     */
    private fun isAddressComplete(address: AddressModel): Boolean {
        return !address.street.isNullOrEmpty() && !address.streetNumber.isNullOrEmpty() &&
                !address.zipcode.isNullOrEmpty() && !address.city.isNullOrEmpty()
    }


    /**
     * Checks run in the order street, postal code, street number, city and report only the first
     * missing part; only a missing street number offers a confirmation that can still continue.
     * For example, with street and postal code set but number and city empty, the confirmation
     * appears.
     */
    private fun onSaveAddress() {
        val address = selectedAddress ?: return
        if (isAddressComplete(address))
            openSelectedAddress()
        else if (address.street.isNullOrEmpty()) {
            showDialog(resources.getString(R.string.app_name),
                    resources.getString(R.string.address_not_full_street))
        } else if (address.zipcode.isNullOrEmpty()) {
            showDialog(resources.getString(R.string.app_name),
                    resources.getString(R.string.address_not_full_postalcode))
        } else if (address.streetNumber.isNullOrEmpty()) {
            showOkDialog()
        } else if (address.city.isNullOrEmpty()) {
            showDialog(resources.getString(R.string.address_not_full_title),
                    resources.getString(R.string.address_not_full_locality))
        } else {
            showDialog(resources.getString(R.string.app_name),
                    resources.getString(R.string.address_not_full_simple))
        }
    }

    /**
     * Only the left (continue) button proceeds to openSelectedAddress; cancel and the right button
     * just dismiss.
     */
    private fun showOkDialog() {

        DialogUtils.showTwoButtonDialog(WeakReference(activity as? SessionActivity),
            -1,
            getString(R.string.Whats_up_caps),
            getString(R.string.address_confirmation_message),
            getString(R.string.continueButton),
            getString(R.string.cancelButton), object : DialogButtonListener {
                override fun onCancel() {
                }

                override fun leftButtonPressed() {
                    openSelectedAddress()
                }

                override fun rightButtonPressed() {

                }
            })
    }

    /**
     * Delivers the address only when hosted by BoxSelectAddressActivity; in any other activity the
     * call has no effect.
     */
    private fun openSelectedAddress() {
        val address = selectedAddress ?: return
        (activity as? BoxSelectAddressActivity)?.onAddressSelected(address)

    }

    /**
     * Single OK dialog with a null listener, so dismissing it only closes it.
     */
    private fun showDialog(title: String, missingField: String) {
        DialogUtils.showOkDialog(WeakReference(activity as? SessionActivity),
                R.layout.item_custom_error_dialog,
                -1,
                title,
                missingField,
                getString(R.string.ok_short_button), null)
    }

    /**
     * Looks up the address at the given location.
     *
     * @param location - the location to look up.
     * @param center - whether to move the camera to the found address.
     * @param tryImprove - whether to retry once when no address is found.
     */
    private fun getAddressFromLocation(
        location: Location,
        center: Boolean,
        tryImprove: Boolean = true
    ) {
        // A null result is retried once with tryImprove false, so one call makes at most two
        // lookups; success replaces selectedAddress, updates the text (which also stops platform
        // location updates) and optionally animates to the address.
        AddressManager.reverseGeocode(location) { addressResult ->
            if (addressResult != null) {
                selectedAddress = addressResult
                showAddressText(addressResult)
                if (center)
                    zoomToAddress(addressResult, true)

            } else if (tryImprove) {
                getAddressFromLocation(location, center, false)
            }
        }
    }

    /**
     * Reads the camera target as the pin position, falling back to 0.0 for coordinates the map
     * cannot provide, and updates the go-to-current-location button on every idle.
     */
    override fun onCameraIdle() {
        val midLocation = Location("")
        midLocation.latitude = googleMap?.cameraPosition?.target?.latitude ?: 0.0
        midLocation.longitude = googleMap?.cameraPosition?.target?.longitude ?: 0.0
        val pinLocation = midLocation

        showOrHideGoToCurrentLocationButton(pinLocation)

        // only react to camera moves started by the user
        if (cameraMoveReason == 1 || cameraMoveReason == 2) {
            // Reason 1 and 2 are the Maps SDK gesture and API-animation reasons; developer
            // animations such as zoomToLocation report 3, so a programmatic zoom after a lookup
            // does not start another lookup.
            Handler().postDelayed({ moveToLocation(pinLocation) }, 500)
        }

    }

    override fun onCameraMove() {
        // unused
    }

    override fun onCameraMoveCanceled() {
        // unused
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Stored for onCameraIdle; the pin shrinks here for the same reasons that later trigger
        // moveToLocation, which scales it back.
        cameraMoveReason = reason
        if (cameraMoveReason == 1 || cameraMoveReason == 2) {
            animatePinMove()
        }
    }

    private fun moveToLocation(pinLocation: Location) {
        // center is false because the camera is already resting on the pin position being looked
        // up.
        getAddressFromLocation(pinLocation, false)
        animatePinBack()
    }

    private fun showOrHideGoToCurrentLocationButton(pinLocation: Location) {
        // lifecycleScope runs the block on the main thread and cancels it if the lifecycle is
        // destroyed first.
        lifecycleScope.launch {
            if (isFarFromUserLocation(pinLocation)) {
                binding?.goToCurrentLocationButton?.visibility = View.VISIBLE
            } else {
                binding?.goToCurrentLocationButton?.visibility = View.GONE
            }
        }
    }

    private fun animatePinMove() {
        val scaleSet = AnimatorSet()
        // Shrinks the pin image from full size to 60% over 200 ms while the map is moving.
        val scaleX = ObjectAnimator.ofFloat(binding?.mapPositionImage, View.SCALE_X, 1.0f, 0.6f)
        val scaleY = ObjectAnimator.ofFloat(binding?.mapPositionImage, View.SCALE_Y, 1.0f, 0.6f)
        scaleX.duration = 200
        scaleY.duration = 200
        scaleSet.playTogether(scaleX, scaleY)
        scaleSet.start()
    }

    private fun animatePinBack() {
        // Runs only when marker, confirm view and pin image all exist; it re-shows the marker and
        // scales the pin from 60% back to full size.
        if (binding?.mapPositionMarker != null && binding?.confirmView != null && binding?.mapPositionImage != null) {
            binding?.mapPositionMarker?.visibility = View.VISIBLE
            val scaleSet = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(binding?.mapPositionImage, View.SCALE_X, 0.6f, 1.0f)
            val scaleY = ObjectAnimator.ofFloat(binding?.mapPositionImage, View.SCALE_Y, 0.6f, 1.0f)
            scaleX.duration = 200
            scaleY.duration = 200
            scaleSet.playTogether(scaleX, scaleY)
            scaleSet.start()
        }
    }

    private fun setAddressText(addressString: String) {
        binding?.addressTextView?.text = addressString
        // Reveals the address row that openAddressTextField may have hidden.
        if (binding?.addressTextViewContainer?.visibility == View.GONE) {
            binding?.addressTextViewContainer?.visibility = View.VISIBLE
        }
    }

    private fun showAddressText(address: AddressModel) {
        // Clearing with an empty string keeps the programmatic-text flag false, then the hint is
        // restored and updates are stopped, so the first successful lookup ends platform location
        // updates.
        resetSearch("")
        binding?.boxSearchView?.run {
            setHint(
                getString(R.string.get_location_hint)
            )
        }
        setAddressText(address.addressLine1)
        stopLocationListener()
    }

    private fun stopLocationListener() {
        // hasPermissions calls requireContext, which throws once the fragment is detached, hence
        // the activity check first.
        if (activity == null) return
        if (hasPermissions()) {
            mLocationManager?.removeUpdates(this)
        }
    }

    private fun isFarFromUserLocation(pinLocation: Location): Boolean {
        // Without a known user location the result is false and the button stays hidden; a pin 250
        // m away shows it, 150 m hides it.
        val userLocation = currentLocation ?: return false
        return distanceBetween(pinLocation, userLocation) > 200f
    }

    private fun distanceBetween(start: Location, end: Location): Float {
        // Location.distanceBetween writes the distance in metres into the first array element.
        val result = FloatArray(1)
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, result)
        return result[0]
    }

    /**
     * Initiate a Place autocomplete search from the current place name.
     *
     * @param newText - the text to use in the autocomplete search.
     */
    private fun fetchAutocomplete(newText: String) {

        // A token younger than two minutes is reused so consecutive keystrokes share one Places
        // session; otherwise a fresh token with the current time replaces it.
        if (!validateSessionToken())
            sessionToken = Pair(AutocompleteSessionToken.newInstance(), DateTime.now())

        val token = sessionToken?.run { first } ?: AutocompleteSessionToken.newInstance()

        val bounds = RectangularBounds.newInstance(SOUTHWEST_BOUNDS, NORTHEAST_BOUNDS)

        // Results are biased toward the Greece rectangle, restricted to country code "gr" and
        // limited to address predictions.
        val request = FindAutocompletePredictionsRequest.builder()
            .setLocationBias(bounds)
            .setCountry("gr")
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(token)
            .setQuery(newText).build()

        placesClient?.findAutocompletePredictions(request)
                ?.addOnSuccessListener { response ->
                    val predictions = ArrayList(response.autocompletePredictions)

                    // An empty query only hides the help message and leaves the current suggestion
                    // list untouched.
                    if (newText.isEmpty()) {
                        binding?.blurredBackgroundHelpMessageView?.visibility = View.GONE
                        return@addOnSuccessListener
                    }

                    if (autocompleteAdapter == null) {
                        // The fragment is passed as the selection listener, so tapping a
                        // suggestion calls onPredictionSelected.
                        autocompleteAdapter = PlacesAutocompleteAdapter(requireContext(), predictions, this)
                        binding?.placesSuggestionsListView?.adapter = autocompleteAdapter
                    } else {
                        autocompleteAdapter?.updatePredictions(predictions)
                    }

                    // The help message appears only when the query returned no predictions.
                    if (predictions.size > 0)
                        binding?.blurredBackgroundHelpMessageView?.visibility = View.GONE
                    else
                        binding?.blurredBackgroundHelpMessageView?.visibility = View.VISIBLE
                }
                ?.addOnFailureListener { exception ->
                    clearSessionToken()
                    // Only ApiException failures are logged, with their status code; the token was
                    // cleared above so the next query opens a new session.
                    if (exception is ApiException) {
                        timber.log.Timber.d("GetLocationFragment %s %s", "Place not found:", exception.statusCode)
                    }
                }
    }

    private fun clearSessionToken() {
        sessionToken = null
    }

    // a session token is reused for up to two minutes
    private fun validateSessionToken(): Boolean {
        // The token stays valid while at most 120000 ms old: created 119 s ago it is reused, 121 s
        // ago it is replaced.
        return if (sessionToken == null)
            false
        else {
            (DateTime.now().millis - (sessionToken?.second?.millis
                    ?: 0L)) <= 120000L
        }
    }

    override fun onPredictionSelected(prediction: AutocompletePrediction) {
        // Closes the suggestion overlay before fetching, so an address selected earlier without
        // coordinates keeps the map blurred until the new place arrives.
        setSearchVisibility(false)
        val addressId = prediction?.placeId ?: ""

        val placeFields = listOf(
            Place.Field.ADDRESS,
            Place.Field.ADDRESS_COMPONENTS,
            Place.Field.LAT_LNG
        )

        // Fetching with the autocomplete token completes that Places session; the token is cleared
        // on success and on failure.
        val token = sessionToken?.run { first } ?: AutocompleteSessionToken.newInstance()

        val request =
                FetchPlaceRequest.builder(addressId, placeFields).setSessionToken(token).build()

        placesClient?.fetchPlace(request)
                ?.addOnSuccessListener { response ->

                    clearSessionToken()
                    val place = response.place
                    // Replaces any address found by reverse geocoding with the one built from the
                    // fetched components and coordinates.
                    val addrModel = toAddressModel(place)
                    selectedAddress = addrModel
                    showAddressText(addrModel)

                    zoomToAddress(addrModel, true)

                    // Runs after showAddressText's reset, so the suggestion's primary text stays
                    // in the search field, and the programmatic-text flag keeps it from starting a
                    // new autocomplete query.
                    resetSearch("${prediction?.getPrimaryText(null)}")
                    onDidEndEditing()

                }?.addOnFailureListener { exception ->

            clearSessionToken()
            if (exception is ApiException) {
                Log.e("GetLocationFragment", "Place not found: " + exception.message)
            }
        }
    }
}
