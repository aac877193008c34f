/*
 * Lets the user share a store package with up to three phone contacts. onCreate resolves the
 * package from the intent. In a WhatsUp plan, validateMsp reports which recipient slots are
 * already taken; those slots are filled and locked, and a preselected contact goes into the first
 * free one. Contacts reach the slot adapter from the suggested-friends grid (onFriendSelected) or
 * from ChooseFriendsActivity under request code 1; each enables the share button. Submitting sends
 * only unlocked slot numbers through submitMsp, then shows a success dialog or per-recipient
 * errors. Validation and submit share the adapter's slots and isOfferRedeemed, which the success
 * dialog reads.
 */
package gr.dorvovik.whatsup.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.PareMoiraseBinding
import events.SuccessEvent
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.adapters.FriendsAdapter
import gr.dorvovik.whatsup.adapters.PhoneContactAdapter
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.services.domainmodels.GetMspSubmitResponse
import gr.dorvovik.whatsup.services.domainmodels.GetMspValidateResponse
import java.lang.ref.WeakReference
import listeners.DialogCallback
import listeners.FriendPickListener
import app.bundles.StorePackageRepository
import app.state.AppSettings
import app.util3.AnalyticsEvents
import app.util3.AppUtils
import app.util3.DialogUtils
import app.util3.ExperienceUtils
import app.util3.StringUtils
import app.util3.Utils
import org.greenrobot.eventbus.EventBus

/**
 * Receives grid taps through FriendClickListener.onFriendSelected and slot pick requests through
 * FriendPickListener.onPickFriend.
 */
class PareMoiraseActivity : SessionActivity(), FriendsAdapter.FriendClickListener, FriendPickListener {
    /**
     * Set once in onCreate. The screen finishes when it is null, so every later step runs with a
     * package present, even though the calls still go through safe calls.
     */
    private var storePackage: StorePackageModel? = null
    private var friendsAdapter: FriendsAdapter? = null
    /**
     * Suggested friends for the grid. The grid and its title are made visible only when this list
     * is non-empty.
     */
    private var contacts = ArrayList<PhoneContact>()
    private var lm: GridLayoutManager? = null
    private var phoneContactAdapter: PhoneContactAdapter? = null
    /**
     * Contact named by the "PareMoiraseTag" extra. It is read only by fillMissingRecipients, after
     * validation has filled the server-known slots.
     */
    private var selectedContact: PhoneContact? = null
    /**
     * Set from the remaining-recipients count in both the validate and the submit responses, where
     * a count of exactly 3 means true. showSuccessDialog reads it to choose its message.
     */
    private var isOfferRedeemed = false
    /**
     * True only when the package was opened from "facebook". It adds a service-activation
     * analytics event on success.
     */
    private var isOpenedFromPromo = false
    private var fromWhereOpened: String? = null
    private var binding: PareMoiraseBinding? = null

    //ACTIVITY CYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PareMoiraseBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // A missing "packageId" extra or an id the repository does not know both leave
        // storePackage null.
        storePackage = intent.getStringExtra("packageId")?.let { StorePackageRepository.findById(it) }

        // Stops before any setup runs; the return keeps the rest of onCreate from touching a
        // screen that is finishing.
        if (storePackage == null) {
            finish()
            return
        }

        // readIntentExtras logs analytics with the package, so it must run after the lookup.
        // loadPreselectedContact must run before validateRecipients, whose callback reads
        // selectedContact.
        readIntentExtras()
        loadPreselectedContact()

        setupToolbar(false, storePackage?.title, null)
        bindExpandableDetails(this, storePackage?.getDetails())
        setupButtons()
        setupViews()

        // Must follow setupViews and setupButtons, because the validation callback writes into
        // phoneContactAdapter and enables shareButton.
        validateRecipients()

