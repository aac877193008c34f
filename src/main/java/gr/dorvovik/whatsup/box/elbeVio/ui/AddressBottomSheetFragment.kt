/*
 * Shows a bottom sheet whose list always starts with a synthetic "current location" row, followed
 * by addresses read from AppSettings once the DorvovikIdIntroducer reports them loaded.
 * newInstance stores the header flag in the arguments, onCreate reads it, and onCreateView
 * inflates the binding and runs setupViews. setupViews configures the header, builds the list, and
 * starts the helper with the progress indicator visible. Each helper callback either forwards to
 * the listener or switches the view state through loadAddresses, showManualEntry or showError.
 * Every dismissal reports shouldRefreshOnDismiss to the listener.
 */
package gr.dorvovik.whatsup.box.elbeVio.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddressBottomSheetBinding
import app.elbevio.ui.AddressAdapter
import app.elbevio.ui.AddressClickListener
import app.state.AppSettings
import app.util.DorvovikIdIntroducer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dl.AddressActionListener
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.AddressModel

/**
 * A [BottomSheetDialogFragment] that lists addresses, starting with a
 * "current location" entry, and reports the user's choice to its listener.
 */
class AddressBottomSheetFragment : BottomSheetDialogFragment(), AddressClickListener {

    /**
     * Comes from setListener or, if none was set, from the host context in onAttach; every call
     * uses ?. so events are dropped while it is null.
     */
    private var listener: AddressActionListener? = null
    /**
     * Null until onCreateView; all view access goes through ?. so calls made before then change
     * nothing.
     */
    private var binding: AddressBottomSheetBinding? = null
    private var adapter: AddressAdapter? = null
    /**
     * Index 0 is reserved for the current-location row; loadAddresses replaces only the entries
     * after it.
     */
    private val addresses: ArrayList<AddressModel> = ArrayList()
    /**
     * Stays null when no arguments exist; configureHeader treats null the same as false.
     */
    private var hasIcon: Boolean? = null
    private var locationHelper: DorvovikIdIntroducer? = null
    /**
     * Starts true, so dismissals by swipe or outside touch report true; only
     * dismissWithoutCallback sets it to false.
     */
    private var shouldRefreshOnDismiss = true

    /**
     * Called when an address has been selected from the list.
     * It notifies the listener about the selection.
     *
     * @param address The [AddressModel] that was selected.
     */
    override fun onAddressSelected(address: AddressModel) {
        listener?.onAddressSelected(address)
    }

