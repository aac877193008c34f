/*
 * Declares callbacks for selecting, editing or adding an address, toggling an event flag,
 * cancelling and dismissing.
 */
package dl

import gr.dorvovik.whatsup.models.AddressModel

interface  AddressActionListener {
        fun onAddressSelected(address: AddressModel?)
        fun onAddressEdited(address: AddressModel?)
        fun onAddAddress()
        fun onFireBaseEventToggled(sendFireBaseEvent: Boolean)
        fun onCancel()
        fun onDismiss()

}