        loadContacts()
    }

    private fun readIntentExtras() {
        val extras = intent?.extras

        fromWhereOpened = extras?.getString("packageOpenedFrom")

        if (StringUtils.equalsSafe("facebook", fromWhereOpened)) {
            isOpenedFromPromo = true
            AnalyticsEvents.logContentView(storePackage?.getTitle(), storePackage?.getPackageId())
        }
    }

    private fun loadPreselectedContact() {
        val tag = intent.getStringExtra("PareMoiraseTag")

        if (StringUtils.isNotEmpty(tag)) {
            selectedContact = DBHelper.searchSinglePhoneContactsByID(tag)
        }
    }

    private fun setupViews() {
        binding?.sectionTitle?.text = storePackage?.getLongDescription()
        // The adapter starts with no list and holds the recipient slots. Submit and
        // updateContactTimes index positions 0, 1 and 2 in it.
        phoneContactAdapter = PhoneContactAdapter(this, null, this)
        binding?.friendsList?.adapter = phoneContactAdapter
    }

    private fun loadContacts() {
        contacts = DBHelper.searchForPareMoirase() as ArrayList<PhoneContact>

        if (contacts.isNotEmpty()) {
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        binding?.secondSectionTitle?.visibility = View.VISIBLE
        binding?.bfList?.visibility = View.VISIBLE

        friendsAdapter = FriendsAdapter(this, contacts, this)

        // Three columns with vertical scrolling turned off. Together with auto-measure, the grid
        // takes the full height of its rows instead of scrolling inside itself.
        lm = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        lm?.isAutoMeasureEnabled = true
        binding?.bfList?.layoutManager = lm
        binding?.bfList?.adapter = friendsAdapter
    }

    private fun setupButtons() {
        val buttonTitle = storePackage?.getActivationMethod()?.custom?.buttonTitle
        // Uses the package's custom button title when its activation method defines one; otherwise
        // the generic share string is shown.
        binding?.shareButton?.setText(if (buttonTitle != null) {
            buttonTitle
        } else {
            resources.getString(R.string.share)
        })
        // Share is enabled in code only when a slot receives a contact, through onFriendSelected,
        // onFriendPicked or updateContactAt.
        binding?.shareButton?.applyEnabled(false, true)
        binding?.shareButton?.setOnClickListener {
            submitRecipients()
        }
        binding?.shareButton?.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            ExperienceUtils.animateButtonTouch(
                view,
                motionEvent
            )
        }
    }

    /**
     * Puts the tapped friend into the first of slots 0 to 2 whose contact is null or has an empty
     * number. For example, with slots [A, empty, empty] the friend goes to slot 1. Locked slots
     * from validation carry a number, so they are never replaced. If all three slots are filled,
     * nothing changes.
     */
    override fun onFriendSelected(phoneContact: PhoneContact) {
        var pos = 0

        for (contact in phoneContactAdapter?.getContacts()!!) {
            if (contact == null || StringUtils.isEmpty(contact.getPhoneNumber())) {
                phoneContactAdapter?.replaceContact(pos, phoneContact)
                binding?.shareButton?.isEnabled = true
                break
            }

            // The position is counted only for occupied slots. The loop stops once pos reaches 3,
            // so entries past the third slot are never examined.
            pos++

            if (pos > 2) {
                break
            }
        }
    }

    /**
     * The slot position travels to ChooseFriendsActivity under "FRIEND_POSITION_TAG" and comes
     * back under the same key, so the result lands in the slot that asked. Only request code 1 is
     * handled in onActivityResult.
     */
    override fun onPickFriend(position: Int, requestCode: Int) {
        val i = Intent(this, ChooseFriendsActivity::class.java)
        i.putExtra("FRIEND_POSITION_TAG", position)
        startActivityForResult(i, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                onFriendPicked(resultCode, data)
            }
        }
    }

    /**
     * Accepts the result only if the returned id resolves to a stored contact, the result is
     * RESULT_OK, the adapter exists and the position is at least 0. Anything else is ignored.
     */
    private fun onFriendPicked(resultCode: Int, data: Intent?) {
        var phoneContact: PhoneContact? = null
        var friendPosition = -1

        if (data != null) {
            val phoneContactDbTag = data.getStringExtra("FriendsModelTag")
            friendPosition = data.getIntExtra("FRIEND_POSITION_TAG", -1)

            // get the phone contact
            if (StringUtils.isNotEmpty(phoneContactDbTag)) {
                phoneContact = DBHelper.searchSinglePhoneContactsByID(phoneContactDbTag)
            }
        }

        // validate
        if (phoneContact != null && resultCode == RESULT_OK && phoneContactAdapter != null && friendPosition >= 0) {
            // submitRecipients skips locked slots, so the picked contact is unlocked in order to
            // be sent.
            phoneContact.setUserPareMoiraseLocked(false)
            phoneContactAdapter?.replaceContact(friendPosition, phoneContact)
            binding?.shareButton?.isEnabled = true
        }
    }

    /**
     * Asks the server which recipients already hold the package, but only for WhatsUp plans.
     * Progress is shown first and hidden on every path: no token, non-WhatsUp plan, error or
     * success.
     */
    private fun validateRecipients() {
        showProgress()

        // These flags record which slots the server filled, so fillMissingRecipients can choose
        // the first slot left free.
        var number1 = false
        var number2 = false
        var number3 = false

        if (ExperienceUtils.isWhatsUpPlan()) {

            // Without the token, validation is skipped silently and the slots keep their adapter
            // contents. Submit, by contrast, shows the failure dialog and finishes.
            if (StringUtils.isEmpty(AppSettings.getInstance().token)) {
                hideProgress()
                return
            }

            ApiCalls.validateMsp(object : ResponseCallback<GetMspValidateResponse?>(this) {
                override fun onErrorWithCode(
                    errorMessageTitle: ErrorMessageAndTitleModel,
                    errorCode: String
                ) {
                    hideProgress()

                    // These two error codes get a fixed local message. Every other code shows the
                    // title and message carried by the error model.
                    if (StringUtils.equalsSafe(
                            errorCode,
                            "PDOERR15"
                        ) || StringUtils.equalsSafe(errorCode, "PDOERR09")
                    ) {
                        DialogUtils.showOkDialog(
                            WeakReference<SessionActivity>(this@PareMoiraseActivity),
                            R.layout.item_custom_error_dialog,
                            -1,
                            resources.getString(R.string.sth_gone_wrong_title),
                            getString(R.string.pare_moirase_not_recharge_error_text),
                            null,
                            null
                        )

                    } else {
                        DialogUtils.showOkDialog(
                            WeakReference<SessionActivity>(this@PareMoiraseActivity),
                            R.layout.item_custom_error_dialog,
                            -1,
                            errorMessageTitle.title,
                            errorMessageTitle.message,
                            null,
                            null
                        )
                    }
                }

                override fun onSuccess(response: GetMspValidateResponse?) {
                    hideProgress()

                    if (StringUtils.isNotEmpty(response?.firstRecepient)) {
                        // A recipient counts only when its number is longer than 9 characters. A
                        // 10-character number fills and locks slot 0, while a 9-character one is
                        // ignored and the slot stays free.
                        if (response?.firstRecepient?.length ?: 0 > 9) {
                            // Locking marks the number as already known to the server, so submit
                            // leaves it out and updateContactTimes skips it.
                            updateContactAt(0, response?.firstRecepient, true)
                            number1 = true
                        }
                    }

                    if (StringUtils.isNotEmpty(response?.secondRecepient)) {
                        if (response?.secondRecepient?.length ?: 0 > 9) {
                            updateContactAt(1, response?.secondRecepient, true)
                            number2 = true
                        }
                    }

                    if (StringUtils.isNotEmpty(response?.thirdRecepient)) {
                        if (response?.thirdRecepient?.length ?: 0 > 9) {
                            updateContactAt(2, response?.thirdRecepient, true)
                            number3 = true
                        }
                    }

                    // Runs after all three checks, so it sees the final flags for every slot.
                    fillMissingRecipients(number1, number2, number3)

                    isOfferRedeemed = response != null && response.numberOfRemainingRecipeints == 3
                }
            })
        } else {
            hideProgress()
        }
    }

    /**
     * Looks up a stored contact by number. If none exists, it builds a new PhoneContact with a
     * random id, so the slot still shows the number. It then sets the lock flag, replaces the slot
     * and enables share. A negative position returns after the lookup, with nothing changed.
     */
    private fun updateContactAt(pos: Int, phoneNumber: String?, isLocked: Boolean) {
        var phoneContact = DBHelper.searchSinglePhoneContacts(phoneNumber)

        if (pos < 0) {
            return
        }

        if (phoneContact == null) {
            phoneContact = PhoneContact(Utils.randomUuid(), phoneNumber)
        }

        phoneContact.isUserPareMoiraseLocked = isLocked
        phoneContactAdapter?.replaceContact(pos, phoneContact)
        binding?.shareButton?.isEnabled = true
    }

    /**
     * Places the preselected contact, unlocked, into the first slot the server did not fill. If
     * only slot 0 came back filled, it goes to slot 1. Nothing happens when all three slots are
     * filled, or when there is no preselected contact or it has no number.
     */
    private fun fillMissingRecipients(number1: Boolean, number2: Boolean, number3: Boolean) {

        if (selectedContact == null || StringUtils.isEmpty(selectedContact?.phoneNumber)) {
            return
        }

        if (!number1) {
            updateContactAt(0, selectedContact?.phoneNumber, false)
        } else if (!number2) {
            updateContactAt(1, selectedContact?.phoneNumber, false)
        } else if (!number3) {
            updateContactAt(2, selectedContact?.phoneNumber, false)
        }
    }

    /**
     * Collects the numbers of unlocked slots, using an empty string for a locked slot or a null
     * number. For example, slot 0 locked, slot 1 holding X and slot 2 empty give ("", X, ""). At
     * least one non-empty number is required; otherwise an error dialog is shown and nothing is
     * sent.
     */
    private fun submitRecipients() {
        showProgress()
        var recipient1 = ""
        var recipient2 = ""
        var recipient3 = ""
        val getContacts = phoneContactAdapter?.getContacts()

        if (getContacts != null) {
            // The adapter must hold at least three slots here, since indices 0 to 2 are read
            // directly.
            if (!getContacts[0].isUserPareMoiraseLocked) {
                recipient1 = getContacts[0].phoneNumber ?: ""
            }

            if (!getContacts[1].isUserPareMoiraseLocked) {
                recipient2 = getContacts[1].phoneNumber ?: ""
            }

            if (!getContacts[2].isUserPareMoiraseLocked) {
                recipient3 = getContacts[2].phoneNumber ?: ""
            }
        }

        if (ExperienceUtils.isWhatsUpPlan()) {
            if (StringUtils.isEmpty(AppSettings.getInstance().token)) {
                // Unlike validation, a missing token here shows the failure dialog, which finishes
                // the screen. That dialog hides the progress itself.
                showFailureDialog()
                return
            }

            if (StringUtils.isNotEmpty(recipient1) || StringUtils.isNotEmpty(recipient2) || StringUtils.isNotEmpty(
                    recipient3
                )
            ) {

                // DO SUBMIT
                ApiCalls.submitMsp(
                    recipient1,
                    recipient2,
                    recipient3,
                    object : ResponseCallback<GetMspSubmitResponse>(this) {
                        override fun onError(errorMessageTitle: ErrorMessageAndTitleModel) {
                            hideProgress()

                            DialogUtils.showOkDialog(
                                WeakReference<SessionActivity>(this@PareMoiraseActivity),
                                R.layout.item_custom_error_dialog,
                                -1,
                                errorMessageTitle.title,
                                errorMessageTitle.message,
                                null,
                                null
                            )
                        }

                        // This response carries the per-recipient error codes that
                        // showSubmitErrors turns into text.
                        override fun onRenewRequired(response: GetMspSubmitResponse) {
                            showSubmitErrors(response)
                            hideProgress()
                        }

                        // The success dialog needs a non-null response. The settings reset, the
                        // contact-time update and hiding progress run even when the response is
                        // null.
                        override fun onSuccess(submitResponse: GetMspSubmitResponse?) {
                            if (submitResponse != null) {
                                showSuccessDialog()
                            }

                            isOfferRedeemed = submitResponse != null && submitResponse.numberOfRemainingRecipients == 3
                            AppSettings.getInstance().setInitialized(false)
                            // Reads the adapter again, so it touches the same unlocked slots that
                            // were just sent.
                            updateContactTimes()
                            hideProgress()
                        }
                    })
            } else {
                hideProgress()

                DialogUtils.showOkDialog(
                    WeakReference<SessionActivity>(this),
                    R.layout.item_custom_error_dialog,
                    -1,
                    resources.getString(R.string.sth_gone_wrong_title),
                    resources.getString(R.string.pare_moirase_error),
                    null,
                    null
                )
            }
        } else {
            showFailureDialog()
        }
    }

    /**
     * For each of slots 0 to 2 that is unlocked and has a non-empty dbID, calls
     * DBHelper.updatePhoneContactTimes. Locked slots are skipped for the same reason submit leaves
     * them out.
     */
    fun updateContactTimes() {
        val getContacts = phoneContactAdapter?.getContacts()

        if (getContacts != null) {
            if (!getContacts[0].isUserPareMoiraseLocked) {
                if (StringUtils.isNotEmpty(getContacts[0].dbID)) {
                    DBHelper.updatePhoneContactTimes(getContacts[0].dbID)
                }
            }

            if (!getContacts[1].isUserPareMoiraseLocked) {
                if (StringUtils.isNotEmpty(getContacts[1].dbID)) {
                    DBHelper.updatePhoneContactTimes(getContacts[1].dbID)
                }
            }

            if (!getContacts[2].isUserPareMoiraseLocked) {
                if (StringUtils.isNotEmpty(getContacts[2].dbID)) {
                    DBHelper.updatePhoneContactTimes(getContacts[2].dbID)
                }
            }
        }
    }

    // ALERTS
    private fun showSuccessDialog() {

        AppUtils.showHappyPathFeedback(WeakReference(this))

        // The custom listTitle is used only when the offer counts as redeemed and the package
        // defines a custom activation method with a listTitle. Every other case falls back to the
        // default success string.
        val message: String = if (isOfferRedeemed) {

            if (storePackage != null && storePackage?.getActivationMethod() != null && storePackage?.getActivationMethod()?.custom != null) {
                storePackage?.getActivationMethod()?.custom?.listTitle
                        ?: resources.getString(R.string.pare_moirase_success_message)
            } else {
                resources.getString(R.string.pare_moirase_success_message)
            }
        } else {
            resources.getString(R.string.pare_moirase_success_message)
        }

        // A missing price is logged as 0.0.
        AnalyticsEvents.logPurchase(
            storePackage?.getTitle(),
            storePackage?.getPackageId(),
            storePackage?.getPrice() ?: 0.0
        )

        if (isOpenedFromPromo) {
            AnalyticsEvents.logServiceActivation(storePackage?.getPackageId())
        }

        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            resources.getString(R.string.app_name),
            message,
            getString(R.string.ok),
            null
        )

        // SuccessEvent is posted to the default EventBus only when the screen was opened from
        // neither "deepLink" nor "facebook".
        if (!StringUtils.equalsSafe(
                "deepLink",
                fromWhereOpened
            ) && !StringUtils.equalsSafe("facebook", fromWhereOpened)
        ) {
            EventBus.getDefault().post(SuccessEvent())
        }
    }

    /**
     * Maps each slot's raw error code to a slot-specific string, where the suffixes 1, 2 and 3
     * match the slot. A missing code becomes "" and adds nothing; an unrecognised code maps to the
     * not-eligible text. For example, ("-200", null, "x") gives not_wu1 followed by not_eligible3.
     * When all three codes are empty, the message is try_again_later.
     */
    fun showSubmitErrors(result: GetMspSubmitResponse) {
        var firstError = if (result.firstRecipientError != null) {
            result.firstRecipientError
        } else {
            ""
        }

        var secondError = if (result.secondRecipientError != null) {
            result.secondRecipientError
        } else {
            ""
        }

        var thirdError = if (result.thirdRecipientError != null) {
            result.thirdRecipientError
        } else {
            ""
        }

        firstError = when (firstError) {
            "-200" -> {
                resources.getString(R.string.pare_moirase_not_wu1)
            }

            "-4987" -> {
                resources.getString(R.string.pare_moirase_already_registered1)
            }

            "-500" -> {
                resources.getString(R.string.pare_moira_me_error1)
            }

            null -> {
                resources.getString(R.string.pare_moirase_not_eligible1)
            }

            "" -> {
                ""
            }

            else -> {
                resources.getString(R.string.pare_moirase_not_eligible1)
            }
        }

        secondError = when (secondError) {
            "-200" -> {
                resources.getString(R.string.pare_moirase_not_wu2)
            }

            "-4987" -> {
                resources.getString(R.string.pare_moirase_already_registered2)
            }

            "-500" -> {
                resources.getString(R.string.pare_moira_me_error2)
            }

            null -> {
                resources.getString(R.string.pare_moirase_not_eligible2)
            }

            "" -> {
                ""
            }

            else -> {
                resources.getString(R.string.pare_moirase_not_eligible2)
            }
        }

        thirdError = when (thirdError) {
            "-200" -> {
                resources.getString(R.string.pare_moirase_not_wu3)
            }

            "-4987" -> {
                resources.getString(R.string.pare_moirase_already_registered3)
            }

            "-500" -> {
                resources.getString(R.string.pare_moira_me_error3)
            }

            null -> {
                resources.getString(R.string.pare_moirase_not_eligible3)
            }

            "" -> {
                ""
            }

            else -> {
                resources.getString(R.string.pare_moirase_not_eligible3)
            }
        }

        var message: String

        message = if (StringUtils.isEmpty(firstError) && StringUtils.isEmpty(secondError) && StringUtils.isEmpty(
                thirdError
            )
        ) {
            getString(R.string.try_again_later)
        } else {
            // The texts are joined with no separator, in slot order, followed by a line break and
            // the try-another-number hint.
            val errorText = firstError + secondError + thirdError
            errorText + "\n" + getString(R.string.pare_moirase_try_other_number_error_text)
        }

        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            resources.getString(R.string.sth_gone_wrong_title),
            message,
            null,
            null
        )
    }

    fun showSameRecipientError() {
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            resources.getString(R.string.sth_gone_wrong_title),
            resources.getString(R.string.pare_moirase_recipient_same_error),
            null,
            null
        )
    }

    /**
     * The screen finishes whichever way the dialog is closed. This path is used when the plan is
     * not WhatsUp or the token is empty.
     */
    private fun showFailureDialog() {
        // The progress is hidden here, so callers can return straight after calling this method.
        hideProgress()

        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            getString(R.string.whats_up),
            getString(R.string.try_again_later),
            getString(R.string.ok),
            object : DialogCallback {
                override fun okButtonPressed() {
                    finish()
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    companion object
}
