/*
 * Shows two on/off consent choices, one for Geode and one for university geolocation, and records
 * what the user picks. The two boolean fields hold the pending choice: they are loaded from
 * preferences, changed by taps, and written back only when Accept all, Reject all or Save runs
 * through handleConsentResult. Comparing the pending choice with the saved preference decides the
 * flow. Withdrawing a saved university consent first needs a confirmation dialog. A newly granted
 * consent, when the screen was opened from privacy, also triggers home navigation. After saving,
 * the university value is sent to the server, and the user either gets a fine-location permission
 * request or a confirmation dialog.
 */
package gr.dorvovik.whatsup.geolocation

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import fn.NavigationRequest
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import java.lang.ref.WeakReference
import app.util3.AppUtils
import app.util3.ExperienceUtils
import app.util3.GeofenceHelper
import app.util3.PrefsHelper
import app.util3.DialogUtils
import app.api.ApiCalls
import app.api.ResponseCallback
import app.geolocation.GeoDataController
import app.geolocation.GeofenceTriggerHandler
import org.greenrobot.eventbus.EventBus
import app.binding.LocationServicesSelectionBinding
import zalletor.ZalleTorResponse
import listeners.DialogButtonListener
import listeners.DialogCallback
import listeners.PermissionCallback

class LocationServicesSelectionActivity() : SessionActivity() {
    /**
     * Inflated in onCreate and nullable here, so every view access below checks both the binding
     * and the individual view before touching it.
     */
    private var binding: LocationServicesSelectionBinding? = null
    /**
     * Pending Geode choice; it differs from the saved "GeodeEnabled" preference until
     * saveConsentPreferences writes it, and loadSavedConsent can reset it back.
     */
    private var geodeEnabled = false
    private var universityEnabled = false
    /**
     * Read from the launching intent; when true the secondary button group is shown, and newly
     * granting university consent also requests home navigation.
     */
    private var redirectFromPrivacy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocationServicesSelectionBinding.inflate(
            layoutInflater
        )
        setContentView(
            binding?.root
        )
        // A missing extra reads as false, so the primary button group is the default.
        redirectFromPrivacy = intent.getBooleanExtra("redirectFromPrivacy", false)
        setupToolbar(
            false,
            resources.getString(R.string.whatsUp),
            null
        )

