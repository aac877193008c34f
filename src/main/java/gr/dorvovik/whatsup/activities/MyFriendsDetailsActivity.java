/*
 * Shows one contact's details: name, initials, photo, phone numbers and, for contacts marked as
 * WhatsUp members, store packages in a sectioned grid. onCreate loads the contact named in the
 * intent through DBHelper. If there is none, it builds a built-in contact with DbID "-1" that gets
 * the general package list and social media links instead of phone numbers. updateViews rebuilds
 * the phone and package sections and a new adapter each time it runs. List taps return through
 * onButtonClicked, which opens package screens, web pages or a phone chooser, and returning from
 * the system contact editor runs syncPhoneContacts, which merges the device's numbers into the
 * local store and redraws.
 */
package gr.dorvovik.whatsup.activities;

import android.animation.Animator;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.adapters.FriendDetailsAdapter;
import gr.dorvovik.whatsup.models.FriendDetailsModel;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum;
import gr.dorvovik.whatsup.models.enums.FriendDetailsButtonEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.valdato.sdk.DowntimeLib;
import gr.valdato.sdk.callbacks.DowntimeModalListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.state.AppSettings;
import app.util3.DialogUtils;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.StringUtils;

import redirection.PackageRedirectionHelper;
import redirection.PackageRedirectionProps;

import org.greenrobot.eventbus.EventBus;

import callbacks.ImageLoadCallback;

import listeners.ContactChoiceListener;
import listeners.FriendButtonListener;

/**
 * Acts as the FriendButtonListener for its own FriendDetailsAdapter, which is handed this activity
 * both as context and as listener in setupRecyclerView.
 */
