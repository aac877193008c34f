/*
 * Base activity that records in preferences when the app goes to the background (onPause) and
 * checks that record on return (onResume). It restarts the app when no session data remains or
 * when the time away exceeds the configured hours. It runs runtime permission requests through one
 * pending callback, which is resolved at once or in onRequestPermissionsResult. It also watches
 * the background location permission: it switches off free-data geo features when the permission
 * is missing, and it restarts on creation when a permission recorded as accepted is gone. It
 * applies the app locale to the base context and offers shared helpers for progress views, the
 * toolbar, expandable details text and the calling-tunes launcher.
 */
package gr.dorvovik.whatsup.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import gr.dorvovik.callingtunesv2.CallingTunesLauncher;
import gr.dorvovik.callingtunesv2.data.interfaces.CtApiCallListener;
import gr.dorvovik.callingtunesv2.data.models.enums.CtHostApp;
import gr.dorvovik.callingtunesv2.data.responses.CtBaseResponse;
import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.state.AppSettings;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.GeofenceHelper;
import app.util3.LocaleHelper;
import app.util3.PrefsHelper;
import app.util3.StringUtils;

import app.geolocation.GeoDataController;
import app.geolocation.GeofenceTriggerHandler;

import app.bundles.UserInfoStore;

import listeners.PermissionCallback;

import animations.ExpandAnimation;

abstract public class SessionActivity extends WhatsUpBaseActivity implements CtApiCallListener {

	/**
	 * Set to true in onCreate, onStart and onResume, and set to false only in onDestroy, so it
	 * stays true while the activity is stopped.
	 */
	public boolean isActive;

	/**
	 * Uses the runtime subclass name, so log lines name the concrete activity.
	 */
	final String tag = this.getClass().getSimpleName();
	private View placeholderView = null;
	/**
	 * These fields copy the preference values; restoreForegroundState reloads them and
	 * clearSessionState resets them.
	 */
	private long timeOnBackground = 0L;
	private long timestampOnForeground = 0L;
	private boolean wasOnBackground = false;
	/**
	 * Holds one pending callback, and each new request replaces the previous one. It is cleared
	 * after onFinished on the request and result paths, but the pre-API-23 branches of the two
	 * public request methods leave it set.
	 */
	PermissionCallback permissionCallback;

	/**
	 * Runs on every focus change, whether the window gains or loses focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		GeofenceHelper.sendFreeDataNotifications();
	}



	/**
	 * Returns true only when the token, phone plan, msisdn, both GDPR ids and the email are all
	 * empty, and in that case it also clears the background state. If any one of them is present,
	 * it syncs user info and returns false. For example, an empty token with a stored email gives
	 * false.
	 */
	private boolean hasRequiredSessionData() {
		if (StringUtils.isEmpty(AppSettings.getInstance().getToken())
				&& StringUtils.isEmpty(AppSettings.getInstance().getPhonePlan())
				&& StringUtils.isEmpty(AppSettings.getInstance().getMsisdn())
				&& StringUtils.isEmpty(AppSettings.getInstance().getGdprId())
				&& StringUtils.isEmpty(AppSettings.getInstance().getGdprIdBackup())
				&& StringUtils.isEmpty(AppSettings.getInstance().getUserEmail())) {
			clearSessionState();
			return true;
		}

		UserInfoStore.syncUserInfo(false);
		return false;
	}


	/**
	 * Checks the background location permission against the application context.
	 */
	private boolean isLocationPermissionMissing(){
		return 	ContextCompat.checkSelfPermission(DSQApplication.getAppContext(), GeofenceHelper.getBackgroundPermission()) != PackageManager.PERMISSION_GRANTED;

	}
	/**
	 * Called from onCreate. It restarts when the background location permission is missing, an
	 * earlier resume recorded it as accepted, and the latest write to allowRestart came from
	 * onStop rather than onDestroy. The accepted flag is reset first, so the next creation does
	 * not restart again.
	 */
	private void resumeAfterPermissionGranted(){


		if(isLocationPermissionMissing() && 
		PrefsHelper.getBoolean("userHasAcceptedLocationPermissions", "userHasAcceptedLocationPermissions", false) &&
		PrefsHelper.getBoolean("allowRestart", "allowRestart", false )
		){
			
			PrefsHelper.putBoolean(false, "userHasAcceptedLocationPermissions", "userHasAcceptedLocationPermissions");

			this.restartApp();

		}
		

	}


