/*
 * Shows the reload-it token screen and passes every user action to a shared-module view model. The
 * fragment builds that view model itself, holding a weak reference back to the fragment, and
 * reacts to each state the view model pushes through updateState. Redeeming runs through one
 * SurpriseStatusSheet. BottomSheetOpenState creates it for the gift the carousel adapter has
 * selected, the loading, success and failure states then change that same sheet, and its listener
 * callbacks send redeemClicked back to the view model. Navigation states go to the hosting
 * EvdaRenActivity when the host is one. The carousel selection, the stored sheet, the box coupon
 * and the ratingPending flag carry data between callbacks, so the survey can wait until a
 * successful sheet is dismissed.
 */
package gr.dorvovik.whatsup.evdaRen.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.evdaren.ui.RewardBannerAdapter
import carousel.SnapPositionListener
import carousel.TokenAdapter
import carousel.TokenSelectionListener
import carousel.attachSnapHelper
import com.bumptech.glide.Glide
import app.bundles.RealmHelper
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import gr.dorvovik.whatsup.models.CustomDialogModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.configurationmodels.SurveysModel
import gr.dorvovik.whatsup.evdaRen.models.enums.PaymentsCategoriesEnum
import gr.valdato.kmmsharedmodule.base.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.domainResponses.BoxCouponModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.main.IKmmEvdaRenViewModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.main.KmmEvdaRenState
import gr.valdato.kmmsharedmodule.logic.evdaRen.main.KmmEvdaRenViewModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.GiftModel
import gr.dorvovik.whatsup.evdaRen.models.RewardConfigurationModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.SurpriseTokenModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.TokenModel
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.ActivationListener
import listeners.DialogCallback
import listeners.OpenTopUpListener
import listeners.ThreeButtonDialogListener
import app.sheets.ResultState
import app.sheets.RetryAction
import app.sheets.SurpriseStatusSheet
import app.util3.AnalyticsTracker
import app.util3.AppUtils
import app.util3.DateUtils
import app.util3.DialogUtils
import app.util3.ErrorMapper
import app.util3.EventTracker
import app.util3.ImageHelper
import app.util3.KoinUtils
import app.util3.SurveyManager
import app.binding.EvdaRenMainBinding

/**
 * Renders KmmEvdaRenState into the reload-it screen: token carousel, surprise token, reward info
 * tabs and the redeem sheet. It also receives the sheet, dialog and carousel callbacks.
 */
