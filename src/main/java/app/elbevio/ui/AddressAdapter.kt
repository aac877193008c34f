/*
 * Turns a list of address models into RecyclerView rows, each with an icon, an alias and up to two
 * address lines, and passes row clicks to an AddressClickListener. onCreateViewHolder inflates a
 * row binding into an AddressViewHolder. onBindViewHolder then runs bindIcon, bindText and
 * bindClickListener for the address at that position. Each of these three checks isCurrentLocation
 * first, so the current location entry gets fixed resource texts, the generic icon and its own
 * callback instead of its stored fields. The list and the listener are both nullable: a null list
 * shows no rows, and a null listener makes clicks do nothing.
 */
package app.elbevio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.SelectAddressItemBinding
import androidx.core.content.ContextCompat
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.box.elbeVio.models.enums.AddressType
import gr.dorvovik.whatsup.models.AddressModel

/**
 * An Adapter to populate a RecyclerView that shows a list of addresses.
 * Each item will portray the alias of the address, together with its location.
 * The current location item is shown with a fixed name and text instead.
 *
 * @param addressList list of the addresses
 * @property listener listener to handle clicks on the list
 */
class AddressAdapter(
    addressList: ArrayList<AddressModel>?, private var listener: AddressClickListener?
): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Holds the list reference given to the constructor rather than a copy, so binding reads
     * whatever that list contains at the time.
     */
    private var addresses: ArrayList<AddressModel>? = addressList

    /**
     * An entry counts as the current location only when its id is -1 and its alias is that exact
     * marker string; either one alone is not enough.
     */
    private fun isCurrentLocation(address: AddressModel): Boolean {
        return address.addressId == -1 && address.addressAlias == "current_location_address"
    }

    private fun bindAliasIcon(addressAlias: String?, viewHolder: AddressViewHolder) {
        // The alias is compared by string equality with the home and work type values; any other
        // alias, including null, falls through to the generic icon.
        if (addressAlias ==  AddressType.Home.getAddressType()) {
            viewHolder.addressImage.setImageDrawable(ContextCompat.getDrawable(DSQApplication.getAppContext(), R.drawable.ic_facility_address_icon_home))
        } else if (addressAlias ==  AddressType.Work.getAddressType()) {
            viewHolder.addressImage.setImageDrawable(ContextCompat.getDrawable(DSQApplication.getAppContext(), R.drawable.ic_facility_address_icon_work))
        } else {
            viewHolder.addressImage.setImageDrawable(ContextCompat.getDrawable(DSQApplication.getAppContext(), R.drawable.ic_facility_address_icon_home_10))
        }
    }

    private fun bindText(viewHolder: AddressViewHolder, address: AddressModel) {
        // Both branches set every view they touch, including line2's visibility, because a
        // recycled row may last have shown the other kind of entry.
        if (isCurrentLocation(address)) {
            viewHolder.aliasLabel.text = DSQApplication.getAppContext().resources.getString(R.string.address_current_location_alias)
            viewHolder.line1.text = DSQApplication.getAppContext().resources.getString(R.string.address_current_location_text)
            viewHolder.line2.visibility = View.GONE
        } else {
            viewHolder.aliasLabel.text = address.addressAlias
            viewHolder.line1.text = address.addressLine1
            viewHolder.line2.text = address.addressLine2
            viewHolder.line2.visibility = View.VISIBLE
        }
    }

    private fun bindIcon(viewHolder: AddressViewHolder, address: AddressModel) {
        if (isCurrentLocation(address)) {
            // The current location reuses the same generic icon that bindAliasIcon gives to
            // unknown aliases.
            viewHolder.addressImage.setImageDrawable(ContextCompat.getDrawable(DSQApplication.getAppContext(), R.drawable.ic_facility_address_icon_home_10))
        } else {
            bindAliasIcon(address.addressAlias, viewHolder)
        }
    }

    private fun bindClickListener(viewHolder: AddressViewHolder, address:AddressModel) {
        // The listener is replaced on each bind and captures this address, so a recycled row
        // reports the entry it currently shows.
        viewHolder.parentItem.setOnClickListener{
            if (isCurrentLocation(address)) {
                listener?.onCurrentLocationSelected(address)
            } else {
                listener?.onAddressSelected(address)
            }
        }
    }

    override fun getItemCount(): Int {
        return addresses?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AddressViewHolder instances.
        val viewHolder = holder as AddressViewHolder
        val address = addresses?.get(position)
        address?.let{ address ->
            bindIcon(viewHolder, address)
            bindText(viewHolder, address)
            bindClickListener(viewHolder, address)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SelectAddressItemBinding.inflate(inflater, parent, false)
        return AddressViewHolder(binding)
    }

    class AddressViewHolder(itemAddressBinding: SelectAddressItemBinding) : RecyclerView.ViewHolder(itemAddressBinding.root){
        val parentItem: ConstraintLayout = itemAddressBinding.itemLayout
        val addressImage: ImageView = itemAddressBinding.addressImage
        val aliasLabel: TextView = itemAddressBinding.addressLabel
        val line1 : TextView = itemAddressBinding.addressLine1
        val line2 : TextView = itemAddressBinding.addressLine2
    }
}
