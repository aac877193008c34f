/*
 * Shows a store package looked up by the "packageId" extra, asks the server whether its product
 * and shareable offer are eligible, and switches the screen between an activation step and a
 * friend-invite step. The main path runs onCreate, then bindPackage, inquireOffer and
 * inquireProduct, and then handleInquireResponse picks showActivationState, showFriendOffer or a
 * dialog. The activation path is Activate, then Accept, then activateProduct(false), then
 * handleActivationResponse, which inquires again. The sharing path goes through
 * ChooseFriendsActivity and onActivityResult to bindFriendContact, then Send calls
 * activateProduct(true). The puids, selectedProduct and formattedFriendPhone are written by the
 * responses and the picker, and buildProductRequest reads them. Every dialog closes through
 * onDialogDismissed, which may finish the activity.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.ActivityStorePackageOfferShareBinding
import app.bundles.StorePackageRepository
import listeners.DialogButtonListener
import listeners.DialogCallback
import app.events.OfferSharedEvent
import app.state.AppSettings
import app.util3.AnalyticsEvents
import app.util3.AppUtils
import app.util3.CollectionUtils
import app.util3.ContactSyncManager
import app.util3.DialogUtils
import app.util3.ErrorMapper
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.GridLayoutHelper
import app.util3.ImageHelper
import app.util3.StringUtils
import com.squareup.picasso.Picasso
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.adapters.BundlesAdapter
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.services.domainmodels.InquireOnlineProductServiceResponse
import gr.dorvovik.whatsup.services.domainmodels.OnlineProductServiceResponse
import gr.dorvovik.whatsup.services.request.InquireOnlineProductServiceRequest
import gr.dorvovik.whatsup.services.request.OnlineProductServiceRequest
import java.lang.ref.WeakReference
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class OfferSharingPackageActivity : SessionActivity() {
    /**
     * Loaded in onCreate from StorePackageRepository. If no package is found, the activity
     * finishes before any other setup runs.
     */
    private var packageModel: StorePackageModel? = null
    /**
     * Read from the "packageOpenedFrom" extra. It is compared with "facebook" and "deepLink" to
     * decide which analytics and events fire.
     */
    private var openedFrom: String? = null
    /**
     * Set in readIntentExtras when openedFrom equals "facebook". When set, logActivation also
     * calls AnalyticsEvents.logPurchase.
     */
    private var fromFacebook = false
    /**
     * Holds the first product of the last inquiry. When an activation fails, the server reason is
     * written into it so ErrorMapper can build the message.
     */
    private var selectedProduct: ProductModel? = null
    /**
     * Set only by handleInquireResponse. buildProductRequest sends it alone for a plain
     * activation.
     */
    private var productPuid: String? = null
    /**
     * Set only by handleInquireResponse. buildProductRequest sends it together with
     * formattedFriendPhone when sharing.
     */
    private var offerPuid: String? = null
    /**
     * The picked contact's number as normalized by ContactSyncManager, or null if the contact has
     * none. An empty value keeps the send button disabled.
     */
    private var formattedFriendPhone: String? = null
    private var bundleAdapter: BundlesAdapter? = null
    private var gridManager: GridLayoutManager? = null
    private var binding: ActivityStorePackageOfferShareBinding? = null

    /**
     * If the call succeeds but either list is null or empty, an inline error is built from a blank
     * ProductModel and the activity stays open. A transport error is also shown inline. Only a
     * response with both lists non-empty reaches handleInquireResponse, which depends on index 0
     * existing in both.
     */
    private fun inquireProduct(request: InquireOnlineProductServiceRequest) {
        ApiCalls.inquireOnlineProductService(request, object : ResponseCallback<InquireOnlineProductServiceResponse?>(this) {
            override fun onError(error: ErrorMessageAndTitleModel) {
                showErrorMessage(error)
            }

            override fun onSuccess(response: InquireOnlineProductServiceResponse?) {
                val products = response?.products
                val offers = response?.offers
                if (products.isNullOrEmpty() || offers.isNullOrEmpty()) {
                    val fallback = ErrorMapper.getProductActivationErrorMessage(ProductModel())!!
                    showErrorMessage(fallback)
                } else {
                    handleInquireResponse(response)
                }
            }
        })
    }

    /**
     * shareMode picks the request built from the stored puids. A transport error opens the retry
     * dialog, and its retry button calls this method again with the same mode.
     */
    private fun activateProduct(shareMode: Boolean) {
        setProgressVisible(true)
        val request = buildProductRequest(shareMode)
        ApiCalls.onlineProductService(request, object : ResponseCallback<OnlineProductServiceResponse?>(this) {
            override fun onError(error: ErrorMessageAndTitleModel) {
                showRetryDialog(shareMode)
            }

            override fun onSuccess(response: OnlineProductServiceResponse?) {
                handleActivationResponse(response, shareMode)
            }
        })
    }

    /**
     * If either the serviceName or the offerServiceName is empty, the method returns without
     * sending anything. The request is sent only when ExperienceUtils.isWhatsUpPlan() is true.
     * Otherwise progress is hidden and the screen stays in its current layout.
     */
    private fun inquireOffer() {
        setProgressVisible(true)
        if (!StringUtils.isNotEmpty(packageModel?.activationMethod?.offerSharing?.serviceName) || !StringUtils.isNotEmpty(packageModel?.activationMethod?.offerSharing?.offerServiceName)) {
            return
        }
        val request = InquireOnlineProductServiceRequest(packageModel?.activationMethod?.offerSharing?.serviceName, packageModel?.activationMethod?.offerSharing?.offerServiceName)
        if (ExperienceUtils.isWhatsUpPlan()) {
            inquireProduct(request)
        } else {
            setProgressVisible(false)
        }
    }

    /**
     * Example: sharing sends (offerPuid, formattedFriendPhone), while activating sends productPuid
     * alone. Both puids come from the latest inquiry, so this must run after
     * handleInquireResponse.
     */
    private fun buildProductRequest(isShare: Boolean): OnlineProductServiceRequest {
        return if (isShare) {
            OnlineProductServiceRequest(offerPuid, formattedFriendPhone)
        } else {
            OnlineProductServiceRequest(productPuid)
        }
    }

    /**
     * Every dialog in this class ends here. mustFinish decides whether the user returns to the
     * screen or leaves it.
     */
    private fun onDialogDismissed(mustFinish: Boolean) {
        setProgressVisible(false)
        if (mustFinish) finish()
    }

    /**
     * false shows the accept/cancel pair with its labels and hides basicOfferButton. true restores
     * basicOfferButton, which is what cancelling does.
     */
    private fun setActionsVisible(canceled: Boolean) {
        if (!canceled) {
            binding?.sharingSecondStepButtons?.let { view ->
                view.root.setVisibility(View.VISIBLE)
                view.cancelButton.setText(getString(R.string.cancel_button))
                view.confirmButton.setText(getString(R.string.accept_button))
            }
            binding?.basicOfferButton?.setVisibility(View.GONE)
        } else {
            binding?.sharingSecondStepButtons?.root?.setVisibility(View.GONE)
            binding?.basicOfferButton?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Only index 0 of each list is examined. The branch order matters: an eligible product wins
     * even when the offer is eligible too. Example: product ineligible with reason
     * TOO_MANY_PROVISIONED_BUNDLES and offer with the same reason leads to the success dialog. If
     * the offer's reason differs, the error comes from the offer. Any other case maps the
     * product's reason. Both error cases finish the activity.
     */
    private fun handleInquireResponse(response: InquireOnlineProductServiceResponse?) {
        selectedProduct = response?.products?.get(0)
        val hasEligibleProduct = response?.products?.get(0)?.isEligible == true
        val hasEligibleOffer = response?.offers?.get(0)?.isEligible == true
        when {
            hasEligibleProduct -> {
                productPuid = response?.products?.get(0)?.puid
                offerPuid = response!!.offers[0].puid
                showActivationState()
            }
            hasEligibleOffer -> {
                productPuid = response!!.products[0].puid
                offerPuid = response.offers[0].puid
                showFriendOffer()
            }
            StringUtils.equalsSafe(response?.products?.get(0)?.reason, "TOO_MANY_PROVISIONED_BUNDLES") ->
                if (StringUtils.equalsSafe(response?.offers?.get(0)?.reason, "TOO_MANY_PROVISIONED_BUNDLES")) {
                    showOfferSharedDialog()
                } else {
                    showInquireError(response, true)
                }
            else -> showInquireError(response, false)
        }
    }

    /**
     * A code of "0" means success. A successful share logs an event, shows the success dialog that
     * finishes the activity, and posts OfferSharedEvent unless the screen was opened from a deep
     * link or Facebook. A successful activation logs, inquires again to refresh the layout, and
     * clears AppSettings.isInitialized. Any other code shows an error dialog that leaves the
     * activity open.
     */
    private fun handleActivationResponse(response: OnlineProductServiceResponse?, shareMode: Boolean) {
        if (StringUtils.equalsSafe(response?.code, "0")) {
            if (shareMode) {
                EventTracker.logEvent("package_offer_shared", Pair("item_name", packageModel?.title), Pair("item_id", packageModel?.packageId))
                if (!StringUtils.equalsSafe("deepLink", openedFrom) && !StringUtils.equalsSafe("facebook", openedFrom)) {
                    EventBus.getDefault().post(OfferSharedEvent())
                }
                showOfferSharedDialog()
            } else {
                logActivation()
                inquireOffer()
                AppSettings.getInstance().isInitialized = false
            }
        } else {
            selectedProduct!!.reason = response?.reason
            val errorModel = ErrorMapper.getProductActivationErrorMessage(selectedProduct)!!
            showErrorDialog(errorModel, false)
        }
    }

    /**
     * true shows the add icon, used before a friend is picked. false shows the friend icon. The
     * click and touch listeners are set again on every call and replace the earlier ones.
     */
    private fun updateAddButton(isAdd: Boolean) {
        if (isAdd) {
            binding?.selectFriendLayout?.addButton?.setImageDrawable(resources.getDrawable(R.drawable.ic_add_instagram))
        } else {
            binding?.selectFriendLayout?.addButton?.setImageDrawable(resources.getDrawable(R.drawable.icon_friend))
        }
        binding?.selectFriendLayout?.addButton?.setOnClickListener { onAddButtonClick(this@OfferSharingPackageActivity, it) }
        binding?.selectFriendLayout?.addButton?.setOnTouchListener { v, event -> onAddButtonTouch(v, event) }
    }

    /**
     * The first step, used when the product itself is eligible. Newlines become <br> because the
     * text is rendered as HTML, where a plain newline does not break the line.
     */
    private fun showActivationState() {
        setProgressVisible(false)
        binding?.basicOfferLayout?.setVisibility(View.VISIBLE)
        binding?.inviteFriendLayout?.setVisibility(View.GONE)
        if (StringUtils.isNotEmpty(packageModel?.activationMethod?.offerSharing?.offerDescriptionText)) {
            binding?.giftLayout?.setVisibility(View.VISIBLE)
            val descriptionText = packageModel?.activationMethod?.offerSharing?.offerDescriptionText?.replace("\n", "<br>")
            binding?.giftMessageText?.text = StringUtils.fromHtmlWithLinks(descriptionText)
            binding?.giftMessageText?.setMovementMethod(LinkMovementMethod.getInstance())
        } else {
            binding?.giftLayout?.setVisibility(View.GONE)
        }
        binding?.basicOfferButton?.setText(getResources().getString(R.string.activation))
        binding?.basicOfferButton?.setOnClickListener { v -> onActivateClick(this@OfferSharingPackageActivity, v) }
    }

    /**
     * Six spans with vertical scrolling turned off, so the grid is measured to its full content
     * inside the page instead of scrolling on its own. GridLayoutHelper sets the span lookup from
     * the bundle count.
     */
    private fun setupBundleList(bundleList: RecyclerView, bundleAdapter: BundlesAdapter, item: StorePackageModel?) {
        gridManager = object : GridLayoutManager(this, GRID_SPAN_COUNT) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val bundleCount = item?.bundles?.size ?: 0
        GridLayoutHelper.applySpanLookup(bundleCount, gridManager!!)
        gridManager?.setAutoMeasureEnabled(true)
        bundleList.setLayoutManager(gridManager)
        bundleList.setAdapter(bundleAdapter)
    }

    /**
     * Binds only the static package content. The server-driven layout switching happens later in
     * handleInquireResponse.
     */
    private fun bindPackage() {
        binding?.basicOfferButton?.setText(getString(R.string.activation))
        if (StringUtils.isNotEmpty(packageModel?.longDescription)) {
            val formattedLongDescription = packageModel?.longDescription?.replace("\n", "<br>")
            binding?.longDescriptionText?.setText(StringUtils.fromHtmlWithLinks(formattedLongDescription))
            binding?.longDescriptionText?.setMovementMethod(LinkMovementMethod.getInstance())
        }
        if (StringUtils.isNotEmpty(packageModel?.durationText)) {
            binding?.durationText?.setText(packageModel?.durationText)
            binding?.durationLayout?.setVisibility(View.VISIBLE)
        }
        packageModel?.let { model ->
            binding?.imageLayout?.let { ImageHelper.loadStoreBigImage(it, model) }
        }
        if (CollectionUtils.isNotEmpty(packageModel?.bundles)) {
            bundleAdapter = BundlesAdapter(this, packageModel?.bundles, false, false)
            packageModel?.let { model ->
                binding?.bundleInfoList?.let { setupBundleList(it, bundleAdapter!!, model) }
            }
        }
        // A package counts as priced only when it is not flagged free and its price differs from
        // 0.0. Otherwise the free text is shown and the pre-text is hidden.
        val hasPrice = packageModel?.price != 0.0
        if (packageModel?.isFree != true && hasPrice) {
            // The Italian locale uses a decimal comma. Example: 4.5 becomes "4,50€".
            val priceText = String.format(Locale.ITALIAN, "%.2f", packageModel?.price) + "€"
            binding?.priceText?.setText(priceText)
            binding?.priceLayout?.setVisibility(View.VISIBLE)
        } else {
            binding?.pricePreText?.setVisibility(View.GONE)
            binding?.priceText?.setText(getString(R.string.free_text))
        }
        // bindExpandableDetails is inherited and receives the package details list as it is.
        bindExpandableDetails(this, packageModel?.details)
    }

    /**
     * Reached from the Activate button. It reveals the confirm step and wires Accept and Cancel,
     * so activation needs two taps.
     */
    private fun setupShareButtons() {
        setActionsVisible(false)
        binding?.sharingSecondStepButtons?.confirmButton?.setOnClickListener { v -> onAcceptClick(this@OfferSharingPackageActivity, v) }
        binding?.sharingSecondStepButtons?.confirmButton?.setOnTouchListener { v, event -> onAcceptTouch(v, event) }
        binding?.sharingSecondStepButtons?.cancelButton?.setOnClickListener { v -> onCancelClick(this@OfferSharingPackageActivity, v) }
        binding?.sharingSecondStepButtons?.cancelButton?.setOnTouchListener { v, event -> onCancelTouch(v, event) }
    }

    private fun bindFriendContact(phoneContact: PhoneContact) {
        val phoneNumber = phoneContact.phoneNumber
        // A contact without a number clears any previously normalized number. The send
        // button is enabled only while that value is non-empty.
        if (phoneNumber != null) {
            formattedFriendPhone = ContactSyncManager.getInstance().formatPhoneNumber(phoneNumber)
        } else {
            formattedFriendPhone = null
        }
        binding?.selectFriendLayout?.chooseFriendText?.setVisibility(View.GONE)
        binding?.selectFriendLayout?.friendTextsLayout?.setVisibility(View.VISIBLE)
        if (StringUtils.isEmpty(phoneContact.displayName)) {
            binding?.selectFriendLayout?.textViewUserName?.setVisibility(View.GONE)
        } else {
            binding?.selectFriendLayout?.textViewUserName?.setVisibility(View.VISIBLE)
            binding?.selectFriendLayout?.textViewUserName?.setText(phoneContact.displayName)
        }
        // The visible number is formatted again from the raw contact number, separately from
        // formattedFriendPhone.
        binding?.selectFriendLayout?.textViewUserPhone?.setText(ContactSyncManager.getInstance().formatPhoneNumber(phoneContact.phoneNumber))
        loadFriendAvatar(phoneContact)
        // The friend icon replaces the add icon. setSendButton then re-reads formattedFriendPhone,
        // so a contact without a number leaves Send disabled.
        updateAddButton(false)
        setSendButton()
    }

    /**
     * The enabled state follows formattedFriendPhone. The title falls back to the hard-coded text
     * only when offerButtonTitle is null, not when it is empty.
     */
    private fun setSendButton() {
        binding?.inviteFriendButton?.setEnabled(StringUtils.isNotEmpty(formattedFriendPhone))
        binding?.inviteFriendButton?.setIcon(true, resources.getDrawable(R.drawable.rounded_dark_button))
        binding?.inviteFriendButton?.setText(packageModel?.activationMethod?.offerSharing?.offerButtonTitle ?: "Στείλε το ΔΩΡΟ")
        binding?.inviteFriendButton?.setOnClickListener { v -> onSendClick(this@OfferSharingPackageActivity, v) }
        binding?.inviteFriendButton?.setOnTouchListener { v, event -> onSendTouch(v, event) }
    }

    /**
     * The second step, used when the product is not eligible but the offer is. It swaps layouts
     * and shows the add icon. Send remains disabled until formattedFriendPhone holds a number.
     */
    private fun showFriendOffer() {
        setProgressVisible(false)
        binding?.basicOfferLayout?.setVisibility(View.GONE)
        binding?.inviteFriendLayout?.setVisibility(View.VISIBLE)
        if (StringUtils.isNotEmpty(packageModel?.activationMethod?.offerSharing?.productActivatedDescriptionText)) {
            val descriptionText = packageModel?.activationMethod?.offerSharing?.productActivatedDescriptionText?.replace("\n", "<br>")
            binding?.detailsText?.setText(StringUtils.fromHtmlWithLinks(descriptionText))
            binding?.detailsText?.setMovementMethod(LinkMovementMethod.getInstance())
        }
        binding?.selectFriendLayout?.chooseFriendText?.setText(resources.getString(R.string.offer_sharing_friend_text))
        updateAddButton(true)
        setSendButton()
    }

    /**
     * Request code 1 is the value onActivityResult checks. The position extra is -1.
     */
    private fun openFriendPicker() {
        val intent = Intent(this, ChooseFriendsActivity::class.java)
        intent.putExtra("FRIEND_POSITION_TAG", -1)
        startActivityForResult(intent, 1)
    }

    /**
     * Nothing is logged when the package has no bundles. Otherwise it logs an activation event, a
     * top-up purchase with the package price, and for Facebook-opened screens also an
     * AnalyticsEvents purchase.
     */
    private fun logActivation() {
        if (CollectionUtils.isNotEmpty(packageModel?.bundles)) {
            val bundleType = ExperienceUtils.getPackageBundleType(packageModel)
            EventTracker.logEvent("package_activation", Pair("item_name", packageModel?.title), Pair("packageOpenedFrom", openedFrom), Pair("bundle_type", bundleType))
            packageModel?.let {
                EventTracker.logTopUpEvent("purchase", bundleType, openedFrom, packageModel?.title, it.price, "")
            }
            if (fromFacebook) {
                packageModel?.let {
                    AnalyticsEvents.logPurchase(packageModel?.title, packageModel?.packageId, it.price)
                }
            }
        }
    }

    /**
     * With no thumbnail URI the contact's initials are shown. Otherwise Picasso loads the
     * thumbnail into the image view and the initials are hidden.
     */
    private fun loadFriendAvatar(phoneContact: PhoneContact) {
        val hasNoPhoto = StringUtils.isEmpty(phoneContact.photoThumbnailUriString)
        if (hasNoPhoto) {
            binding?.selectFriendLayout?.userImage?.setVisibility(View.GONE)
            binding?.selectFriendLayout?.textViewUserInitials?.setVisibility(View.VISIBLE)
            binding?.selectFriendLayout?.textViewUserInitials?.setText(phoneContact.avatarInitials)
        } else {
            binding?.selectFriendLayout?.userImage?.setVisibility(View.VISIBLE)
            binding?.selectFriendLayout?.textViewUserInitials?.setVisibility(View.GONE)
            val request = Picasso.get().load(phoneContact.photoThumbnailUriString)
            request.into(binding?.selectFriendLayout?.userImage)
        }
    }

    /**
     * Must run after packageModel is loaded, because the Facebook content-view log reads its title
     * and id. onCreate keeps that order.
     */
    private fun readIntentExtras() {
        val extras = intent?.extras
        openedFrom = extras?.getString("packageOpenedFrom")
        if (StringUtils.equalsSafe("facebook", openedFrom)) {
            fromFacebook = true
            AnalyticsEvents.logContentView(packageModel?.title, packageModel?.packageId)
        }
    }

    /**
     * Both OK and cancel finish the activity, since nothing is left to do once the offer is
     * shared.
     */
    private fun showOfferSharedDialog() {
        AppUtils.showHappyPathFeedback(WeakReference(this))
        setProgressVisible(false)
        DialogUtils.showOkDialog(WeakReference(this), R.layout.item_custom_error_dialog, -1, resources.getString(R.string.app_name), resources.getString(R.string.dialog_offer_share), "OK", object : DialogCallback {
            override fun okButtonPressed() {
                onDialogDismissed(true)
            }

            override fun onCancel() {
                onDialogDismissed(true)
            }
        })
    }

    /**
     * Shows the error inline and disables basicOfferButton. Unlike the dialogs, this leaves the
     * activity open.
     */
    private fun showErrorMessage(error: ErrorMessageAndTitleModel) {
        setProgressVisible(false)
        binding?.errorMessageText?.text = error.message
        binding?.errorMessageText?.setVisibility(View.VISIBLE)
        binding?.basicOfferButton?.applyEnabled(false, true)
    }

    /**
     * A null response maps to the "UserNotConnectedError" network message. Otherwise isOfferError
     * chooses between offers[0] and products[0]. The resulting dialog always finishes the
     * activity.
     */
    private fun showInquireError(response: InquireOnlineProductServiceResponse?, isOfferError: Boolean) {
        val errorModel = if (response == null) {
            ErrorMapper.getNetworkErrorMessage("UserNotConnectedError")!!
        } else if (isOfferError) {
            ErrorMapper.getProductActivationErrorMessage(response.offers[0])!!
        } else {
            ErrorMapper.getProductActivationErrorMessage(response.products[0])!!
        }
        showErrorDialog(errorModel, true)
    }

    /**
     * mustFinish goes to both the OK and cancel paths, so dismissing the dialog by any means has
     * the same effect.
     */
    private fun showErrorDialog(error: ErrorMessageAndTitleModel, mustFinish: Boolean) {
        setProgressVisible(false)
        DialogUtils.showOkDialog(WeakReference(this), R.layout.item_custom_error_dialog, -1, error.title, error.message, "Κλείσιμο", object : DialogCallback {
            override fun okButtonPressed() {
                onDialogDismissed(mustFinish)
            }

            override fun onCancel() {
                onDialogDismissed(mustFinish)
            }
        })
    }

    /**
     * Close and cancel finish the activity. Retry calls activateProduct with the same shareMode,
     * which shows progress again and rebuilds the request from the current fields.
     */
    private fun showRetryDialog(shareMode: Boolean) {
        setProgressVisible(false)
        DialogUtils.showTwoButtonDialog(WeakReference(this), -1, getString(R.string.whats_up), getString(R.string.try_again_later), getString(R.string.rate_dialog_close), "Προσπάθησε ξανά", object : DialogButtonListener {
            override fun leftButtonPressed() {
                onDialogDismissed(true)
            }

            override fun onCancel() {
                onDialogDismissed(true)
            }

            override fun rightButtonPressed() {
                activateProduct(shareMode)
            }
        })
    }

    /**
     * The contact id comes from the "FriendsModelTag" extra and is looked up in DBHelper. Missing
     * data, an empty id or no match leave the current selection unchanged.
     */
    private fun handleFriendPicked(data: Intent?) {
        val pickedFriendId = data?.getStringExtra("FriendsModelTag")
        val friend = if (data != null && StringUtils.isNotEmpty(pickedFriendId)) {
            DBHelper.searchSinglePhoneContactsByID(pickedFriendId)
        } else null
        if (friend != null) {
            bindFriendContact(friend)
        }
    }

    /**
     * Only request code 1, the friend picker, is handled. The result code is not checked, so a
     * result without an id is what leaves the selection as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            handleFriendPicked(data)
        }
    }

    /**
     * Order matters here: the binding is inflated first, the package lookup may finish the
     * activity early, readIntentExtras needs packageModel, and bindPackage runs before the inquiry
     * changes the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStorePackageOfferShareBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val packageId = intent.getStringExtra("packageId")
        packageModel = packageId?.let { StorePackageRepository.findById(it) }
        if (packageModel == null) {
            finish()
            return
        }
        setupToolbar(false, packageModel!!.title, null)
        readIntentExtras()
        bindPackage()
        // With an empty token, no inquiry is sent. A "not connected" dialog is shown that
        // finishes the activity.
        if (StringUtils.isEmpty(AppSettings.getInstance().token)) {
            showInquireError(null, false)
        } else {
            inquireOffer()
        }
    }

    /**
     * The click handlers take the activity as a parameter and call its private methods. Each touch
     * handler returns ExperienceUtils.animateButtonTouch, and under OnTouchListener rules a true
     * result consumes the event.
     */
    companion object {
        /**
         * The column count for the bundle grid in setupBundleList.
         */
        private const val GRID_SPAN_COUNT = 6

        private fun onAddButtonClick(activity: OfferSharingPackageActivity, v: View) {
            activity.openFriendPicker()
        }

        private fun onAddButtonTouch(v: View, event: MotionEvent): Boolean {
            return ExperienceUtils.animateButtonTouch(v, event)
        }

        /**
         * This does not activate anything. It only opens the accept/cancel confirm step.
         */
        private fun onActivateClick(activity: OfferSharingPackageActivity, v: View) {
            activity.setupShareButtons()
        }

        /**
         * Confirms a plain activation, which sends productPuid only.
         */
        private fun onAcceptClick(activity: OfferSharingPackageActivity, v: View) {
            activity.activateProduct(false)
        }

        private fun onAcceptTouch(v: View, event: MotionEvent): Boolean {
            return ExperienceUtils.animateButtonTouch(v, event)
        }

        /**
         * Hides the confirm step and brings back the Activate button.
         */
        private fun onCancelClick(activity: OfferSharingPackageActivity, v: View) {
            activity.setActionsVisible(true)
        }

        private fun onCancelTouch(v: View, event: MotionEvent): Boolean {
            return ExperienceUtils.animateButtonTouch(v, event)
        }

        /**
         * Shares the offer using offerPuid and formattedFriendPhone.
         */
        private fun onSendClick(activity: OfferSharingPackageActivity, v: View) {
            activity.activateProduct(true)
        }

        private fun onSendTouch(v: View, event: MotionEvent): Boolean {
            return ExperienceUtils.animateButtonTouch(v, event)
        }
    }
}