	/**
	 * Restarts when the app went to the background and either no session data remains or the time
	 * away exceeds the configured hours. With getRestartTimeHours at 2 the limit is 7,200,000 ms;
	 * a pause at 1,000,000 and a resume at 8,300,000 give 7,300,000, so the app restarts. The long
	 * literal keeps the multiplication in long arithmetic.
	 */
	private void checkSessionTimeout() {
		if (this.wasOnBackground && this.hasRequiredSessionData()) {
			this.restartApp();
		} else if (this.wasOnBackground && this.timestampOnForeground - this.timeOnBackground > AppSettings
				.getInstance().getRestartTimeHours() * 3600000L) {
			this.restartApp();
		}
	}

	/**
	 * Runs on each resume and records acceptance once the permission is granted. It never writes
	 * false; only resumeAfterPermissionGranted does that.
	 */
	private void markLocationPermissionsPending() {
		if (!this.isLocationPermissionMissing()) {
			PrefsHelper.putBoolean(true,  "userHasAcceptedLocationPermissions", "userHasAcceptedLocationPermissions");
		}
	}

	/**
	 * Acts only on API 23 and above. Asks only for permissions not yet granted, under request code
	 * 3.
	 */
	private void requestMissingPermissions(String[] permissions2Request) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			List<String> permittedNeededArr = new ArrayList();

			for (String neededPermitted : permissions2Request) {
				if (ContextCompat.checkSelfPermission(this, neededPermitted) != PackageManager.PERMISSION_GRANTED) {
					permittedNeededArr.add(neededPermitted);
				}
			}

