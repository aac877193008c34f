/*
 * Feeds a sectioned friends list in which each section is a list of FriendsModel rows, and the
 * section index together with the section count picks both the header layout and the row layout.
 * Section 0 holds the first group of friends. When there are not exactly two sections, section 1
 * gets a tabbed header whose two tabs refill the list through replaceFriendSections and addSection
 * with either favoriteFriends or allFriends. Section 2 gets an empty-state header, and the last
 * section holds a one-row footer. The lists passed in are edited in place, and refreshContact
 * reloads one contact from DBHelper, moves its model between them and redraws everything.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicSmallButtonView;
import gr.dorvovik.whatsup.models.FriendsModel;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;
import gr.dorvovik.whatsup.models.enums.WUDefaultFriendsEnum;

import java.util.ArrayList;

import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.StringUtils;

import listeners.FriendsActionListener;
import sectioned.SectionAdapter;
import sectioned.SectionViewHolder;

public class FriendsListAdapter extends SectionAdapter<FriendsListAdapter.FriendViewHolder> {

    /**
     * Outer list is indexed by section and each inner list by row. The reference comes from the
     * constructor, so clearing or adding here changes the caller's list too.
     */
    private ArrayList<ArrayList<FriendsModel>> sections;
    /**
     * After the "all contacts" tab is picked, this same list object becomes a section of the
     * adapter, so removals and additions in refreshContact show up in that section directly;
     * favoriteFriends works the same way for the other tab.
     */
    private ArrayList<FriendsModel> allFriends;
    private ArrayList<FriendsModel> favoriteFriends;
    private FriendsActionListener callback;
    private Context context;


    /**
     * Mirrors the selected tab (true for the WhatsUp contacts tab), starting true to match the
     * holder's default selection.
     */
    public boolean showWuContacts = true;


    public FriendsListAdapter(Context hostContext, ArrayList<ArrayList<FriendsModel>> sections, ArrayList<FriendsModel> allFriends, ArrayList<FriendsModel> favoriteFriends, FriendsActionListener callback) {
        this.sections = sections;
        this.allFriends = allFriends;
        this.favoriteFriends = favoriteFriends;
        this.callback = callback;
        this.context = hostContext;
    }


    /**
     * Appends one section, optionally after clearing all sections, and optionally follows it with
     * a footer section. A null section is ignored entirely, footer included.
     */
    public void addSection(ArrayList<FriendsModel> section, boolean isWithFooter, boolean isResetSections) {


        if (section == null) {
            return;
        }

        if (sections == null) {
            sections = new ArrayList<>();
        }
        // replaceFriendSections passes sections.get(0) as the section argument; Java evaluates it
        // before this clear, so the first list survives and is re-added as the new section 0.
        if (isResetSections) {
            sections.clear();
        }
        sections.add(section);


        if (isWithFooter) {
            ArrayList<FriendsModel> footerTopupList = new ArrayList<>();
            // The footer is a one-row section whose model carries the footer tag as its dbID;
            // bindAvatar and onBindItem() check for that tag.
            footerTopupList.add(new FriendsModel("FriendsModelFooterTag"));
            sections.add(footerTopupList);
            // Only the footer path redraws, so a caller adding a section without a footer must
            // trigger the refresh itself.
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the section count; getSectionHeaderType(), getItemViewType() and onBindSectionHeader() branch on it, treating a count of 2 as a
     * different screen layout.
     */
    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getItemCountInSection(int section) {
        return sections.get(section).size();
    }

    /**
     * Example: with 3 sections, section 1 gets the tabbed header. With exactly 2 it falls through
     * to super.getSectionHeaderType(1).
     */
    @Override
    public int getSectionHeaderType(int section) {

        if (section == 0) {
            return 0; // header view
        } else if (section == 1 && getSectionCount() != 2) {
            return 2; // header view with tabs
        } else if (section == 2) {
            return 4; // empty state header view
        }

        return super.getSectionHeaderType(section);
    }

    @Override
    public int getItemViewType(int section, int row, int col) {

        // This check comes first, so the last section's rows are footers whatever their index.
        // Example: with 2 sections, section 1 rows get 5 and never reach the section == 1 branch;
        // with 3 sections, section 2 rows get 5 here.
        if (section == getSectionCount() - 1) {
            return 5; // footer view
        } else if (section == 0) {
            return 1; // friend row
        } else if (section == 1 && getSectionCount() != 2) {
            return 3; // friend row
        } else if (section == 2) {
            return 5; // footer view
        }

        return super.getItemViewType(section, row, col);
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        // Header types from getSectionHeaderType are 0, 2 and 4 and row types from getItemViewType
        // are 1, 3 and 5, so each case below maps to exactly one of those values.
        switch (viewType) {

            case 0:
                // Header view
                view = LayoutInflater.from(context).inflate(
                        R.layout.header_list_item, parent, false);
                break;
            case 1:
                // Friend row
                view = LayoutInflater.from(context).inflate(
                        R.layout.friends_list_item, parent, false);
                break;
            case 2:
                // Header view with tabs
                view = LayoutInflater.from(context).inflate(
                        R.layout.header_withtabs_list_item, parent, false);
                break;
            case 3:
                // Friend row
                view = LayoutInflater.from(context).inflate(
                        R.layout.friends_list_item, parent, false);
                break;
            // Empty-state header: without contacts permission it shows the no-access layout, with
            // permission but a null or empty allFriends the no-contacts layout, and otherwise the
            // plain footer layout.
            case 4:
                if (!ExperienceUtils.hasContactsPermission(DSQApplication.getAppContext())) {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.no_contact_access_error, parent, false);
                } else {

                    if ((allFriends == null || allFriends.size() == 0)) {
                        view = LayoutInflater.from(context).inflate(
                                R.layout.no_contacts_error, parent, false);
                    } else {
                        view = LayoutInflater.from(context).inflate(
                                R.layout.list_item_footer, parent, false);
                    }
                }
                break;
            case 5:
                // footer rows use the friend item layout, the footer model hides its content
                view = LayoutInflater.from(context).inflate(
                        R.layout.friends_list_item, parent, false);
                break;
            default:
                // negative view types fall back to the footer layout
                if (viewType >= 0) {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.friends_list_item, parent, false);
                } else {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.list_item_footer, parent, false);
                }
                break;
        }
        return new FriendViewHolder(view);
    }


    /**
     * Fills a row's avatar with either a picture loaded through Picasso or the initials text,
     * showing exactly one of the two views. It returns early for the footer model and when either
     * view is missing from the inflated layout.
     */
    private void bindAvatar(FriendViewHolder holder, FriendsModel model) {

        if (model == null || holder == null || holder.friendIcon == null || holder.initialsText == null || StringUtils.equalsSafe(model.getDbID(), "FriendsModelFooterTag")) {
            return;
        }

        holder.initialsText.setText(model.getFriendAvatarInitials());


        // Rows are recycled, so a request still pending for the previous model must be dropped or
        // its image could land on this row.
        Picasso.get().cancelRequest(holder.friendIcon);

        // Service friends get a bundled drawable chosen by type instead of a photo. All three
        // image loads resize to 94 x 72 dp converted to pixels and center-crop into that box.
        if (model.isServiceFriend()) {

            holder.initialsText.setVisibility(View.GONE);
            holder.friendIcon.setVisibility(View.VISIBLE);
            if (model.getType() == WUDefaultFriendsEnum.WhatsUp) {

                Picasso.get().load(R.drawable.contact_app).resize((int) ExperienceUtils.dpToPx(94), (int) ExperienceUtils.dpToPx(72)).centerCrop().noFade().into(holder.friendIcon);
            } else {

                Picasso.get().load(R.drawable.contact_added).resize((int) ExperienceUtils.dpToPx(94), (int) ExperienceUtils.dpToPx(72)).centerCrop().noFade().into(holder.friendIcon);
            }
        } else {

            // With no thumbnail URI the initials set above are shown and the image view is hidden.
            if (StringUtils.isEmpty(model.getPhotoThumbnailUriString())) {

                holder.friendIcon.setVisibility(View.GONE);
                holder.initialsText.setVisibility(View.VISIBLE);

            } else {

                holder.initialsText.setVisibility(View.GONE);
                holder.friendIcon.setVisibility(View.VISIBLE);

                Picasso.get().load(model.getPhotoThumbnailUriString()).resize((int) ExperienceUtils.dpToPx(94), (int) ExperienceUtils.dpToPx(72)).centerCrop().noFade().into(holder.friendIcon);

            }
        }


    }

    @Override
    public void onBindItem(final FriendViewHolder holder, final int section, final int row, final int col) {

        // Rows are looked up directly in sections, so section and row must be valid indexes into
        // the current lists.
        final FriendsModel model = sections.get(section).get(row);

        // Holder views are null when the inflated layout lacks them, for example in footer or
        // header layouts, and any exception from binding is caught and printed so one bad row does
        // not stop the list.
        try {

            // check if it's footer
            if (StringUtils.equalsSafe(model.getDbID(), "FriendsModelFooterTag")) {
                // The footer row uses the friend layout but hides its whole container, leaving a
                // blank row at the end of the list.
                holder.mainContainer.setVisibility(View.GONE);
            } else {
                holder.mainContainer.setVisibility(View.VISIBLE);
            }
            holder.footerNameText.setText(model.getFriendName());
            holder.footerSurNameText.setText(model.getFriendSurName());
            bindAvatar(holder, model);

            // A new listener replaces the old one on each bind, so a recycled row reports the
            // model it is now showing.
            holder.mainContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onFriendSelected(model, holder.avatarContainer);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBindSectionFooter(FriendViewHolder holder, int section) {
    }

    /**
     * Sets each section header's text and listeners. Section 0's title depends on the layout: with
     * exactly 2 sections it reads as the whole friends list, otherwise as the favorites group.
     */
    @Override
    public void onBindSectionHeader(final FriendViewHolder holder, int section, boolean expanded) {

        if (section == 0) {
            if (getSectionCount() == 2) {
                holder.titleText.setText(context.getString(R.string.my_friends_title));
            } else {
                holder.titleText.setText(context.getString(R.string.favorite_friends_title));
            }
        }

        if (section == 1 && getSectionCount() != 2) {
            // Tab listeners are wired only when favoriteFriends has entries; otherwise the tabs
            // get no click handling from this bind.
            if (favoriteFriends.size() != 0) {

                if (holder.wuContactsButton != null && holder.allContactsButton != null) {

                    holder.wuContactsButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // wuContactsSelected lives on the holder, so clicking the tab that is
                            // already selected does nothing and the list is not rebuilt.
                            if (!holder.wuContactsSelected) {
                                holder.wuContactsSelected = true;
                                holder.wuContactsButton.setBackgroundResource(R.drawable.contacts_left_yellow_rounded_background);
                                holder.allContactsButton.setBackgroundResource(R.drawable.contats_right_black_rounded_background);
                                holder.wuContactsText.setTextColor(context.getResources().getColor(R.color.dorvovikBlack));
                                holder.wuAllContactsText.setTextColor(context.getResources().getColor(R.color.dorvovikWhite));
                                // Rebuilds the sections as [section 0, favoriteFriends, footer],
                                // and the footer add inside addSection triggers the redraw.
                                replaceFriendSections(favoriteFriends);
                                showWuContacts = true;
                                EventTracker.logEvent("view_item_list", new Pair<>("item_category", "wu_contacts"));
                            }
                        }
                    });

                    holder.allContactsButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (holder.wuContactsSelected) {
                                holder.wuContactsSelected = false;
                                holder.wuContactsButton.setBackgroundResource(R.drawable.contacts_left_black_rounded_background);
                                holder.allContactsButton.setBackgroundResource(R.drawable.contacts_right_yellow_rounded_background);
                                holder.wuContactsText.setTextColor(context.getResources().getColor(R.color.dorvovikWhite));
                                holder.wuAllContactsText.setTextColor(context.getResources().getColor(R.color.dorvovikBlack));
                                replaceFriendSections(allFriends);
                                showWuContacts = false;
                                EventTracker.logEvent("view_item_list", new Pair<>("item_category", "all_contacts"));
                            }
                        }

                    });
                }
            }
        }

        if (section == 2) {

            // The continue button is wired only while contacts permission is missing, matching the
            // no-access layout chosen in onCreateViewHolder.
            if (!ExperienceUtils.hasContactsPermission(DSQApplication.getAppContext())) {
                if (holder.continueButtonContainer != null) {

                    holder.continueButton.setText(context.getString(R.string.continueButton));
                    holder.continueButtonContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onContinueClicked();
                            }
                        }
                    });


                    // The value returned by animateButtonTouch decides whether the touch event
                    // counts as consumed by this view.
                    holder.continueButtonContainer.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return ExperienceUtils.animateButtonTouch(view, motionEvent);
                        }
                    });

                }

            }
        }
    }

    // keeps the first section and swaps all the friends shown after it
    private void replaceFriendSections(ArrayList<FriendsModel> friends) {

        // Example: with sections [A, B, footer], calling this with allFriends leaves [A,
        // allFriends, footer]. Nothing changes if the friends list, the sections list or the first
        // section is missing.
        if (friends != null && sections != null && sections.size() != 0 && sections.get(0) != null) {
            addSection(sections.get(0), false, true);
            addSection(friends, true, false);
        }
    }

    /**
     * Reloads one contact from the database and moves its model between favoriteFriends,
     * allFriends and section 0 when its favorite flag differs from the stored one. It stops early
     * when there are no sections or the database has no contact with that ID.
     */
    public void refreshContact(String contactID) {

        if (sections == null) {
            return;
        }

        PhoneContact phoneContact = DBHelper.searchSinglePhoneContactsByID(contactID);

        if (phoneContact == null) {
            return;
        }

        FriendsModel allFriend = null;
        FriendsModel section0Friend = null;
        boolean refreshNeeded = false;

        // Each search keeps scanning after a hit, so with duplicate IDs the last matching model is
        // used. allFriends and favoriteFriends must be non-null here.
        for (int i = 0; i < allFriends.size(); i++) {
            if (StringUtils.isNotEmpty(allFriends.get(i).getDbID()) && StringUtils.equalsSafe(allFriends.get(i).getDbID(), contactID)) {
                allFriend = allFriends.get(i);
            }
        }

        FriendsModel favoriteFriend = null;
        for (int i = 0; i < favoriteFriends.size(); i++) {
            if (StringUtils.isNotEmpty(favoriteFriends.get(i).getDbID()) && StringUtils.equalsSafe(favoriteFriends.get(i).getDbID(), contactID)) {
                favoriteFriend = favoriteFriends.get(i);
            }
        }

        // section0Friend is found before any of the moves below, so it is the model that sat in
        // section 0 before this call.
        if (sections.size() > 0) {
            for (int i = 0; i < sections.get(0).size(); i++) {
                if (StringUtils.isNotEmpty(sections.get(0).get(i).getDbID()) && StringUtils.equalsSafe(sections.get(0).get(i).getDbID(), contactID)) {
                    section0Friend = sections.get(0).get(i);
                }
            }
        }

        // Example: a favorite whose contact is no longer a favorite (true, then false) leaves
        // favoriteFriends and is appended to section 0. Its data is updated from the database
        // either way.
        if (favoriteFriend != null) {

            final boolean wasFavorite = favoriteFriend.isFavoriteFriend();
            final boolean isFavorite = phoneContact.isFavoriteContact();

            if (wasFavorite != isFavorite) {
                refreshNeeded = true;
                favoriteFriends.remove(favoriteFriend);
                sections.get(0).add(favoriteFriend);
            }

            favoriteFriend.updateData(phoneContact);
        }


        // wasFavorite is read before updateData. If the favorite step already moved a model, this
        // one is still taken out of allFriends but not added to section 0 a second time.
        if (allFriend != null) {

            final boolean wasFavorite = allFriend.isFavoriteFriend();
            allFriend.updateData(phoneContact);
            final boolean isFavorite = phoneContact.isFavoriteContact();

            if (wasFavorite != isFavorite || refreshNeeded) {
                allFriends.remove(allFriend);
                // refreshNeeded is set after this test so that only the first step that moves the
                // contact adds it to section 0.
                if (!refreshNeeded) {
                    sections.get(0).add(allFriend);
                }
                refreshNeeded = true;
            }
        }

        // A model from section 0 goes back into both favoriteFriends and allFriends when its flag
        // changed or when either earlier step moved a model.
        if (section0Friend != null) {

            final boolean wasFavorite = section0Friend.isFavoriteFriend();
            section0Friend.updateData(phoneContact);
            final boolean isFavorite = phoneContact.isFavoriteContact();

            if (wasFavorite != isFavorite || refreshNeeded) {
                sections.get(0).remove(section0Friend);
                favoriteFriends.add(section0Friend);
                allFriends.add(section0Friend);
            }
        }


        // Redraws the whole list whether or not anything moved.
        notifyDataSetChanged();
    }

    /**
     * One holder type serves every header, row and footer layout. Lookups for IDs that a layout
     * lacks leave those fields null, which is why the bind code checks them.
     */
    public static class FriendViewHolder extends SectionViewHolder {
        private TextView titleText;
        private TextView footerNameText;
        private TextView footerSurNameText;
        private LinearLayout mainContainer;
        private RelativeLayout avatarContainer;
        private RoundedImageView friendIcon;
        private TextView initialsText;
        private RelativeLayout continueButtonContainer;
        private BasicSmallButtonView continueButton;
        private TextView wuContactsText;
        private TextView wuAllContactsText;
        private LinearLayout toggleContainer;
        private RelativeLayout wuContactsButton;
        private RelativeLayout allContactsButton;


        /**
         * Per-holder tab state, starting on the WhatsUp contacts tab; a recycled header view keeps
         * whatever tab was last selected on it.
         */
        private boolean wuContactsSelected = true;


        private FriendViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title);
            footerNameText = (TextView) itemView.findViewById(R.id.footerName);
            footerSurNameText = (TextView) itemView.findViewById(R.id.footerSurName);
            mainContainer = (LinearLayout) itemView.findViewById(R.id.frameLayout_main_container);
            avatarContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_avatar_container);
            friendIcon = (RoundedImageView) itemView.findViewById(R.id.imageView_friend_icon);
            initialsText = (TextView) itemView.findViewById(R.id.textView_friend_initials);

            continueButtonContainer = (RelativeLayout) itemView.findViewById(R.id.empty_state_continue_button);
            wuContactsButton = (RelativeLayout) itemView.findViewById(R.id.wu_contacts_button);
            allContactsButton = (RelativeLayout) itemView.findViewById(R.id.all_contacts_button);
            toggleContainer = (LinearLayout) itemView.findViewById(R.id.relativeLayout_toggle_button);
            continueButton = (BasicSmallButtonView) itemView.findViewById(R.id.continue_button_text);

            wuContactsText = (TextView) itemView.findViewById(R.id.wu_contacts_text);
            wuAllContactsText = (TextView) itemView.findViewById(R.id.wu_all_contacts_text);

        }

    }


}
