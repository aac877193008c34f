/*
 * Readies location for a session activity in two steps: it asks for fine-location permission, then
 * makes sure the GPS provider is on. requestLocation keeps one LoadCallback; checkProvider reports
 * success at once when GPS is on, otherwise it builds a GoogleApiClient whose onConnected runs a
 * settings check that ends in onResult. Since notifySuccess and notifyFailure clear the callback,
 * each request is reported at most once. A RESOLUTION_REQUIRED status opens the system settings
 * dialog without reporting, and its outcome goes to the activity under REQUEST_CHECK_SETTINGS.
 */
package app.bundles;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import gr.dorvovik.whatsup.activities.SessionActivity;

import java.lang.ref.WeakReference;

import callbacks.LoadCallback;
import listeners.PermissionCallback;

/**
 * A class responsible for requesting the location permission
 * and asking the user to turn on GPS
 */
public class LocationEnabler implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

    /**
     * The pending listener; null when no request is waiting or once it has been notified.
     */
    private LoadCallback callback;

    /**
     * Request code passed to startResolutionForResult, so the activity can match the settings
     * dialog's result.
     */
    public static int REQUEST_CHECK_SETTINGS = 100;
    protected GoogleApiClient googleApiClient;
    protected LocationRequest locationRequest;
    /**
     * Stops a second client from being built while a settings check is pending. It is cleared in
     * onResult, or when the connection fails or is suspended.
     */
    boolean resolutionPending = false;
    private WeakReference<SessionActivity> activityRef;

    public LocationEnabler(WeakReference<SessionActivity> activityRef) {
        this.activityRef = activityRef;
    }

    private SessionActivity getActivity() {
        if (activityRef == null) return null;
        return activityRef.get();
    }

    /**
     * connect() is asynchronous; the settings check waits for onConnected. The location request
     * here only describes the needs for that check: high accuracy, 30 s interval, 5 s fastest.
     */
    private void buildClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        googleApiClient.connect();

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        //Update interval
        locationRequest.setInterval(30 * 1000);
        //Update interval fastest
        locationRequest.setFastestInterval(5 * 1000);
    }

    private void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Makes the settings dialog show without a "never" option.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> settings = LocationServices.SettingsApi.checkLocationSettings(
                googleApiClient,
                builder.build());
        settings.setResultCallback(this);
    }

    private void notifyFailure() {
        if (this.callback == null) { return; }
        this.callback.onFailure();
        this.callback = null;
    }

    private void notifySuccess() {
        if (this.callback == null) { return; }
        this.callback.onSuccess();
        this.callback = null;
    }

    /**
     * A null callback is ignored. A later call replaces a pending callback without notifying it.
     * If the activity reference is cleared, the null dereference is caught and reported as a
     * failure.
     */
    public void requestLocation(LoadCallback callback) {
        if (callback == null) return;
        this.callback = callback;
        try {
            getActivity().requestPermissionWithCallback(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
                @Override
                public void onGranted() {
                    checkProvider();
                }

                @Override
                public void onDenied() {
                    notifyFailure();
                }

                @Override
                public void onPermanentlyDenied() {
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
            notifyFailure();
        }
    }

    /**
     * Public, so it can also run with no pending callback; then the notify calls do nothing, but a
     * client may still be built.
     */
    public void checkProvider() {
        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            notifyFailure();
            return;
        }
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // While a check is pending a second call builds no new client; the pending result is
            // reported to whichever callback is stored at that point.
            if (!resolutionPending) {
                resolutionPending = true;
                buildClient();
            }
        } else {
            notifySuccess();
        }
    }


    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        // Cleared first so that any outcome allows a new check.
        resolutionPending = false;
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                notifySuccess();
                break;
            // No report is made here, so the callback stays set until a later call notifies or
            // replaces it.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog by calling startResolutionForResult().
                    final Activity activity = getActivity();
                    status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                notifyFailure();
                break;
            // Any other status code also leaves the callback set.
            default:
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        checkLocationSettings();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection and a failed one (next method) both end the request as a failure.
        resolutionPending = false;
        notifyFailure();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        resolutionPending = false;
        notifyFailure();
    }

}
