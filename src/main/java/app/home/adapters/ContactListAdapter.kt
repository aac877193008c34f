/*
 * Lists phone contacts followed by one trailing row that offers to add a contact, and passes add
 * and remove taps to a ContactListListener. getItemCount and onBindViewHolder both treat the row
 * at index contacts.size as the add row, so the two must change together. Each bind sets the
 * visibility of every view in the row, because a holder can be reused between the add row and
 * contact rows. Contact rows show a Picasso-loaded thumbnail or, without one, a placeholder colour
 * with initials. refresh rebinds all rows after the caller changes the list.
 */
package app.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import callbacks.ImageLoadCallback
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import gr.dorvovik.callingtunesv2.ColorResources
import gr.dorvovik.callingtunesv2.data.interfaces.ContactListListener
import gr.dorvovik.callingtunesv2.data.models.PhoneContact
import app.util3.AppUtils
import app.viewbinding.ContactItemBinding

class ContactListAdapter(private val mContext : Context, private val contacts : ArrayList<PhoneContact>?,
                         private val itemListener : ContactListListener)
    : RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>() {

    private fun onAddClick(view : View){
        itemListener.onClickAdd()
    }

    private fun onRemoveClick(contact : PhoneContact?, view : View){
        itemListener.onClickRemove(contact)
    }

    // One extra row after the contacts holds the add button
    override fun getItemCount(): Int {
        // With three contacts this gives 4 rows; when contacts is null the fallback of 1 leaves
        // only the add row.
        return AppUtils.orDefault(contacts?.size?.plus(1), 1)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // The index equal to the contact count (0 for a null list) is the add row; returning early
        // keeps the contact code below from reading past the end of the list.
        if(holder.adapterPosition == (contacts?.size ?: 0)) {
            holder.contactImageLayout.visibility = RelativeLayout.GONE
            holder.contactEmptyImage.visibility = ImageView.VISIBLE
            holder.contactName.visibility = TextView.GONE
            holder.addContactText.visibility = TextView.VISIBLE
            holder.addButton.visibility = ImageView.VISIBLE
            holder.removeButton.visibility = ImageView.GONE

            holder.addButton.setOnClickListener {
                onAddClick(it)
            }
            return
        }

        val contact = contacts?.get(holder.adapterPosition)


        holder.contactImageLayout.visibility = RelativeLayout.VISIBLE
        holder.contactEmptyImage.visibility = ImageView.GONE
        holder.contactName.visibility = TextView.VISIBLE
        holder.addContactText.visibility = TextView.GONE
        holder.addButton.visibility = ImageView.GONE
        holder.removeButton.visibility = ImageView.VISIBLE

        // Falls back to the phone number when there is no display name; if both are null, toString
        // turns the null into the text "null".
        val contactName = contact?.displayName ?: contact?.phoneNumber
        holder.contactName.text = contactName.toString()

        // The contact captured at bind time is handed to the listener, not a position.
        holder.removeButton.setOnClickListener {
            onRemoveClick(contact, it)
        }

        if (contact?.photoThumbnailUriString == null) {
            // Cancelling first stops an earlier Picasso request on a reused holder from later
            // filling this row with another contact's photo.
            Picasso.get().cancelRequest(holder.contactImage)
            holder.contactImage.setImageDrawable(null)
            holder.contactImage.setBackgroundColor(ContextCompat.getColor(mContext, ColorResources.placeholder))
            holder.noPhotoInitials.text = contact?.getAvatarInitials()

        } else {
            Picasso.get().load(contact?.photoThumbnailUriString).noFade().into(holder.contactImage,

                object : ImageLoadCallback {
                    override fun onSuccess() {}

                    // A failed load falls back to the same placeholder colour and initials used
                    // for a contact without a photo.
                    override fun onError(exception : Exception) {
                        holder.contactImage.setBackgroundColor(ContextCompat.getColor(mContext, ColorResources.placeholder))
                        holder.noPhotoInitials.text = contact?.getAvatarInitials()
                    }
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val binding = ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactViewHolder(binding)
    }

    class ContactViewHolder(binding : ContactItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        val contactImageLayout : RelativeLayout = binding.contactImageLayout
        val contactImage : RoundedImageView = binding.contactImage
        val contactEmptyImage : ImageView = binding.contactEmptyImage
        val noPhotoInitials : TextView = binding.noPhotoInitials
        val contactName : TextView = binding.contactName
        val addContactText : TextView = binding.addContactText
        val addButton : ImageView = binding.addButton
        val removeButton : ImageView = binding.removeButton
    }

    fun refresh(){
        notifyDataSetChanged()
    }
}