        // Must run after the binding is set, because it draws the radio icons from the saved
        // preferences through it.
        initConsentState()
        setupViews()
        setupBackButton()
    }

    /**
     * Sets only one icon per group and leaves the other at its layout state. Enabled lights the On
     * icon. A user who has never saved gets the Off icon set to radio_off, so neither option looks
     * selected. A returning user with the option disabled gets the Off icon lit.
     */
    private fun initConsentState() {
        geodeEnabled =
            PrefsHelper.getBoolean(
                "GeodeEnabled",
                "GeodeEnabled",
                false
            )
        // Stays true until saveConsentPreferences first writes "userHasSeenLocationServices",
        // which happens on every save.
        val isFirstTimeUser: Boolean =
            !PrefsHelper.getBoolean(
                "userHasSeenLocationServices",
                "userHasSeenLocationServices",
                false
            )
        if (geodeEnabled) {
            if (binding != null && binding!!.geodeOnIcon != null) {
                binding!!.geodeOnIcon!!.setImageResource(R.drawable.btn_radio_on)
            }
        } else if (isFirstTimeUser) {
            if (binding != null && binding!!.geodeOffIcon != null) {
                binding!!.geodeOffIcon!!.setImageResource(R.drawable.btn_radio_off)
            }
        } else {
            if (binding != null && binding!!.geodeOffIcon != null) {
                binding!!.geodeOffIcon!!.setImageResource(R.drawable.btn_radio_on)
            }
        }

        universityEnabled =
            PrefsHelper.getBoolean(
                "universityGeolocationEnabled",
                "universityGeolocationEnabled",
                false
            )
        if (universityEnabled) {
            if (binding != null && binding!!.universityOnIcon != null) {
                binding!!.universityOnIcon!!.setImageResource(R.drawable.btn_radio_on)
            }
        } else if (isFirstTimeUser) {
            if (binding != null && binding!!.universityOffIcon != null) {
                binding!!.universityOffIcon!!.setImageResource(R.drawable.btn_radio_off)
            }
        } else {
            if (binding != null && binding!!.universityOffIcon != null) {
                binding!!.universityOffIcon!!.setImageResource(R.drawable.btn_radio_on)
            }
        }
    }

    /**
     * updateButtonGroup runs last, after both groups are wired, and hides whichever group does not
     * apply.
     */
    private fun setupViews() {
        setupToggleListeners()
        setupInfoButtons()
        setupPrimaryButtons()
        setupSecondaryButtons()
        updateButtonGroup()
    }

    /**
     * Taps only change the in-memory choice and the icons; nothing is persisted from here.
     */
    private fun setupToggleListeners() {
        if (binding != null && binding!!.geodeOnOption != null) {
            binding!!.geodeOnOption!!.setOnClickListener { geodeOn() }
        }
        if (binding != null && binding!!.geodeOffOption != null) {
            binding!!.geodeOffOption!!.setOnClickListener { geodeOff() }
        }
        if (binding != null && binding!!.universityOnOption != null) {
            binding!!.universityOnOption!!.setOnClickListener { universityOn() }
        }
        if (binding != null && binding!!.universityOffOption != null) {
            binding!!.universityOffOption!!.setOnClickListener { universityOff() }
        }
    }

    /**
     * Both info buttons only show a static OK dialog with a null callback, so they never change
     * consent state.
     */
    private fun setupInfoButtons() {
        if (binding != null && binding!!.geolocationInfoButton != null) {
            binding!!.geolocationInfoButton!!.setOnClickListener {
                DialogUtils.showOkDialog(
                    WeakReference(this),
                    R.layout.item_custom_error_dialog,
                    -1,
                    getString(R.string.geolocation_dialog_title),
                    getString(R.string.geolocation_dialog_text),
                    getString(R.string.ok),
                    null
                )
            }
        }
        if (binding != null && binding!!.geoDealsInfoButton != null) {
            binding!!.geoDealsInfoButton!!.setOnClickListener {
                DialogUtils.showOkDialog(
                    WeakReference(this),
                    R.layout.item_custom_error_dialog,
                    -1,
                    getString(R.string.geo_deals_dialog_title),
                    getString(R.string.geo_deals_dialog_message),
                    getString(R.string.ok),
                    null
                )
            }
        }
    }

    /**
     * Each primary button gets its text, a click action and a touch animation. The Save button is
     * passed to both width calls, once paired with Accept all and once with Reject all.
     */
    private fun setupPrimaryButtons() {
        if (binding != null && binding!!.primaryAcceptAllButton != null) {
            binding!!.primaryAcceptAllButton!!.setText(
                resources.getString(R.string.accept_all))
        }
        if (binding != null && binding!!.primaryAcceptAllButton != null) {
            binding!!.primaryAcceptAllButton!!.setOnClickListener { acceptAll() }
        }
        if (binding != null && binding!!.primaryAcceptAllButton != null) {
            binding!!.primaryAcceptAllButton!!.setOnTouchListener(View.OnTouchListener { view, event ->
                ExperienceUtils.animateButtonTouch(
                    view,
                    event
                )
            })
        }
        if (binding != null && binding!!.primaryRejectAllButton != null) {
            binding!!.primaryRejectAllButton!!.setText(
                resources.getString(R.string.reject_all))
        }
        if (binding != null && binding!!.primaryRejectAllButton != null) {
            binding!!.primaryRejectAllButton!!.setOnClickListener { rejectAll() }
        }
        if (binding != null && binding!!.primaryRejectAllButton != null) {
            binding!!.primaryRejectAllButton!!.setOnTouchListener(View.OnTouchListener { view, event ->
                ExperienceUtils.animateButtonTouch(
                    view,
                    event
                )
            })
        }
        if (binding != null && binding!!.primarySaveButton != null) {
            binding!!.primarySaveButton!!.setText(
                resources.getString(R.string.tr_save_changes))
        }
        if (binding != null && binding!!.primarySaveButton != null) {
            binding!!.primarySaveButton!!.setOnClickListener { saveChanges() }
        }
        if (binding != null && binding!!.primarySaveButton != null) {
            binding!!.primarySaveButton!!.setOnTouchListener(View.OnTouchListener { view, event ->
                ExperienceUtils.animateButtonTouch(
                    view,
                    event
                )
            })
        }

        AppUtils.syncWidthsOnLayout(
            this,
            binding?.primarySaveButton,
            binding?.primaryAcceptAllButton
        )

        AppUtils.syncWidthsOnLayout(
            this,
            binding?.primarySaveButton,
            binding?.primaryRejectAllButton
        )
    }

    /**
     * Mirrors setupPrimaryButtons for the second group, so whichever group updateButtonGroup
     * leaves visible leads to the same acceptAll, rejectAll and saveChanges actions.
     */
    private fun setupSecondaryButtons() {
        if (binding != null && binding!!.secondaryAcceptAllButton != null) {
            binding!!.secondaryAcceptAllButton!!.setText(
                resources.getString(R.string.accept_all))
        }
        if (binding != null && binding!!.secondaryAcceptAllButton != null) {
            binding!!.secondaryAcceptAllButton!!.setOnClickListener { acceptAll() }
        }
        if (binding != null && binding!!.secondaryAcceptAllButton != null) {
            binding!!.secondaryAcceptAllButton!!.setOnTouchListener(View.OnTouchListener { view, event ->
                ExperienceUtils.animateButtonTouch(
                    view,
                    event
                )
            })
        }
        if (binding != null && binding!!.secondaryRejectAllButton != null) {
            binding!!.secondaryRejectAllButton!!.setText(
                resources.getString(R.string.reject_all))
        }
        if (binding != null && binding!!.secondaryRejectAllButton != null) {
            binding!!.secondaryRejectAllButton!!.setOnClickListener { rejectAll() }
        }
        if (binding != null && binding!!.secondaryRejectAllButton != null) {
            binding!!.secondaryRejectAllButton!!.setOnTouchListener(View.OnTouchListener { view, event ->
                ExperienceUtils.animateButtonTouch(
                    view,
                    event
                )
            })
        }
        if (binding != null && binding!!.secondarySaveButton != null) {
            binding!!.secondarySaveButton!!.setText(
                resources.getString(R.string.tr_save_changes))
        }
        if (binding != null && binding!!.secondarySaveButton != null) {
            binding!!.secondarySaveButton!!.setOnClickListener { saveChanges() }
        }
        if (binding != null && binding!!.secondarySaveButton != null) {
            binding!!.secondarySaveButton!!.setOnTouchListener(View.OnTouchListener { view, event ->
                ExperienceUtils.animateButtonTouch(
                    view,
                    event
                )
            })
        }

        AppUtils.syncWidthsOnLayout(
            this,
            binding?.secondarySaveButton,
            binding?.secondaryAcceptAllButton
        )

        AppUtils.syncWidthsOnLayout(
            this,
            binding?.secondarySaveButton,
            binding?.secondaryRejectAllButton
        )
    }

    /**
     * Exactly one of the two groups is visible after either of these methods runs.
     */
    private fun showPrimaryButtonGroup() {
        binding?.primaryAcceptAllButton?.visibility = View.VISIBLE
        binding?.primaryRejectAllButton?.visibility = View.VISIBLE
        binding?.primarySaveButton?.visibility = View.VISIBLE

        binding?.secondaryAcceptAllButton?.visibility = View.GONE
        binding?.secondaryRejectAllButton?.visibility = View.GONE
        binding?.secondarySaveButton?.visibility = View.GONE
    }

    private fun showSecondaryButtonGroup() {
        binding?.primaryAcceptAllButton?.visibility = View.GONE
        binding?.primaryRejectAllButton?.visibility = View.GONE
        binding?.primarySaveButton?.visibility = View.GONE

        binding?.secondaryAcceptAllButton?.visibility = View.VISIBLE
        binding?.secondaryRejectAllButton?.visibility = View.VISIBLE
        binding?.secondarySaveButton?.visibility = View.VISIBLE
    }

    /**
     * Example: opened with redirectFromPrivacy set to true, showPrimaryGroup is false and only the
     * secondary buttons are visible.
     */
    private fun updateButtonGroup() {
        val showPrimaryGroup = !redirectFromPrivacy

        if (showPrimaryGroup) {
            showPrimaryButtonGroup()
        } else {
            showSecondaryButtonGroup()
        }
    }

    private fun geodeOn() {
        geodeEnabled = true
        setGeodeIcons(true)
    }

    private fun geodeOff() {
        geodeEnabled = false
        setGeodeIcons(false)
    }

    /**
     * University toggles redraw the university icons through setConsentIcons, while the Geode
     * toggles use setGeodeIcons.
     */
    private fun universityOn() {
        universityEnabled = true
        setConsentIcons(true)
    }

    private fun universityOff() {
        universityEnabled = false
        setConsentIcons(false)
    }

    /**
     * Overwrites both pending choices before taking the same path as Save. Any individual toggles
     * made earlier are therefore discarded.
     */
    private fun acceptAll() {
        geodeEnabled = true
        universityEnabled = true
        handleConsentResult()
    }

    private fun rejectAll() {
        geodeEnabled = false
        universityEnabled = false
        handleConsentResult()
    }

    /**
     * Commits whatever the toggles currently hold.
     */
    private fun saveChanges() {
        handleConsentResult()
    }

    /**
     * The saved preference is read here before saveAndFinish overwrites it. Moving the check after
     * the save would make the "newly granted" test below never true.
     */
    private fun handleConsentResult() {
        // Withdrawal path: nothing is saved now. The dialog either completes the save or restores
        // the saved values.
        if (isUniversityPromptNeeded()) {
            showConsentRemovalDialog()
            return
        }


        // Example: saved university false, pending true, opened from privacy. The code sets
        // "hasCtaForGeolocation" and posts a NavigationRequest on the default EventBus, then
        // saves. If the screen was not opened from privacy, only the save happens.
        if (!PrefsHelper.getBoolean(
                "universityGeolocationEnabled",
                "universityGeolocationEnabled",
                false
            ) &&
            universityEnabled &&
            redirectFromPrivacy
        ) {
            PrefsHelper.putBoolean(true, "hasCtaForGeolocation", "hasCtaForGeolocation")
            val navigateToHome = NavigationRequest()
            EventBus.getDefault().post(navigateToHome)
        }

        saveAndFinish()

    }

    /**
     * OK (left) deactivates the free-data features that apply and then saves. Cancel (right) and
     * dismissal both reload the saved values into the fields and icons, so the withdrawal is
     * dropped and nothing is written.
     */
    private fun showConsentRemovalDialog() {
        DialogUtils.showTwoButtonDialog(
            WeakReference(this),
            -1,
            getString(R.string.geo_consent_removal_dialog_title),
            getString(R.string.geo_consent_removal_dialog_body),
            getString(R.string.ok_short_button),
            getString(R.string.cancelButton),
            object : DialogButtonListener {
                override fun leftButtonPressed() {
                    requestUniversityFreeData()
                    requestEventFreeData()
                    saveAndFinish()
                }

                override fun rightButtonPressed() {
                    loadSavedConsent()
                }

                override fun onCancel() {
                    loadSavedConsent()
                }
            }
        )
    }

    /**
     * Acts only when the "EventFreeDataIsOn" preference is true and the pending university choice
     * is off. It passes 0, the geofence event id and no university model. Called from the dialog's
     * OK branch, where universityEnabled is already false.
     */
    private fun requestEventFreeData() {
        if (PrefsHelper.getBoolean(
                "EventFreeDataIsOn",
                "EventFreeDataIsOn",
                false
            ) && !universityEnabled
        ) {
            GeoDataController.onErrorDeactivateGeo(
                this, 0, GeofenceHelper.getGeoEventId(), null
            )
        }
    }

    /**
     * Same pattern for "UniversityFreeDataIsOn", passing the university model instead of an event
     * id.
     */
    private fun requestUniversityFreeData() {
        if (PrefsHelper.getBoolean(
                "UniversityFreeDataIsOn",
                "UniversityFreeDataIsOn",
                false
            ) && !universityEnabled
        ) {
            GeoDataController.onErrorDeactivateGeo(
                this, 0, null, GeofenceTriggerHandler.getUniversityModel()
            )
        }
    }

    /**
     * Preferences are written before the server call, so the local choice stays committed whatever
     * the request returns.
     */
    private fun saveAndFinish() {
        saveConsentPreferences()
        sendConsentUpdate()
        showConsentDialogIfNeeded()
    }

    private fun saveConsentPreferences() {
        // Marks the user as returning, which changes how initConsentState draws a disabled option
        // the next time this screen opens.
        PrefsHelper.putBoolean(
            true,
            "userHasSeenLocationServices",
            "userHasSeenLocationServices"
        )
        PrefsHelper.putBoolean(
            geodeEnabled,
            "GeodeEnabled",
            "GeodeEnabled"
        )
        PrefsHelper.putBoolean(
            universityEnabled,
            "universityGeolocationEnabled",
            "universityGeolocationEnabled"
        )

        // RESULT_OK is set only when university consent is on; a save with it off sets no result
        // here.
        if (universityEnabled) {
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Restores both pending fields from preferences and redraws both icon pairs. This undoes any
     * toggles made since the last save.
     */
    private fun loadSavedConsent() {
        universityEnabled = PrefsHelper.getBoolean(
            "universityGeolocationEnabled",
            "universityGeolocationEnabled",
            false
        )

        geodeEnabled = PrefsHelper.getBoolean(
            "GeodeEnabled",
            "GeodeEnabled",
            false
        )
        setConsentIcons(universityEnabled)
        setGeodeIcons(geodeEnabled)
    }

    /**
     * Only the university choice goes to the server; the Geode choice is kept in preferences
     * alone.
     */
    private fun sendConsentUpdate() {
        ApiCalls.updateConsentValue(
            universityEnabled,
            ConsentUpdateCallback()
        )
    }

    // True when a previously saved university consent is being withdrawn
    private fun isUniversityPromptNeeded(): Boolean {
        val wasPreviouslyEnabled = PrefsHelper.getBoolean(
            "universityGeolocationEnabled",
            "universityGeolocationEnabled",
            false
        )
        // Example: saved true and pending false gives true; every other combination, including
        // saved false and pending false, gives false.
        return !universityEnabled && wasPreviouslyEnabled
    }

    /**
     * With both options off, the confirmation dialog shows and no permission is requested.
     * Otherwise the dialog shows only if fine location is already granted; if not, the permission
     * request is shown instead.
     */
    private fun showConsentDialogIfNeeded() {
        if (!universityEnabled && !geodeEnabled) {
            showErrorDialog2(
                getString(R.string.terms_success_dialog_title),
                getString(R.string.terms_success_dialog_message),
                getString(R.string.ok_short_button)
            )
            return
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestLocationPermission()
        } else {
            showErrorDialog2(
                getString(R.string.terms_success_dialog_title),
                getString(R.string.terms_success_dialog_message),
                getString(R.string.ok_short_button)
            )
        }
    }

    /**
     * A grant does nothing further. A denial, or a permanent denial, closes the activity with
     * whatever was already saved. A thrown exception is printed and the screen stays open.
     */
    private fun requestLocationPermission() {
        try {
            requestPermissionWithCallback(
                Manifest.permission.ACCESS_FINE_LOCATION,
                object : PermissionCallback {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        finish()
                    }

                    override fun onPermanentlyDenied() {
                        finish()
                    }
                })
        } catch (e: java.lang.Exception) {
            println(e)
        }
    }


    /**
     * A nested class rather than an inner one, so it holds no reference to the activity. Both
     * outcomes only write a log line.
     */
    class ConsentUpdateCallback : ResponseCallback<ZalleTorResponse>() {
        override fun onError(model: ErrorMessageAndTitleModel?) {
            Log.e("Failure", "Consent update failed")
        }

        override fun onSuccess(result: ZalleTorResponse?) {
            Log.e("Successful", "Consent update sent")
        }
    }

    private fun setupBackButton() {
        binding?.toolbar?.backButton?.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Both closing the dialog with OK and dismissing it redraw the icons from the pending fields.
     */
    private fun showErrorDialog2(title: String, message: String, buttonTitle: String) {
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            title,
            message,
            buttonTitle,
            object : DialogCallback {
                override fun okButtonPressed() {
                    refreshIcons()
                }

                override fun onCancel() {
                    refreshIcons()
                }
            }
        )
    }

    /**
     * Unlike initConsentState, this sets both icons in each pair, so the display always matches
     * the fields.
     */
    private fun refreshIcons() {
        setConsentIcons(universityEnabled)
        setGeodeIcons(geodeEnabled)
    }

    /**
     * Exactly one icon of the pair shows radio_on. The On icon is lit when isActive is true, and
     * the Off icon when it is false.
     */
    private fun setGeodeIcons(isActive: Boolean) {
        if (isActive) {
            if (binding != null && binding!!.geodeOnIcon != null) {
                binding!!.geodeOnIcon!!.setImageResource(R.drawable.btn_radio_on)
            }
            if (binding != null && binding!!.geodeOffIcon != null) {
                binding!!.geodeOffIcon!!.setImageResource(R.drawable.btn_radio_off)
            }
        } else {
            if (binding != null && binding!!.geodeOnIcon != null) {
                binding!!.geodeOnIcon!!.setImageResource(R.drawable.btn_radio_off)
            }
            if (binding != null && binding!!.geodeOffIcon != null) {
                binding!!.geodeOffIcon!!.setImageResource(R.drawable.btn_radio_on)
            }
        }
    }

    /**
     * Same two-icon rule as setGeodeIcons, applied to the university pair.
     */
    private fun setConsentIcons(isActive: Boolean) {
        if (isActive) {
            if (binding != null && binding!!.universityOnIcon != null) {
                binding!!.universityOnIcon!!.setImageResource(R.drawable.btn_radio_on)
            }
            if (binding != null && binding!!.universityOffIcon != null) {
                binding!!.universityOffIcon!!.setImageResource(R.drawable.btn_radio_off)
            }
        } else {
            if (binding != null && binding!!.universityOnIcon != null) {
                binding!!.universityOnIcon!!.setImageResource(R.drawable.btn_radio_off)
            }
            if (binding != null && binding!!.universityOffIcon != null) {
                binding!!.universityOffIcon!!.setImageResource(R.drawable.btn_radio_on)
            }
        }
    }
}
