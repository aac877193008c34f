/*
 * Shows the phone's contacts as a sectioned grid with search, and keeps it in step with the
 * server's view of which contacts are WhatsUp users. The screen builds itself only after the
 * downtime check lets the user continue, which runs setUpViews. Every list rebuild goes through
 * LoadFriendsTask: its background step, loadFriendsForQuery, builds fresh favourite, WhatsUp and
 * all-contact lists from the local database and swaps them into shared fields under a lock. Its
 * main-thread step, updateFriendsList, then copies them into the lists the adapter holds.
 * Refreshing uploads local phones and emails or downloads contacts, writes changed statuses back
 * through SyncContactsTask, and then queues another list load.
 */
package gr.dorvovik.whatsup.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.util3.AppUtils;
import app.util3.ContactSyncManager;
import app.util3.DialogUtils;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.StringUtils;
import app.util3.Utils;
import app.state.AppSettings;

import org.greenrobot.eventbus.EventBus;
import events.RenewListEvent;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.adapters.FriendsListAdapter;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.FriendsModel;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum;
import gr.dorvovik.whatsup.models.enums.WUDefaultFriendsEnum;
import gr.dorvovik.whatsup.services.domainmodels.GetContactsResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSendContactsResponse;
import gr.dorvovik.whatsup.services.domainmodels.SendContactsModel;
import gr.valdato.sdk.DowntimeLib;
import gr.valdato.sdk.callbacks.DowntimeModalListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import org.greenrobot.eventbus.Subscribe;

import listeners.ContactsCallback;
import listeners.FriendsActionListener;
import listeners.SyncCallback;

/**
 * Screen controller that also receives adapter callbacks for a tapped contact and for the continue
 * button that asks for contact permission.
 */
public class MyCommunityActivity extends SessionActivity implements FriendsActionListener {
    /**
     * Filter read by every LoadFriendsTask when it runs, not when it is created. Null or empty
     * means the unfiltered, sectioned view.
     */
    public String searchQuery = null;
    /**
     * Time in epoch millis of the last refresh that passed the throttle in refreshContacts.
     * Starting at zero lets the first refresh through.
     */
    private Long lastRefreshTime = 0L;
    /**
     * Lists handed to the adapter once, in setUpRecyclerView. They are only cleared and refilled
     * in place, so the adapter keeps seeing the same instances.
     */
    private ArrayList<FriendsModel> favoriteFriends, whatsUpFriends, allFriends;
    private ArrayList<ArrayList<FriendsModel>> friendSections;
    private RecyclerView recyclerView;
    private FriendsListAdapter friendsAdapter;
    private ProgressBar progressBar;
    private LinearLayout searchLayout;
    private RelativeLayout searchButton, searchFieldLayout, closeButtonWrapper, searchBackButton;
    private EditText searchField;
    private ImageView searchCleanButton;
    private SwipeRefreshLayout refreshLayout;
    private GridLayoutManager gridLayoutManager;
    private final int spanCount = 3;

    private PhoneContact pc;
    private String WUStatus;
    private List<PhoneContact> pcs;
    private Boolean isWU;
    private FrameLayout errorMessageLayout, noItemsLayout;
    /**
     * Latest lists built off the main thread by loadFriendsForQuery. They are replaced as a group
     * under the activity lock and read under the same lock by updateFriendsList.
     */
    private ArrayList<FriendsModel> allContacts, whatsUpContacts, favoriteContacts;
    private Runnable hideSearchRunnable;
    private Handler handler;

    // delay before hiding the search bar, in ms
    private int hideSearchDelayMs = 30;

