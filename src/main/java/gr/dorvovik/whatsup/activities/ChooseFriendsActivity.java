/*
 * Lets the user pick a friend from the phone contacts stored through DBHelper, shown as a grid of
 * favourite and other contacts with a text search, and returns the choice. The DowntimeLib check
 * gates everything: only its onContinue callback runs initScreen, which looks up the views, loads
 * the local list and then either asks for the contacts permission or calls refreshContacts.
 * refreshContacts reads device contacts through ContactSyncManager, may send their numbers to the
 * server or fetch contacts from it, and stores returned tariffs with ContractUpdateTask. After
 * that it reloads the grid with FriendsLoadTask, which reads the shared searchQuery field. A pick
 * either hands the first phone number to the Calling Tunes store or returns a contact row id in
 * the result intent.
 */
package gr.dorvovik.whatsup.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import events.RenewListEvent;

import gr.dorvovik.callingtunesv2.CallingTunesLauncher;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.adapters.FriendsSectionAdapter;
import gr.dorvovik.whatsup.customViews.button.BasicSmallButtonView;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.FriendsModel;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum;
import gr.dorvovik.whatsup.services.domainmodels.GetContactsResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSendContactsResponse;
import gr.dorvovik.whatsup.services.domainmodels.SendContactsModel;
import gr.valdato.sdk.DowntimeLib;
import gr.valdato.sdk.callbacks.DowntimeModalListener;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.util3.AppUtils;
import app.util3.ContactSyncManager;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.CollectionUtils;
import app.util3.DialogUtils;
import app.util3.Utils;
import app.util3.StringUtils;
import app.state.AppSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listeners.ContactChoiceListener;
import listeners.ContactsCallback;
import listeners.FriendPickListener;
import listeners.SyncCallback;

/**
 * The activity passes itself to FriendsSectionAdapter as the last constructor argument, and taps
 * then arrive in onFriendPicked.
 */
public class ChooseFriendsActivity extends SessionActivity implements FriendPickListener {
    private RelativeLayout searchButton;
    private LinearLayout searchLayout;
    private RelativeLayout searchFieldLayout;
    private RelativeLayout noContactAccessLayout;
    private RecyclerView recyclerView;
    private BasicSmallButtonView continueButton;

    private RelativeLayout closeButtonWrapper;

    private RelativeLayout backButtonSearch;

    private EditText searchField;

    private ImageView searchCleanButton;
    private Handler handler;
    private Runnable hideSearchRunnable;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private FrameLayout noItemsLayout;

    /**
     * Delay in milliseconds between the end of the search-collapse animation and the reset
     * runnable posted by scheduleSearchReset.
     */
    private int hideDelayMillis = 30;
    /**
     * Null means the full sectioned list and non-null means search mode. FriendsLoadTask reads it
     * when doInBackground runs and again in onPostExecute, not when the task is created.
     */
    public String searchQuery = null;


    /**
     * favoriteFriends, otherFriends and allFriends are the display lists. refreshFriendsList
     * clears and refills them in place on the UI thread, so the references created in initViews
     * stay valid for the adapter.
     */
    private ArrayList<FriendsModel> favoriteFriends;
    private ArrayList<FriendsModel> otherFriends;
    private ArrayList<FriendsModel> allFriends;
    /**
     * Given to the adapter in createAdapter and cleared on every refresh before addFriends
     * rebuilds the sections.
     */
    private ArrayList<ArrayList<FriendsModel>> friendsSections;
    private FriendsSectionAdapter friendsAdapter;
    private SwipeRefreshLayout refreshLayout;
    private List<PhoneContact> phoneContacts;
    private PhoneContact currentContact;
    private String whatsUpStatus;
    private boolean fromCallingTunes = false;
    private boolean whatsUpOnly = false;
    private GridLayoutManager gridLayoutManager;
    private boolean contactsLoaded;