class EvdaRenFragment :
    MviBaseFragment<KmmEvdaRenViewModel>(),
    IKmmEvdaRenViewModel,
    ActivationListener,
    TokenSelectionListener,
    SnapPositionListener {

    /**
     * Set in onCreateView. Every view access goes through safe calls, so code that runs before
     * inflation or with no binding skips its view updates.
     */
    private var binding: EvdaRenMainBinding? = null

    /**
     * Built on the first DataState by updateGiftCarousel. Its selected gift is the only source for
     * redeem calls, success sheets and the redeem button's disabled check.
     */
    private var adapter: TokenAdapter? = null

    /**
     * Holds the most recent redeem sheet, replaced by each showRedeemBottomSheet call. Loading,
     * success and failure handling act on whichever instance is stored here.
     */
    private var bottomSheet: SurpriseStatusSheet? = null

    /**
     * Size of the token list from the last DataState. onSnapPositionChanged compares the snapped
     * position with it.
     */
    private var tokenCount = 0

    /**
     * Count of tokens without a contest id, set by updateTokenList. A value above 1 picks the
     * second subtitle string.
     */
    private var nonContestTokenCount = 0

    private var isSuspended = false

    /**
     * Category of the info tab now shown, set by the three tab-state methods. setupAdapters reads
     * it to choose the list adapter.
     */
    private var selectedType: String? = null

    /**
     * Kept by showBoxSuccess together with selectedGift, so that onGifButtonClick can pass both to
     * boxSuccessClicked.
     */
    private var boxCoupon: BoxCouponModel? = null

    private var selectedGift: GiftModel? = null

    /**
     * Each banner adapter is built once, from the rewardsInfoData of the first tab state. Later
     * tab states reuse it, so their data doesn't change its contents.
     */
    private var topUpAdapter: RewardBannerAdapter? = null

    private var voucherAdapter: RewardBannerAdapter? = null

    private var payzyAdapter: RewardBannerAdapter? = null

    /**
     * Filled by showSurveyIfAvailable, then passed to buildSurveyDialog and openSurvey.
     */
    private var survey: SurveysModel? = null

    private var surveyDialog: SurpriseStatusSheet? = null

    /**
     * Set after a gift redemption succeeds and cleared by handleApiError. onDismiss shows the
     * survey only while it is true.
     */
    private var ratingPending = false

    /**
     * Countdown for the surprise token's expiry. It is cancelled before each showSurpriseToken and
     * in onDestroy, so at most one timer writes the expiry label.
     */
    private var expiryTimer: CountDownTimer? = null

    /**
     * Looks up a "RELOAD_IT" survey, only when hosted by a EvdaRenActivity, and shows it if one
     * is found.
     */
    fun showSurveyIfAvailable() {
        // A host of any other type gives null here, which also clears a survey found earlier.
        survey = (activity as? EvdaRenActivity)?.let { SurveyManager.getSurveyForType(it, "RELOAD_IT", "") }
        if (survey != null) {
            showSurveyDialog()
        }
    }

    /**
     * Takes effect only when called before onCreateView, which reads the flag once to start the
     * view model.
     */
    fun setForceInit(forceInit: Boolean) {
        this.forceInit = forceInit
    }

    companion object {
        /**
         * Sets no arguments, so forceInit stays false unless setForceInit is called before the
         * view is created.
         */
        fun createInstance(): EvdaRenFragment {
            val fragment =
                EvdaRenFragment()
            return fragment
        }
    }

    /**
     * Re-runs the view model's init without forcing, the same call the countdown makes when it
     * finishes.
     */
    fun reload() {
        getBaseView().init(false)
    }

    /**
     * init runs before onViewCreated wires the click listeners. That works because the view model
     * is a field, created together with the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EvdaRenMainBinding.inflate(inflater, container, false)

        getBaseView().init(forceInit)
        return binding?.root
    }

    private var forceInit = false

    /**
     * Each control only notifies the view model. Any visible change comes back later as a state
     * through updateState.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.giftRedeemButton?.setText(getString(R.string.reload_it_redeem_button))
        binding?.toolbarBackButton?.setOnClickListener { getBaseView().closeButtonClicked() }
        binding?.toolbarInfoButton?.setOnClickListener { getBaseView().infoCLicked() }
        binding?.toolbarHistoryButton?.setOnClickListener { getBaseView().historyClicked(false) }
        binding?.giftRedeemButton?.setOnClickListener { getBaseView().openBottomSheetClicked() }
        binding?.seeMoreButton?.setOnClickListener { getBaseView().seeMoreClicked() }
        binding?.infoCategoriesContainer?.cardInfoButton?.setOnClickListener { getBaseView().cardPaypalTabClicked() }
        binding?.infoCategoriesContainer?.voucherButton?.setOnClickListener { getBaseView().voucherTabClicked() }
        binding?.infoCategoriesContainer?.payzyButton?.setOnClickListener { getBaseView().payzyTabClicked() }
    }

    /**
     * Runs on every state. It first disables the redeem button while the adapter has no selected
     * gift, and it never enables it.
     */
    override fun updateState(state: KmmEvdaRenState) {
        updateRedeemButton()

        // The progress bar is hidden for every state other than LoadingState, so any result or
        // navigation state ends loading.
        if (state == KmmEvdaRenState.LoadingState) {
            binding?.evdaRenMainProgressBar?.root?.visibility = View.VISIBLE
        } else {
            binding?.evdaRenMainProgressBar?.root?.visibility = View.GONE
        }

        when (state) {
            is KmmEvdaRenState.LoadingState -> {
                binding?.evdaRenMainProgressBar?.root?.visibility = View.VISIBLE
            }

            is KmmEvdaRenState.DataState -> {
                // The counts are stored before the carousel is refreshed, so the snap listener
                // already compares positions with the new list size.
                showContent()
                tokenCount = state.data.tokenList.size
                isSuspended = state.isSuspended
                updateTokenList(state.data.tokenList)
                updateGiftCarousel(state.data.tokenList)
                showSurpriseToken(state.data.surpriseToken)
            }

            is KmmEvdaRenState.BannerState -> {
                // Refreshes only the surprise token, leaving the carousel and subtitle as they
                // are.
                showSurpriseToken(state.bannerData)
            }

            is KmmEvdaRenState.EmptyRewardsState -> {
                showEmptyRewards()
            }

            is KmmEvdaRenState.CardPaypalState -> {
                showCardPaypalState(state.rewardsInfoData)
            }

            is KmmEvdaRenState.VoucherState -> {
                showVoucherState(state.rewardsInfoData)
            }

            is KmmEvdaRenState.PayzyState -> {
                showPayzyState(state.rewardsInfoData)
            }

            is KmmEvdaRenState.CardPaypalTopUpState -> {
                // Card/PayPal top-up passes the state's position with false. The Payzy branch
                // below passes -1 with true.
                activity?.let { (it as? EvdaRenActivity)?.openNativePayment(state.position, false) }
            }

            is KmmEvdaRenState.VoucherTopUpState -> {
                (activity as? EvdaRenActivity)?.openRenewCard()
            }

            is KmmEvdaRenState.PayzyTopUpState -> {
                activity?.let { (it as? EvdaRenActivity)?.openNativePayment(-1, true) }
            }

            is KmmEvdaRenState.RewardInfoState -> {
                activity?.let { (it as? EvdaRenActivity)?.showRewardInfo() }
            }

            is KmmEvdaRenState.HistoryState -> {
                activity?.let { (it as? EvdaRenActivity)?.showRewardHistory(state.showCouponTab) }
            }

            is KmmEvdaRenState.SeeMoreState -> {
                activity?.let { (it as? EvdaRenActivity)?.showSeeMoreDialog() }
            }

            is KmmEvdaRenState.BottomSheetOpenState -> {
                // With no selected gift, updateState returns at once and no sheet is created.
                val selectedGift = adapter?.getSelectedGift() ?: return
                showRedeemBottomSheet(selectedGift)
            }

            is KmmEvdaRenState.BottomSheetLoadingState -> {
                bottomSheet?.showLoading()
            }

            is KmmEvdaRenState.BottomSheetSucceededState -> {
                bottomSheet?.hideLoading()
                // The success sheet reads the gift still selected in the carousel, not a gift
                // carried by the state.
                adapter?.getSelectedGift()?.let { showGiftSuccess(it) }

                // Each success branch logs its own token type: telco, experience or box.
                trackRedemption("telco")
            }

            is KmmEvdaRenState.ContestBottomSheetSucceededState -> {
                bottomSheet?.hideLoading()
                adapter?.getSelectedGift()?.let { showContestSuccess(it) }

                trackRedemption("experience")
            }

            is KmmEvdaRenState.BottomSheetBoxCouponSucceededState -> {
                bottomSheet?.hideLoading()
                adapter?.getSelectedGift()?.let { showBoxSuccess(it, state.coupon) }

                trackRedemption("box")
            }

            is KmmEvdaRenState.BottomSheetFailedState -> {
                bottomSheet?.hideLoading()
                // The mapped message is set first, and handleApiError may then overwrite it or add
                // a retry status.
                state.data.apiError?.message?.let {
                    bottomSheet?.setErrorMessage(ErrorMapper.getServiceErrorMessage(it).message)
                }

                handleApiError(state.data.apiError)
            }

            is KmmEvdaRenState.ErrorState -> {
                // Errors outside the sheet flow use a standalone dialog instead of the sheet.
                showErrorDialog(state.data.apiError?.message)
            }

            is KmmEvdaRenState.TopUpState -> {
                (activity as OpenTopUpListener).openTopUp()
            }

            is KmmEvdaRenState.OnBoardingState -> {}

            is KmmEvdaRenState.BoxSuccessOpenState -> {
                // The coupon and the gift both come from the state and go straight to the
                // activity.
                val activity = activity as? EvdaRenActivity
                activity?.showBoxCoupon(state.coupon, state.giftModel)
            }

            is KmmEvdaRenState.SurpriseClaimedState -> {
                showSurpriseClaimed()
            }

            is KmmEvdaRenState.CloseState -> {
                activity?.finish()
            }

            is KmmEvdaRenState.NotConnectedState -> {
                showNotConnectedDialog()
            }

            is KmmEvdaRenState.ShowContestTermsState -> {
                showContestTerms(state.contestId)
            }
            else -> {}
        }
    }

    /**
     * Created together with the fragment. Because the reference back to the fragment is weak, the
     * view model doesn't keep the fragment from being garbage-collected.
     */
    private val viewModel: KmmEvdaRenViewModel = KmmEvdaRenViewModel(WeakReference(this))

    override fun getBaseView(): KmmEvdaRenViewModel {
        return viewModel
    }

    /**
     * Selection is posted to the recycler's queue, so it runs after the current layout or scroll
     * pass. A snapped position equal to tokenCount (3 for a three-token list) disables redeem, and
     * any other position enables it.
     */
    override fun onSnapPositionChanged(position: Int) {
        binding?.tokenRecycler?.post { adapter?.selectPosition(position) }

        binding?.giftRedeemButton?.isEnabled = position != tokenCount
    }

    /**
     * The first call builds the adapter, a horizontal layout manager and a pager snap helper.
     * Later calls only swap the tokens and set the button from whether the list is empty.
     */
    private fun updateGiftCarousel(giftList: ArrayList<TokenModel>) {
        if (adapter == null) {
            adapter =
                TokenAdapter(
                    context,
                    giftList,
                    this,
                )

            val layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false,
                )
            binding?.tokenRecycler?.layoutManager = layoutManager
            binding?.tokenRecycler?.adapter = adapter
            binding?.tokenRecycler?.attachSnapHelper(
                PagerSnapHelper(),
                listener = this,
            )
        } else {
            binding?.giftRedeemButton?.isEnabled = giftList.isNotEmpty()
            adapter?.updateTokens(giftList)
        }
    }

    /**
     * Dismisses the redeem sheet without sending anything to the view model.
     */
    override fun onSecondaryClick() {
        bottomSheet?.dismiss()
    }

    /**
     * Closes the sheet, then opens history. showCouponTab selects the coupon tab there.
     */
    override fun onGifSuccessClick(showCouponTab: Boolean) {
        bottomSheet?.dismiss()
        getBaseView().historyClicked(showCouponTab)
    }

    override fun onSuccessClick() {
        getBaseView().topUpClicked()
    }

    /**
     * Sends the carousel's selected gift with its contest's stored terms flag, which is false when
     * no model exists. A gift without a purchaseId returns without calling, and a missing name,
     * type or contest id is sent as an empty string.
     */
    override fun onFirstButtonClick() {
        val selectedGift = adapter?.getSelectedGift()
        val contestModel = ExperiencesModel.getModelByContestId(selectedGift?.contestId)
        if (selectedGift == null) return
        getBaseView().redeemClicked(
            selectedGift.purchaseId ?: return,
            selectedGift.giftName ?: "",
            selectedGift.type ?: "",
            selectedGift.contestId ?: "",
            contestModel?.isContestTermsAccepted ?: false
        )
    }

    /**
     * Retry repeats the first-button request with the same selected gift and the same terms
     * lookup.
     */
    override fun onRetryClick() {
        val selectedGift = adapter?.getSelectedGift()
        val contestModel = ExperiencesModel.getModelByContestId(selectedGift?.contestId)
        if (selectedGift == null) return
        getBaseView().redeemClicked(
            selectedGift.purchaseId ?: return,
            selectedGift.giftName ?: "",
            selectedGift.type ?: "",
            selectedGift.contestId ?: "",
            contestModel?.isContestTermsAccepted ?: false
        )
    }

    /**
     * Runs 500 ms after the terms dialog's accept button. It passes true directly rather than
     * reading back the flag that acceptContestTerms saved.
     */
    fun redeemAfterTermsAccepted() {
        val selectedGift = adapter?.getSelectedGift() ?: return
        getBaseView().redeemClicked(
            selectedGift.purchaseId ?: return,
            selectedGift.giftName ?: "",
            selectedGift.type ?: "",
            selectedGift.contestId ?: "",
            true
        )
    }

    override fun onTokenSelected() {}

    override fun onUpdateClicked() {}

    /**
     * A successful gift sheet leads to the survey once it closes. Failures cleared the flag, so
     * they don't.
     */
    override fun onDismiss() {
        if (ratingPending) {
            showSurveyIfAvailable()
        }
    }

    fun onSecondaryButtonClicked() {}

    override fun onActionClick(isSurvey: Boolean, isContextual: Boolean) {
        // A declined survey only closes the sheets; it was counted when its sheet was built.
        if (isSurvey) {
            (activity as? EvdaRenActivity)?.let { SurveyManager.openSurvey(it, survey) }
        }
        // Both sheets are closed whether or not the survey was opened.
        bottomSheet?.dismiss()
        surveyDialog?.dismiss()
    }

    /** The Box success state's button (the sheet's GIF button) opens the coupon page. */
    override fun onGifButtonClick() {
        // Both values are set only by showBoxSuccess. Otherwise the button only dismisses the
        // sheet.
        if (boxCoupon != null && selectedGift != null) {
            getBaseView().boxSuccessClicked(boxCoupon!!, selectedGift!!)
        }
        bottomSheet?.dismiss()
    }

    /**
     * Removing the sheet's listener keeps a sheet that is still open from calling into this
     * fragment. Cancelling the timer stops its ticks and its final init.
     */
    override fun onDestroy() {
        super.onDestroy()

        bottomSheet?.clearListener()
        expiryTimer?.cancel()
    }

    /**
     * Gives the sheet all its texts for the confirm, success and error phases up front. The sheet
     * is stored even when it isn't shown, but it is shown and given its listener only while the
     * activity exists and isn't finishing.
     */
    private fun showRedeemBottomSheet(selectedGift: GiftModel) {
        val description =
            buildDescription(
                selectedGift,
                R.string.reload_it_bottom_sheet_description,
                selectedGift.redeemConfirmationDescription
            )

        val title = getString(R.string.reload_it_bottom_sheet_title)
        val subtitle = getString(R.string.reload_it_bottom_sheet_subtitle)
        val errorTitle = getString(R.string.reload_it_dialog_fail_title_text)
        val errorSubtitle = getString(R.string.reward_bottom_sheet_fail_description)
        val successSubtitle = getString(R.string.reload_it_bottom_sheet_success_description)
        val secondaryButton = getString(R.string.reload_it_bottom_sheet_confirm)
        val lastButton = getString(R.string.dialog_success_button)

        bottomSheet =
            SurpriseStatusSheet.create(
                title,
                subtitle,
                description,
                errorTitle,
                errorSubtitle,
                successSubtitle,
                secondaryButton,
                successButton = lastButton
            )

        if (activity != null && !requireActivity().isFinishing) {
            bottomSheet?.show(childFragmentManager, "REDEEM_BOTTOM_SHEET")
            bottomSheet?.setListener(this)
        }
    }

    /**
     * Switches the open sheet to its GIF success state, schedules the rating prompt, and marks the
     * survey as due on dismissal.
     */
    private fun showGiftSuccess(selectedGift: GiftModel) {
        val description =
            buildDescription(
                selectedGift,
                R.string.reward_bottom_sheet_success_subtitle,
                selectedGift.redeemSuccessDescription
            )

        bottomSheet?.setGifDescription(R.drawable.success_icon, description)
        bottomSheet?.showState(ResultState.GIF_SUCCESS)
        callInAppRating()

        ratingPending = true
    }

    /**
     * The coroutine belongs to the fragment's lifecycleScope, so it is cancelled if the fragment
     * is destroyed within the 1.5 s. The prompt appears only for a SessionActivity host.
     */
    private fun callInAppRating() {
        lifecycleScope.launch {
            delay(1500L)
            (activity as? SessionActivity)?.let { AppUtils.showHappyPathFeedback(WeakReference(it)) }
        }
    }

    /**
     * Records one participation for the contest in both stores before showing the contest success
     * content. KoinUtils receives the id as an Int, so the contest id must be a numeric string.
     */
    private fun showContestSuccess(selectedGift: GiftModel) {
        selectedGift.contestId?.let {
            ExperiencesModel.saveNewEventParticipations(it, 1)
            KoinUtils.saveContestParticipation(it.toInt(), 1)
        }

        bottomSheet?.let {
            val contestDescription = SpannableStringBuilder(selectedGift.redeemSuccessDescription)
            val buttonLabel = getString(R.string.contest_success_button_text)
            bottomSheet?.setSuccessContent(R.drawable.success_icon, contestDescription, buttonLabel)
        }
        bottomSheet?.showState(ResultState.GIF_CONTEST_SUCCESS)
    }

    /**
     * If the coupon's expiry date can't be parsed, the text shows the date formatted from 0 ms.
     * The gift text and the date text are joined with the medium and black fonts respectively.
     */
    private fun showBoxSuccess(selectedGift: GiftModel, couponModel: BoxCouponModel) {
        this.boxCoupon = couponModel
        this.selectedGift = selectedGift

        val giftNameWithPrefix = getString(R.string.reward_bottom_sheet_success_subtitle, selectedGift.giftSuccessDescription)
        val dateWithPrefix = getString(
            R.string.reward_bottom_sheet_success_box_subtitle,
            DateUtils.formatDate(DateUtils.parseDate(couponModel.boxCouponExpDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")?.time ?: 0)
        )

        val spannablePlan = AppUtils.buildTwoFontText(
            "fonts/PFHandbookPro-Medium.otf",
            "fonts/PFHandbookPro-Black.otf",
            giftNameWithPrefix,
            dateWithPrefix
        )

        bottomSheet?.setSuccessContent(
            R.drawable.success_icon,
            SpannableStringBuilder(spannablePlan),
            getString(R.string.reload_it_box_button)
        )
        bottomSheet?.showState(ResultState.GIF_BOX_SUCCESS)
    }

    /**
     * Each tab method shows only its own indicator, records its category, and then lets
     * setupAdapters swap the list.
     */
    private fun showVoucherState(rewardsInfoData: RewardConfigurationModel?) {
        binding?.infoCategoriesContainer?.selectedCardCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedPayzyCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedVoucherCategory?.visibility = View.VISIBLE

        selectedType = PaymentsCategoriesEnum.VOUCHER.category

        setupAdapters(rewardsInfoData)
    }

    private fun showPayzyState(rewardsInfoData: RewardConfigurationModel?) {
        binding?.infoCategoriesContainer?.selectedCardCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedVoucherCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedPayzyCategory?.visibility = View.VISIBLE

        selectedType = PaymentsCategoriesEnum.PAYZY.category

        setupAdapters(rewardsInfoData)
    }

    private fun showCardPaypalState(rewardsInfoData: RewardConfigurationModel?) {
        binding?.infoCategoriesContainer?.selectedVoucherCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedPayzyCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedCardCategory?.visibility = View.VISIBLE

        selectedType = PaymentsCategoriesEnum.TOP_UP.category

        setupAdapters(rewardsInfoData)
    }

    /**
     * Each adapter filters the banner list by its category, drops null entries and copies the rest
     * into an ArrayList. A null banner list gives an empty adapter.
     */
    private fun setupAdapters(rewardsInfoData: RewardConfigurationModel?) {
        if (topUpAdapter == null) {
            topUpAdapter =
                RewardBannerAdapter(
                    requireContext(),
                    ArrayList(AppUtils.filterRewardsByLocation(
                        rewardsInfoData?.rewardBanners,
                        PaymentsCategoriesEnum.TOP_UP.category
                    ).orEmpty().filterNotNull()),
                    PaymentsCategoriesEnum.TOP_UP.category,
                    true,
                    getBaseView()
                )
        }

        if (voucherAdapter == null) {
            voucherAdapter =
                RewardBannerAdapter(
                    requireContext(),
                    ArrayList(AppUtils.filterRewardsByLocation(
                        rewardsInfoData?.rewardBanners,
                        PaymentsCategoriesEnum.VOUCHER.category
                    ).orEmpty().filterNotNull()),
                    PaymentsCategoriesEnum.VOUCHER.category,
                    true,
                    getBaseView()
                )
        }

        if (payzyAdapter == null) {
            payzyAdapter =
                RewardBannerAdapter(
                    requireContext(),
                    ArrayList(AppUtils.filterRewardsByLocation(
                        rewardsInfoData?.rewardBanners,
                        PaymentsCategoriesEnum.PAYZY.category
                    ).orEmpty().filterNotNull()),
                    PaymentsCategoriesEnum.PAYZY.category,
                    true,
                    getBaseView()
                )
        }

        // A new vertical layout manager is attached on every tab switch. A selectedType outside
        // the three categories leaves the current adapter in place.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.infoRecycler?.layoutManager = layoutManager

        when (selectedType) {
            PaymentsCategoriesEnum.VOUCHER.category -> {
                binding?.infoRecycler?.adapter = voucherAdapter
            }

            PaymentsCategoriesEnum.TOP_UP.category -> {
                binding?.infoRecycler?.adapter = topUpAdapter
            }

            PaymentsCategoriesEnum.PAYZY.category -> {
                binding?.infoRecycler?.adapter = payzyAdapter
            }
            else -> {}
        }
    }

    /**
     * After showing the empty layout, it asks the view model for the card/PayPal tab so that the
     * info list still gets filled.
     */
    private fun showEmptyRewards() {
        showEmptyState()
        getBaseView().cardPaypalTabClicked()
    }

    /**
     * Leaves rewardsSubtitle alone, because updateTokenList sets it afterwards in the same
     * DataState.
     */
    private fun showContent() {
        binding?.tokenRecycler?.visibility = View.VISIBLE
        binding?.emptyStateInfo?.visibility = View.GONE
        binding?.giftRedeemButton?.visibility = View.VISIBLE
        binding?.emptyStateRenew?.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding?.emptyStateInfo?.visibility = View.VISIBLE
        binding?.tokenRecycler?.visibility = View.GONE
        binding?.giftRedeemButton?.visibility = View.GONE
        binding?.rewardsSubtitle?.visibility = View.VISIBLE
        binding?.emptyStateRenew?.visibility = View.VISIBLE
        binding?.rewardsSubtitle?.text = resources.getText(R.string.empty_state_subtitle_text)
    }

    /**
     * Contest tokens are excluded from the count and from the date. The subtitle uses the first
     * remaining token that has an expiry date. For example, three tokens of which one is a contest
     * give a count of 2 and the second description string, while a missing or unparseable date
     * hides the subtitle.
     */
    private fun updateTokenList(giftList: ArrayList<TokenModel>) {
        val filtered = giftList.filter { it.tokenType?.contestId.isNullOrEmpty() }
        nonContestTokenCount = filtered.size
        val firstToken = filtered.firstOrNull { it.expDate != null }
        val expDate = firstToken?.expDate
        if (expDate.isNullOrEmpty()) {
            binding?.rewardsSubtitle?.visibility = View.GONE
            return
        }

        val expDateFormatted = DateUtils.parseDate(expDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        if (expDateFormatted == null) {
            binding?.rewardsSubtitle?.visibility = View.GONE
            return
        }

        val resString =
            if (nonContestTokenCount > 1) {
                R.string.reload_it_fragment_description2
            } else {
                R.string.reload_it_fragment_description
            }

        binding?.rewardsSubtitle?.text = resources.getString(resString, DateUtils.formatDate(expDateFormatted.time) ?: "")
        binding?.rewardsSubtitle?.visibility = View.VISIBLE
    }

    /**
     * An empty or non-positive waitDays falls through to the message checks. A positive value
     * appends a date waitDays days after today to the mapped error; for example, "3" gives the
     * date three days from now, and then retrying is closed off. ratingPending is cleared on every
     * call, including a null error.
     */
    private fun handleApiError(apiError: KmmApiBaseResponse.ApiErrorModel?) {
        apiError?.let {
            when {
                it.waitDays.isNullOrEmpty() || it.waitDays!!.toInt() <= 0 -> {
                    // A message equal to "SRLERR08" gives a failure state with the update action.
                    // Any unlisted message gives the retry action with the redeem label.
                    if (it.message == "SRLERR08") {
                        bottomSheet?.setErrorMessage(ErrorMapper.getServiceErrorMessage(it.message).message)
                        bottomSheet?.setStatus(RetryAction.UPDATE, resources.getString(R.string.error_update_text))
                        bottomSheet?.showState(ResultState.FAIL)
                    } else if (it.message == "RECHARGE_ONLY_ERROR") {
                        resetRedeemState()
                    } else {
                        bottomSheet?.setStatus(RetryAction.RETRY, resources.getString(R.string.reload_it_redeem_button))
                        bottomSheet?.showState(ResultState.FAIL)
                    }
                }
                else -> {
                    val date = DateUtils.formatDate(DateUtils.addDays(java.util.Date(), it.waitDays?.toInt() ?: 0).time)
                    bottomSheet?.setErrorMessage(ErrorMapper.getServiceErrorMessage(it.message).message + resources.getString(R.string.box_error_date_text, date))
                    resetRedeemState()
                }
            }
        }
        ratingPending = false
    }

    /**
     * The failure state shows no action and no retry button, so the user can only close the sheet.
     */
    private fun resetRedeemState() {
        bottomSheet?.setStatus(RetryAction.NONE, "")
        bottomSheet?.showState(ResultState.FAIL)
        bottomSheet?.hideRetryButton()
    }

    /**
     * The previous countdown is cancelled first, so a null token or a new token never leaves an
     * old timer running.
     */
    private fun showSurpriseToken(surpriseToken: SurpriseTokenModel?) {
        expiryTimer?.cancel()
        if (surpriseToken == null) {
            binding?.surpriseTokenLayoutContainer?.visibility = View.GONE
            return
        }

        // Token type "B" always gets the welcome title. Other types use their unclaimed
        // description, or the default surprise title when that is null.
        binding?.surpriseTokenLayout?.surpriseTokenDescription?.text =
            when (surpriseToken.tokenType?.tokenType) {
                "B" -> getString(R.string.reload_it_welcome_token_title)
                else ->
                    surpriseToken.tokenType?.unclaimedDescription
                        ?: getString(R.string.reload_it_surprise_token_title)
            }

        surpriseToken.tokenType?.unclaimedImagePath?.let { loadSurpriseImage(it) }

        binding?.surpriseTokenLayoutContainer?.visibility = View.VISIBLE
        binding?.surpriseTokenLayout?.root?.visibility = View.VISIBLE

        startExpiryCountdown(surpriseToken.expDate)
        // Tapping the card asks the view model to claim the token. The result comes back as
        // SurpriseClaimedState.
        binding?.surpriseTokenLayout?.root?.setOnClickListener { getBaseView().claimTokenClicked() }
    }

    /**
     * Does nothing when the binding or the token layout is missing. Otherwise both views go to the
     * tracker's hide routine.
     */
    private fun showSurpriseClaimed() {
        val container = binding?.surpriseTokenLayoutContainer ?: return

        AnalyticsTracker.hideVaultViews(
            binding?.surpriseTokenLayout?.root ?: return,
            container,
            null
        )
    }

    /**
     * A null or malformed date makes the Joda parser throw, and the catch block hides the expiry
     * row. Example: 3,725,000 ms left gives hours 1, minutes 2 and seconds 5, shown as "01:02:05".
     */
    private fun startExpiryCountdown(expDate: String?) {
        try {
            val date =
                org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parseDateTime(expDate)
            val expiryMillis = date.millis
            val now = System.currentTimeMillis()
            val diff = expiryMillis - now

            if (diff < 0) {
                // Already expired
                binding?.surpriseTokenLayout?.tokenExpirationContainer?.visibility = View.GONE
            } else if (diff < 172_800_000L) {
                // Less than 48 hours remaining, start countdown timer
                expiryTimer = object : CountDownTimer(diff, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        val seconds = (millisUntilFinished / 1000) % 60
                        val minutes = (millisUntilFinished / 60000) % 60
                        val hours = millisUntilFinished / 3600000
                        val timeLeft = String.format(Locale.ITALIAN, "%02d:%02d:%02d", hours, minutes, seconds)
                        val title = getString(R.string.reload_it_surprise_token_expiration, timeLeft)

                        binding?.surpriseTokenLayout?.tokenExpirationDate?.text = title
                        binding?.surpriseTokenLayout?.tokenExpirationContainer?.visibility = View.VISIBLE
                    }

                    override fun onFinish() {
                        // When the countdown ends, the whole screen reloads, so the view model can
                        // report the expired token.
                        getBaseView().init(false)
                    }
                }.start()
            } else {
                // 48 hours or more remaining - show Date text
                val formattedDate = DateUtils.formatDateLong(expiryMillis)
                binding?.surpriseTokenLayout?.tokenExpirationDate?.text =
                    getString(R.string.reload_it_token_surprise_expiry, "$formattedDate")
                binding?.surpriseTokenLayout?.tokenExpirationContainer?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            binding?.surpriseTokenLayout?.tokenExpirationContainer?.visibility = View.GONE
            println(e.message)
        }
    }

    /**
     * A name that matches a bundled PNG asset loads from the asset URI. Any other name is turned
     * into a remote URL with a suffix. Both paths return early when the host or the image view is
     * gone.
     */
    private fun loadSurpriseImage(url: String) {
        val activity = activity ?: return
        val target = binding?.surpriseTokenLayout?.rewardIcon ?: return

        if (ImageHelper.isPngAssetPresent(url)) {
            Glide
                .with(activity)
                .asDrawable()
                .load(ImageHelper.getAssetUri(url))
                .into(target)
        } else {
            Glide
                .with(activity)
                .asDrawable()
                .load(ImageHelper.buildSuffixedImageUrl(url))
                .into(target)
        }
    }

    /**
     * Contest gifts use the raw description, or an empty string. For other gifts, textStart is
     * formatted with the description, or with giftDescription when the description is null or
     * empty; for example, an empty description and giftDescription "5 GB" give textStart filled
     * with "5 GB".
     */
    private fun buildDescription(configModel: GiftModel, textStart: Int, description: String?): String {
        return if (configModel.contestId.isNullOrEmpty()) {
            description.isNullOrEmpty().let {
                if (it) getString(textStart, configModel.giftDescription ?: "") else getString(textStart, description)
            }
        } else {
            description ?: ""
        }
    }

    // Contest related methods

    private fun acceptContestTerms(contestId: String) {
        // Persists the accepted flag in a Realm transaction. The first-button and retry paths read
        // this flag later as the terms-accepted argument.
        val contestModel = ExperiencesModel.getModelByContestId(contestId)
        RealmHelper.getRealm(DSQApplication.getAppContext())?.executeTransaction { markContestAccepted(contestModel, it) }
    }

    /**
     * A null model leaves the transaction empty. Otherwise the updated model is copied over any
     * stored object with the same key.
     */
    private fun markContestAccepted(model: ExperiencesModel?, realm: io.realm.Realm) {
        model?.let {
            it.isContestTermsAccepted = true
            realm.copyToRealmOrUpdate(it)
        }
    }

    /**
     * The left button saves the acceptance and then redeems 500 ms later. The middle button opens
     * the contest terms in the activity. The right button and cancel only close the dialog.
     */
    private fun showContestTerms(contestId: String) {
        DialogUtils.showThreeButtonDialog(
            WeakReference(activity as? SessionActivity),
            -1,
            CustomDialogModel(
                getString(R.string.contest_terms_acceptance_title),
                getString(R.string.terms_acceptance_message),
                getString(R.string.accept_terms_text),
                getString(R.string.show_button),
                resources.getString(R.string.cancelButton)
            ),
            object : ThreeButtonDialogListener {
                override fun leftButtonPressed() {
                    try {
                        acceptContestTerms(contestId)
                        lifecycleScope.launch {
                            delay(500L)
                            redeemAfterTermsAccepted()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun middleButtonPressed() {
                    (activity as? EvdaRenActivity)?.openContestTerms(contestId)
                }

                override fun rightButtonPressed() {
                }

                override fun onCancel() {
                }
            }
        )
    }

    /**
     * Logs one analytics event with the redeemed token's type as its only parameter.
     */
    private fun trackRedemption(
        tokenType: String
    ) {
        EventTracker.logEvent(
            "reload_it_token_redemption",
            Pair("token_type", tokenType),
        )
    }

    /**
     * Only disables the button. Enabling is left to onSnapPositionChanged and updateGiftCarousel.
     */
    private fun updateRedeemButton() {
        if (adapter?.getSelectedGift() == null) {
            binding?.giftRedeemButton?.isEnabled = false
        }
    }

    /**
     * Starts with the generic failure text and replaces it with the mapped service message when
     * one exists. Closing the dialog has no further effect.
     */
    private fun showErrorDialog(errorMessage: String?) {
        var apiErrorMessage = resources.getString(R.string.reward_bottom_sheet_fail_description)
        errorMessage?.let {
            apiErrorMessage = ErrorMapper.getServiceErrorMessage(it).message ?: apiErrorMessage
        }

        DialogUtils.showOkDialog(
            WeakReference(if (activity is SessionActivity) (activity as SessionActivity?) else null),
            R.layout.item_custom_error_dialog,
            -1,
            activity?.getString(R.string.app_name),
            apiErrorMessage,
            getString(R.string.ok_short_button),
            object : DialogCallback {
                override fun okButtonPressed() {
                }

                override fun onCancel() {
                }
            }
        )
    }

    /**
     * Both OK and cancel finish the host activity, so a user who isn't connected cannot stay on
     * the screen.
     */
    private fun showNotConnectedDialog() {
        DialogUtils.showOkDialog(
            WeakReference(if (activity is SessionActivity) (activity as SessionActivity?) else null),
            R.layout.item_custom_error_dialog,
            -1,
            activity?.getString(R.string.not_connected_user_title),
            activity?.getString(R.string.not_connected_user_error),
            activity?.getString(R.string.ok_short_button),
            object : DialogCallback {
                override fun okButtonPressed() {
                    activity?.finish()
                }

                override fun onCancel() {
                    activity?.finish()
                }
            }
        )
    }

    private fun showSurveyDialog() {
        // Only a EvdaRenActivity host yields a dialog. The listener is set even when the dialog
        // isn't shown because the activity is gone or finishing.
        surveyDialog = (activity as? EvdaRenActivity)?.let { SurveyManager.buildSurveyDialog(it, survey) }
        if (activity != null && !requireActivity().isFinishing) {
            surveyDialog?.show(childFragmentManager, "SURVEY_DIALOG")
        }
        surveyDialog?.setListener(this)
    }
}