    /**
     * Hides the search bar after the close animation by posting a single lazily built runnable to
     * a lazily built handler. Both are created once and reused for later closes.
     */
    private void scheduleHideSearch() {
        if (handler == null) {
            // A Handler built with no arguments binds to the calling thread's looper, which is the
            // main thread here because this runs from an animation callback.
            handler = new Handler();
        }

        if (hideSearchRunnable == null) {
            hideSearchRunnable = new Runnable() {
                @Override
                public void run() {
                    searchButton.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    closeButtonWrapper.setVisibility(View.VISIBLE);
                    // Remove typed text after hide list search if any
                    if (!StringUtils.areEqual(searchField.getText().toString(), "")) {
                        // Clearing the text fires the TextWatcher with length zero, which sets
                        // searchQuery to null and queues an unfiltered reload, so closing search
                        // restores the full list.
                        searchField.setText("");
                    }

                    // Hide Keyboard!
                    InputMethodManager imm = (InputMethodManager) MyCommunityActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                }
            };
        }

        if (handler != null && hideSearchRunnable != null) {
            handler.postDelayed(hideSearchRunnable, hideSearchDelayMs);
        }
    }

    /**
     * The order matters. Lists, the progress bar and the refresh layout must exist before search
     * setup and the first refresh, and searchButton and closeButtonWrapper must already have been
     * found in onCreate.
     */
    private void setUpViews() {
        setUpListsAndRefresh();

        setUpSearch();

        setUpNoItemsView();

        // Without contact permission no sync starts, and only the local database load begun in
        // setUpListsAndRefresh fills the screen.
        if (ExperienceUtils.hasContactsPermission(this)) {
            refreshContacts();
        }
        AppSettings.getInstance().setContactsScreenOpened(true);

        // Registering last means RenewListEvent reloads arrive only once every view used by
        // reloadFriendList has been found.
        registerEventBus();
    }

    /**
     * Fills the empty-state panel with its friend-specific title and message. The visibility of
     * the panel is switched later by setNoItemsVisible.
     */
    private void setUpNoItemsView() {
        noItemsLayout = findViewById(R.id.scrollView_no_items_found);
        if (noItemsLayout != null) {
            TextView noFriendTitle = noItemsLayout.findViewById(R.id.textView_section_title);
            TextView noFriendMsg = noItemsLayout.findViewById(R.id.textView_section_message);
            if( noFriendTitle != null && noFriendMsg != null) {
                noFriendTitle.setText(getString(R.string.no_items_found_friend_title));
                noFriendMsg.setText(getString(R.string.no_items_found_friend_msg));
            }
        }

    }

