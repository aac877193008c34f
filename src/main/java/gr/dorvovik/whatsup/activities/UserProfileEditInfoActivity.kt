/*
 * Lists the user's saved payment cards and lets them delete a card or open a card's recurring
 * top-up for editing. onCreate shows the cards cached in AppSettings. After a confirmed delete or
 * a successful edit, the list is fetched again and both the cache and the adapter are rebuilt from
 * the reply. An empty reply clears the cache and closes the screen with RESULT_OK. Failures
 * reported through onErrorWithDetails or onKnownError are retried after a delay up to a limit,
 * with separate counters for deletes and loads, and an error dialog is shown once the limit is
 * passed.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.EditUserInfoBinding
import app.bundles.IdIntroducer
import app.bundles.StorePackageRepository
import app.state.AppSettings
import app.util3.DialogUtils
import app.util3.ExperienceUtils
import app.util3.NetworkUtils
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.adapters.CardListAdapter
import gr.dorvovik.whatsup.models.CardListModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel
import gr.dorvovik.whatsup.services.domainmodels.DeletePaymentInfoResponse
import gr.dorvovik.whatsup.services.domainmodels.RecurringPaymentInfoResponse
import gr.dorvovik.whatsup.services.request.DeletePaymentInfoRequest
import gr.dorvovik.whatsup.services.request.RecurringPaymentInfoRequest
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import listeners.CardDeleteListener
import listeners.CardRecurringListener
import listeners.DialogButtonListener

class UserProfileEditInfoActivity : SessionActivity(), CardRecurringListener, CardDeleteListener {

    private var binding: EditUserInfoBinding? = null
    /**
     * Counts delete failures passed to retryCall; it only grows while the activity lives, so the
     * limit covers the whole visit.
     */
    var recallCount = 0
    /**
     * Same count for load failures, kept apart so delete retries do not use up load retries.
     */
    var paymentRecallCount = 0
    /**
     * Replaced with a new instance before each scheduled retry.
     */
    private var recallManager: IdIntroducer? = null

    private var adapter: CardListAdapter? = null
    private var cards: ArrayList<CardListModel>? = null
    /**
     * Becomes true after the first non-empty reply. It stops setupList from adding the header and
     * footer a second time, and lets the close button report RESULT_OK.
     */
    private var cardsLoaded = false

    private fun setupList() {
        val inflater = LayoutInflater.from(this)
        val header = inflater.inflate(R.layout.list_item_edit_card_header, binding?.cardsList, false)
        // The header is inflated on every call but attached only before the first load, since the
        // ListView keeps headers added earlier.
        if (!cardsLoaded) {
            val textView = header.findViewById<TextView>(R.id.title)
            textView.text = getString(R.string.user_profile_edit_cards_title)
            binding?.cardsList?.addHeaderView(header)
        }

        val inflater1 = LayoutInflater.from(this)
        val footer = inflater1.inflate(R.layout.list_item_empty_footer, binding?.cardsList, false)
        if (footer != null && !cardsLoaded) {
            binding?.cardsList?.addFooterView(footer)
        }

        // A new adapter is built on every call over the current cards list, with this activity
        // passed as both the recurring and the delete listener.
        adapter = CardListAdapter(this, cards, true, this, this)
        binding?.cardsList?.adapter = adapter
    }

    private fun onCardsLoaded(response: RecurringPaymentInfoResponse?) {
        val cardList = response?.cards
        if (!cardList.isNullOrEmpty()) {
            // The cache and the screen both take the reply's list. notifyDataSetChanged still
            // refreshes the old adapter, which setupList then replaces.
            AppSettings.getInstance().cardList = response?.cards
            cards = response?.cards
            adapter?.notifyDataSetChanged()
            cardsLoaded = true
            setResult(RESULT_OK)
            setupList()
            setProgressVisible2(false)
        } else {
            val currentCards = AppSettings.getInstance().cardList
            // An empty or missing list empties the cached list in place instead of replacing it,
            // then the screen closes because there are no cards left to show.
            currentCards?.clear()
            setResult(RESULT_OK)
            finish()
        }
    }

    // Repeats the failed call after 3 seconds; shows an error once the recall limit is passed.
    private fun retryCall(functionTag: String?, recalls: Int, model: CardListModel? = null) {
        // recalls is the count after this failure, so failures 1 and 2 are retried and the third
        // shows the dialog; for example, paymentRecallCount 3 skips the retry.
        if (recalls <= 2) {
            initRecallManager()
            // lifecycleScope is cancelled when the activity is destroyed, so a pending retry does
            // not run after the screen closes.
            lifecycleScope.launch {
                delay(3000L)
                // Any tag other than "paymentInfoService" is treated as a delete, and a delete
                // retry without a card does nothing.
                when (functionTag) {
                    "paymentInfoService" -> {
                        loadPaymentInfo()
                    }
                    else -> {
                        model?.let { deleteCard(it) }
                    }
                }
            }
        } else {
            showErrorState(getString(R.string.ok_short_button))
        }
    }

    private fun showErrorDialog(buttonText: String) {
        DialogUtils.showOkDialog(
            WeakReference(this@UserProfileEditInfoActivity),
            R.layout.item_custom_error_dialog,
            -1,
            getString(R.string.Whats_up_caps),
            getString(R.string.try_again_later),
            buttonText,
            null
        )
    }

    private fun showErrorState(buttonText: String) {
        setProgressVisible2(false)
        showErrorDialog(buttonText)
    }

    private fun initRecallManager() {
        val appVersion = ExperienceUtils.getAppVersion(this)
        // Built from the app version and the mobile-data state passed as text.
        recallManager = IdIntroducer(
            WeakReference(this),
            appVersion,
            false,
            NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext()).toString(),
            false
        )
    }

    private fun deleteCard(card: CardListModel?) {
        setProgressVisible2(true)
        // The card is identified to the server only by its datacashReference.
        ApiCalls.deletePaymentInfo(
            DeletePaymentInfoRequest(card?.datacashReference),
            object : ResponseCallback<DeletePaymentInfoResponse>(this) {
                override fun onError(model: ErrorMessageAndTitleModel?) {
                    // A plain error shows the dialog without retrying and without changing
                    // recallCount.
                    showErrorState(getString(R.string.ok_button))
                }

                override fun onErrorWithDetails(erroCode: String, errorMessage: String) {
                    recallCount++
                    retryCall("deleteCardService", recallCount, card)
                }

                override fun onSuccess(response: DeletePaymentInfoResponse?) {
                    // Success does not edit the list locally; the whole card list is fetched
                    // again, so deleting the last card ends with onCardsLoaded closing the screen.
                    loadPaymentInfo()
                }
            }
        )
    }

    private fun loadPaymentInfo() {
        setProgressVisible2(true)
        ApiCalls.getPaymentInfo(
            RecurringPaymentInfoRequest(),
            object : ResponseCallback<RecurringPaymentInfoResponse>(this) {
                override fun onError(model: ErrorMessageAndTitleModel) {
                    showErrorState(getString(R.string.ok_button))
                }

                override fun onKnownError(errorCode: String?, errorMessage: String?) {
                    // Only this path retries a load; it counts apart from delete retries.
                    paymentRecallCount++
                    retryCall("paymentInfoService", paymentRecallCount)
                }

                override fun onSuccess(response: RecurringPaymentInfoResponse?) {
                    onCardsLoaded(response)
                }
            }
        )
    }

    private fun setupCloseButton() {
        binding?.closeButtonWrapper?.setOnClickListener { v: View -> onCloseClicked(v) }
    }

    private fun onCloseClicked(view: View) {
        // RESULT_OK is set only when a fresh list arrived during this visit; otherwise the caller
        // gets the default result.
        if (cardsLoaded) {
            setResult(RESULT_OK)
        }
        finish()
    }

    override fun onRecurringClicked(model: CardListModel?, infoModel: RecurringTopUpInfoModel?) {
        // Nothing opens unless the "recurringTopUp" package is found in StorePackageRepository.
        StorePackageRepository.findById("recurringTopUp")?.let {
            val intent = Intent(this@UserProfileEditInfoActivity, RecurringDetailsActivity::class.java)
            intent.putExtra("packageId", it.packageId)
            // The package, card and top-up info reach the next screen as sticky EventBus events,
            // while simple values travel as extras.
            EventBus.getDefault().postSticky(it)
            EventBus.getDefault().postSticky(model)
            EventBus.getDefault().postSticky(infoModel)
            // Phone number and day are added only when non-empty; amount is always added, even
            // when it is null.
            if (!infoModel?.asset.isNullOrEmpty()) {
                intent.putExtra("phoneNumber", infoModel.asset)
            }
            intent.putExtra("amount", infoModel?.amount)
            if (!infoModel?.recurringDate.isNullOrEmpty()) {
                intent.putExtra("day", infoModel.recurringDate)
            }
            intent.putExtra("isUpdate", true)
            // Request code 1 is matched in onActivityResult to reload the cards after a saved
            // change.
            startActivityForResult(intent, 1)
        }
    }

    override fun onDeleteClicked(card: CardListModel?) {
        var message: String?

        if (!card?.recurringTopUps.isNullOrEmpty()) {
            message = getString(R.string.delete_card_message)
        } else {
            message = getString(R.string.delete_card_message2)
        }

        DialogUtils.showTwoButtonDialog(WeakReference(this),
            -1,
            getString(R.string.delete_card_title),
            message,
            getString(R.string.cancel_button),
            getString(R.string.continueButton),
            object : DialogButtonListener {
                // Only the continue button deletes; cancel and dismiss leave the card as it is.
                override fun rightButtonPressed() {
                    deleteCard(card)
                }

                override fun leftButtonPressed() {
                }

                override fun onCancel() {
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the user backing out, leaves the list unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadPaymentInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditUserInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The screen first shows the cached list without a network call; it is refreshed only
        // after a delete or a recurring edit.
        cards = AppSettings.getInstance().cardList
        setupCloseButton()
        setupList()
    }

    companion object
}
