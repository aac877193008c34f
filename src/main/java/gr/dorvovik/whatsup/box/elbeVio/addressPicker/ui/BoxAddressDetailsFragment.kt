/*
 * A form fragment for editing one address, where every text edit writes straight into the same
 * model object that the save button later sends. The presenter drives the screen through render.
 * InitialState fills the views and then attaches the listeners, and SaveState posts the address
 * and notifies the host activity. The other states go back, toggle a progress view or show an
 * error dialog. onCreateView must set binding and address before calling init, because render
 * reads both.
 */
package gr.dorvovik.whatsup.box.elbeVio.addressPicker.ui

import app.dormebex.AddressPresenter
import app.dormebex.AddressState
import app.dormebex.AddressView
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AddressDetailsBinding
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxAndroidSelectorView
import gr.dorvovik.whatsup.customViews.button.BasicButtonView
import gr.dorvovik.whatsup.models.AddressModel
import java.lang.ref.WeakReference
import mvi.base.MviBaseFragment
import app.util3.DialogUtils
import app.util3.ErrorMapper
import app.util3.ExperienceUtils
import org.greenrobot.eventbus.EventBus

/**
 * The address lives in a field set by newInstance, which also keeps a copy of it in the fragment
 * arguments for a recreated fragment.
 */
class BoxAddressDetailsFragment : MviBaseFragment<AddressPresenter>(), AddressView {

    companion object {

        fun newInstance(selectedAddress: AddressModel) = BoxAddressDetailsFragment().apply {
            address = selectedAddress
            arguments = Bundle().apply { putString("address", DSQApplication.getGson().toJson(selectedAddress)) }
        }
    }

    /**
     * The presenter holds only a weak reference to this fragment, so it does not keep a destroyed
     * fragment alive.
     */
    private val presenter = AddressPresenter(WeakReference(this))
    private var binding: AddressDetailsBinding? = null
    private var address: AddressModel? = null

    override fun getPresenter(): AddressPresenter = presenter

    private fun bindListeners() {
        binding?.header?.toolbarBackButton?.setOnClickListener {
            getPresenter().onCloseClicked()
        }
        binding?.saveAddress?.setText(getString(R.string.ct_schedule_save_button))
        binding?.saveAddress?.setOnClickListener {
            // The object sent here is the one the watchers and alias selector have been mutating.
            // Nothing is sent while address is null.
            address?.let { it -> getPresenter().saveAddress(it) }
        }
        binding?.saveAddress?.setOnTouchListener(View.OnTouchListener { v, event -> ExperienceUtils.animateButtonTouch(v, event) })
        binding?.addressSelector?.setAddressSelectorListener(object: BoxAndroidSelectorView.AddressSelectorListener{
            override fun onAddressSelected(alias: String?) {
                // Changing the alias can enable or disable saving, because alias is one of the
                // four required fields.
                address?.addressAlias = alias
                updateButtonEnabled()
            }
        })
        address?.let { binding?.addressSelector?.setAddress(it)}
    }

    /**
     * Watchers are attached after populateViews has set the initial text, so that prefilling does
     * not fire them. Otherwise setText(null) on an empty street would write "" back into the
     * model.
     */
    private fun addTextWatchers() {
        binding?.streetNameEditText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                address?.street = charSequence.toString()
                updateButtonEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding?.bellEditText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                address?.doorBellName = charSequence.toString()
                updateButtonEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding?.floorEditText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                address?.floor = charSequence.toString()
                updateButtonEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding?.streetNumberEditText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                address?.streetNumber = charSequence.toString()
                updateButtonEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Comments are optional, so this watcher does not re-check the save button.
        binding?.commentsEditText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                address?.comments = charSequence.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

    }

    /**
     * Only the street, number, locality and postal code boxes are prefilled. Locality and postal
     * code have no watchers, so edits to them never reach the model.
     */
    private fun populateViews(){
        binding?.header?.toolbarTitleText?.text = resources.getString(R.string.address_details_title)
        // Runs before any listener exists, so the button starts in the state the loaded address
        // already implies.
        updateButtonEnabled()
        address?.let { binding?.addressSelector?.setAddress(it)}
        binding?.streetNameEditText?.setText(address?.street)
        binding?.streetNumberEditText?.setText(address?.streetNumber)
        binding?.localityEditText?.setText(address?.city)
        binding?.postalCodeEditText?.setText(address?.zipcode)
    }

    private fun finishWithAddress(address: AddressModel) {
        // A sticky post keeps the address available to an EventBus subscriber that registers after
        // this call.
        EventBus.getDefault().postSticky(address)
        (activity as? BoxSelectAddressActivity)?.onNewAddressClicked()
    }


    private fun showError(error: String?) {
        /**
         * Show proper error message
         */
        val defaultMessage: String = resources.getString(R.string.address_details_error_message)
        // A server error string is mapped to a readable message, and a null error falls back to
        // the default text.
        val errorMessage: String = error?.let {
            ErrorMapper.getServiceErrorMessage(it).message
        } ?: defaultMessage
        DialogUtils.showOkDialog(WeakReference(activity as? SessionActivity),
                R.layout.item_custom_error_dialog, -1, activity?.getString(R.string.app_name),
                errorMessage,
                getString(R.string.ok_short_button), null)
    }

    private fun setLoadingVisible(show: Boolean){
        val rootView =  binding?.progressBar?.root
        if (show){
            rootView?.visibility = View.VISIBLE
        }else{
            rootView?.visibility = View.GONE
        }
    }

    /**
     * InitialState has to come first. Its three steps run in a fixed order, and each pass through
     * it adds another set of text watchers.
     */
    override fun render(state: AddressState) {
        when(state){
            is AddressState.InitialState -> {
                populateViews()
                bindListeners()
                addTextWatchers()
            }
            is AddressState.ClosedState -> {
                onBackClicked2()
            }
            is AddressState.LoadingState -> {
                setLoadingVisible(state.show)
            }
            is AddressState.ErrorState -> {
                showError(state.error)
            }
            is AddressState.SaveState -> {
                finishWithAddress(state.address)
            }
            else -> {}
        }

    }

    /**
     * All four of street, floor, doorbell name and alias must be non-empty. For example, street
     * "Main", floor "2", bell "A" and alias null leaves the button disabled. A null address also
     * disables it, since isNullOrEmpty is true for null.
     */
    private fun updateButtonEnabled(){
        binding?.saveAddress.let {
            it?.isEnabled = !address?.street.isNullOrEmpty() && !address?.floor.isNullOrEmpty()
                    && !address?.doorBellName.isNullOrEmpty() && !address?.addressAlias.isNullOrEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AddressDetailsBinding.inflate(inflater, container, false)
        // The field set by newInstance is kept when present. After the fragment is recreated the
        // field is null, so the address is rebuilt from the JSON stored in the arguments.
        address = address ?: arguments?.getString("address")?.let { DSQApplication.getGson().fromJson(it, AddressModel::class.java) }
        getPresenter().init()
        // The root of the inflated binding becomes the fragment's view.
        return binding?.container
    }
}
