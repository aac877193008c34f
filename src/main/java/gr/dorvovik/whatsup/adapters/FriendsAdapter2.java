/*
 * Binds FriendsModel entries to list_item_bring_a_friend rows, showing each friend's name, phone
 * number, avatar and invitation state. getView reuses a recycled row through the FriendViewHolder
 * kept in its tag and passes it to bindFriend. bindFriend sets text, image or visibility on each
 * view it handles, in every branch, so a recycled row does not keep those values from the friend
 * it showed before. Photos load asynchronously through Picasso, and a load still pending for the
 * row's ImageView is cancelled before rebinding. A null entry skips bindFriend, leaving the row as
 * it was inflated or recycled.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.FriendsModel;

import java.util.ArrayList;

import app.util3.StringUtils;

public class FriendsAdapter2 extends ArrayAdapter<FriendsModel> {

    private Context context;
    private ArrayList<FriendsModel> friends;

    public FriendsAdapter2(Context context, ArrayList<FriendsModel> friends) {

        super(context, R.layout.list_item_bring_a_friend, friends);
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getCount() {

        if (friends != null) {
            return friends.size();
        } else {
            return 0;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final FriendsModel f = friends.get(position);

        FriendViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_bring_a_friend, parent, false);
            viewHolder = new FriendViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }

        if (f != null) {
            bindFriend(viewHolder, f);
        }

        return convertView;
    }

    private void bindFriend(FriendViewHolder holder, FriendsModel f) {
        // Cancelling first stops a load started while this recycled row showed another friend from
        // finishing later and drawing that friend's photo here.
        Picasso.get().cancelRequest(holder.photoView);
        // Name and surname are joined with one space only when both are non-empty: "Anna" and
        // "Pap" give "Anna Pap", a surname alone gives "Pap", and neither gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();

        if (StringUtils.isNotEmpty(f.getFriendName())) {
            stringBuilder.append(f.getFriendName());
        }

        if (StringUtils.isNotEmpty(f.getFriendSurName())) {

            if (StringUtils.isNotEmpty(stringBuilder.toString())) {
                stringBuilder.append(" ");
            }

            stringBuilder.append(f.getFriendSurName());
        }

        // Both branches hide chooseFriendText and show friendTextsLayout. The non-empty case shows
        // nameView with the text, and the empty case hides it.
        if (StringUtils.isNotEmpty(stringBuilder.toString())) {
            holder.chooseFriendText.setVisibility(View.GONE);
            holder.friendTextsLayout.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(stringBuilder.toString());
        }else {
            holder.chooseFriendText.setVisibility(View.GONE);
            holder.friendTextsLayout.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
        }

        // An empty phone number sets phoneView to an empty string, so a recycled row does not keep
        // the previous friend's number.
        if (StringUtils.isNotEmpty(f.getPhoneNumber())) {
            holder.chooseFriendText.setVisibility(View.GONE);
            holder.friendTextsLayout.setVisibility(View.VISIBLE);
            holder.phoneView.setText(f.getPhoneNumber());
        } else {
            holder.chooseFriendText.setVisibility(View.GONE);
            holder.friendTextsLayout.setVisibility(View.VISIBLE);
            holder.phoneView.setText("");
        }

        // Initials and background are set only when there is no profile image. With an image,
        // initialsView is cleared.
        if (f.gethasProfileImage()) {
            holder.initialsView.setText("");
            // Picasso fetches the thumbnail URI off the main thread and sets the image on
            // photoView when it arrives.
            Picasso.get().load(f.getPhotoThumbnailUriString()).into(holder.photoView);
        } else {
            // Clearing the drawable removes a photo left from a recycled row, so the background
            // colour and initials set next are what the avatar shows.
            holder.photoView.setImageDrawable(null);
            holder.photoView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
            if (StringUtils.isNotEmpty(f.getFriendAvatarInitials())) {
                holder.initialsView.setText(f.getFriendAvatarInitials());
            } else {
                // A question mark fills the avatar when a friend has neither a profile image nor
                // initials.
                holder.initialsView.setText("?");
            }

        }

        // Both states hide addButton; a pending invite shows pendingLayout, otherwise
        // completedInvitationView takes its place.
        if (f.isPendingInvite()) {
            holder.addButton.setVisibility(View.GONE);
            holder.pendingLayout.setVisibility(View.VISIBLE);
            holder.completedInvitationView.setVisibility(View.GONE);

        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.completedInvitationView.setVisibility(View.VISIBLE);
            holder.pendingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one row's views, looked up once when the row is inflated and reused on every later
     * bind of that row.
     */
    public class FriendViewHolder {
        private ImageView photoView;
        private ImageView completedInvitationView;
        private LinearLayout friendTextsLayout;
        private TextView  chooseFriendText;
        private TextView nameView;
        private TextView phoneView;
        private TextView initialsView;
        private ImageView addButton;
        private LinearLayout pendingLayout;
        private TextView pendingMessageView;

        public FriendViewHolder(View rootView, int position) {
            photoView = (ImageView) rootView.findViewById(R.id.user_image);
            completedInvitationView = (ImageView) rootView.findViewById(R.id.completed_invitation_image);
            friendTextsLayout = rootView.findViewById(R.id.friend_texts_layout);
            chooseFriendText = rootView.findViewById(R.id.choose_friend_text);
            nameView = (TextView) rootView.findViewById(R.id.textView_user_name);
            phoneView = (TextView) rootView.findViewById(R.id.textView_user_phone);
            initialsView = (TextView) rootView.findViewById(R.id.textView_user_initials);
            addButton = (ImageView) rootView.findViewById(R.id.add_button);
            pendingLayout = (LinearLayout) rootView.findViewById(R.id.pending_layout);
            pendingMessageView = (TextView) rootView.findViewById(R.id.pending_message);
        }

    }
}
