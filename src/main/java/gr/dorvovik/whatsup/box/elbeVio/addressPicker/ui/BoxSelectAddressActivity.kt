/*
 * Lets the user pick an address through two fragments that share one screen, each in its own
 * container. On create the location picker is placed and its container shown. Choosing an address
 * places a details fragment in the second container and shows it. Back presses read which
 * containers are visible: from details they only hide it and return to the picker, and from the
 * picker they close the activity. Asking for a new address ends the activity with RESULT_OK and no
 * data.
 */
package gr.dorvovik.whatsup.box.elbeVio.addressPicker.ui

import android.os.Bundle
import android.util.Pair
import android.view.View
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.models.AddressModel
import app.util3.AnalyticsTracker
import app.util3.EventTracker
import app.binding.SelectAddressBinding

class BoxSelectAddressActivity: SessionActivity() {

    //============================================================
    // <editor-fold desc="Constants">
    //============================================================

    companion object Companion {
    }

    //============================================================
    // </editor-fold desc="Constants">
    //============================================================

    //============================================================
    // <editor-fold desc="Members">
    //============================================================

    private var binding: SelectAddressBinding? = null
    /**
     * Set in showAddressPicker. onBackPressed treats the picker as shown only when this is
     * non-null and its container is visible.
     */
    private var addressPickerFragment: BoxGetLocationFragment? = null
    /**
     * Stays null until onAddressSelected runs, so a back press before any selection never takes
     * the details branch.
     */
    private var addressDetailsFragment: BoxAddressDetailsFragment? = null

    //============================================================
    // </editor-fold desc="Members">
    //============================================================

    //============================================================
    // <editor-fold desc="Base Class Overrides">
    //============================================================

    //============================================================
    // </editor-fold desc="Base Class Overrides">
    //============================================================

    //============================================================
    // <editor-fold desc="Protocol Implementation">
    //============================================================

    //============================================================
    // </editor-fold desc="Protocol Implementation">
    //============================================================

    //============================================================
    // <editor-fold desc="Activity Overrides">
    //============================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SelectAddressBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        showAddressPicker()
    }

    /**
     * Visibility of the containers decides the outcome. Details visible means hide it and stay.
     * Picker visible means hide it and close. Otherwise the default back behaviour runs.
     */
    override fun onBackPressed() {
        val isDetailsFragmentShown =
            binding?.addressDetailsFragmentContainer?.visibility == View.VISIBLE
        val isAddressPickerShown = binding?.getLocationFragmentContainer?.visibility == View.VISIBLE

        // Details is checked first because both containers can be visible together. A single back
        // press from details must reveal the picker, not close the activity.
        if (isDetailsFragmentShown && addressDetailsFragment != null) {
            AnalyticsTracker.hideVaultViews(
                binding?.addressDetailsFragmentContainer,
                binding?.addressDetailsFragment,
                null
            )
        } else if (isAddressPickerShown && addressPickerFragment != null){
            AnalyticsTracker.hideVaultViews(
                binding?.getLocationFragmentContainer,
                binding?.getLocationFragment,
                null
            )

            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    //============================================================
    // </editor-fold desc="Activity Overrides">
    //============================================================

    //============================================================
    // <editor-fold desc="Controls Handling">
    //============================================================

    //============================================================
    // </editor-fold desc="Controls Handling">
    //============================================================

    //============================================================
    // <editor-fold desc="Helper methods">
    //============================================================

    private fun showAddressPicker() {
        try {
            // replace keeps a single fragment in the container. The transaction is committed
            // asynchronously, so the fragment attaches after this method returns.
            addressPickerFragment = BoxGetLocationFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.get_location_fragment_container,
                    addressPickerFragment!!,
                    "GET_LOCATION_FRAGMENT_TAG"
                )
                .commit()

            // Shows the picker container after the commit. Any exception is printed and the
            // activity stays open.
            AnalyticsTracker.showVaultViews(
                binding?.getLocationFragmentContainer,
                binding?.getLocationFragment,
                null
            ) // Show location fragment
        } catch (ex: Exception) {
            println(ex)
        }
    }

    //============================================================
    // </editor-fold desc="Helper methods">
    //============================================================

    //============================================================
    // <editor-fold desc="Navigation">
    //============================================================

    fun onNewAddressClicked() {
        // Return with result -1 and no model
        EventTracker.logEvent("boxAddressSelection", Pair("selectionType","newAddress"))
        // Carries no intent, so the caller can tell this apart from a result that holds an
        // address.
        setResult(RESULT_OK)
        finish()
    }

    fun onAddressSelected(selectedAddress: AddressModel) {
        try {
            // Each selection builds a new details fragment, which replaces any earlier one in its
            // container.
            addressDetailsFragment = BoxAddressDetailsFragment.newInstance(selectedAddress)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.address_details_fragment_container,
                    addressDetailsFragment!!,
                    "ADDRESS_DETAILS_FRAGMENT_TAG"
                )
                .commit()
            AnalyticsTracker.showVaultViews(
                binding?.addressDetailsFragmentContainer,
                binding?.addressDetailsFragment,
                null
            ) // Show address details fragment
            // Logged only after the details container has been shown.
            EventTracker.logEvent("add_address_continue_to_details")
        } catch (ex:Exception) {
            // Unlike showAddressPicker, a failure here ends the whole activity.
            println(ex)
            finish()
        }
    }

    //============================================================
    // </editor-fold desc="Navigation">
    //============================================================
}