			// If some permissions are missing, the callback waits for onRequestPermissionsResult.
			// If none are missing, it is resolved and cleared here, synchronously.
			if (permittedNeededArr.size() > 0) {
				String[] permittedNeededStrArr = permittedNeededArr.toArray(new String[permittedNeededArr.size()]);
				ActivityCompat.requestPermissions(this, permittedNeededStrArr, 3);
			} else if (this.permissionCallback != null) {
				this.permissionCallback.onGranted();
				this.permissionCallback.onFinished();
				this.permissionCallback = null;
			}
		}

	}

	/**
	 * Acts only on API 23 and above and only with a non-empty permission; an empty or null
	 * permission leaves any callback unresolved. Any exception is printed and swallowed.
	 */
	private void requestPermission(String permitted) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && StringUtils.isNotEmpty(permitted)) {

				if (ContextCompat.checkSelfPermission(this, permitted) != PackageManager.PERMISSION_GRANTED) {

					// Request code 2 marks single-permission requests for
					// onRequestPermissionsResult.
					ActivityCompat.requestPermissions(this, new String[]{permitted}, 2);

				} else if (this.permissionCallback != null) {
					this.permissionCallback.onGranted();
					this.permissionCallback.onFinished();
					this.permissionCallback = null;
				}

			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	/**
	 * Runs on every pause, so the flag is true at any later resume.
	 */
	private void saveBackgroundTime() {
		PrefsHelper.putLong(System.currentTimeMillis(), "appTimeOnBackground", "appTimeOnBackground");
		PrefsHelper.putBoolean(true, "appWasOnBackground", "appWasOnBackground");
	}

	/**
	 * Writes the current time as the foreground timestamp, then reads the stored values back, so
	 * the fields match the preferences before the timeout check. The background flag is not
	 * cleared here.
	 */
	private void restoreForegroundState() {
		PrefsHelper.putLong(System.currentTimeMillis(), "appTimestampOnForeground",
				"appTimestampOnForeground");
		this.timestampOnForeground = PrefsHelper.getLong("appTimestampOnForeground",
				"appTimestampOnForeground", 0L);
		this.timeOnBackground = PrefsHelper.getLong("appTimeOnBackground",
				"appTimeOnBackground", 0L);
		this.wasOnBackground = PrefsHelper.getBoolean("appWasOnBackground",
				"appWasOnBackground", false);
		this.checkSessionTimeout();
	}

	/**
	 * Resets the fields and the stored background time and flag; the foreground timestamp
	 * preference is left as it is.
	 */
	private void clearSessionState() {
		this.wasOnBackground = false;
		this.timeOnBackground = 0L;
		this.timestampOnForeground = 0L;
		PrefsHelper.putLong(0, "appTimeOnBackground", "appTimeOnBackground");
		PrefsHelper.putLong(0, "appTimeOnBackground", "appTimeOnBackground");
		PrefsHelper.putBoolean(false, "appWasOnBackground", "appWasOnBackground");
	}

	/**
	 * When the permission is missing, switches off each free-data feature whose flag is on. The
	 * university feature gets its model and no event id; the event feature gets the stored event
	 * id and no model.
	 */
	private void refreshFreeDataStatus() {
		if (isLocationPermissionMissing()) {
			if(PrefsHelper.getBoolean("UniversityFreeDataIsOn","UniversityFreeDataIsOn",false)){

				GeoDataController.onErrorDeactivateGeo(DSQApplication.getAppContext(),0,null, GeofenceTriggerHandler.Companion.getUniversityModel());
			}
			if(PrefsHelper.getBoolean("EventFreeDataIsOn","EventFreeDataIsOn",false)){

				GeoDataController.onErrorDeactivateGeo(DSQApplication.getAppContext(),0,GeofenceHelper.getGeoEventId(),null);
			}

		}
	}

	/**
	 * Below API 23 the callback is granted and finished at once. On newer versions, missing
	 * permissions are requested under code 3.
	 */
	public void requestPermissionsWithCallback(String[] aPermitted, PermissionCallback aPermissionCallback) {
		this.permissionCallback = aPermissionCallback;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (aPermissionCallback != null) {
				aPermissionCallback.onGranted();
				this.permissionCallback.onFinished();
			}
		} else {
			this.requestMissingPermissions(aPermitted);
		}

	}

	/**
	 * Returns true only below API 23. On API 23 and above it returns false, even when the
	 * permission is already held and the callback has already run.
	 */
	public boolean requestPermissionWithCallback(String permitted, PermissionCallback aPermissionCallback) {
		this.permissionCallback = aPermissionCallback;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.requestPermission(permitted);
			return false;
		} else {
			if (aPermissionCallback != null) {
				aPermissionCallback.onGranted();
				this.permissionCallback.onFinished();
			}
			return true;
		}
	}

	/**
	 * Copies the incoming configuration with the app locale before attaching, so resources this
	 * activity resolves use that locale.
	 */
	@Override
	protected void attachBaseContext(Context context) {
		Locale locale = LocaleHelper.INSTANCE.getAppLocale();
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(locale);
		super.attachBaseContext(context.createConfigurationContext(configuration));
	}

	/**
	 * Changes nothing unless both the progress bar and the loading layout exist.
	 */
	public void hideProgress() {
		View progressBar = findViewById(R.id.progressBar);
		View loadingLayout = findViewById(R.id.loading_layout);
		if (progressBar == null) {
			return;
		}
		if (loadingLayout == null)
			return;
		progressBar.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Each view is optional and skipped when absent. A title is kept when the given text is empty.
	 * The accept button is only ever shown here, never hidden, so its default visibility comes
	 * from the layout.
	 */
	public void setupToolbar(boolean isAltIcon, String toolbarTitle, String sAcceptButtonTxt) {
		// set back button
		ImageView imageView = findViewById(R.id.toolbar_back_button_icon);
		if (imageView != null) {
			if (isAltIcon) {
				imageView.setImageDrawable(getDrawable(R.drawable.drawable_2131230862));
			} else {
				imageView.setImageDrawable(getDrawable(R.drawable.drawable_2131231665));
			}
		}
		View backButton = (RelativeLayout) findViewById(R.id.toolbar_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}

			});
		}

		// set title
		TextView titleTextView = (TextView) findViewById(R.id.toolbar_title_text);
		if (titleTextView != null) {
			if (StringUtils.isNotEmpty(toolbarTitle))
				titleTextView.setText(toolbarTitle);
		}
		
		TextView saveText = (TextView) findViewById(R.id.toolbar_accept_text);
		RelativeLayout acceptButton = (RelativeLayout) findViewById(R.id.toolbar_accept_button);
		if (acceptButton != null) {
			if(saveText != null){
				if (StringUtils.isNotEmpty(sAcceptButtonTxt)){
					acceptButton.setVisibility(View.VISIBLE);
					saveText.setText(sAcceptButtonTxt);
				}
			}
		}
	}

	/**
	 * The layout must contain see_more, arrow, details_text and scroll, because they are used
	 * without null checks. Empty details hide the text and the see-more row.
	 */
	public void bindExpandableDetails(final Context context, final String details) {
		final LinearLayout seeMore = (LinearLayout) findViewById(R.id.see_more);
		final ImageView arrow = (ImageView) findViewById(R.id.arrow);
		final TextView detailsText = (TextView) findViewById(R.id.details_text);
		detailsText.setEllipsize(null);
		final ScrollView scroll = (ScrollView) findViewById(R.id.scroll);

		if (StringUtils.isEmpty(details)) {
			detailsText.setVisibility(View.GONE);
			seeMore.setVisibility(View.GONE);
			return;
		}

		// Newlines become br tags so line breaks carry through the HTML conversion below.
		final String replaced = details.replaceAll("\\n", "<br>");
		// the text is set up front only when the details view already has a height
		if (detailsText.getHeight() != 0) {
			detailsText.setText(StringUtils.fromHtmlWithLinks(replaced));
			detailsText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		seeMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the text on every click. The height is measured from the raw details, with
				// the original newlines, against the display width.
				detailsText.setText(StringUtils.fromHtmlWithLinks(replaced));
				detailsText.setMovementMethod(LinkMovementMethod.getInstance());
				int newHeight = ExperienceUtils.measureTextHeight(context, details,
						16,
						ExperienceUtils.getDisplayWidth(context), Typeface.DEFAULT, 16);

				// A zero height counts as collapsed. In that case the arrow rotates, a 400 ms
				// ExpandAnimation is built with the measured height then zero, and the scroll view
				// moves 250 pixels down over 500 ms. Otherwise the back rotation plays and the two
				// heights are swapped, with no scrolling.
				if (detailsText.getHeight() == 0) {
					Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
					arrow.startAnimation(rotate);
					Animation a = new ExpandAnimation(detailsText, newHeight, 0);
					a.setDuration(400);
					detailsText.startAnimation(a);
					ObjectAnimator anim = ObjectAnimator.ofInt(scroll, "scrollY", scroll.getScrollY(),
							scroll.getScrollY() + 250);

					anim.setDuration(500);
					anim.start();
				} else {
					Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_back);
					arrow.startAnimation(rotate);
					Animation a = new ExpandAnimation(detailsText, 0, newHeight);
					a.setDuration(400);
					detailsText.startAnimation(a);
				}
			}
		});
	}

	/**
	 * Both listener callbacks only build a local string and do not act on the result.
	 */
	@Override
	public void onApiCallFailure(String apiToken, String errorCode, String arg1, String arg2, String arg3, String arg4) {
		String call = apiToken + "";
	}

	@Override
	public void onApiCallSuccess(String apiToken, CtBaseResponse response) {
		String call = apiToken + "";
	}

	// open contacts
	@Override
	public void requestContactSelection(boolean isForWithUsOnlyInsteadofAll) {
		// Opens ChooseFriendsActivity with isFromCt set to true and the caller's flag under
		// isForWuOnly.
		Intent intent = new Intent(this, ChooseFriendsActivity.class);
		intent.putExtra("isFromCt", true);
		intent.putExtra("isForWuOnly", isForWithUsOnlyInsteadofAll);
		startActivity(intent);
	}

	/**
	 * Serializes the phone contacts to JSON with Gson and launches only when the token and msisdn
	 * are non-null; empty strings still pass that check. The subscriber type defaults to "1" and
	 * is replaced by the phone plan when that is not empty.
	 */
	public void submitContacts() {

		Gson gson = new Gson();
		String jsonContacts = gson.toJson(DBHelper.getPhoneContacts());
		String subscriberType = "1";
		if (StringUtils.isNotEmpty(AppSettings.getInstance().getPhonePlan())) {
			subscriberType = AppSettings.getInstance().getPhonePlan();
		}
		if (AppSettings.getInstance().getToken() != null && AppSettings.getInstance().getMsisdn() != null)
			new CallingTunesLauncher(this, jsonContacts, AppSettings.getInstance().getToken(), CtHostApp.WHATS_UP,
					AppSettings.getInstance().getMsisdn(), subscriberType, this, LocaleHelper.INSTANCE.getAppLocale()).launch();
	}

	@Override
	public void requestTopUp() {
		startActivity(new Intent(this, RechargeActivity.class));
	}

	@Override
	public void sendFireBaseEvent(String event) {
		EventTracker.logEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DSQApplication.logDebug(tag, "ON_CREATE");
		this.isActive = true;
		this.wasOnBackground = PrefsHelper.getBoolean("appWasOnBackground",
				"appWasOnBackground", false);
		// hasRequiredSessionData runs only when the background flag is set. If it then finds every
		// value empty, the app restarts and the rest of onCreate, including the launcher
		// registration, is skipped. Otherwise the background record is reset at each creation.
		if (!this.wasOnBackground || !this.hasRequiredSessionData()) {
			this.clearSessionState();
			this.resumeAfterPermissionGranted();
			this.registerResultLauncher();
		} else {
			this.restartApp();
			return;
		}

		Log.e(this.tag, "onCreate");
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean notificationEnabled = AppSettings.getInstance().isNotificationsEnabled();
		// Uses INVISIBLE rather than GONE when notifications are off, so the root layout keeps its
		// space.
		if(this.getRootLayout() != null){
			if (notificationEnabled)
				this.getRootLayout().setVisibility(View.VISIBLE);
			else
				this.getRootLayout().setVisibility(View.INVISIBLE);

		}

		this.isActive = true;
		DSQApplication.logDebug(tag, "ON_RESUME");
		// The timeout check runs first, and even when it restarts the app, the two steps below
		// still run in this call.
		this.restoreForegroundState();
		this.markLocationPermissionsPending();
		this.refreshFreeDataStatus();
	}



	@Override
	protected void onPause() {
		super.onPause();
		DSQApplication.logDebug(tag, "ON_PAUSE");
		// Saved on every pause, so the next resume can measure the time away.
		this.saveBackgroundTime();
	}



	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}



	@Override
	@SuppressLint("MissingSuperCall")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantArr) {
		try {
			// Stays true only if every result is granted; an empty result array leaves it true.
			boolean grant = true;
			for (int currGrant : grantArr) {

				if (currGrant != PackageManager.PERMISSION_GRANTED) {
					grant = false;
				}

			}
			// Only codes 2 and 3 lead to onGranted or onDenied. For any other code, a pending
			// callback is still finished and cleared below.
			if ((requestCode == 2 || requestCode == 3) && this.permissionCallback != null) {
				if (grant) {
					this.permissionCallback.onGranted();
				} else {
					this.permissionCallback.onDenied();
				}
			}
			if (this.permissionCallback != null) {
				this.permissionCallback.onFinished();
				this.permissionCallback = null;
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.isActive = true;
		Log.e(this.tag, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// allowRestart is true after a stop and false after a destroy;
		// resumeAfterPermissionGranted reads it at the next creation.
		PrefsHelper.putBoolean(true, "allowRestart", "allowRestart");
		Log.e(this.tag, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.isActive = false;
		PrefsHelper.putBoolean(false, "allowRestart", "allowRestart");
		DSQApplication.logDebug(tag, "ON_DESTROY");
		Log.e(this.tag, "onDestroy");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Changes only the progress bar, whereas showProgress and hideProgress also need the loading
	 * layout.
	 */
	public void setProgressVisible2(boolean _show) {
		View progressBr = findViewById(R.id.progressBar);
		if (progressBr == null)
			return;
		if (_show)
			progressBr.setVisibility(View.VISIBLE);
		else
			progressBr.setVisibility(View.GONE);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}

	/**
	 * Shows nothing unless both views exist.
	 */
	public void showProgress() {
		View progressBr = findViewById(R.id.progressBar);
		View loadingLayout = findViewById(R.id.loading_layout);
		if (progressBr == null)
			return;
		if (loadingLayout == null)
			return;
		progressBr.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
	}
}