    /**
     * Built fresh on the worker thread by loadFriends, then copied into the display lists by
     * refreshFriendsList on the UI thread.
     */
    private ArrayList<FriendsModel> nonFavoriteFriends;
    private ArrayList<FriendsModel> allFriendsSource;
    private ArrayList<FriendsModel> favoriteFriendsSource;

    /**
     * Filled from the two lists that ContactSyncManager returns and sent together to
     * ApiCalls.sendContacts.
     */
    private ArrayList<String> whatsUpPhoneNumbers;
    private ArrayList<String> otherPhoneNumbers;

    /**
     * Epoch milliseconds of the last refresh that was not throttled. Starting at 0 lets the first
     * refreshContacts call through.
     */
    private Long lastRefreshTime = 0L;

    /**
     * Creates the handler and runnable once and reuses them on later calls. The no-argument
     * Handler binds to the calling thread's looper; the only caller is an animation callback on
     * the main thread. Each call posts the runnable again after hideDelayMillis.
     */
    private void scheduleSearchReset() {
        if (handler == null) {
            handler = new Handler();
        }
        if (hideSearchRunnable == null) {
            hideSearchRunnable = new Runnable() {
                @Override
                public void run() {
                    searchButton.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    closeButtonWrapper.setVisibility(View.VISIBLE);
                    // Clearing the text fires both text watchers. The length-0 branch sets
                    // searchQuery to null and reloads the full list, and the clear button is
                    // hidden.
                    searchField.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                }
            };
        }
        if (handler != null && hideSearchRunnable != null) {
            handler.postDelayed(hideSearchRunnable, hideDelayMillis);
        }

    }

    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result.
     * onBackPressed sets it explicitly.
     */
    public void setupCloseButton() {
        closeButtonWrapper = findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
            }
        });
    }



    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_friends);
        // isFromCt controls the Calling Tunes branch of onFriendPicked and, together with
        // isForWuOnly, the contact filter in loadFriends.
        fromCallingTunes = getIntent().getBooleanExtra("isFromCt", false);
        whatsUpOnly = getIntent().getBooleanExtra("isForWuOnly", false);
        setupCloseButton();

        // Registration is paired with unregister in onDestroy; onRenewListEvent is the subscriber
        // method.
        EventBus.getDefault().register(this);

        searchButton = findViewById(R.id.searchButton);
        searchButton.setVisibility(View.VISIBLE);

        // Nothing else is set up until onContinue calls initScreen. Until then searchField,
        // recyclerView and the lists are null. onCloseView leaves the screen with a cancelled
        // result.
        new DowntimeLib().checkAvailability(new WeakReference<>(this), DownTimeFlowEnum.CONTACTS.getFlow(), new DowntimeModalListener() {
            @Override
            public void onCloseView() {
                ChooseFriendsActivity.this.onBackPressed();
            }

            @Override
            public void onContinue() {
                ChooseFriendsActivity.this.initScreen();
            }
        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads the list from the local database with the current searchQuery and does no network
     * sync.
     */
    @Subscribe
    public void onRenewListEvent(RenewListEvent event) {
        new FriendsLoadTask().execute();
    }

    /**
     * setupSearchViews must run before initViews because initViews adds a watcher to searchField,
     * which setupSearchViews looks up. initViews already starts a local load, so stored contacts
     * appear before any sync finishes.
     */
    private void initScreen() {
        setupSearchViews();
        initViews();
        setupNoItemsView();
        if (!ExperienceUtils.hasContactsPermission(this)) {
            showNoContactAccess();
            // This is the same slideToRefresh view as swipeRefreshLayout. It is only assigned on
            // this no-permission path, and onRequestPermissionsResult needs it non-null to start
            // loading.
            refreshLayout = findViewById(R.id.slideToRefresh);
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            refreshContacts();
        }
    }

    /**
     * Returns false while the lists are still null, so the empty state is not shown before
     * initViews. In normal mode, 0 favourites and 3 others gives false. In search mode only
     * allFriends counts.
     */
    private boolean isListEmpty(boolean isSearch) {
        if (isSearch) {
            return allFriends != null && allFriends.size() == 0;
        } else {
            return favoriteFriends != null && otherFriends != null && favoriteFriends.size() + otherFriends.size() == 0;
        }
    }

    /**
     * Runs on the worker thread from FriendsLoadTask.doInBackground and always returns true. It
     * assigns new source lists instead of clearing them, so lists already copied to the UI thread
     * are never changed during the load.
     */
    public boolean loadFriends(String searchQuery) {
        nonFavoriteFriends = new ArrayList<FriendsModel>();
        allFriendsSource = new ArrayList<FriendsModel>();
        favoriteFriendsSource = new ArrayList<FriendsModel>();
        contactsLoaded = false;
        if (searchQuery == null) {
            // The full list is passed through removeDuplicateContacts; search results from
            // DBHelper are used as returned.
            phoneContacts = ExperienceUtils.removeDuplicateContacts(DBHelper.getPhoneContacts());

        } else {
            String tempFullName = searchQuery;
            // The query is uppercased first and then normalised with normalizeGreekUpper before
            // the database search, so "nik" is searched as the normalised form of "NIK".
            tempFullName = StringUtils.normalizeGreekUpper(tempFullName.toUpperCase());
            phoneContacts = DBHelper.searchPhoneContacts(tempFullName);
        }
        FriendsModel currentFriend;
        if (phoneContacts != null) {
            for (PhoneContact phoneContact : phoneContacts) {
                currentContact = phoneContact;
                whatsUpStatus = currentContact.getIsWhatsUp();
                // Contacts whose isWhatsUp value is null are skipped in every mode, including
                // Calling Tunes.
                if (whatsUpStatus != null) {
                    currentFriend = new FriendsModel(currentContact.getId(), currentContact.getFirstName(), currentContact.getLastName(), currentContact.getAvatarInitials(), StringUtils.isNotEmpty(currentContact.getPhotoThumbnailUriString()), currentContact.getPhotoThumbnailUriString(), currentContact.getDbID());
                    // WhatsUp contacts, or any contact when opened from Calling Tunes without the WhatsUp-only flag
                    if (StringUtils.equalsSafe(whatsUpStatus, "2") || fromCallingTunes && !whatsUpOnly) {
                        // In Calling Tunes mode without the only flag, every contact that passes
                        // is marked as a WhatsUp friend, whatever its status.
                        currentFriend.setWhatsUP(true);
                        currentFriend.setFavoriteFriend(currentContact.isFavoriteContact());
                        if (currentFriend.isFavoriteFriend()) {
                            favoriteFriendsSource.add(currentFriend);
                        } else {
                            nonFavoriteFriends.add(currentFriend);
                        }
                        // allFriendsSource holds favourites and non-favourites together and is the
                        // only list shown in search mode.
                        allFriendsSource.add(currentFriend);
                    }
                }
            }
        }
        return true;
    }


    /**
     * Runs on the UI thread and does nothing if the adapter was never created. Full mode adds
     * favourites and then the others as two addFriends calls with different flag pairs. Search
     * mode adds everything in one call.
     */
    private void refreshFriendsList(String searchQuery) {
        if (friendsAdapter != null) {
            favoriteFriends.clear();
            otherFriends.clear();
            allFriends.clear();
            friendsSections.clear();
            otherFriends.addAll(nonFavoriteFriends);
            favoriteFriends.addAll(favoriteFriendsSource);
            allFriends.addAll(allFriendsSource);

            if (searchQuery == null) {
                friendsAdapter.addFriends(favoriteFriends, false, true);
                friendsAdapter.addFriends(otherFriends, true, false);
            } else {
                friendsAdapter.addFriends(allFriends, true, true);
            }

        }
    }


    /**
     * onPreExecute creates the adapter on the UI thread, doInBackground builds the source lists,
     * and onPostExecute copies them and sets the empty state. Most callers use execute, which runs
     * on the serial executor. loadFriendsAsync uses the thread pool, so its task can overlap later
     * ones.
     */
    private class FriendsLoadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            // Catches the cancel(true) issued in onPreExecute when createAdapter throws. A
            // cancelled AsyncTask gets onCancelled instead of onPostExecute, so the list and
            // spinners are left as they were.
            if (isCancelled()) {
                return false;
            }
            return loadFriends(searchQuery);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                createAdapter();
            } catch (Exception e) {
                cancel(true);
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result) {
                    refreshFriendsList(searchQuery);
                }
                // The mode is chosen from searchQuery at post time: non-null tests allFriends,
                // null tests favourites plus others.
                if (isListEmpty(searchQuery != null)) {
                    showEmptyState(true);
                } else {
                    showEmptyState(false);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } catch (Exception ex) {
                // Any exception while updating the views is printed and swallowed, so the task
                // ends quietly.
                System.out.println(ex.getMessage());
            }

        }
    }

    private void setupNoItemsView() {
        noItemsLayout = findViewById(R.id.scrollView_no_items_found);
        if (noItemsLayout != null) {
            TextView noItemsContent = noItemsLayout.findViewById(R.id.textView_section_title);
            TextView noItemsMsg = noItemsLayout.findViewById(R.id.textView_section_message);
            if(noItemsContent != null && noItemsMsg != null){
                noItemsContent.setText(getString(R.string.no_items_found_friend_title));
                noItemsMsg.setText(getString(R.string.no_items_found_friend_msg));
            }
        }
    }

    /**
     * Has no effect when the no-items layout was not found in setupNoItemsView.
     */
    private void showEmptyState(final boolean show) {
        if (noItemsLayout != null) {
            if (show) {
                recyclerView.setVisibility(View.GONE);
                noItemsLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noItemsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs initViews to have run, because progressBar is used without a null check. It is called
     * after the contacts permission is granted.
     */
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        refreshContacts();
    }

    /**
     * The display lists are created before loadFriendsAsync because createAdapter, run in the
     * task's onPreExecute, passes them to the adapter.
     */
    private void initViews() {


        continueButton = findViewById(R.id.continue_button_text);
        continueButton.setText(getString(R.string.continueButton));
        allFriends = new ArrayList<>();
        otherFriends = new ArrayList<>();
        favoriteFriends = new ArrayList<>();
        friendsSections = new ArrayList<>();
        progressBar = findViewById(R.id.my_community_progress_bar);

        swipeRefreshLayout = findViewById(R.id.slideToRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContacts();
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only three or more characters start a search. For example "a" and "ab" do
                // nothing, "abc" searches, and deleting back to "ab" keeps the "abc" results. Each
                // qualifying keystroke starts a new task.
                if (s.length() > 2) {
                    searchQuery = s.toString();
                    new FriendsLoadTask().execute();
                }

                if (s.length() == 0) {
                    searchQuery = null;
                    new FriendsLoadTask().execute();
                }

            }
        });


        // Shows the contacts already stored locally straight away, before refreshContacts syncs
        // anything.
        loadFriendsAsync();


    }


    /**
     * recyclerView is looked up here, before executeOnExecutor. That call runs onPreExecute, and
     * with it createAdapter, synchronously on this thread, so the order matters.
     */
    private void loadFriendsAsync() {

        FriendsLoadTask friendsLoadTask;
        recyclerView = findViewById(R.id.whatsup_recycler_view);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        friendsLoadTask = new FriendsLoadTask();
        friendsLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }


    /**
     * Only the first call builds and attaches the adapter; later calls do nothing. The span count
     * comes from Utils.calculateSpanCount with a 116dp cell width. It throws while recyclerView is
     * still null, which callers catch.
     */
    public void createAdapter() throws Exception {
        if (friendsAdapter == null) {
            friendsAdapter = new FriendsSectionAdapter(this, friendsSections, allFriends, otherFriends, whatsUpOnly, this);
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(this, Utils.calculateSpanCount(ExperienceUtils.dpToPx(116.0F)));
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            friendsAdapter.attachLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(friendsAdapter);
        }
    }


    /**
     * Mirrors the query watcher in initViews: empty text means null, three or more characters
     * become the query, and shorter text keeps the current query.
     */
    private String currentSearchQuery() {
        String text = searchField.getText().toString();
        if (text.length() == 0) {
            return null;
        }
        // With the field holding "ab" and searchQuery "abc", this returns "abc", matching what the
        // text watcher left in place.
        return text.length() > 2 ? text : searchQuery;
    }

    /**
     * Fetches contacts from the server. An error reloads the local list, and a success first
     * writes the returned tariffs through ContractUpdateTask and then reloads. refreshContacts
     * calls this only when the device returned no numbers and the contacts cache has expired.
     */
    public void syncContacts() {
        ApiCalls.getContacts(true, new ResponseCallback<GetContactsResponse>(this) {
            @Override
            public void onErrorWithMessage(ErrorMessageAndTitleModel errorMessageAndTitleModel, String errorText) {
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // Only the "NetworkError" text shows a dialog; other errors just reload the local
                // list.
                if (errorText.equals("NetworkError")) {
                    DialogUtils.showOkDialog(new WeakReference<>(ChooseFriendsActivity.this), R.layout.item_custom_error_dialog, -1, getResources().getString(R.string.NoNetworkTitle), getResources().getString(R.string.NoNetworkMessage), null, null);
                }
                // Takes the query from the current field text before reloading, so the reload
                // matches what the user sees.
                searchQuery = currentSearchQuery();
                ChooseFriendsActivity.this.new FriendsLoadTask().execute();
            }

            @Override
            public void onSuccess(GetContactsResponse getContactsResponse) {
                super.onSuccess(getContactsResponse);

                ContractUpdateTask contractUpdateTask =
                        new ContractUpdateTask(new SyncCallback() {
                            @Override
                            public void onSyncComplete() {
                                searchQuery = currentSearchQuery();
                                ChooseFriendsActivity.this.new FriendsLoadTask().execute();
                                // The progress bar is hidden only after the database writes and
                                // the reload start, not when the response arrives.
                                progressBar.setVisibility(View.GONE);
                            }
                        });

                try {
                    // If starting the task throws, the exception is printed and the callback never
                    // runs, so no reload follows.
                    contractUpdateTask.execute(getContactsResponse.getContacts());
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }

            }
        });
    }

    /**
     * Request code 1 is not checked in onRequestPermissionsResult; any result is handled the same
     * way.
     */
    public void showNoContactAccess() {
        noContactAccessLayout = findViewById(R.id.no_contact_access_layout);
        noContactAccessLayout.setVisibility(View.VISIBLE);
        RelativeLayout empty_state_continue_button_wrapper = findViewById(R.id.empty_state_continue_button);
        empty_state_continue_button_wrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return ExperienceUtils.animateButtonTouch(v, event);
            }
        });
        empty_state_continue_button_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(ChooseFriendsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}
                        , 1);
            }
        });
    }


    /**
     * Needs searchButton and closeButtonWrapper, which onCreate and setupCloseButton look up
     * earlier. Opening search hides the close button, expands the field, fades and disables the
     * search button, then shows the keyboard once the animation ends.
     */
    public void setupSearchViews() {
        searchFieldLayout = findViewById(R.id.search_field_layout);
        backButtonSearch = findViewById(R.id.back_button_search);

        searchField = findViewById(R.id.search_field);
        searchCleanButton = findViewById(R.id.search_clean_button);
        searchLayout = findViewById(R.id.search_layout);
        searchField.setHint(getString(R.string.search_friend_hint));
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchLayout.setVisibility(View.VISIBLE);
                closeButtonWrapper.setVisibility(View.GONE);
                backButtonSearch.setVisibility(View.VISIBLE);
                searchFieldLayout.setVisibility(View.VISIBLE);
                // Scales only horizontally from 0 to 1, pivoting at 95% of the width, so the field
                // grows out from near its right edge.
                Animation scaleAnimation = new ScaleAnimation(
                        0.0f, 1.0f, // Horizontal start and end scale
                        1.0f, 1.0f, // Vertical start and end scale
                        Animation.RELATIVE_TO_SELF, 0.95f, // X-axis pivot
                        Animation.RELATIVE_TO_SELF, 1.0f); // Y-axis pivot

                scaleAnimation.setDuration(200); // Animation duration in ms
                searchFieldLayout.startAnimation(scaleAnimation);
                // Fade out the search button
                searchButton.animate()
                        .alpha(0.0f)
                        .setDuration(100)
                        .start();

                searchButton.setClickable(false);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Called when the animation starts
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        // Focus and keyboard wait for the expand animation to end, so the keyboard
                        // opens over the full-width field.
                        searchField.requestFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Called when the animation repeats
                    }
                });


            }
        });
        // Collapses the field with the reverse animation and re-enables the search button at once.
        // scheduleSearchReset then runs after the animation ends and hides the layout.
        backButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation scaleAnimation = new ScaleAnimation(
                        1.0f, 0.0f, // Horizontal start and end scale
                        1.0f, 1.0f, // Vertical start and end scale
                        Animation.RELATIVE_TO_SELF, 0.95f, // X-axis pivot
                        Animation.RELATIVE_TO_SELF, 1.0f); // Y-axis pivot
                scaleAnimation.setDuration(200); // Animation duration in ms
                // fillAfter keeps the field at zero width when the animation ends. Without it the
                // field would jump back to full width until the reset runnable hides the layout.
                scaleAnimation.setFillAfter(true);
                searchFieldLayout.startAnimation(scaleAnimation);
                // Fade the search button back in
                searchButton.animate()
                        .alpha(1.0f)
                        .setDuration(300)
                        .start();

                searchButton.setClickable(true);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Called when the animation starts
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        scheduleSearchReset();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Called when the animation repeats
                    }
                });

            }
        });
        setupSearchCleanAndWatcher();
    }

    /**
     * Clearing through the button goes through the text watchers, so it also resets searchQuery
     * and reloads the full list. This second watcher only shows or hides the clear button.
     */
    public void setupSearchCleanAndWatcher() {
        searchCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchField.setText("");

            }
        });
        searchField.setMaxLines(1);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() == 0) {
                    searchCleanButton.setVisibility(View.GONE);
                } else {
                    searchCleanButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A null model is ignored. A missing dbID or database row stops the normal flow, but not
     * Calling Tunes mode. With zero matching numbers nothing happens and the screen stays open.
     */
    @Override
    public void onFriendPicked(FriendsModel model) {
        if (model == null) {
            return;
        }
        if (model.getDbID() == null) {
            if (!fromCallingTunes) {
                return;
            }
        }


        PhoneContact contact = DBHelper.searchSinglePhoneContactsByID(model.getDbID());
        if (contact == null) {
            if (!fromCallingTunes) {
                return;
            }
        }

        // Calling Tunes mode always logs the event and finishes without setResult. The first phone
        // number is passed on only when the store and the contact both exist.
        if (fromCallingTunes) {
            if (CallingTunesLauncher.Companion.getStore() != null) {
                if (contact != null) {
                    List<PhoneContact> phones = DBHelper.getContactPhones(contact.getId());
                    if (phones != null && !phones.isEmpty()) {
                        CallingTunesLauncher.Companion.getStore().chooseFriend(phones.get(0).getPhoneNumber());
                    }
                }
            }
            EventTracker.logEvent("friend_picked");
            finish();
            return;
        }
        // contact is non-null here because the normal flow already returned when it was null.
        List<PhoneContact> contacts = DBHelper.getContactPhones(contact.getId());
        ArrayList<String> numbersToShowInDialog = new ArrayList<>();
        for (PhoneContact phone : contacts) {
            // Only numbers whose isWhatsUp value equals "2" are offered.
            if (StringUtils.equalsSafe(phone.getIsWhatsUp(), "2")) {
                numbersToShowInDialog.add(phone.getPhoneNumber());
            }
        }
        // More than one such number opens a chooser; exactly one is returned directly.
        if (numbersToShowInDialog.size() > 1) {
            DialogUtils.showListDialog(new WeakReference<>(this), -1, getResources().getString(R.string.choosePhone), numbersToShowInDialog, new ContactChoiceListener() {
                @Override
                public void onContactSelected(String contactNumber) {

                    // The loop does not stop at the first match, so if several entries share the
                    // number, the last one's dbID stays in the extra.
                    for (PhoneContact phone : contacts) {
                        if (StringUtils.equalsSafe(phone.getPhoneNumber(), contactNumber)) {
                            // The launching intent is reused as the result, so its original extras
                            // such as isFromCt travel back with FriendsModelTag.
                            Intent result = getIntent();
                            result.putExtra("FriendsModelTag", phone.getDbID());
                            setResult(RESULT_OK, result);
                            finish();
                            EventTracker.logEvent("friend_picked");
                        }
                    }
                }

                // Dismissing the chooser leaves the screen open with nothing picked.
                @Override
                public void onCancel() {

                }
            });


        } else {
            if (CollectionUtils.isNotEmpty(numbersToShowInDialog)) {
                for (PhoneContact phone : contacts) {
                    if (StringUtils.equalsSafe(phone.getPhoneNumber(), numbersToShowInDialog.get(0))) {
                        Intent result = getIntent();
                        result.putExtra("FriendsModelTag", phone.getDbID());
                        setResult(RESULT_OK, result);
                        finish();
                        EventTracker.logEvent("friend_picked");
                    }
                }
            }

        }

    }

    /**
     * Writes the tariff of each returned contact on a worker thread, then calls the callback on
     * the UI thread. The number written is "30" followed by the msisdn, so msisdn "123" becomes
     * "30123".
     */
    private class ContractUpdateTask extends AsyncTask<ArrayList<SendContactsModel>, Void, Void> {

        private SyncCallback callback;

        public ContractUpdateTask(SyncCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(ArrayList<SendContactsModel>... params) {
            // Iterate through the ArrayList of SendContactModel objects
            ArrayList<SendContactsModel> sendContactModels = params[0];
            for (SendContactsModel sendContactModel : sendContactModels) {
                DBHelper.updatePhoneContactContractNotAsync("30" + sendContactModel.getMsisdn(), sendContactModel.getTariff());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // An exception thrown by the callback is printed and swallowed.
                callback.onSyncComplete();
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
        }

    }

    /**
     * Throttled by AppSettings' refresh delay. For example, with a delay of 60000 ms, a call 20000
     * ms after the last accepted one only stops the pull spinner. lastRefreshTime is set before
     * syncing, so a failed sync still counts.
     */
    public void refreshContacts() {
        DateTime now = DateTime.now();
        // Skip the refresh if the previous one was too recent
        if (now.getMillis() - lastRefreshTime < AppSettings.getInstance().getRefreshBalanceDelayMillis()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        } else {
            lastRefreshTime = now.getMillis();
        }

        // The first returned list fills whatsUpPhoneNumbers and the second fills
        // otherPhoneNumbers. If both are empty, the server is asked only when the cache has
        // expired, and otherwise the list is not reloaded. Without the WhatsUp plan only the local
        // list is reloaded. Otherwise the numbers are sent and the returned tariffs stored.
        ContactsCallback callback = new ContactsCallback() {
            @Override
            public void onSuccess(ArrayList<ArrayList<PhoneContact>> phoneContacts) {
                try {
                    // Ensures the adapter exists before any reload started from this callback.
                    createAdapter();
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
                whatsUpPhoneNumbers = new ArrayList<>();
                otherPhoneNumbers = new ArrayList<>();
                String whatsUpNumber;
                for (PhoneContact contact : phoneContacts.get(0)) {
                    whatsUpNumber = contact.getPhoneNumber();
                    whatsUpPhoneNumbers.add(whatsUpNumber);
                }
                String otherNumber;
                for (PhoneContact contact : phoneContacts.get(1)) {
                    otherNumber = contact.getPhoneNumber();
                    otherPhoneNumbers.add(otherNumber);
                }
                System.out.println(whatsUpPhoneNumbers);

                if (whatsUpPhoneNumbers.size() == 0 && otherPhoneNumbers.size() == 0) {
                    if (AppUtils.hasContactsCacheExpired()) {
                        syncContacts();
                    }
                } else {
                    System.out.println(whatsUpPhoneNumbers);
                    if (!(ExperienceUtils.isWhatsUpPlan())) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        searchQuery = currentSearchQuery();
                        new ChooseFriendsActivity.FriendsLoadTask().execute();
                        return;
                    }

                    ApiCalls.sendContacts(whatsUpPhoneNumbers, otherPhoneNumbers, new ResponseCallback<GetSendContactsResponse>(ChooseFriendsActivity.this) {
                        @Override
                        public void onErrorWithMessage(ErrorMessageAndTitleModel errorMessageAndTitleModel, String errorText) {
                            swipeRefreshLayout.setRefreshing(false);
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            if (errorText.equals("NetworkError")) {
                                DialogUtils.showOkDialog(new WeakReference<>(ChooseFriendsActivity.this), R.layout.item_custom_error_dialog, -1, getResources().getString(R.string.NoNetworkTitle), getResources().getString(R.string.NoNetworkMessage), null, null);
                            }
                            searchQuery = currentSearchQuery();
                            new ChooseFriendsActivity.FriendsLoadTask().execute();

                        }

                        @Override
                        public void onSuccess(GetSendContactsResponse getContactsResponse) {
                            super.onSuccess(getContactsResponse);


                            ContractUpdateTask contractUpdateTask = new ContractUpdateTask(new SyncCallback() {
                                @Override
                                public void onSyncComplete() {
                                    // Unlike the other reload paths, this one does not re-read the
                                    // field, so the task uses whatever searchQuery already holds.
                                    new ChooseFriendsActivity.FriendsLoadTask().execute();
                                }
                            });

                            // A null response or contact list skips the database writes and also
                            // the reload.
                            if (getContactsResponse != null && getContactsResponse.getContacts() != null) {
                                contractUpdateTask.execute(getContactsResponse.getContacts());

                            }


                        }
                    });
                }
                // Runs right after the network call is started, without waiting for it, so the
                // pull spinner stops before the server answers.
                swipeRefreshLayout.setRefreshing(false);
            }

            // A device-contacts error shows a dialog and does not reload the list.
            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                DialogUtils.showOkDialog(new WeakReference<>(ChooseFriendsActivity.this), R.layout.item_custom_error_dialog, -1, getResources().getString(R.string.sth_gone_wrong_title), error, null, null);
                swipeRefreshLayout.setRefreshing(false);
            }


        };

        ContactSyncManager.getInstance().syncContacts(callback);
    }

    /**
     * The request code is not checked and only the first grant result is read. The contacts prompt
     * is hidden on a grant, but loading starts only if refreshLayout was assigned on the
     * no-permission path of initScreen. refreshContacts has not run on that path, so
     * lastRefreshTime is still 0 and the throttle lets it through.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty arrays mean the permission request was interrupted, so nothing changes.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted
            noContactAccessLayout.setVisibility(View.GONE);
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
                startLoading();
            }
        }


    }
}