    /**
     * Shows the loading indicator and passes the address on to the listener.
     *
     * @param address The [AddressModel] that was chosen.
     */
    override fun onCurrentLocationSelected(address: AddressModel) {
        // Stays visible until hideLoading, loadAddresses, showManualEntry or showError hides it.
        binding?.bottomSheetProgress?.root?.visibility = View.VISIBLE
        listener?.onAddressEdited(address)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a listener given through setListener before attach; a host that does not implement
        // the interface leaves it null.
        if (listener == null) {
            listener = context as? AddressActionListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built in onCreateDialog, which is why it is set here.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        val bundle = arguments
        bundle?.let {
            // A missing key yields false.
            hasIcon = it.getBoolean(KEY_HAS_ICON, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddressBottomSheetBinding.inflate(inflater, container, false)
        val view = binding?.root
        dialog?.setCanceledOnTouchOutside(true)
        setupViews()
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal, whatever caused it, so the listener always receives the
        // current flag.
        listener?.onFireBaseEventToggled(shouldRefreshOnDismiss)
    }

    /**
     * Sets the listener for address actions.
     *
     * @param mListener The [AddressActionListener] to handle events.
     */
    fun setListener(mListener: AddressActionListener) {
        this.listener = mListener
    }

    /**
     * Sets up all views in the fragment, including the list, button, and header.
     */
    private fun setupViews() {
        // The list and adapter are built before the helper starts, so a callback that arrives
        // early already has an adapter to notify.
        configureHeader()
        setupAddressList()
        setupDorvovikIdIntroducer()
    }

    private fun setupAddressList() {
        val currentLocationAddress = createCurrentLocationAddress()
        // The field outlives the view, so a recreated view would otherwise add a second
        // current-location row.
        if (addresses.isNotEmpty()) {
            addresses.clear()
        }
        addresses.add(currentLocationAddress)
        adapter = AddressAdapter(addresses, this)
        binding?.addressList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.addressList?.setHasFixedSize(true)
        binding?.addressList?.adapter = adapter
    }

    private fun createCurrentLocationAddress(): AddressModel {
        val address = AddressModel()
        // This id and alias are the only fields set on the synthetic row.
        address.addressId = -1
        address.addressAlias = "current_location_address"
        return address
    }

    private fun setupButton() {
        binding?.mainButton?.setText(resources.getString(R.string.address_bottom_sheet_button_text))
        // Hidden until loadAddresses or showManualEntry reveals it.
        binding?.buttonPlaceholder?.visibility = View.GONE
        binding?.mainButton?.visibility = View.GONE
        binding?.mainButton?.setOnClickListener { v: View? -> onSelectButtonClicked(v) }
    }

    private fun setupDorvovikIdIntroducer() {
        setupButton()
        binding?.bottomSheetProgress?.root?.visibility = View.VISIBLE
        // Maps helper outcomes: onSelectUser cancels, onUsernameExists asks to add an address,
        // loaded addresses fill the list, errors hide both progress and button, and failure shows
        // the button for manual entry.
        locationHelper = DorvovikIdIntroducer(object : DorvovikIdIntroducer.IntroduceListener {
            override fun onSelectUser() {
                listener?.onCancel()
            }

            override fun onUsernameExists() {
                listener?.onAddAddress()
            }

            override fun onAddressesLoaded() {
                loadAddresses()
            }

            override fun onError(message: String) {
                showError()
            }

            override fun onFailure() {
                showManualEntry()
            }
        })
        // Started last, after the button and progress state are set.
        locationHelper?.start()
    }

    /**
     * Starts the location helper again.
     */
    fun cancelLocation() {
        // Does nothing if setupViews has not run, because the helper is created there.
        locationHelper?.start()
    }

    /**
     * Hides the loading indicator.
     */
    fun hideLoading() {
        binding?.bottomSheetProgress?.root?.visibility = View.GONE
    }

    /**
     * Dismisses the bottom sheet; the listener is told `false` on dismiss.
     */
    fun dismissWithoutCallback() {
        // Set before dismiss because onDismiss reads it.
        shouldRefreshOnDismiss = false
        dismiss()
    }

    private fun loadAddresses() {
        val list = AppSettings.getInstance().addresses
        // Example: [current, A, B] becomes [current] after clearing subList(1, 3); settings [X, Y]
        // then give [current, X, Y].
        if (addresses.size > 1) {
            addresses.subList(1, addresses.size).clear()
        }
        if (!list.isNullOrEmpty()) {
            addresses.addAll(AppSettings.getInstance().addresses)
        }
        // The list was mutated in place, so the adapter must be told to redraw.
        adapter?.notifyDataSetChanged()
        binding?.bottomSheetProgress?.root?.visibility = View.GONE
        binding?.buttonPlaceholder?.visibility = View.VISIBLE
        binding?.mainButton?.visibility = View.VISIBLE
    }

    private fun configureHeader() {
        // Comparing with true sends both false and null to the else branch.
        if (hasIcon == true) {
            binding?.promptIcon?.visibility = View.VISIBLE
            showDescription()
        } else {
            binding?.promptIcon?.visibility = View.GONE
            binding?.dialogSubtitle?.visibility = View.GONE
        }
        binding?.dialogCloseButton?.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * Hides the loading indicator and shows the button.
     */
    fun showManualEntry() {
        binding?.bottomSheetProgress?.root?.visibility = View.GONE
        binding?.buttonPlaceholder?.visibility = View.VISIBLE
        binding?.mainButton?.visibility = View.VISIBLE
    }

    /**
     * Hides the loading indicator and the button.
     */
    fun showError() {
        binding?.bottomSheetProgress?.root?.visibility = View.GONE
        binding?.buttonPlaceholder?.visibility = View.GONE
        binding?.mainButton?.visibility = View.GONE
    }

    /**
     * Configures the dialog behavior.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onShowDialog(it) }
        return dialog
    }

    private fun showDescription() {
        val config = AppSettings.getInstance().boxExclusiveConfiguration
        // The subtitle is shown even without a configured description, keeping the text the layout
        // already holds.
        if (config != null) {
            val description = config.boxAddressBottomSheetDescription
            if (description != null) {
                binding?.dialogSubtitle?.text = description
            }
        }
        binding?.dialogSubtitle?.visibility = View.VISIBLE
    }

    // Opens the sheet fully expanded once the dialog is shown.
    private fun onShowDialog(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // If the sheet container is not found, the dialog keeps its default state.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        setCancelable(true)
    }

    private fun onCloseClicked(view: View) {
        // The close button always reports true, overriding any earlier value.
        shouldRefreshOnDismiss = true
        dismiss()
    }

    private fun onSelectButtonClicked(view: View?) {
        // This only notifies the listener; the sheet is not dismissed here.
        listener?.onDismiss()
    }

    companion object {
        private const val KEY_HAS_ICON = "hasIcon"

        /**
         * Creates a new instance of the [AddressBottomSheetFragment].
         *
         * @param hasIcon A boolean to indicate if the header should show an icon and subtitle.
         * @return A new [AddressBottomSheetFragment] instance.
         */
        fun newInstance(hasIcon: Boolean): AddressBottomSheetFragment {
            // The flag travels in the arguments bundle, which the framework restores when it
            // recreates the fragment.
            val fragment = AddressBottomSheetFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_HAS_ICON, hasIcon)
            fragment.arguments = bundle
            return fragment
        }
    }
}
