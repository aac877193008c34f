/*
 * Shows one store package together with the user's invited friends. On creation it finds the
 * package from the "packageId" extra, fills the header, wires the add button and fetches the
 * friend status list from the server. The add button opens ChooseFriendsActivity with request code
 * 1. The picked contact id comes back through onActivityResult, is resolved against the local
 * phone contacts and is confirmed in a two-button dialog. Confirming sends a provisioning request
 * for the contact's phone number, and either a success or a PAC error appends the contact to the
 * shared friends list shown by FriendsAdapter2. The private companion functions only forward
 * listener callbacks to the activity's private methods.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.adapters.FriendsAdapter2
import gr.dorvovik.whatsup.models.BringAFriendModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.FriendsModel
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.services.domainmodels.GetBringAFriendProvisioningResponse
import gr.dorvovik.whatsup.services.domainmodels.GetBringAFriendStatusResponse
import app.util3.AppUtils
import app.util3.DialogUtils
import app.util3.ExperienceUtils
import app.util3.ImageHelper
import app.util3.StringUtils
import app.api.ApiCalls
import app.api.ResponseCallback
import app.state.AppSettings
import app.binding.BringAFriendBinding
import app.bundles.StorePackageRepository
import listeners.DialogButtonListener
import listeners.DialogCallback
import java.lang.ref.WeakReference

class BringAFriendActivity : SessionActivity() {

    private var binding: BringAFriendBinding? = null
    /**
     * Set only in onCreate. The activity finishes before any other setup when this is null, so the
     * later methods run only with a package present, even though they still use safe calls.
     */
    private var storePackage: StorePackageModel? = null
    private var friendsAdapter: FriendsAdapter2? = null
    /**
     * Backing list of the adapter. addFriendEntry appends to it in place and notifies the adapter,
     * while showFriends replaces it with a freshly mapped list and a new adapter.
     */
    private var friends: ArrayList<FriendsModel> = ArrayList<FriendsModel>()

    private fun populateHeader() {
        setupToolbar(false, storePackage?.title, null)
        storePackage?.let {
            binding?.packageImage?.let { imageView ->
                ImageHelper.loadStoreBigImage(imageView, it)
            }
        }
        showLongDescription()
        // The expandable details are bound with the package's details, which may be null when no
        // package is set.
        bindExpandableDetails(this, storePackage?.details)
    }

    private fun showLongDescription() {
        val longDescription = storePackage?.longDescription
        // Without a long description the view keeps its layout text untouched.
        if (StringUtils.isNotEmpty(longDescription)) {
            // The text is parsed as HTML, where plain newlines collapse into spaces, so each
            // newline becomes a line break tag first.
            val htmlDesc =
                    storePackage?.longDescription?.replace("\n", "<br>")
            binding?.description?.text = StringUtils.fromHtmlWithLinks(htmlDesc)
            // Without LinkMovementMethod the links produced by fromHtmlWithLinks would render but
            // not respond to taps.
            binding?.description?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun openFriendPicker() {
        val intent = Intent(this, ChooseFriendsActivity::class.java)
        // Position -1 is passed as the position extra; handleFriendPicked reads the same key back
        // with -1 as its default.
        intent.putExtra("FRIEND_POSITION_TAG", -1)
        // Request code 1 is the only code onActivityResult reacts to.
        startActivityForResult(intent, 1)
    }

    private fun confirmAddFriend(contact: PhoneContact) {
        // A contact with no display name is inserted into the message as an empty string.
        val friendName = if (StringUtils.isNotEmpty(contact.displayName)) contact.displayName else ""
        val message = getString(R.string.choose_friend_message, friendName)

        DialogUtils.showTwoButtonDialog(
            WeakReference(this),
            -1,
            getString(R.string.Whats_up_caps),
            message,
            getString(R.string.cancelButton),
            getString(R.string.ok),
            object: DialogButtonListener {
                // Declining only hides the progress that handleFriendPicked showed before opening
                // this dialog; no request is sent.
                override fun leftButtonPressed() {
                    hideProgress()
                }

                override fun rightButtonPressed() {
                    // The progress indicator stays visible from here until provisionFriend reaches
                    // one of its outcomes.
                    onConfirmFriend(this@BringAFriendActivity, contact)
                }

                override fun onCancel() {
                    hideProgress()
                }
            }
        )
    }

    /**
     * Used when no session token is stored; whether the user taps OK or cancels, the activity
     * finishes.
     */
    private fun showTryAgainLaterError() {
        hideProgress()
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            getString(R.string.whats_up),
            getString(R.string.try_again_later),
            getString(R.string.ok),
            object: DialogCallback {
                override fun okButtonPressed() {
                    finish()
                }

                override fun onCancel() {
                    finish()
                }
            }
        )
    }

    /**
     * The result code is not checked, so the outcome depends only on the returned id. A null
     * intent, an empty id or an id with no matching contact row all yield null, and then nothing
     * happens.
     */
    private fun handleFriendPicked(data: Intent?) {
        val contact = data?.let {
            val friendId = it.getStringExtra("FriendsModelTag")
            it.getIntExtra("FRIEND_POSITION_TAG", -1)
            if (StringUtils.isNotEmpty(friendId)) {
                DBHelper.searchSinglePhoneContactsByID(friendId)
            } else {
                null
            }
        }

        if (contact != null) {
            // Progress is shown before the dialog opens and is hidden by whichever path ends the
            // flow.
            showProgress()
            confirmAddFriend(contact)
        }
    }

    private fun provisionFriend(contact: PhoneContact) {
        val token = AppSettings.getInstance().token
        // A missing token stops the flow before any request and closes the screen through the
        // error dialog.
        if (token.isNullOrEmpty()) {
            showTryAgainLaterError()
            return
        }

        ApiCalls.getBringAFriendProvisioning(
            contact.phoneNumber,
            object: ResponseCallback<GetBringAFriendProvisioningResponse>(this) {
                override fun onSuccess(response: GetBringAFriendProvisioningResponse?) {
                    // Adding the entry also hides the progress, and only then is the success
                    // feedback shown.
                    onFriendProvisioned(this@BringAFriendActivity, contact)

                    AppUtils.showHappyPathFeedback(WeakReference(this@BringAFriendActivity))
                }

                // A server message is shown as is; the friends list is left unchanged.
                override fun onMessageError(errorMessage: String) {
                    hideProgress()
                    DialogUtils.showOkDialog(
                        WeakReference(this@BringAFriendActivity),
                        R.layout.item_custom_error_dialog,
                        -1,
                        getString(R.string.whats_up),
                        errorMessage,
                        "OK",
                        null
                    )
                }

                // A PAC error is handled like a success for the list: the contact is appended, but
                // no happy-path feedback is shown.
                override fun onPacError(errorCode: String, errorMessage: String) {
                    onFriendProvisioned(this@BringAFriendActivity, contact)
                }

                override fun onError(error: ErrorMessageAndTitleModel) {
                    hideProgress()
                    DialogUtils.showOkDialog(
                        WeakReference(this@BringAFriendActivity),
                        R.layout.item_custom_error_dialog,
                        -1,
                        error.title,
                        error.message,
                        getString(R.string.ok),
                        null
                    )
                }
            }
        )
    }

    private fun loadFriendsStatus() {
        // Progress is shown before the token check; showTryAgainLaterError hides it again when the
        // token is missing.
        showProgress()
        val token = AppSettings.getInstance().token
        if (token.isNullOrEmpty()) {
            showTryAgainLaterError()
            return
        }

        ApiCalls.getBringAFriendStatus(
            object: ResponseCallback<GetBringAFriendStatusResponse>(this) {
                override fun onSuccess(response: GetBringAFriendStatusResponse?) {
                    hideProgress()
                    // A null or empty friends list leaves the screen with no adapter;
                    // addFriendEntry creates one later if needed.
                    if (response?.friends != null && response.friends.isNotEmpty()) {
                        onFriendsLoaded(this@BringAFriendActivity, response.friends)
                    }
                }

                override fun onError(error: ErrorMessageAndTitleModel) {
                    hideProgress()
                    // The stay button finishes the screen, and the try-again button calls
                    // loadFriendsStatus again through RetryDialogListener.
                    DialogUtils.showTwoButtonDialog(
                        WeakReference(this@BringAFriendActivity),
                        -1,
                        getString(R.string.whats_up),
                        getString(R.string.retry_again_message),
                        getString(R.string.consentExitMessageStayButton),
                        getString(R.string.reward_bottom_sheet_try_again),
                        RetryDialogListener(this@BringAFriendActivity)
                    )
                }
            }
        )
    }

    /**
     * Stay and cancel close the activity. Retry repeats the status request, which shows progress
     * again and can reopen this same dialog on another failure.
     */
    private class RetryDialogListener(private val activity: BringAFriendActivity) : DialogButtonListener {
        override fun leftButtonPressed() {
            activity.finish()
        }

        override fun rightButtonPressed() {
            onRetryStatus(activity)
        }

        override fun onCancel() {
            activity.finish()
        }
    }

    private fun addFriendEntry(contact: PhoneContact) {
        hideProgress()
        // The photo flag is true only when a thumbnail URI string is present, and that same string
        // is passed along as the photo source.
        val friend = FriendsModel(
            contact.id,
            contact.firstName,
            contact.lastName,
            contact.avatarInitials,
            StringUtils.isNotEmpty(contact.photoThumbnailUriString),
            contact.photoThumbnailUriString,
            contact.dbID,
            true
        )

        // When the list is empty, an adapter may never have been created (for example, when the
        // status call returned no friends), so the first entry builds and attaches one. Later
        // entries only notify the existing adapter.
        if (friends.isEmpty()) {
            friends.add(friend)
            friendsAdapter = FriendsAdapter2(this, friends)
            binding?.friendsList?.adapter = friendsAdapter
        } else {
            friends.add(friend)
            friendsAdapter?.notifyDataSetChanged()
        }
    }

    private fun showFriends(list: ArrayList<BringAFriendModel>) {
        // The mapping from server models to FriendsModel entries is done by AppUtils. Its result
        // becomes the new backing list and replaces any earlier entries.
        val mappedContacts = AppUtils.refreshBringAFriendContacts(list)
        friends = mappedContacts

        // An empty mapped list leaves the previously attached adapter, if any, in place.
        if (friends.isNotEmpty()) {
            friendsAdapter = FriendsAdapter2(this, friends)
            binding?.friendsList?.adapter = friendsAdapter
        }
    }

    private fun setupListeners() {
        binding?.friendInvite?.addButton?.let { button ->
            button.setOnClickListener { onOpenPickerClick(this, it) }
            // The touch listener runs the press animation, and its return value is passed straight
            // back to the view.
            button.setOnTouchListener { view, event -> forwardTouch(view, event) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            handleFriendPicked(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be created before populateHeader and setupListeners, since both read
        // views from it.
        binding = BringAFriendBinding.inflate(layoutInflater).also { setContentView(it.root) }

        val packageId = intent.getStringExtra("packageId")
        // A missing extra or an unknown id leaves storePackage null.
        storePackage = packageId?.let { StorePackageRepository.findById(it) }

        if (storePackage == null) {
            finish()
            return
        }

        // The header is filled before the status request, so package details are visible while the
        // friends load.
        populateHeader()
        setupListeners()
        loadFriendsStatus()
    }

    private companion object {

        private fun forwardTouch(view: View, event: MotionEvent): Boolean {
            return ExperienceUtils.animateButtonTouch(view, event)
        }

        private fun onConfirmFriend(activity: BringAFriendActivity, contact: PhoneContact) {
            activity.provisionFriend(contact)
        }

        private fun onRetryStatus(activity: BringAFriendActivity) {
            activity.loadFriendsStatus()
        }

        private fun onFriendProvisioned(activity: BringAFriendActivity, contact: PhoneContact) {
            activity.addFriendEntry(contact)
        }

        private fun onFriendsLoaded(activity: BringAFriendActivity, list: ArrayList<BringAFriendModel>) {
            activity.showFriends(list)
        }

        private fun onOpenPickerClick(activity: BringAFriendActivity, view: View) {
            activity.openFriendPicker()
        }
    }
}
