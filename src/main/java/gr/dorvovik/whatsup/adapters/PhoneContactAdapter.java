/*
 * Shows a short list of contact slots: the contacts given at construction are copied and padded
 * with empty PhoneContact rows up to three. Rows whose contact has no database id render as
 * numbered placeholders with an add icon, while filled rows show name, formatted phone number and
 * photo or initials with a remove icon. Each holder's add button reports the row position it
 * currently shows to the FriendPickListener. replaceContact then puts a picked contact into a slot
 * unless its display phone number already appears in the list.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.PareMoiraseActivity;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;

import java.util.ArrayList;

import app.util3.CollectionUtils;
import app.util3.ContactSyncManager;
import app.util3.StringUtils;

import listeners.FriendPickListener;

public class PhoneContactAdapter extends BaseAdapter {

    /**
     * Used for inflation and resources, and in replaceContact to reach PareMoiraseActivity for the
     * duplicate error.
     */
    Context context;

    private FriendPickListener listener;

    /**
     * Always rebuilt by fillPlaceholders, so it is never the same list object as the constructor's
     * argument.
     */
    ArrayList<PhoneContact> contacts;

    public class PhoneContactViewHolder {

        private ImageView userImage;
        private LinearLayout textsLayout;

        private TextView initialsView;

        private TextView noFriendText;

        private TextView nameView;
        private TextView phoneView;

        private CardView addButtonView;
        private ImageView addButtonIcon;

        /**
         * Updated on every bind so the add-button click, wired once per holder, reports the row
         * currently shown.
         */
        private int position;

        public PhoneContactViewHolder(View view) {

            userImage = (ImageView) view.findViewById(R.id.user_image);

            textsLayout = (LinearLayout) view.findViewById(R.id.friend_texts_layout);

            initialsView = (TextView)view.findViewById(R.id.textView_user_initials);

            nameView = (TextView)view.findViewById(R.id.textView_user_name);
            phoneView = (TextView)view.findViewById(R.id.textView_user_phone);

            noFriendText = (TextView)view.findViewById(R.id.no_friend_text);

            addButtonView = (CardView) view.findViewById(R.id.add_button_view);
            addButtonIcon = (ImageView) view.findViewById(R.id.add_button_icon);

            // Registers the add-button click once when the holder is created; the click reads
            // position only at tap time.
            PhoneContactAdapter.this.setRowClickListener(this);

        }

    }

    public PhoneContactAdapter(Context context, ArrayList<PhoneContact> contacts, FriendPickListener l) {

        listener = l;
        // fillPlaceholders does not read context, so calling it before context is assigned is
        // harmless.
        fillPlaceholders(contacts);
        this.context = context;
    }

    private void setRowClickListener(final PhoneContactViewHolder holder) {

        // Add friend

        if (holder != null) {
            if (holder.addButtonView != null) {
                holder.addButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPickFriend(holder.position, 1);
                        }
                    }
                });
            }
        }

    }

    // Copies the given contacts and pads the list with empty rows up to three entries
    private void fillPlaceholders(ArrayList<PhoneContact> existings) {

        // E.g. one existing contact gives added = 1, so two placeholders follow with row numbers 2
        // and 3; a null or empty list gives three placeholders numbered 1 to 3, and with three or
        // more contacts 3 - added is zero or negative so none are added.
        contacts = new ArrayList<>();

        int added = 0;

        if (existings != null) {
            if (existings.size() != 0) {
                added = existings.size();

                for(int i = 0; i < existings.size(); i++) {
                    contacts.add(existings.get(i));
                }
            }
        }

        for(int i=0; i< (3 - added); i++) {
            PhoneContact newContact = new PhoneContact();
            newContact.setRowNumber(added + i + 1);

            contacts.add(newContact);
        }
    }

    private void bindContactAvatar(PhoneContactViewHolder holder, PhoneContact contact) {
        if (contact != null && holder != null) {
            Picasso.get().cancelRequest(holder.userImage);

            // Without a thumbnail the initials sit over a cleared image filled with the primary
            // dark background colour.
            if (StringUtils.isEmpty(contact.getPhotoThumbnailUriString())) {
                holder.initialsView.setVisibility(View.VISIBLE);
                holder.initialsView.setText(contact.getAvatarInitials());

                holder.userImage.setImageDrawable(null);
                holder.userImage.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
            }
            else {
                holder.initialsView.setVisibility(View.GONE);
                Picasso.get().load(contact.getPhotoThumbnailUriString())
                        .into(holder.userImage);
            }
        }
    }

    public ArrayList<PhoneContact> getContacts() {
        return contacts;
    }

    public void replaceContact(int position, PhoneContact contact) {

        // Out-of-range positions and null contacts are ignored, with no redraw.
        if (!CollectionUtils.hasIndex(contacts, position)) {
            return;
        }

        if (contact == null)
            return;

        boolean hasDuplicate = false;
        // The scan covers every slot, including the one being replaced, and compares display
        // numbers only when both are non-empty, so placeholders without a number never match.
        // Putting the same number back into its own slot is therefore rejected as a duplicate.
        for(PhoneContact phoneContact: contacts) {

            if (StringUtils.isNotEmpty(phoneContact.getDisplayPhoneNumber())) {
                if (StringUtils.isNotEmpty(contact.getDisplayPhoneNumber())) {
                    if (StringUtils.equalsSafe(phoneContact.getDisplayPhoneNumber(), contact.getDisplayPhoneNumber())) {
                        hasDuplicate = true;
                        break;
                    }
                }
            }
        }

        if (hasDuplicate) {
            // The error is shown only when the context is a PareMoiraseActivity; in either case
            // the list is left unchanged.
            if (context instanceof PareMoiraseActivity) {
                ((PareMoiraseActivity) context).showSameRecipientError();
            }
            return;
        }

        contacts.set(position, contact);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return CollectionUtils.hasIndex(contacts, position) ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The hash code is computed but not used; ids are always 0
        if (CollectionUtils.hasIndex(contacts, position)) {
            contacts.get(position).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhoneContactViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_pare_moirase_line_friend, null);
            // The holder is created once per inflated view and stored in its tag, so recycled rows
            // reuse it.
            holder = new PhoneContactViewHolder(convertView);

            convertView.setTag(holder);
        }
        else {
            holder = (PhoneContactViewHolder)convertView.getTag();
        }

        final PhoneContact contact = contacts.get(position);
        if (contact == null)
            return convertView;

        holder.position = position;

        // Locked contacts dim the add button and make it unclickable; unlocked rows restore both,
        // since a recycled view may still carry the locked state.
        if (contact.isUserPareMoiraseLocked()) {
            holder.addButtonView.setAlpha(0.5f);
            holder.addButtonView.setClickable(false);
        }
        else {
            holder.addButtonView.setAlpha(1.0f);
            holder.addButtonView.setClickable(true);
        }

        // An empty database id marks a placeholder slot.
        if (StringUtils.isEmpty(contact.getDbID())) {

            // add button visible
            holder.addButtonIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.add_button));
            holder.noFriendText.setVisibility(View.VISIBLE);

            // hide text layout
            holder.textsLayout.setVisibility(View.GONE);

            // The first two slots each have their own string and all later slots share the third;
            // each is formatted with the one-based slot number, e.g. position 2 gives 3.
            if (position == 0) {
                holder.noFriendText.setText(DSQApplication.getAppContext().getString(R.string.empty_friend_title_name, position + 1));
            }
            else if (position == 1) {
                holder.noFriendText.setText(DSQApplication.getAppContext().getString(R.string.empty_friend_title_name2, position + 1));
            }
            else {
                holder.noFriendText.setText(DSQApplication.getAppContext().getString(R.string.empty_friend_title_name3, position + 1));
            }

            // empty image

            holder.initialsView.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.ic_account_circle_main).
                    into(holder.userImage);


        } else {

            // remove button visible
            holder.addButtonIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.remove_button));
            holder.noFriendText.setVisibility(View.GONE);

            // display text layout
            holder.textsLayout.setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(contact.getDisplayName())) {
                holder.nameView.setVisibility(View.GONE);
            }
            else {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(contact.getDisplayName());
            }

            // Shows getPhoneNumber formatted by ContactSyncManager, while the duplicate check in
            // replaceContact compares getDisplayPhoneNumber instead.
            holder.phoneView.setText(ContactSyncManager.getInstance().formatPhoneNumber(contact.getPhoneNumber()));

            bindContactAvatar(holder, contact);
        }

        return convertView;
    }

}