    /**
     * Creates empty section lists, wires pull-to-refresh to refreshContacts and starts the first
     * local load. The load's onPostExecute runs as a later main-thread message, so noItemsLayout
     * is set by the time it is needed.
     */
    private void setUpListsAndRefresh() {
        errorMessageLayout = findViewById(R.id.error_message_layout);

        favoriteFriends = new ArrayList<>();
        whatsUpFriends = new ArrayList<>();
        allFriends = new ArrayList<>();
        friendSections = new ArrayList<>();

        progressBar = findViewById(R.id.my_community_progress_bar);

        refreshLayout = findViewById(R.id.slideToRefresh);
        // Pull distance needed to trigger a refresh, converted from 50 dp to pixels.
        refreshLayout.setDistanceToTriggerSync(Utils.dpToPx(50.0F));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContacts();
            }
        });

        loadFriends();

        if (!ExperienceUtils.hasContactsPermission(this)) {
            errorMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decides the empty state. In search mode only the single all-contacts section counts.
     * Otherwise favourites plus WhatsUp contacts are summed and the all-contacts list is ignored.
     * A null list gives false. After a successful unfiltered load the favourites hold at least the
     * WhoIsWU entry, so the empty state does not show there.
     */
    private boolean hasNoResults(boolean isSearchTotalPhonebook) {
        if (isSearchTotalPhonebook) {
            return allFriends != null && allFriends.size() == 0;
        } else if (favoriteFriends != null && whatsUpFriends != null) {
            final int totalFriends = favoriteFriends.size() + whatsUpFriends.size();
            return totalFriends == 0;
        }
        return false;
    }

    private void loadFriends() {
        recyclerView = findViewById(R.id.whatsup_recycler_view);

        // Shows the swipe spinner only when the centre progress bar is hidden, so the two
        // indicators never appear together.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }

        // This first load and later loads all use execute() and are queued one after another.
        new LoadFriendsTask().execute();
    }

    /**
     * Switches between the grid and the empty-state panel. It does nothing when that panel was not
     * found in the layout.
     */
    private void setNoItemsVisible(boolean visible) {
        if (noItemsLayout == null) {
            return;
        }

        if (visible) {
            recyclerView.setVisibility(View.GONE);
            noItemsLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noItemsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One list rebuild. onPreExecute makes sure the adapter exists, doInBackground builds the
     * lists for the current searchQuery, and onPostExecute publishes them and updates the empty
     * state and the spinners.
     */
    private class LoadFriendsTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... arg0) {
            if (isCancelled())
                return false;
            try {
                // Reads the shared field at run time. A task queued behind others searches for
                // whatever the user typed last, not what was typed when it was queued.
                return loadFriendsForQuery(searchQuery);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The adapter is created here on the main thread. If that fails the task is
                // cancelled, and onPostExecute is not called for a cancelled task.
                setUpRecyclerView();
            } catch (Exception e) {
                cancel(true);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (isCancelled())
                return;

            try {
                if (result) {
                    // Only a successful load replaces what is shown. On failure the previous lists
                    // stay, but the spinners and the empty state are still updated below.
                    updateFriendsList(searchQuery);
                }

                updateLoadingState();

                // searchQuery is read again here and may differ from the value the background step
                // used, if the user typed in between.
                boolean searchActive = searchQuery != null && !StringUtils.areEqual(searchQuery, "");
                if (hasNoResults(searchActive)) {
                    setNoItemsVisible(true);
                } else {
                    setNoItemsVisible(false);
                }

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Log.e("StartRefreshing", "Finish");

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Builds the adapter only once, around the shared section lists. The grid layout manager
     * survives an adapter reset from onRequestPermissionsResult and is attached again to the new
     * adapter.
     */
    public void setUpRecyclerView() throws Exception {
        if (friendsAdapter == null) {
            friendsAdapter = new FriendsListAdapter(this, friendSections, allFriends, whatsUpFriends, this);
            if (gridLayoutManager == null) {
                // Number of columns comes from fitting cells 116 dp wide into the available width.
                gridLayoutManager = new GridLayoutManager(this, Utils.calculateSpanCount(ExperienceUtils.dpToPx(116.0F)));
                gridLayoutManager.setAutoMeasureEnabled(true);
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            friendsAdapter.attachLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(friendsAdapter);
        }
    }

    /**
     * Rebuilds the list for whatever is in the search field. An empty field or a missing one gives
     * the unfiltered view. Note that one or two typed characters count as a filter here, unlike in
     * the TextWatcher.
     */
    public void reloadFriendList() {
        if (searchField != null) {
            if (searchField.getText().toString().equals("")) {
                searchQuery = null;
                new LoadFriendsTask().execute();
            } else {
                searchQuery = searchField.getText().toString();
                new LoadFriendsTask().execute();
            }
        } else {
            searchQuery = null;
            new LoadFriendsTask().execute();
        }
    }

    /**
     * Writes server-reported statuses into the local contacts table off the main thread. The
     * callback runs on the main thread in every case, including an empty list or a missing table,
     * so the caller's reload always happens.
     */
    private class SyncContactsTask extends AsyncTask<ArrayList<SendContactsModel>, Void, Void> {
        private SyncCallback syncCallback;

        public SyncContactsTask(SyncCallback syncCallback) {
            this.syncCallback = syncCallback;
        }

        @Override
        protected Void doInBackground(ArrayList<SendContactsModel>... toBeChangedNumbers) {
            ArrayList<SendContactsModel> models = toBeChangedNumbers[0];
            if (models.size() == 0) {
                return null;
            }
            List<PhoneContact> contacts = DBHelper.getPhoneContacts();
            if (contacts == null) {
                return null;
            }
            // Groups local contacts by phone number so that duplicates sharing a number are all
            // checked. Each new contact is placed ahead of those already stored under the same
            // number.
            Map<String, ArrayList<PhoneContact>> contactsMap = new HashMap<>();
            for (PhoneContact contact : contacts) {
                ArrayList<PhoneContact> contactsList = new ArrayList<>();
                contactsList.add(contact);
                if (contactsMap.containsKey(contact.getPhoneNumber())) {
                    contactsList.addAll(contactsMap.get(contact.getPhoneNumber()));
                }
                contactsMap.put(contact.getPhoneNumber(), contactsList);
            }
            for (SendContactsModel model : models) {
                // Server numbers lack the leading "30" that local numbers carry. For example,
                // msisdn "123" is looked up as "30123".
                String phoneNumber = "30" + model.getMsisdn();
                if (contactsMap.containsKey(phoneNumber)) {
                    ArrayList<PhoneContact> contactsList = contactsMap.get(phoneNumber);
                    // New API contact status != to contact status DB then update DB
                    if (contactsList != null && contactsList.size() > 0) {
                        for (PhoneContact phoneContact : contactsList) {
                            if (!StringUtils.areEqual(phoneContact.getIsWhatsUp(), model.getTariff())) {
                                // One mismatch is enough. The update is keyed by number and covers
                                // every row that has it, so the loop stops after the first call.
                                DBHelper.updatePhoneContactContractNotAsync(phoneNumber, model.getTariff());
                                break;
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (syncCallback != null) {
                    syncCallback.onSyncComplete();
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Downloads the server's contact list, used when the device had no phones or emails to upload.
     * Both outcomes end in a list reload.
     */
    public void fetchContactsFromServer() {
        ApiCalls.getContacts(true, new ResponseCallback<GetContactsResponse>(this) {
            @Override
            public void onErrorWithMessage(ErrorMessageAndTitleModel error, String errCode) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // A network error only shows a dialog. Any other error shows the inline error
                // panel and marks contacts as unsynced, which makes updateLoadingState keep the
                // panel visible.
                if (errCode.equals("NetworkError")) {
                    DialogUtils.showOkDialog(new WeakReference<>(MyCommunityActivity.this), R.layout.item_custom_error_dialog,
                            -1, getResources().getString(R.string.NoNetworkTitle),
                            getResources().getString(R.string.NoNetworkMessage), null, null);
                } else {
                    // Show Error Message
                    errorMessageLayout.setVisibility(View.VISIBLE);
                    AppSettings.getInstance().setContactsSynced(false);
                }

                // An empty field becomes an empty query, which loadFriendsForQuery treats the same
                // as null.
                searchQuery = searchField.getText().toString();
                new LoadFriendsTask().execute();
            }

            @Override
            public void onSuccess(GetContactsResponse getContactsResponse) {
                super.onSuccess(getContactsResponse);
                errorMessageLayout.setVisibility(View.GONE);
                AppSettings.getInstance().setContactsSynced(true);
                SyncContactsTask syncContactsTask = new SyncContactsTask(new SyncCallback() {
                    @Override
                    public void onSyncComplete() {
                        searchQuery = searchField.getText().toString();
                        new LoadFriendsTask().execute();
                    }
                });
                // Update DB with latest contacts from air
                if (getContactsResponse != null && getContactsResponse.getContacts() != null) {
                    // If the response carries no contact list, no sync task runs and no reload
                    // follows this success.
                    syncContactsTask.execute(getContactsResponse.getContacts());
                }
            }
        });
    }

    /**
     * Publishes the latest lists to the adapter on the main thread. Nothing happens before the
     * adapter exists. A search shows one section with all matches. Otherwise favourites come
     * first, followed by either WhatsUp contacts or all contacts, depending on the adapter's
     * showWuContacts flag.
     */
    public void updateFriendsList(String searchText) {
        if (friendsAdapter != null) {
            favoriteFriends.clear();
            whatsUpFriends.clear();
            allFriends.clear();

            // Same lock as the swap in loadFriendsForQuery, so the three lists copied here always
            // come from a single load.
            synchronized (this) {
                favoriteFriends.addAll(favoriteContacts);
                whatsUpFriends.addAll(whatsUpContacts);
                allFriends.addAll(allContacts);
            }

            if (searchText != null && !StringUtils.areEqual(searchText, "")) {
                friendsAdapter.addSection(allFriends, true, true);
            } else {
                friendsAdapter.addSection(favoriteFriends, false, true);
                if (friendsAdapter.showWuContacts) {
                    friendsAdapter.addSection(whatsUpFriends, true, false);
                } else {
                    friendsAdapter.addSection(allFriends, true, false);
                }
            }
        }
    }

    /**
     * Wires the search bar open and close animations. It needs searchButton and
     * closeButtonWrapper, which are looked up in onCreate before the downtime check completes.
     */
    public void setUpSearch() {
        searchFieldLayout = findViewById(R.id.search_field_layout);
        searchBackButton = findViewById(R.id.back_button_search);
        searchField = findViewById(R.id.search_field);
        searchCleanButton = findViewById(R.id.search_clean_button);
        searchLayout = findViewById(R.id.search_layout);
        searchField.setHint(R.string.search_friend_hint);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                searchLayout.setVisibility(View.VISIBLE);
                closeButtonWrapper.setVisibility(View.GONE);
                searchBackButton.setVisibility(View.VISIBLE);
                searchFieldLayout.setVisibility(View.VISIBLE);
                // Grows the search field horizontally from 0 to full width, pivoting at 95% of its
                // own width, so it unfolds from near its right edge over 200 ms.
                final Animation animation = new ScaleAnimation(0, 1, 1, 1,
                        Animation.RELATIVE_TO_SELF, .95f, Animation.RELATIVE_TO_SELF, 1);
                animation.setDuration(200);
                searchFieldLayout.startAnimation(animation);
                searchButton.animate().alpha(0.f).setDuration(100).start();
                // The search button is faded out and disabled so it cannot start a second open
                // animation while the field is showing.
                searchButton.setClickable(false);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        InputMethodManager im = (InputMethodManager) MyCommunityActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is forced open and focus is moved only after the animation
                        // ends, when the field has its full width.
                        im.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                        searchField.requestFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

                EventTracker.logEvent("search", Pair.create("type", "contacts"));
            }
        });
        searchBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The reverse scale, from full width to zero. fillAfter keeps the field collapsed
                // until scheduleHideSearch hides the layout.
                final Animation animation = new ScaleAnimation(1, 0, 1, 1,
                        Animation.RELATIVE_TO_SELF, .95f, Animation.RELATIVE_TO_SELF, 1);
                animation.setDuration(200);
                animation.setFillAfter(true);
                searchFieldLayout.startAnimation(animation);
                searchButton.animate().alpha(1.f).setDuration(300).start();
                searchButton.setClickable(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        scheduleHideSearch();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }
                });
            }
        });

        setUpSearchTextWatcher();
    }

    /**
     * Any non-empty text shows the clear button. Results reload only for queries of three or more
     * characters, or when the field becomes empty.
     */
    public void setUpSearchTextWatcher() {
        searchCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                searchField.setText("");
            }
        });
        searchField.setMaxLines(1);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    searchCleanButton.setVisibility(View.GONE);
                } else {
                    searchCleanButton.setVisibility(View.VISIBLE);
                }

                // Each keystroke after the second queues its own task. For example, typing "abcd"
                // queues loads after "abc" and after "abcd", run in that order. Going back to one
                // or two characters queues nothing, so the last three-letter results stay on
                // screen.
                if (s.length() > 2) {
                    searchQuery = s.toString();
                    refreshLayout.setRefreshing(true);
                    new LoadFriendsTask().execute();
                }

                // An empty field brings back the unfiltered sections, for example after the clear
                // button is tapped.
                if (s.length() == 0) {
                    refreshLayout.setRefreshing(true);
                    searchQuery = null;
                    new LoadFriendsTask().execute();
                }
            }
        });
    }

    /**
     * Runs on the background thread. It builds new local lists and publishes them only when the
     * database returned a contact list. Returning false leaves the earlier lists in place.
     */
    public boolean loadFriendsForQuery(String query) {

        ArrayList<FriendsModel> whatsUpContacts = new ArrayList<>();
        ArrayList<FriendsModel> allContacts = new ArrayList<>();
        ArrayList<FriendsModel> favoriteContacts = new ArrayList<>();

        isWU = false;

        // Unfiltered mode reads every contact, removes duplicates and puts the WhoIsWU entry at
        // the head of favourites. Search mode upper-cases and normalises the query before the
        // database search.
        if (query == null || StringUtils.areEqual(query, "")) {
            pcs = DBHelper.getPhoneContacts();
            pcs = ExperienceUtils.removeDuplicateContacts(pcs);
            try {
                FriendsModel friend = new FriendsModel("", getString(R.string.whoiswu_friend_name),
                        getString(R.string.whoiswu_friend_surname), "", isWU, WUDefaultFriendsEnum.WhoIsWU);
                friend.setWhatsUP(true);
                favoriteContacts.add(friend);
            } catch (Exception e) {
                return false;
            }
        } else {
            String WUStatusToUpperCase = query.toUpperCase();
            pcs = DBHelper.searchPhoneContacts(StringUtils.normalize(WUStatusToUpperCase));
        }

        if (pcs != null) {
            for (PhoneContact tmpPc : pcs) {
                pc = tmpPc;

                WUStatus = pc.getIsWhatsUp();
                // Contacts with no status are left out entirely.
                if (WUStatus != null) {

                    FriendsModel friend = new FriendsModel(
                            pc.getId(),
                            pc.getFirstName(),
                            pc.getLastName(),
                            pc.getAvatarInitials(),
                            StringUtils.isNotEmpty(pc.getPhotoThumbnailUriString()),
                            pc.getPhotoThumbnailUriString(),
                            pc.getDbID());


                    boolean isFriendOfFriend = false;

                    // Only status "2" marks a contact as a WhatsUp user. Every other non-null
                    // status counts as an ordinary contact.
                    if (StringUtils.areEqual(WUStatus, "2")) {
                        isFriendOfFriend = true;
                        friend.setWhatsUP(true);
                    } else {
                        friend.setDbID(pc.getDbID());
                        friend.setWhatsUP(false);
                    }

                    friend.setFavoriteFriend(pc.isFavoriteContact());

                    // In search mode every match goes to the single all-contacts list. In
                    // unfiltered mode a favourite appears only among favourites. A WhatsUp
                    // non-favourite goes to both the WhatsUp and the all lists, and any other
                    // contact goes only to the all list.
                    if (query != null && !StringUtils.areEqual(query, "")) {
                        allContacts.add(friend);
                    } else {
                        if (pc.isFavoriteContact()) {
                            favoriteContacts.add(friend);
                        } else {
                            if (isFriendOfFriend) {
                                whatsUpContacts.add(friend);
                                allContacts.add(friend);
                            } else {
                                allContacts.add(friend);
                            }
                        }
                    }
                }
            }
            // The three references are replaced together, so updateFriendsList never copies lists
            // from two different loads.
            synchronized (this) {
                this.whatsUpContacts = whatsUpContacts;
                this.allContacts = allContacts;
                this.favoriteContacts = favoriteContacts;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Close exits like back does, with the same slide-out animation, but without setting a result.
     */
    public void setUpCloseButton() {
        closeButtonWrapper = findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MyCommunityActivity.this.finish();
                MyCommunityActivity.this.overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_community);
        setUpCloseButton();

        // Looked up here rather than in setUpSearch because setUpSearch attaches its click
        // listener directly, and the downtime check may run setUpViews later.
        searchButton = findViewById(R.id.searchButton);

        DowntimeLib lib = new DowntimeLib();
        // The rest of the screen is built only if the user continues. Closing the modal leaves the
        // screen through onBackPressed, and in that case setUpViews never runs.
        lib.checkAvailability(new WeakReference<>(this), DownTimeFlowEnum.CONTACTS.getFlow(), new DowntimeModalListener() {
            @Override
            public void onContinue() {
                setUpViews();
            }

            @Override
            public void onCloseView() {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * The error panel stays visible only while contact permission is granted and the last sync
     * failed. The swipe spinner is always stopped.
     */
    public void updateLoadingState() {
        if (errorMessageLayout != null) {
            if (ExperienceUtils.hasContactsPermission(this) && !AppSettings.getInstance().isContactsSynced()) {
                errorMessageLayout.setVisibility(View.VISIBLE);
            } else {
                errorMessageLayout.setVisibility(View.GONE);
            }
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code used for MyFriendsDetailsActivity in onFriendSelected; the result
        // carries the same "FriendsModelTag" extra key.
        if (requestCode == 3) {
            if (data != null) {
                String id = data.getStringExtra("FriendsModelTag");
                // Only the one returned contact is refreshed in the adapter. The list is not
                // reloaded.
                if (StringUtils.isNotEmpty(id)) {
                    if (friendsAdapter != null) {
                        friendsAdapter.refreshContact(id);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
    }

    /**
     * Runs reloadFriendList whenever a RenewListEvent is posted, so the current search text is
     * kept.
     */
    @Subscribe
    public void onEventMainThread(RenewListEvent ev) {
        Log.e("Renew", "List");
        reloadFriendList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty permissions array means the request was interrupted. Otherwise the refresh goes
        // ahead whether or not permission was granted, and the request code is not checked.
        if (permissions.length == 0) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Dropping the adapter makes the next LoadFriendsTask build a new one in onPreExecute.
        friendsAdapter = null;
        refreshContacts();
    }

    /**
     * Throttled contact refresh. It reads the device contacts through ContactSyncManager, then
     * either uploads phones and emails or downloads the server list, and every branch ends by
     * stopping the spinner.
     */
    public void refreshContacts() {
        final DateTime now = new DateTime();
        // Calls made before the configured delay has passed only stop the spinner. For example,
        // with a 60000 ms delay, a pull 10 s after the last accepted refresh is ignored.
        if (Long.valueOf(now.getMillis() - lastRefreshTime) < AppSettings.getInstance().getRefreshBalanceDelayMillis()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        lastRefreshTime = now.getMillis();

        Log.e("StartRefreshing", "Start");

        ContactSyncManager.getInstance().syncContacts(new ContactsCallback() {
            @Override
            public void onError(String message) {
                DialogUtils.showOkDialog(new WeakReference<>(MyCommunityActivity.this), R.layout.item_custom_error_dialog,
                        -1, getResources().getString(R.string.sth_gone_wrong_title),
                        message, null, null);
                refreshLayout.setRefreshing(false);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(ArrayList<ArrayList<PhoneContact>> arrList) {
                AppSettings.getInstance().setContactsSynced(true);
                ArrayList<String> phones = new ArrayList<>();
                ArrayList<String> emails = new ArrayList<>();
                // Index 0 holds phone contacts and index 1 holds email contacts. Both kinds keep
                // their value in the phone number field.
                for (PhoneContact phone : arrList.get(0)) {
                    phones.add(phone.getPhoneNumber());
                }
                for (PhoneContact email : arrList.get(1)) {
                    emails.add(email.getPhoneNumber());
                }

                // With nothing to upload, the server list is fetched instead, and only when that
                // fetch is enabled.
                if (phones.size() == 0 && emails.size() == 0) {
                    if (AppUtils.isContactsFetchEnabled()) {
                        fetchContactsFromServer();
                    }
                } else {
                    System.out.println(phones);
                    if (!ExperienceUtils.isConnected()) {
                        refreshLayout.setRefreshing(false);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (errorMessageLayout != null) {
                            errorMessageLayout.setVisibility(View.VISIBLE);
                        }

                        AppSettings.getInstance().setContactsSynced(false);

                        // Offline, the local database is still shown, and the unsynced flag keeps
                        // the error panel visible. The return skips the loading-state update
                        // below.
                        new LoadFriendsTask().execute();
                        return;
                    } else {
                        ApiCalls.sendContacts(phones, emails, new ResponseCallback<GetSendContactsResponse>(MyCommunityActivity.this) {
                            @Override
                            public void onErrorWithMessage(ErrorMessageAndTitleModel errorMessage, String errCode) {
                                refreshLayout.setRefreshing(false);
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                // This mirrors the error handling in fetchContactsFromServer, but
                                // the reload keeps the current searchQuery rather than reading the
                                // search field again.
                                if (errCode.equals("NetworkError")) {
                                    DialogUtils.showOkDialog(new WeakReference<>(MyCommunityActivity.this), R.layout.item_custom_error_dialog,
                                            -1, getResources().getString(R.string.NoNetworkTitle),
                                            getResources().getString(R.string.NoNetworkMessage), null, null);
                                } else {
                                    if (errorMessageLayout != null) {
                                        errorMessageLayout.setVisibility(View.VISIBLE);
                                    }
                                    AppSettings.getInstance().setContactsSynced(false);
                                }

                                new LoadFriendsTask().execute();
                            }

                            @Override
                            public void onSuccess(GetSendContactsResponse getContactsResponse) {
                                super.onSuccess(getContactsResponse);
                                errorMessageLayout.setVisibility(View.GONE);
                                AppSettings.getInstance().setContactsSynced(true);
                                SyncContactsTask syncContactsTask = new SyncContactsTask(new SyncCallback() {
                                    @Override
                                    public void onSyncComplete() {
                                        // Reload after the database update. It uses whatever
                                        // filter is current when the task runs.
                                        new LoadFriendsTask().execute();
                                    }
                                });
                                // Update DB with latest contacts from air
                                if (getContactsResponse != null && getContactsResponse.getContacts() != null) {
                                    syncContactsTask.execute(getContactsResponse.getContacts());
                                }
                            }
                        });
                    }
                }
                // Runs right after the upload or download has been started, not when it finishes.
                // Because the synced flag was set above, the error panel is hidden and the spinner
                // stops before the server answers.
                updateLoadingState();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onFriendSelected(FriendsModel tcm, View tcmv) {
        // The WhoIsWU entry opens its own screen and expects no result. Any other contact opens
        // the details screen with its database id, under the request code that onActivityResult
        // checks.
        if (tcm.getType() == WUDefaultFriendsEnum.WhoIsWU) {
            startActivity(new Intent(this, WhoIsWUActivity.class));
        } else {
            Intent i = new Intent(MyCommunityActivity.this, MyFriendsDetailsActivity.class);
            i.putExtra("FriendsModelTag", tcm.getDbID());
            startActivityForResult(i, 3);
            EventTracker.logEvent("contact_selected");
        }
    }

    @Override
    public void onContinueClicked() {
        // The result arrives in onRequestPermissionsResult, which triggers a contact refresh.
        ActivityCompat.requestPermissions(MyCommunityActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }
}
