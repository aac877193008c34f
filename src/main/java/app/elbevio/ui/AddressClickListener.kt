/*
 * Callbacks that AddressAdapter fires on a row click, split between the current location entry and
 * a stored address.
 */
package app.elbevio.ui

import gr.dorvovik.whatsup.models.AddressModel

interface AddressClickListener {
    fun onCurrentLocationSelected(address: AddressModel)
    fun onAddressSelected(address: AddressModel)
}