public class MyFriendsDetailsActivity extends SessionActivity implements FriendButtonListener {
    private ImageView friendIcon;
    private RelativeLayout editButtonWrapper;
    private RelativeLayout heartButtonWrapper;
    private View scrollShadow;
    private ScrollView pageScroll;
    private TextView friendInitials;
    /**
     * Sections for the adapter, in display order: phone numbers (except for the built-in contact),
     * then packages, then social media (built-in contact only). updateViews clears it and
     * setupRecyclerView appends the rest.
     */
    public ArrayList<ArrayList<FriendDetailsModel>> adapterSections = new ArrayList<>();
    /**
     * bindViews creates the first two lists, so it must run before updateViews. socialMediaModels
     * is only assigned by addSocialMediaLinks.
     */
    public ArrayList<FriendDetailsModel> phoneNumberModels, wuPackageModels, socialMediaModels;
    private TextView nameView;
    /**
     * Set by readIntentExtras or built in onCreate. A DbID of "-1" selects the built-in contact
     * branches in nearly every method here.
     */
    private PhoneContact friendContact;
    /**
     * Read from the "NegativeOpinion" extra. It only has an effect on the built-in contact path of
     * onCreate.
     */
    private boolean negativeOpinion;
    /**
     * Of the three request codes, only editRequestCode is checked in onActivityResult, so results
     * for the other two are ignored.
     */
    private final int detailsRequestCode = 1;
    private final int editRequestCode = 2;
    private final int shareRequestCode = 3;
    /**
     * Stored phone rows for this contact, replaced on each updateViews. The share methods use it
     * to map a chosen number back to a DbID, and syncPhoneContacts uses it to find rows to delete.
     */
    private List<PhoneContact> phoneContacts = new ArrayList<>();
    /**
     * Kept as a field so the chooser dialog's callback can add the DbID extra after
     * sharePackageWithContact has returned.
     */
    private Intent packageIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends_details);
        // Must run before the check below, because it is what sets friendContact.
        readIntentExtras();
        EventTracker.logEvent("wu_friend_selected");
        // A missing contact, or one with no device contact id, falls back to a contact built from
        // string resources and flagged "2", the same flag updateViews gives numbers marked as
        // WhatsUp.
        if (friendContact == null || friendContact.getId() == null) {
            friendContact = new PhoneContact();
            friendContact.setDisplayName(getString(R.string.whatsup_friend_name));
            friendContact.setAvatarInitials(getString(R.string.whatsup_friend_initial));
            friendContact.setIsWhatsUp("2");
            friendContact.setFirstName(getString(R.string.whatsup_friend_name));
            friendContact.setDbID("-1");
            // setupEditButton and setupFavoriteButton assign the two wrappers hidden just below,
            // so they must run before the GONE calls.
            bindViews();
            updateViews();
            setupScrollShadow();
            setupCloseButton();
            setupEditButton();
            setupFavoriteButton();
            editButtonWrapper.setVisibility(View.GONE);
            heartButtonWrapper.setVisibility(View.GONE);
            // The error dialog only appears on this path, once the screen is set up.
            if (negativeOpinion) {
                DialogUtils.showOkDialog(new WeakReference<>(this), R.layout.item_custom_error_dialog, -1,
                        getString(R.string.whatsUp),
                        getString(R.string.what_gone_wrong), null, null);
            }
        } else {
            // Same setup order as above, minus hiding the edit and favorite buttons.
            bindViews();
            updateViews();
            setupScrollShadow();
            setupCloseButton();
            setupEditButton();
            setupFavoriteButton();
        }
    }

    /**
     * Only runs for WhatsUp contacts. The built-in contact gets the community's general packages
     * plus the social links, and any other contact gets the friend packages. Each level of the
     * store is null-checked, so a missing store, community or list simply adds nothing. Items go
     * into wuPackageModels, the list object that setupRecyclerView places in adapterSections.
     */
    private void loadWuPackages() {
        if (friendContact.isWhatsUp()) {
            if (friendContact.getDbID().equals("-1")) {
                if (AppSettings.getInstance().getMainStore() != null && AppSettings.getInstance().getMainStore().getMyCommunity() != null) {
                    if (AppSettings.getInstance().getMainStore().getMyCommunity().getWuPackages() != null) {
                        for (StorePackageModel model : AppSettings.getInstance().getMainStore().getMyCommunity().getWuPackages()) {
                            FriendDetailsModel friendDetailsModel = new FriendDetailsModel(model.getTitle(), model.getShortDescription(), model);
                            wuPackageModels.add(friendDetailsModel);
                        }
                    }
                }

                //hardcoded social media
                addSocialMediaLinks();
            } else {
                if (AppSettings.getInstance().getMainStore() != null && AppSettings.getInstance().getMainStore().getMyCommunity() != null) {
                    if (AppSettings.getInstance().getMainStore().getMyCommunity().getWuFriendPackages() != null) {
                        for (StorePackageModel model : AppSettings.getInstance().getMainStore().getMyCommunity().getWuFriendPackages()) {
                            FriendDetailsModel friendDetailsModel = new FriendDetailsModel(model.getTitle(), model.getShortDescription(), model);
                            wuPackageModels.add(friendDetailsModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the grid from the sections already in adapterSections. WhatsUp contacts get the
     * package section, and the built-in contact also gets the social media section and a true
     * final adapter flag. A non-WhatsUp contact shows only the phone section added by updateViews.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.list);
        final int spanCount = getResources().getInteger(R.integer.grid_span);
        // Span count comes from resources. Returning false turns off the layout manager's
        // auto-measure, so the RecyclerView measures itself without it.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return false;
            }
        };
        if (friendContact.isWhatsUp()) {
            adapterSections.add(wuPackageModels);
            FriendDetailsAdapter friendGroupAdapter;
            if (friendContact.getDbID().equals("-1")) {
                // socialMediaModels is filled by addSocialMediaLinks, which is reached only
                // through loadWuPackages in the downtime callback.
                adapterSections.add(socialMediaModels);
                friendGroupAdapter = new FriendDetailsAdapter(adapterSections, this, this, true);
            } else {
                friendGroupAdapter = new FriendDetailsAdapter(adapterSections, this, this, false);
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            // The adapter gets the same GridLayoutManager instance that the RecyclerView uses.
            friendGroupAdapter.attachLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(friendGroupAdapter);
        } else {
            FriendDetailsAdapter friendGroupAdapter = new FriendDetailsAdapter(adapterSections, this, this, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            friendGroupAdapter.attachLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(friendGroupAdapter);
        }
    }

    /**
     * Creates a fresh list of four fixed entries, in a fixed order. Each entry has a label string,
     * an icon decoded from a drawable and a web address that the SOCIALMEDIA button opens.
     */
    private void addSocialMediaLinks() {
        socialMediaModels = new ArrayList<>();
        FriendDetailsModel friendDetailsModel1 = new FriendDetailsModel(getResources().getString(R.string.facebook), BitmapFactory.decodeResource(getResources(),
                R.drawable.facebook_icon_light), "https://www.facebook.com/examplebrand");
        socialMediaModels.add(friendDetailsModel1);
        FriendDetailsModel friendDetailsModel2 = new FriendDetailsModel(getResources().getString(R.string.youtube), BitmapFactory.decodeResource(getResources(),
                R.drawable.youtube_logo_light), "https://www.youtube.com/user/examplebrand");
        socialMediaModels.add(friendDetailsModel2);
        FriendDetailsModel friendDetailsModel3 = new FriendDetailsModel(getResources().getString(R.string.snapchat), BitmapFactory.decodeResource(getResources(),
                R.drawable.snapchat_icon_light), "https://www.snapchat.com/add/examplebrand");
        socialMediaModels.add(friendDetailsModel3);
        FriendDetailsModel friendDetailsModel4 = new FriendDetailsModel(getResources().getString(R.string.instagram), BitmapFactory.decodeResource(getResources(),
                R.drawable.instagram_icon_light), "https://www.instagram.com/examplebrand");
        socialMediaModels.add(friendDetailsModel4);
    }

    /**
     * Called once from onCreate. It creates the phone and package lists that updateViews clears
     * and refills.
     */
    private void bindViews() {
        friendIcon = findViewById(R.id.imageView_friend_icon);
        friendInitials = findViewById(R.id.textView_friend_initials);
        phoneNumberModels = new ArrayList<>();
        wuPackageModels = new ArrayList<>();
        nameView = findViewById(R.id.nameTextView);
    }

    /**
     * Opens the package details screen for this contact. The package is posted as a sticky event,
     * not put in the intent, so the post has to happen before the screen starts. Only numbers
     * flagged "2" are offered. With more than one, the user picks from a list, and the chosen
     * contact's DbID is sent as "PareMoiraseTag".
     */
    private void sharePackageWithContact(StorePackageModel model) {
        packageIntent = new Intent(this, BasicStorePackageDetailsActivity.class);
        EventBus.getDefault().postSticky(model);
        packageIntent.putExtra("packageOpenedFrom", "friendDetailsSuggestions");
        // For the built-in contact, the screen starts here with no DbID extra, and the phone
        // lookup below still runs.
        if (StringUtils.equalsSafe(friendContact.getDbID(), "-1")) {
            startActivityForResult(packageIntent, detailsRequestCode);
        }
        // Collects numbers flagged "2" in phoneContacts order. For example, two flagged rows lead
        // to the chooser dialog, one goes straight to the matching row, and none starts nothing.
        ArrayList<String> phones = new ArrayList<>();
        for (PhoneContact phoneContact : phoneContacts) {
            if (StringUtils.equalsSafe(phoneContact.getIsWhatsUp(), "2")) {
                phones.add(phoneContact.getPhoneNumber());
            }
        }

        if (phones.size() > 1) {
            DialogUtils.showListDialog(new WeakReference<>(this), -1,
                    getResources().getString(R.string.choosePhone), phones, new ContactChoiceListener() {
                        @Override
                        public void onContactSelected(String a) {
                            // Maps the picked string back to its row by phone number and sends
                            // that row's DbID.
                            for (PhoneContact phoneContact : phoneContacts) {
                                if (StringUtils.equalsSafe(phoneContact.getPhoneNumber(), a)) {
                                    packageIntent.putExtra("PareMoiraseTag", phoneContact.getDbID());
                                    startActivityForResult(packageIntent, detailsRequestCode);
                                }
                            }
                        }

                        // Cancelling starts nothing, but the sticky package posted above stays on
                        // the bus.
                        @Override
                        public void onCancel() {

                        }
                    });
        } else if (!phones.isEmpty()) {
            // With exactly one flagged number, phones.get(0) is that number, so no dialog is
            // needed.
            for (PhoneContact phoneContact : phoneContacts) {
                if (StringUtils.equalsSafe(phoneContact.getPhoneNumber(), phones.get(0))) {
                    packageIntent.putExtra("PareMoiraseTag", phoneContact.getDbID());
                    startActivityForResult(packageIntent, detailsRequestCode);
                }
            }
        }
    }

    private void loadFriendPhoto() {
        // The enter transition is held until the photo question is settled. The sample icon, no
        // thumbnail and a finished load, failed or not, each release it.
        supportPostponeEnterTransition();
        // Both are needed: friendContact supplies the data and friendIcon receives the image.
        if (friendContact != null && friendIcon != null) {
            ImageView wuIcon = findViewById(R.id.wu_icon);
            // The WhatsUp badge follows isWhatsUp, but the built-in branch below hides it again.
            if (!friendContact.isWhatsUp()) {
                wuIcon.setVisibility(View.GONE);
            } else {
                wuIcon.setVisibility(View.VISIBLE);
            }
            // There are three outcomes: the built-in contact gets the bundled sample icon, a
            // contact with no thumbnail URI has its photo view hidden, and any other contact gets
            // its thumbnail loaded by Picasso.
            if (StringUtils.equalsSafe(friendContact.getDbID(), "-1")) {
                friendIcon.setVisibility(View.VISIBLE);
                friendIcon.setImageResource(R.mipmap.wu_sample_icon);
                wuIcon.setVisibility(View.GONE);
                startPostponedTransitionSafely();
            } else if (StringUtils.isEmpty(friendContact.getPhotoThumbnailUriString())) {
                friendIcon.setVisibility(View.GONE);
                startPostponedTransitionSafely();
            } else {
                ImageLoadCallback callback = new ImageLoadCallback() {
                    @Override
                    public void onError(Exception e) {
                        // A failed load only prints its message. The photo view stays visible, and
                        // the transition is still released.
                        System.out.println(e.getMessage());
                        startPostponedTransitionSafely();
                    }

                    @Override
                    public void onSuccess() {
                        startPostponedTransitionSafely();
                    }
                };
                friendIcon.setVisibility(View.VISIBLE);
                // noFade puts the image in place without Picasso's fade-in. The callback runs when
                // the load finishes.
                Picasso.get().load(friendContact.getPhotoThumbnailUriString()).noFade().into(friendIcon, callback);
            }
        }

    }

    /**
     * Any exception from starting the postponed transition is printed and ignored, so a failure
     * here cannot crash photo loading or its callbacks.
     */
    private void startPostponedTransitionSafely() {
        try {
            supportStartPostponedEnterTransition();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Uses the same number lookup as sharePackageWithContact, but with shareRequestCode and two
     * extras: "Friend" holds the chosen DbID and "SuperShareTag" holds isPare. Extras are added
     * only once a number is known, inside the dialog callback when there are several numbers.
     */
    private void sharePackageIntent(Intent basicPackageIntent, boolean isPare) {
        ArrayList<String> phones = new ArrayList<>();
        for (PhoneContact phoneContact : phoneContacts) {
            if (StringUtils.equalsSafe(phoneContact.getIsWhatsUp(), "2")) {
                phones.add(phoneContact.getPhoneNumber());
            }
        }
        // As in sharePackageWithContact, the built-in contact starts the screen without a "Friend"
        // extra, and the lookup still follows.
        if (StringUtils.equalsSafe(friendContact.getDbID(), "-1")) {
            startActivityForResult(basicPackageIntent, shareRequestCode);
        }
        if (phones.size() > 1) {
            DialogUtils.showListDialog(new WeakReference<>(this), -1,
                    getResources().getString(R.string.choosePhone), phones, new ContactChoiceListener() {
                        @Override
                        public void onContactSelected(String a) {
                            for (PhoneContact phoneContact : phoneContacts) {
                                if (StringUtils.equalsSafe(phoneContact.getPhoneNumber(), a)) {
                                    basicPackageIntent.putExtra("Friend", phoneContact.getDbID());
                                    // isPare is true when the PARE button called this and false
                                    // for ZITA.
                                    basicPackageIntent.putExtra("SuperShareTag", isPare);
                                    startActivityForResult(basicPackageIntent, shareRequestCode);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else if (!phones.isEmpty()) {
            for (PhoneContact phoneContact : phoneContacts) {
                if (StringUtils.equalsSafe(phoneContact.getPhoneNumber(), phones.get(0))) {
                    basicPackageIntent.putExtra("Friend", phoneContact.getDbID());
                    basicPackageIntent.putExtra("SuperShareTag", isPare);
                    startActivityForResult(basicPackageIntent, shareRequestCode);
                }
            }
        }
    }

    /**
     * Without contacts permission it returns at once, with no merge and no redraw.
     */
    private void syncPhoneContacts() {
        if (!ExperienceUtils.hasContactsPermission(this)) {
            return;
        }

        // Asks for every phone row of this device contact, with all columns (null projection).
        // Each number is a separate row.
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{friendContact.getId()}, null);

        ArrayList<PhoneContact> dBcontacts = new ArrayList<>();
        while (phones.moveToNext()) {
            // Builds a PhoneContact from the cursor columns. processData runs before the search
            // index is read further down.
            PhoneContact phoneContact = new PhoneContact(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
            phoneContact.setDisplayName(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
            phoneContact.setPhoneNumber(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            phoneContact.setPhotoThumbnailUriString(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)));
            phoneContact.processData();
            dBcontacts.add(phoneContact);
            // It is added to dBcontacts before the continue, so the current number is kept in the
            // deletion pass below. It updates friendContact itself instead of being searched and
            // saved.
            if (StringUtils.equalsSafe(friendContact.getPhoneNumber(), phoneContact.getPhoneNumber())) {
                friendContact.updateData(phoneContact);
                continue;
            }
            // Stored contacts with the same search index are updated from the device row. If none
            // match, the row is saved as a new contact.
            List<PhoneContact> search = DBHelper.searchPhoneContacts(phoneContact.getSearchIndex());
            if (search != null && search.size() > 0) {
                for (PhoneContact contact : search) {
                    contact.updateData(phoneContact);
                }
            } else {
                phoneContact.save();
            }
        }
        // The cursor is only closed after the loop has read every row.
        phones.close();
        // Deletes stored rows whose number no longer appears on the device. For example, with
        // stored numbers A and B and device numbers A and C, A is updated, C is saved, B is
        // deleted and A is kept.
        for (PhoneContact phoneContact : phoneContacts) {
            boolean toBeDeleted = true;
            for (PhoneContact dbContact : dBcontacts) {
                if (StringUtils.equalsSafe(dbContact.getPhoneNumber(), phoneContact.getPhoneNumber())) {
                    toBeDeleted = false;
                }
            }
            if (toBeDeleted) {
                phoneContact.delete();
            }
        }
        // Redraws from the updated store, which also replaces phoneContacts and rebuilds the
        // adapter.
        updateViews();
    }

    /**
     * Opens the system editor for the device contact. Its result comes back under editRequestCode,
     * which triggers syncPhoneContacts.
     */
    private void openContactEditor() {

        try {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            // Long.parseLong throws on a missing or non-numeric id. Like a missing editor app,
            // this is caught and printed, and nothing opens.
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(friendContact.getId()));
            intent.setData(contactUri);
            startActivityForResult(intent, editRequestCode);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Rebuilds the whole screen from friendContact and the store: name and initials, the phone
     * section, the photo, the package section (through the downtime check) and a new adapter. It
     * runs from onCreate and after a contact edit, so every list is cleared before it is refilled.
     */
    private void updateViews() {

        // An empty full name leaves whatever text the layout already shows.
        if (StringUtils.isNotEmpty(getFullName())) {
            nameView.setText(getFullName());
        }

        friendInitials.setText(friendContact.getAvatarInitials());
        // Decodes four icon bitmaps on every call. Numbers flagged "2" get the community pair, and
        // all other numbers get the default pair.
        Bitmap defaultCallIcon = BitmapFactory.decodeResource(getResources(), R.drawable.drawable_2131231605);
        Bitmap defaultVideoCallIcon = BitmapFactory.decodeResource(getResources(), R.drawable.drawable_2131231579);
        Bitmap myCommunityCallIcon = BitmapFactory.decodeResource(getResources(), R.drawable.drawable_2131231689);
        Bitmap myCommunityVideoCallIcon = BitmapFactory.decodeResource(getResources(), R.drawable.drawable_2131231688);
        List<PhoneContact> phonesForId = DBHelper.getContactPhones(friendContact.getId());
        // Replaces phoneContacts, so later share and sync calls see this fresh list.
        phoneContacts = phonesForId;
        Iterator<PhoneContact> iterator = phonesForId.iterator();
        phoneNumberModels.clear();
        String displayPhone;
        // The built-in contact gets no phone rows at all.
        if (!friendContact.getDbID().equals("-1")) {
            while (iterator.hasNext()) {
                PhoneContact phoneDB = iterator.next();
                displayPhone = phoneDB.getDisplayPhoneNumber();
                System.out.println(displayPhone);
                if (StringUtils.equalsSafe(phoneDB.getIsWhatsUp(), "2")) {
                    FriendDetailsModel friendDetailsModel = new FriendDetailsModel(displayPhone, "", myCommunityCallIcon, myCommunityVideoCallIcon, null);
                    phoneNumberModels.add(friendDetailsModel);
                    // One flagged number marks the whole contact with "2", before the isWhatsUp
                    // checks later in this call decide on the badge and package sections.
                    friendContact.setIsWhatsUp("2");
                    // The continue stops a flagged number from also getting a default-icon model.
                    continue;
                }
                FriendDetailsModel friendDetailsModel = new FriendDetailsModel(displayPhone, "", defaultCallIcon, defaultVideoCallIcon, null);
                phoneNumberModels.add(friendDetailsModel);
            }
        }

        loadFriendPhoto();

        // Cleared so a second updateViews does not repeat the packages. It is refilled only if the
        // downtime check calls onContinue.
        wuPackageModels.clear();

        DowntimeLib downtimeLib = new DowntimeLib();
        // Package loading depends on the shop flow being available. onCloseView does nothing, so
        // in that case the package section stays empty.
        downtimeLib.checkAvailability(new WeakReference<>(this), DownTimeFlowEnum.SHOP.getFlow(), new DowntimeModalListener() {
            @Override
            public void onContinue() {
                loadWuPackages();
            }

            @Override
            public void onCloseView() {
            }
        });

        // Rebuilt from scratch so the phone section always comes first, before setupRecyclerView
        // appends the others.
        adapterSections.clear();

        if (!friendContact.getDbID().equals("-1")) {
            adapterSections.add(phoneNumberModels);
        }

        setupRecyclerView();
    }

    /**
     * Joins first and last name with a space only when a last name exists. For example, first
     * "Ann" with an empty last name gives "Ann", while an empty first name with last name "Lee"
     * gives " Lee" with a leading space, and two empty names give "".
     */
    private String getFullName() {
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(friendContact.getFirstName())) {
            stringBuilder.append(friendContact.getFirstName());
        }
        if (StringUtils.isNotEmpty(friendContact.getLastName())) {
            stringBuilder.append(" ");
            stringBuilder.append(friendContact.getLastName());
        }
        return stringBuilder.toString();
    }

    /**
     * "FriendsModelTag" holds the id passed to searchSinglePhoneContactsByID. A missing or empty
     * extra leaves friendContact null, which sends onCreate down the built-in contact path.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            String contactID = getIntent().getStringExtra("FriendsModelTag");
            if (StringUtils.isNotEmpty(contactID)) {
                friendContact = DBHelper.searchSinglePhoneContactsByID(contactID);
            }
            negativeOpinion = getIntent().getBooleanExtra("NegativeOpinion", false);
        }
    }

    /**
     * Closing goes through onBackPressed, so the same result intent is set as for the system back
     * action.
     */
    public void setupCloseButton() {
        RelativeLayout closeWrapper = findViewById(R.id.close_button_wrapper);
        closeWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opens the system contact editor. onCreate hides this button for the built-in contact.
     */
    public void setupEditButton() {
        editButtonWrapper = findViewById(R.id.edit_button_wrapper);
        editButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactEditor();
            }
        });
    }

    /**
     * The factory must be set before setImageResource, because ImageSwitcher builds its two child
     * ImageViews from it. The starting icon follows isFavoriteContact.
     */
    public void setupFavoriteButton() {
        heartButtonWrapper = findViewById(R.id.heart_button_wrapper);
        final ImageSwitcher likeSwitcher = findViewById(R.id.heart_button_ImagebuttonLike);
        likeSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                ImageView myView = new ImageView(MyFriendsDetailsActivity.this);
                myView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                return myView;
            }
        });
        if (friendContact.isFavoriteContact()) {
            likeSwitcher.setImageResource(R.drawable.ic_favorite_black_24dp);
        } else {
            likeSwitcher.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        }
        // The pop_out animation is used for the incoming image and pop_in for the outgoing one,
        // both with a bounce. The outgoing one runs a quarter of the duration; for example, a
        // configured 400 gives 400 ms and 100 ms.
        Animation out = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        out.setInterpolator(new BounceInterpolator());
        in.setInterpolator(new BounceInterpolator());
        out.setDuration(getResources().getInteger(R.integer.popAnimationDuration));
        in.setDuration(getResources().getInteger(R.integer.popAnimationDuration) / 4);
        likeSwitcher.setInAnimation(out);
        likeSwitcher.setOutAnimation(in);
        heartButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeSwitcher == null) {
                    return;
                }
                // Flips the contact's favorite flag and the icon together, so the two stay in
                // sync.
                if (friendContact.isFavoriteContact()) {
                    likeSwitcher.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    friendContact.setIsFavorite(false);
                } else {
                    likeSwitcher.setImageResource(R.drawable.ic_favorite_black_24dp);
                    friendContact.setIsFavorite(true);
                }
            }
        });

    }

    /**
     * The shadow hints that the page is scrolled. At the top it fades out over 30 ms and then
     * becomes GONE; anywhere else it is made visible and fades in. The listener is on the view
     * tree observer, so it runs on scroll changes in the window, and the scrollY check decides
     * which case applies.
     */
    public void setupScrollShadow() {
        scrollShadow = findViewById(R.id.scroll_shadow);
        pageScroll = findViewById(R.id.page_scroll);
        if (pageScroll != null && scrollShadow != null) {
            pageScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                public void onScrollChanged() {
                    if (pageScroll.getScrollY() == 0) {
                        if (scrollShadow != null) {
                            scrollShadow.animate().alpha(0.0f).setDuration(30)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // GONE is set only after the fade, so the shadow does
                                            // not vanish before reaching alpha zero.
                                            scrollShadow.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    }).start();
                        }
                    } else {
                        if (scrollShadow != null) {
                            // It must be visible before the alpha animation starts, or a GONE view
                            // would not show the fade-in.
                            scrollShadow.setVisibility(View.VISIBLE);
                            scrollShadow.animate().alpha(1.0f).setDuration(30)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            scrollShadow.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    }).start();
                        }
                    }
                }
            });
        }

    }

    /**
     * Dispatches adapter taps. storePackageModel is used by most buttons, and url only by
     * SOCIALMEDIA. callType is not read here.
     */
    @Override
    public void onButtonClicked(FriendDetailsButtonEnum buttonEnum, StorePackageModel storePackageModel, String url, String callType) {
        if (buttonEnum == FriendDetailsButtonEnum.ZITA) {
            // ZITA and PARE differ only in the isPare flag. The package is posted as a sticky
            // event before sharePackageIntent can start the details screen, which reads it from
            // there.
            Intent basicPackageIntent = new Intent(this, BasicStorePackageDetailsActivity.class);
            EventBus.getDefault().postSticky(storePackageModel);
            basicPackageIntent.putExtra("packageOpenedFrom", "friendDetailsSuggestions");
            sharePackageIntent(basicPackageIntent, false);
        } else if (buttonEnum == FriendDetailsButtonEnum.PARE) {
            Intent basicPackageIntent = new Intent(this, BasicStorePackageDetailsActivity.class);
            EventBus.getDefault().postSticky(storePackageModel);
            basicPackageIntent.putExtra("packageOpenedFrom", "friendDetailsSuggestions");
            sharePackageIntent(basicPackageIntent, true);
        } else if (buttonEnum == FriendDetailsButtonEnum.WEBVIEW) {
            // The web page address comes from the package's activation method, and the title and
            // long description are passed with it.
            Intent i = new Intent(this, WebViewActivity.class);
            i.putExtra("Title", storePackageModel.getTitle());
            i.putExtra("Description", storePackageModel.getLongDescription());
            i.putExtra("URL", storePackageModel.getActivationMethod().getWebview().getUrl());
            startActivity(i);
        } else if (buttonEnum == FriendDetailsButtonEnum.PACKAGE) {
            // An empty package id skips the redirect. PACKAGE and PARE_KAVATZA pass the same
            // props, and SUBSCRIBEUSERTOPREPAIDSERVICE differs only in its third flag being true.
            if (StringUtils.isNotEmpty(storePackageModel.getPackageId())) {
                PackageRedirectionHelper.determineRedirection(this, new PackageRedirectionProps(false,
                        false, false, false, storePackageModel.getContextualPackage(),
                        "", null, null,
                        "friendDetailsSuggestions", null), storePackageModel.getPackageId(), null);
            }
        } else if (buttonEnum == FriendDetailsButtonEnum.SUBSCRIBEUSERTOPREPAIDSERVICE) {
            if (StringUtils.isNotEmpty(storePackageModel.getPackageId())) {
                PackageRedirectionHelper.determineRedirection(this, new PackageRedirectionProps(false,
                        false, true, false, storePackageModel.getContextualPackage(),
                        "", null, null,
                        "friendDetailsSuggestions", null), storePackageModel.getPackageId(), null);
            }
        } else if (buttonEnum == FriendDetailsButtonEnum.SOCIALMEDIA) {
            // SOCIALMEDIA opens the item's url with ACTION_VIEW.
            Uri webPage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            startActivity(intent);
        } else if(buttonEnum == FriendDetailsButtonEnum.PARE_KAVATZA){
            if (StringUtils.isNotEmpty(storePackageModel.getPackageId())) {
                PackageRedirectionHelper.determineRedirection(this, new PackageRedirectionProps(false,
                        false, false, false, storePackageModel.getContextualPackage(),
                        "", null, null,
                        "friendDetailsSuggestions", null), storePackageModel.getPackageId(), null);
            }
        } else {
            // Any other button value opens the package details through the phone-choice flow.
            sharePackageWithContact(storePackageModel);
        }
        // With a non-null model, every button logs "contact_package_selected".
        if (storePackageModel != null) {
            if (buttonEnum == FriendDetailsButtonEnum.PACKAGE) {
                EventTracker.logEvent("contact_package_selected");
            } else {
                EventTracker.logEvent("contact_package_selected");
            }
        }
    }

    /**
     * Only a return from the contact editor is handled here. It re-reads the device numbers and
     * redraws.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == editRequestCode) {
            syncPhoneContacts();
        }
    }

    /**
     * Returns RESULT_CANCELED with the contact's DbID under "FriendsModelTag" ("-1" for the
     * built-in contact), and finishAfterTransition plays the return transition before closing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MyFriendsDetailsActivity.class);
        intent.putExtra("FriendsModelTag", friendContact.getDbID());
        setResult(RESULT_CANCELED, intent);
        finishAfterTransition();
    }
}
