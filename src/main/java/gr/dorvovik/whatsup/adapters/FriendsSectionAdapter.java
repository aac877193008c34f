/*
 * Feeds a sectioned list of friends through SectionAdapter, where each inner list of sections is
 * one section. A section holding only a model with the id FriendsModelFooterTag serves as a footer
 * whose row content is hidden. Header and item view types are numbered by section index and mapped
 * in onCreateViewHolder to a header, footer or friend layout, all sharing the one
 * FriendsViewHolder, whose fields are null where a layout lacks the view. Bound friend rows show
 * name, surname and a Picasso-loaded photo or initials and report taps to the FriendPickListener,
 * while addFriends appends sections after construction.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.FriendsModel;

import java.util.ArrayList;

import app.util3.ExperienceUtils;
import app.util3.StringUtils;

import sectioned.SectionAdapter;
import sectioned.SectionViewHolder;

import listeners.FriendPickListener;

public class FriendsSectionAdapter extends SectionAdapter<FriendsSectionAdapter.FriendsViewHolder> {

    /**
     * Sections in display order; addFriends replaces a null value with a new list before
     * appending.
     */
    private ArrayList<ArrayList<FriendsModel>> sections;
    private FriendPickListener listener;
    private Context context;
    /**
     * Switches the header titles toward the choosing and favourites wording.
     */
    private boolean selectMode;

    /**
     * Read once from the application context when the adapter is created.
     */
    private String chooseTitle = DSQApplication.getAppContext().getString(R.string.choose_friends_whatsup_title);

    public class FriendsViewHolder extends SectionViewHolder {

        private TextView titleView;

        private TextView footerNameView;
        private TextView footerSurNameView;

        private RelativeLayout avatarContainer;

        private LinearLayout frameContainer;

        private ImageView friendIconView;

        private TextView initialsView;

        /**
         * Each lookup yields null when the inflated layout lacks that id, which is why the bind
         * methods check the fields before use.
         */
        private FriendsViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);

            footerNameView = (TextView) itemView.findViewById(R.id.footerName);
            footerSurNameView = (TextView) itemView.findViewById(R.id.footerSurName);

            frameContainer = (LinearLayout) itemView.findViewById(R.id.frameLayout_main_container);

            avatarContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_avatar_container);

            friendIconView = (ImageView) itemView.findViewById(R.id.imageView_friend_icon);

            initialsView = (TextView) itemView.findViewById(R.id.textView_friend_initials);

        }
    }

    public FriendsSectionAdapter(Context context, ArrayList<ArrayList<FriendsModel>> sections, ArrayList<FriendsModel> favorites,ArrayList<FriendsModel> frList,
                                 boolean selectMode,FriendPickListener friendListener) {
        this.sections = sections;
        listener = friendListener;
        this.context = context;
        this.selectMode = selectMode;

    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getItemCountInSection(int section) {
        return sections.get(section).size();
    }

    /**
     * Types 0, 2 and 4 mark the headers of sections 0, 1 and 2, so three sections give 0, 2, 4.
     * Section 1 gets type 2 only when the count is not 2; in a two-section list its header falls
     * to the parent's default type.
     */
    @Override
    public int getSectionHeaderType(int section) {
        if (section == 0) {
            return 0;
        }
        if (section == 1 && getSectionCount() != 2) {
            return 2;
        }
        if (section == 2) {
            return 4;
        }
        return super.getSectionHeaderType(section);
    }

    /**
     * Item types 1, 3 and 5 follow the same section pattern and all fall to friends_list_item in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int section, int position, int relativePosition) {
        if (section == 0) {
            return 1;
        }
        if (section == 1 && getSectionCount() != 2) {
            return 3;
        }
        if (section == 2) {
            return 5;
        }
        return super.getItemViewType(section, position, relativePosition);
    }

    @Override
    public FriendsViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // The friend row is the default; types 0 and 2 inflate header_list_item, and type 4 or any
        // negative type inflates the footer layout.
        int res = R.layout.friends_list_item;
        if (type == 0 || type == 2) {
            res = R.layout.header_list_item;
        }
        else if (type == 4) {
            res = R.layout.list_item_footer;
        }
        else if (type < 0) {
            res = R.layout.list_item_footer;
        }

        View view = LayoutInflater.from(context).inflate(
                res, parent, false);
        return new FriendsViewHolder(view);
    }

    @Override
    public void onBindSectionHeader(FriendsViewHolder holder, int section, boolean expanded) {
        // Only layouts with a title view get text, and sections past index 1 are left as inflated.
        if (holder.titleView != null) {

            if (section == 0) {

                if (!selectMode) {
                    holder.titleView.setText(String.format(context.getString(R.string.my_friends_title)));
                } else {

                   // With exactly two sections, section 0 gets the choose title; with more, it is
                   // labelled favourites and section 1 takes the choose title instead.
                   if (getSectionCount() == 2) {
                       holder.titleView.setText(String.format(context.getString(R.string.choose_friends_whatsup_title)));
                   }
                   else {
                       holder.titleView.setText(String.format(context.getString(R.string.favorite_friends_title)));
                   }

                }

            }

            if (section == 1) {

                // With two sections the second header is left untouched, matching
                // getSectionHeaderType, which gives it no dedicated type.
                if (getSectionCount() == 2) {
                    return;
                }

                if (!selectMode) {
                    holder.titleView.setText(String.format(context.getString(R.string.my_friends_title)));
                } else {
                    holder.titleView.setText(String.format(chooseTitle));
                }
            }

        }
    }

    @Override
    public void onBindSectionFooter(FriendsViewHolder holder, int section) {}

    private void bindAvatar(FriendsViewHolder holder, FriendsModel friendsModel) {

        if (friendsModel != null && holder != null) {

            if (holder.friendIconView != null) {
                if (holder.initialsView != null) {

                    holder.initialsView.setText(friendsModel.getFriendAvatarInitials());

                    // Cancelling any pending load and clearing the drawable keep a recycled row
                    // from showing, or later receiving, the previous friend's photo.
                    Picasso.get().cancelRequest(holder.friendIconView);
                    holder.friendIconView.setImageDrawable(null);

                    if (StringUtils.isEmpty(friendsModel.getPhotoThumbnailUriString())) {

                        holder.initialsView.setVisibility(View.VISIBLE);
                        // Without a thumbnail the image view is filled with the primary dark
                        // colour behind the visible initials.
                        Picasso.get().load(R.color.colorPrimaryDark).
                                noFade()
                                .into(holder.friendIconView);
                    }
                    else {
                        holder.initialsView.setVisibility(View.GONE);
                        // Thumbnails are resized to 94 by 72 dp converted to pixels and then
                        // centre-cropped.
                        Picasso.get().load(friendsModel.getPhotoThumbnailUriString())
                                .resize((int) ExperienceUtils.dpToPx(94.0f), (int) ExperienceUtils.dpToPx(72.0f))
                                .centerCrop().noFade()
                                .into(holder.friendIconView);
                    }
                }
            }
        }
    }

    @Override
    public void onBindItem(FriendsViewHolder holder, int section, int position, int relativePosition) {

        // Returns early for a section index past the end of the list, for instance after
        // addFriends has cleared sections.
        if (sections.size() <= section)
            return;

        // The section's list is indexed with position, not relativePosition.
        final FriendsModel friendsModel = sections.get(section).get(position);

        try {

            if (holder.frameContainer != null) {

                // The footer marker row hides its whole frame and gets no text, avatar or click
                // handler.
                if (StringUtils.equalsSafe(friendsModel.getDbID(), "FriendsModelFooterTag")) {
                    holder.frameContainer.setVisibility(View.GONE);
                } else {
                    holder.frameContainer.setVisibility(View.VISIBLE);

                    holder.footerNameView.setText(friendsModel.getFriendName());
                    holder.footerSurNameView.setText(friendsModel.getFriendSurName());

                    bindAvatar(holder, friendsModel);

                    holder.frameContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (listener != null) {
                                listener.onFriendPicked(friendsModel);
                            }
                        }
                    });
                }
            }
        }
        catch (Exception ex) {
            // Any failure while binding is printed and the row is left partly bound.
            ex.printStackTrace();
        }



    }

    /**
     * Appends frList as one new section; uncont first clears all sections, and removeProgress adds
     * a trailing footer section and redraws. E.g. sections [A] with addFriends(B, true, false)
     * become [A, B, footer], and with uncont true they become [B, footer]. Without removeProgress
     * nothing calls notifyDataSetChanged, so the caller must.
     */
    public void addFriends(ArrayList<FriendsModel> frList, boolean removeProgress, boolean uncont) {

        if (frList == null)
            return;

        if (sections == null) {
            sections = new ArrayList<>();
        }

        if (uncont) {
            sections.clear();
        }

        sections.add(frList);

        if (removeProgress) {
            ArrayList<FriendsModel> footermodel = new ArrayList<>();
            FriendsModel model = new FriendsModel("FriendsModelFooterTag");
            footermodel.add(model);
            sections.add(footermodel);

            notifyDataSetChanged();
        }
    }

}
