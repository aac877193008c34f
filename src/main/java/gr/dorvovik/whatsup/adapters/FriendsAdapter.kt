/*
 * Fills a RecyclerView with phone contacts, one friends_list_item row each, and reports taps to a
 * FriendClickListener. The adapter keeps the list it is given, and getItemCount treats a null list
 * as empty. Each bind sets both name fields in white, then shows either a Picasso-loaded thumbnail
 * or the contact's initials. It also attaches a click listener that carries that row's contact.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.ExperienceUtils
import app.util3.StringUtils
import com.squareup.picasso.Picasso
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact

class FriendsAdapter(
    mContext: Context,
    bestFriends: ArrayList<PhoneContact>?,
    itemListener: FriendClickListener
) : RecyclerView.Adapter<FriendsAdapter.FriendViewHolder>() {
    private val context: Context
    /**
     * This holds the caller's ArrayList by reference. Changes the caller makes to it appear only
     * after the adapter is notified.
     */
    private var friends: ArrayList<PhoneContact>?
    private val listener: FriendClickListener?

    private fun onFriendClicked(friend: PhoneContact) {
        if (listener != null) listener.onFriendSelected(friend)
    }

    override fun onBindViewHolder(viewHolder: FriendViewHolder, position: Int) {
        // RecyclerView only binds positions below getItemCount, which is 0 for a null list, so the
        // list is non-null here.
        val friend = friends!![position]

        // The colours are set on every bind, so a recycled holder always ends with white name
        // text.
        viewHolder.footerName.setTextColor(context.resources.getColor(R.color.dorvovikWhite))
        viewHolder.footerSurName.setTextColor(context.resources.getColor(R.color.dorvovikWhite))

        viewHolder.footerName.text =
            friend.firstName ?: ""

        viewHolder.footerSurName.text = friend.lastName ?: ""
        // With no thumbnail, any pending Picasso load for this recycled view is cancelled, so an
        // image meant for an earlier contact cannot arrive afterwards. The image is then cleared
        // and the initials are shown.
        if (StringUtils.isEmpty(friend.photoThumbnailUriString)) {
            Picasso.get().cancelRequest(viewHolder.friendIcon)
            viewHolder.friendIcon.setImageDrawable(null)
            viewHolder.friendInitials.text = friend.avatarInitials
            viewHolder.friendInitials.visibility = View.VISIBLE
        } else {
            // The initials are hidden so they do not cover the loaded thumbnail when the holder is
            // reused.
            viewHolder.friendInitials.visibility = View.GONE
            // The thumbnail is resized to item_width by item_height dp converted to pixels.
            // onlyScaleDown leaves smaller images at their own size, and noFade skips the fade-in.
            Picasso.get().load(friend.photoThumbnailUriString)
                .resize(
                    ExperienceUtils.dpToPx(item_width).toInt(),
                    ExperienceUtils.dpToPx(item_height).toInt()
                ).onlyScaleDown().noFade().into(viewHolder.friendIcon)
        }

        // The listener is replaced on each bind, so it always reports the contact at the current
        // position.
        viewHolder.container.setOnClickListener { onFriendClicked(friend) }
    }

    override fun getItemCount(): Int {
        return if (friends != null) friends!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.friends_list_item, parent, false)
        return FriendViewHolder(view)
    }

    interface FriendClickListener {
        fun onFriendSelected(model: PhoneContact)
    }

    /**
     * The five views are found once when the holder is created and are reused for every row it
     * later shows.
     */
    class FriendViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val container: LinearLayout
        val footerName: TextView
        val footerSurName: TextView
        val friendIcon: ImageView
        val friendInitials: TextView


        init {
            this.container = itemView.findViewById<View>(R.id.frameLayout_main_container) as LinearLayout
            this.footerName = itemView.findViewById<View>(R.id.footerName) as TextView
            this.footerSurName = itemView.findViewById<View>(R.id.footerSurName) as TextView
            this.friendIcon = itemView.findViewById<View>(R.id.imageView_friend_icon) as ImageView
            this.friendInitials = itemView.findViewById<View>(R.id.textView_friend_initials) as TextView
        }
    }

    companion object {
        /**
         * These are the thumbnail target size in dp, converted to pixels at bind time.
         */
        private const val item_width = 94f
        private const val item_height = 72f
    }

    init {
        this.context = mContext
        this.friends = bestFriends
        this.listener = itemListener
    }
}
