/*
 * Shows the user's coupon history in three tabs: deal codes, box coupons, and contest winnings.
 * Taps on tabs and buttons go to the shared view model. The view model replies through
 * kmmCouponsHistoryUpdates with a state, and that state picks which show method redraws the
 * screen. Each show method switches the same set of containers and reuses one VaultAdapter per
 * list. Box coupons come from a JSON intent extra, deal codes from DealsForYouCodeDetailsModel,
 * and winnings are rebuilt from several model stores each time the contests tab opens.
 */
package gr.dorvovik.whatsup.coupons.ui

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.DealsForYouCalculatorActivity
import gr.dorvovik.whatsup.activities.DealsForYouCodesActivity
import gr.dorvovik.whatsup.activities.MviViewActivity
import gr.dorvovik.whatsup.box.elbeVio.ui.BoxMainOfferActivity
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.ExperienceWinningsViewModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.ThirdPartyCouponModel
import gr.dorvovik.whatsup.models.WonExperiencesModel
import gr.dorvovik.whatsup.models.enums.CouponsMetricsOriginValuesEnum
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum
import gr.dorvovik.whatsup.models.enums.WinningCategoryEnum
import gr.dorvovik.whatsup.services.domainmodels.GenerateDealsForYouCodeResponse
import gr.dorvovik.whatsup.services.request.DealsForYouGenerateCodeRequest
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.couponsHistory.IKmmCouponsHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.couponsHistory.KmmCouponsHistoryStates
import gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.couponsHistory.KmmCouponsHistoryViewModel
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.ActivityCouponsHistoryBinding
import app.coupons.vault.VaultAdapter
import app.coupons.vault.VaultListener
import app.bundles.StorePackageRepository
import app.state.AppSettings
import app.util3.AppUtils
import app.util3.DateUtils
import app.util3.DialogUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.StringUtils
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import listeners.DialogButtonListener
import java.lang.ref.WeakReference
import java.util.Locale

@Suppress("IfThenToSafeAccess", "KotlinConstantConditions")
class CouponsHistoryActivity : MviViewActivity<KmmCouponsHistoryViewModel>(),
    IKmmCouponsHistoryViewModel, VaultListener {
    /**
     * Assigned in onCreate before init or any listener runs; every listener and mviView read it,
     * so touching it earlier throws.
     */
    lateinit var viewModel: KmmCouponsHistoryViewModel
    /**
     * Gives MviViewActivity the same view model instance that onCreate builds.
     */
    override val mviView: KmmCouponsHistoryViewModel get() = viewModel
    /**
     * Stays null until onCreate inflates it, so every view access goes through safe calls and does
     * nothing before then.
     */
    private var binding: ActivityCouponsHistoryBinding? = null
    /**
     * Read from the "isFromBox" extra; it decides whether box coupons are parsed and whether
     * openBoxOffer returns instead of starting a new screen.
     */
    private var isFromBox = false
    private var isFromCoupon = false
    /**
     * One adapter per recycler, created on first display and then only refilled with replaceItems.
     */
    private var codesAdapter: VaultAdapter? = null
    private var boxAdapter: VaultAdapter? = null
    private var winningsAdapter: VaultAdapter? = null
    private var origin: String? = null
    /**
     * Filled only when opened from the box flow; the same list instance is passed to the view
     * model in onCreate.
     */
    private val boxCoupons = ArrayList<CouponModel>()

    // Orders winnings by won date, newest first.
    class WonDateComparator : Comparator<ExperienceWinningsViewModel> {
        // The arguments are swapped into compareValues, so the later time ranks first, e.g. 18:00
        // sorts before 09:00 on the same day; a null parse result, if parseDate gives one, sorts
        // after every dated entry because compareValues ranks null lowest.
        override fun compare(
            experienceOne: ExperienceWinningsViewModel,
            experienceTwo: ExperienceWinningsViewModel
        ): Int {
            val dateTwo = DateUtils.parseDate(experienceTwo.wonDate, "dd/MM/yyyy, HH:mm:ss")
            val dateOne = DateUtils.parseDate(experienceOne.wonDate, "dd/MM/yyyy, HH:mm:ss")
            return compareValues(dateTwo, dateOne)
        }
    }

    companion object {
        const val MAX_VISIBLE_ITEMS = 8
    }

    /**
     * Parses the "boxCouponData" extra into boxCoupons; a missing or empty extra adds nothing, and
     * any parse exception is printed and leaves the list unchanged, since addAll only runs after a
     * full parse.
     */
    private fun loadBoxCouponsFromIntent() {
        try {
            val json = intent.getStringExtra("boxCouponData")
            if (!json.isNullOrEmpty()) {
                // An anonymous TypeToken subclass keeps the ArrayList<CouponModel> element type
                // that erasure would otherwise lose, so Gson builds CouponModel items rather than
                // maps.
                val type = object : com.google.gson.reflect.TypeToken<ArrayList<CouponModel>>() {}.type
                val parsed = DSQApplication.getGson().fromJson<ArrayList<CouponModel>?>(json, type)
                if (parsed != null) {
                    boxCoupons.addAll(parsed)
                }
            }
        }catch (e: Exception){
            println(e.message ?: "")
        }
    }

    /**
     * Built fresh on every read, with each active participation wrapped with the flag true; a null
     * result from the store gives an empty list.
     */
    private val activeParticipations: ArrayList<ExperienceWinningsViewModel>
        get() {
            val activeParticipations = ArrayList<ExperienceWinningsViewModel>()
            val participations = ExperiencesModel.getActiveParticipationsModels()
            participations?.forEach { experienceModel ->
                activeParticipations.add(
                    ExperienceWinningsViewModel(
                        experienceModel,
                        true
                    )
                )
            }
            return activeParticipations
        }

    /**
     * Rebuilt on every read from three sources: accepted or pending winnings of the two
     * categories, third-party coupons, and active participations. The result is then sorted newest
     * first, so callers should read it once and keep the result.
     */
    private val allWinnings: ArrayList<ExperienceWinningsViewModel>
        get() {
            val allWinnings = ArrayList<ExperienceWinningsViewModel>()

            val allGameContests = ArrayList<WonExperiencesModel>()
            val acceptedOrPendingContestWins =
                WonExperiencesModel.getAcceptedOrPendingWinnings(WinningCategoryEnum.EXPERIENCES.category)
            if (acceptedOrPendingContestWins != null) allGameContests.addAll(acceptedOrPendingContestWins)
            val acceptedOrPendingPlayAndWins =
                WonExperiencesModel.getAcceptedOrPendingWinnings(WinningCategoryEnum.RELOAD_IT.category)
            if (acceptedOrPendingPlayAndWins != null) allGameContests.addAll(acceptedOrPendingPlayAndWins)

            for (wonExperiencesModel in allGameContests) {
                val model: ExperiencesModel? = ExperiencesModel.getModelByContestId(wonExperiencesModel.contestId)
                // A winning is kept only if its contest id maps to a model of type EVENT or
                // GAMECONTEST; a missing model or any other type drops it without notice.
                if (model != null && (ExperienceTypeEnum.EVENT.Compare(model.type) || ExperienceTypeEnum.GAMECONTEST.Compare(
                        model.type
                    ))
                ) {
                    ExperienceWinningsViewModel(model, wonExperiencesModel).also {
                        allWinnings.add(it)
                    }
                }
            }

            val allCoupons = ThirdPartyCouponModel.getAllCoupons()
            if (allCoupons != null) {
                for (thirdPartyCouponModel in allCoupons) {
                    val model: ExperiencesModel? =
                        ExperiencesModel.getModelByCouponCampaignId(thirdPartyCouponModel.couponType)
                    // A coupon is kept only when its couponType resolves to a campaign model of
                    // type THIRDPARTYCOUPONS.
                    if (model != null && ExperienceTypeEnum.THIRDPARTYCOUPONS.Compare(model.type)
                    ) {
                        ExperienceWinningsViewModel(model, thirdPartyCouponModel).also {
                            allWinnings.add(
                                it
                            )
                        }

                    }
                }
            }

            allWinnings.addAll(activeParticipations)

            // Lists of zero or one entry are already in order, so parsing dates is skipped.
            if (allWinnings.size > 1) {
                allWinnings.sortWith(WonDateComparator())
            }
            return allWinnings
        }

    /**
     * The loader was shown by the dialog's confirm button; success hides it inside
     * openDealsCodesScreen, and an error hides it here after showing the dialog.
     */
    private fun requestGenerateCode() {
        ApiCalls.generateDealsForYouCode(
            DealsForYouGenerateCodeRequest(),
            object : ResponseCallback<GenerateDealsForYouCodeResponse?>(this) {
                override fun onSuccess(response: GenerateDealsForYouCodeResponse?) {
                    openDealsCodesScreen()
                }

                override fun onErrorWithDetail(status: ErrorMessageAndTitleModel, errorMessage: String) {
                    showError(errorMessage)
                    setLoaderVisible(false)
                }
            })
    }

    /**
     * The price text falls back to 0.2 only when the setting is exactly 0.0f; the Italian locale
     * formats with a comma, so the fallback shows "0,20" and a price of 1.5f shows "1,50".
     */
    private fun showGenerateCodeDialog() {
        var infoText = getString(
            R.string.d4u_generate_code_message,
            String.format(Locale.ITALIAN, "%.2f", 0.2)
        )
        val settings: AppSettings = AppSettings.getInstance()
        if (settings.dfyCodePrice != 0.0f) {
            infoText = getString(
                R.string.d4u_generate_code_message,
                String.format(Locale.ITALIAN, "%.2f", settings.dfyCodePrice)
            )
        }
        DialogUtils.showTwoButtonDialog(
            WeakReference(this),
            -2,
            resources.getString(R.string.d4u_generate_code_title),
            infoText,
            resources.getString(R.string.disconnect_second_button),
            resources.getString(R.string.ok),
            object : DialogButtonListener {
                // Only the right button acts: it shows the loader and then sends the request. The
                // left button and cancel do nothing.
                override fun rightButtonPressed() {
                    setLoaderVisible(true)
                    requestGenerateCode()
                }

                override fun leftButtonPressed() {
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loader takes no layout space.
     */
    private fun setLoaderVisible(show: Boolean) {
        val loader: View? = binding?.progressBar?.root
        loader?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows only the box recycler and its extra actions, hiding the other two lists and both empty
     * states; unlike the other two list methods, it also hides the deals winnings banner.
     */
    private fun showBoxCoupons(couponList: ArrayList<CouponModel>) {
        binding?.boxRecycler?.let { boxRecyclerView ->
            boxRecyclerView.visibility = View.VISIBLE
        }
        binding?.contestRecycler?.let { contestRecycler ->
            contestRecycler.visibility = View.GONE
        }
        binding?.dealsRecycler?.let { dealsRecycler ->
            dealsRecycler.visibility = View.GONE
        }
        binding?.basicEmptyState?.let { basicEmptyState ->
            basicEmptyState.visibility = View.GONE
        }
        binding?.dealsEmptyState?.let { dealsEmptyState ->
            dealsEmptyState.visibility = View.GONE
        }
        binding?.d4uWinningsLayout?.let { d4uWinningsLayout ->
            d4uWinningsLayout.visibility = View.GONE
        }
        binding?.listLayout?.let { listLayout ->
            listLayout.visibility = View.VISIBLE
        }
        binding?.extraActionsLayout?.let { extraActionsLayout ->
            extraActionsLayout.visibility = View.VISIBLE
        }

        // Copied into an ArrayList<Any> because the one VaultAdapter type serves coupons,
        // winnings, and deal codes.
        val couponModels: ArrayList<Any> = ArrayList(couponList)
        // The first call attaches a vertical layout manager and the adapter; later calls keep both
        // and only swap the items.
        if (boxAdapter == null) {
            boxAdapter = VaultAdapter(couponModels, this)
            val linearLayoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding?.boxRecycler?.let { boxRecyclerView ->
                boxRecyclerView.layoutManager = linearLayoutManager
            }
            binding?.boxRecycler?.let { boxRecyclerView ->
                boxRecyclerView.adapter = boxAdapter
            }
        } else {
            boxAdapter!!.replaceItems(couponModels)
        }
    }

    /**
     * Same container switching as showBoxCoupons but for the contest list, with the extra actions
     * hidden because this tab has no action button.
     */
    private fun showContestsWinnings(winningsViewModel: ArrayList<ExperienceWinningsViewModel>) {
        binding?.boxRecycler?.let { boxRecyclerView ->
            boxRecyclerView.visibility = View.GONE
        }
        binding?.contestRecycler?.let { contestRecycler ->
            contestRecycler.visibility = View.VISIBLE
        }
        binding?.dealsRecycler?.let { dealsRecycler ->
            dealsRecycler.visibility = View.GONE
        }
        binding?.basicEmptyState?.let { basicEmptyState ->
            basicEmptyState.visibility = View.GONE
        }
        binding?.dealsEmptyState?.let { dealsEmptyState ->
            dealsEmptyState.visibility = View.GONE
        }
        binding?.listLayout?.let { listLayout ->
            listLayout.visibility = View.VISIBLE
        }
        binding?.extraActionsLayout?.let { extraActionsLayout ->
            extraActionsLayout.visibility = View.GONE
        }

        val winningsItems: ArrayList<Any> =
            ArrayList(winningsViewModel)
        if (winningsAdapter == null) {
            winningsAdapter = VaultAdapter(winningsItems, this)
            val linearLayoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding?.contestRecycler?.let { contestRecyclerView ->
                contestRecyclerView.layoutManager = linearLayoutManager
            }
            binding?.contestRecycler?.let { contestRecyclerView ->
                contestRecyclerView.adapter = winningsAdapter
            }
        } else {
            winningsAdapter!!.replaceItems(winningsItems)
        }
    }

    /**
     * Shows the deal codes list; the deals winnings banner is left as showDealsHistory set it just
     * before this call.
     */
    private fun showDealsCodes(codes: List<DealsForYouCodeDetailsModel>) {
        binding?.boxRecycler?.let { boxRecyclerView ->
            boxRecyclerView.visibility = View.GONE
        }
        binding?.contestRecycler?.let { contestRecycler ->
            contestRecycler.visibility = View.GONE
        }
        binding?.dealsRecycler?.let { dealsRecycler ->
            dealsRecycler.visibility = View.VISIBLE
        }
        binding?.basicEmptyState?.let { basicEmptyState ->
            basicEmptyState.visibility = View.GONE
        }
        binding?.dealsEmptyState?.let { dealsEmptyState ->
            dealsEmptyState.visibility = View.GONE
        }
        binding?.listLayout?.let { listLayout ->
            listLayout.visibility = View.VISIBLE
        }
        binding?.extraActionsLayout?.let { extraActionsLayout ->
            extraActionsLayout.visibility = View.VISIBLE
        }

        val codeItems: ArrayList<Any> = ArrayList(codes)
        if (codesAdapter == null) {
            codesAdapter = VaultAdapter(codeItems, this)
            val linearLayoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding?.dealsRecycler?.let { dealsRecyclerView ->
                dealsRecyclerView.layoutManager = linearLayoutManager
            }
            binding?.dealsRecycler?.let { dealsRecyclerView ->
                dealsRecyclerView.adapter = codesAdapter
            }
        } else {
            codesAdapter!!.replaceItems(codeItems)
        }
    }

    /**
     * When the screen was opened from the box flow, it goes back to the offer already underneath;
     * otherwise it starts the offer screen with request code 2 and the "history" marker.
     */
    private fun openBoxOffer() {

        if (isFromBox) {
            onBackPressed()
        } else {
            val intent = Intent(this, BoxMainOfferActivity::class.java)
            intent.putExtra("packageOpenedFrom", "history")
            startActivityForResult(intent, 2)
        }
    }

    /**
     * Request code 1 makes onActivityResult reload the deals tab when the codes screen closes, so
     * a new code shows up; the loader is hidden here because the request has finished.
     */
    private fun openDealsCodesScreen() {
        val intent = Intent(this, DealsForYouCodesActivity::class.java)
        intent.putExtra("VIEW_ONE_CODE_MODE_TAG", true)
        startActivityForResult(intent, 1)
        EventTracker.logEvent("dfy_generate_code", Pair("origin", "coupons_history"))
        setLoaderVisible(false)
    }

    private fun openCalculator() {
        val calculatorIntent = Intent(this, DealsForYouCalculatorActivity::class.java)
        // The calculator gets the same redeemed total that the deals banner shows.
        calculatorIntent.putExtra("TotalAmount", AppUtils.calculateRedeemedDealsTotal())
        startActivity(calculatorIntent)
    }

    private fun trackHistoryOpened() {
        // Kept in a field as well as logged; a missing extra is logged as an empty string.
        origin = intent.getStringExtra("origin")

        EventTracker.logEvent("coupon_history_opened", Pair("origin", origin ?: ""))
    }

    /**
     * The first tab depends only on the flag carried in the view model's initial state.
     */
    private fun showInitialState(isFromBoxOffer: Boolean) {
        if (isFromBoxOffer) {
            showBoxHistory(boxCoupons)
        } else {
            showDealsHistory()
        }
    }

    /**
     * Listeners only tell the view model; the tab switch happens when the matching state comes
     * back through kmmCouponsHistoryUpdates.
     */
    private fun setupTabListeners() {
        binding?.infoCategoriesContainer?.dealCodesButton?.setOnClickListener { viewModel.onDealsTabClicked() }

        binding?.infoCategoriesContainer?.boxCouponsButton?.setOnClickListener { viewModel.onBoxTabClicked() }

        binding?.infoCategoriesContainer?.contestsButton?.setOnClickListener { viewModel.onContestsTabClicked() }

        binding?.modalCloseButtonWrapper?.setOnClickListener { viewModel.onCloseClicked() }
    }

    /**
     * Swaps the list for the basic empty state, whose button leads to the box offer.
     */
    private fun showBoxEmptyState() {
        binding?.let { bind ->
            bind.listLayout.visibility = View.GONE
            bind.emptyStateLayout.visibility = View.VISIBLE
            bind.basicEmptyState.visibility = View.VISIBLE
            bind.dealsEmptyState.visibility = View.GONE
            bind.emptyStateButton.visibility = View.VISIBLE

        }

        binding?.emptyStateDescription?.text = resources.getString(R.string.box_history_empty_description)

        binding?.emptyStateButton?.setText(resources.getString(R.string.box_history_main_button_text))

        binding?.emptyStateButton?.setOnClickListener { viewModel.onSeeBoxOfferClicked() }
    }

    /**
     * Moves the selection marker to the box tab before choosing between the empty state and the
     * list.
     */
    private fun showBoxHistory(couponList: ArrayList<CouponModel>) {
        binding?.infoCategoriesContainer?.selectedDealsCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedBoxCategory?.visibility = View.VISIBLE
        binding?.infoCategoriesContainer?.selectedContestsCategory?.visibility = View.INVISIBLE

        if (couponList.isEmpty()) {
            showBoxEmptyState()
        } else {
            binding?.extraActionsLayout?.visibility = View.VISIBLE

            binding?.let { bind ->
                bind.couponInfoSubtitleText.text = getString(R.string.box_history_subtitle)
                bind.listSubtitleText.text = getString(R.string.box_history_description)
                bind.actionButton.setText(getString(R.string.box_history_main_button_text))
            }


            showBoxCoupons(couponList)
        }

        // Set in both branches, so the action button always opens the box offer once this tab has
        // been shown.
        binding?.actionButton?.setOnClickListener { viewModel.onSeeBoxOfferClicked() }
    }

    /**
     * The contests empty state has no button, so it is hidden here after an earlier tab may have
     * shown it.
     */
    private fun showContestsEmptyState() {
        binding?.listLayout?.visibility = View.GONE
        binding?.emptyStateLayout?.visibility = View.VISIBLE
        binding?.basicEmptyState?.visibility = View.VISIBLE
        binding?.dealsEmptyState?.visibility = View.GONE

        binding?.emptyStateDescription?.text = resources.getString(R.string.coupons_history_empty_state_contests_description)

        binding?.emptyStateButton?.visibility = View.GONE
    }

    private fun showContestsHistory() {
        binding?.infoCategoriesContainer?.selectedDealsCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedBoxCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedContestsCategory?.visibility = View.VISIBLE

        // Read once into a local, because each read of allWinnings rebuilds and re-sorts the whole
        // list.
        val contestsWinnings = allWinnings

        if (contestsWinnings.isEmpty()) {
            showContestsEmptyState()
        } else {

            binding?.couponInfoSubtitleText?.text = getString(R.string.coupons_history_contests_subtitle)

            binding?.extraActionsLayout?.visibility = View.GONE

            showContestsWinnings(contestsWinnings)
        }
    }

    /**
     * Picks one of two empty states. If any deals were redeemed, e.g. a total of 12.5, the deals
     * variant shows "12,50" and links to redemptions; a total of exactly 0.0 shows the basic
     * variant.
     */
    private fun showDealsEmptyState() {
        binding?.listLayout?.visibility = View.GONE
        binding?.emptyStateLayout?.visibility = View.VISIBLE


        val dealsForYouWinningAmount = AppUtils.calculateRedeemedDealsTotal()

        if (dealsForYouWinningAmount != 0.0) {
            binding?.basicEmptyState?.visibility = View.GONE
            binding?.dealsEmptyState?.visibility = View.VISIBLE

            binding?.dealsEmptyStateButton?.setText(resources.getString(R.string.coupons_history_deals_extra_button_text))

            binding?.dealsEmptyStateDescription?.text = resources.getString(
                R.string.coupons_history_deals_empty_state_description_extra
            )

            binding?.d4uEmptyStateWinningsText?.text = resources.getString(
                R.string.coupons_history_dfu_winnings_text,
                String.format(Locale.ITALIAN, "%.2f", dealsForYouWinningAmount)
            )


            binding?.d4uEmptyStateWinningsLayout?.setOnClickListener { viewModel.onSeeRedemptionsClicked() }
        } else {
            binding?.basicEmptyState?.visibility = View.VISIBLE
            binding?.emptyStateButton?.visibility = View.VISIBLE
            binding?.dealsEmptyState?.visibility = View.GONE

            binding?.emptyStateDescription?.text = resources.getString(R.string.coupons_history_empty_state_deals_description)

            binding?.emptyStateButton?.setText(resources.getString(R.string.coupons_history_deals_button_text))
        }

        // Both empty-state buttons get the new-code handler, whichever variant is visible.
        binding?.emptyStateButton?.setOnClickListener { viewModel.onGetNewCodeClicked() }

        binding?.dealsEmptyStateButton?.setOnClickListener { viewModel.onGetNewCodeClicked() }
    }

    private fun showDealsHistory() {
        binding?.infoCategoriesContainer?.selectedDealsCategory?.visibility = View.VISIBLE
        binding?.infoCategoriesContainer?.selectedBoxCategory?.visibility = View.INVISIBLE
        binding?.infoCategoriesContainer?.selectedContestsCategory?.visibility = View.INVISIBLE

        // A null or empty result leads to the empty state; otherwise the list goes straight to the
        // adapter.
        val dealSortedList = DealsForYouCodeDetailsModel.getAllEligibleModelsDetached()

        if (dealSortedList.isNullOrEmpty()) {
            showDealsEmptyState()
        } else {
            binding?.extraActionsLayout?.visibility = View.VISIBLE

            binding?.couponInfoSubtitleText?.text = resources.getString(R.string.coupons_history_deals_subtitle)
            binding?.listSubtitleText?.text = resources.getString(R.string.coupons_history_deals_empty_state_description_extra)
            binding?.actionButton?.setText(resources.getString(R.string.coupons_history_deals_extra_button_text))

            val dealsForYouWinningAmount = AppUtils.calculateRedeemedDealsTotal()
            // The banner with the redeemed total shows only when the total is not exactly zero;
            // otherwise it is hidden, so a stale banner from an earlier render does not stay.
            if (dealsForYouWinningAmount != 0.0) {
                binding?.d4uWinningsLayout?.visibility = View.VISIBLE

                binding?.d4uWinningsText?.text = resources.getString(
                    R.string.coupons_history_dfu_winnings_text,
                    String.format(Locale.ITALIAN, "%.2f", dealsForYouWinningAmount)
                )

                binding?.d4uWinningsLayout?.setOnClickListener { viewModel.onSeeRedemptionsClicked() }

            } else {
                binding?.d4uWinningsLayout?.visibility = View.GONE
            }

            showDealsCodes(dealSortedList)

            binding?.actionButton?.setOnClickListener { viewModel.onGetNewCodeClicked() }
        }
    }

    private fun showError(message: String) {
        // The server message is compared with a local string resource; a match gets a dedicated
        // error title and text, and anything else is shown as-is under a generic title.
        if (StringUtils.equalsSafe(message, getString(R.string.d4u_generate_code_error_sum))) {
            DialogUtils.showOkDialog(
                WeakReference(this),
                R.layout.item_custom_error_dialog,
                -1,
                getString(R.string.d4u_generate_code_error_title),
                getString(R.string.d4u_generate_code_error_message),
                "OK",
                null
            )
        } else {
            val errorMessage = message
            DialogUtils.showOkDialog(
                WeakReference(this),
                R.layout.item_custom_error_dialog,
                -1,
                getString(R.string.sth_gone_wrong_title),
                errorMessage,
                getString(R.string.ok),
                null
            )
        }
    }

    /**
     * Builds the next screen through AppUtils using the experience type (empty when null) and the
     * HISTORY origin. Campaign id and code are added only when present, while contest and
     * experience ids are always sent as strings.
     */
    override fun onCouponClick(experiencesModel: ExperiencesModel, code: String?) {

        val nextActivityIntent = AppUtils.createExperienceIntent(this, experiencesModel.type ?: "", CouponsMetricsOriginValuesEnum.HISTORY.value)

        if (experiencesModel.couponCampaignId != null) {
            nextActivityIntent.putExtra("couponCampaignId", experiencesModel.couponCampaignId)
        }

        nextActivityIntent.putExtra("contestId", experiencesModel.contestId.toString())
        nextActivityIntent.putExtra("experienceId", experiencesModel.id.toString())

        if (code != null) {
            nextActivityIntent.putExtra("codeFromHistory", code)
        }

        startActivity(nextActivityIntent)
    }

    override fun copyCode(code: String) {
        ExperienceUtils.copyToClipboard(this, code)
    }

    /**
     * Does nothing when the experience has no package id or the repository has no matching
     * package; otherwise redirection uses the package's contextual flag and the
     * "experiencesHistory" origin.
     */
    override fun openEvent(experiencesModel: ExperiencesModel) {
        if (experiencesModel.packageId.isNullOrEmpty()) {
            return
        }
        val foundPackage = StorePackageRepository.findById(experiencesModel.packageId ?: return)
        if (foundPackage != null) {
            val packageProps = PackageRedirectionProps(
                isContextual = foundPackage.contextualPackage,
                origin = "experiencesHistory",
            )
            PackageRedirectionHelper.determineRedirection(
                this,
                packageProps,
                foundPackage.packageId ?: ""
            )
        }
    }

    /**
     * Central state dispatcher: each view model state maps to exactly one screen action. The box
     * state brings its own coupon list instead of using the field, and a state not tested here is
     * ignored.
     */
    override fun kmmCouponsHistoryUpdates(state: KmmCouponsHistoryStates) {
        if (state is KmmCouponsHistoryStates.CloseState) {
            onBackPressed()

        } else if (state is KmmCouponsHistoryStates.InitialState) {
            showInitialState(state.isFromBoxOffer)

        } else if (state is KmmCouponsHistoryStates.LoadingState) {
            setLoaderVisible(state.showLoader)

        } else if (state is KmmCouponsHistoryStates.DealsForYouCodesState) {
            showDealsHistory()

        } else if (state is KmmCouponsHistoryStates.ContestsHistoryState) {
            showContestsHistory()

        } else if (state is KmmCouponsHistoryStates.BoxHistoryState) {
            showBoxHistory(state.boxCouponsList)

        } else if (state is KmmCouponsHistoryStates.RedirectToBoxOfferState) {
            openBoxOffer()

        } else if (state is KmmCouponsHistoryStates.RedirectToRedemptionsState) {
            openCalculator()

        } else if (state is KmmCouponsHistoryStates.GetNewDealsCodeState) {
            showGenerateCodeDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so the deals tab reloads whenever the codes screen
        // closes, even if it was cancelled.
        if (requestCode == 1) {
            showDealsHistory()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflation comes first because every later step, and the view model's callbacks, reach
        // views through binding.
        binding = ActivityCouponsHistoryBinding.inflate(layoutInflater)

        setContentView(binding?.root)

        isFromCoupon = intent.getBooleanExtra("isFromCoupon", false)
        // The flags must be read before the coupons are loaded and before the view model is built,
        // because both depend on them.
        isFromBox = intent.getBooleanExtra("isFromBox", false)

        if (isFromBox) {
            loadBoxCouponsFromIntent()
        }

        // The view model holds the activity only weakly and receives the already filled boxCoupons
        // list, so loading has to finish before this line.
        viewModel = KmmCouponsHistoryViewModel(WeakReference(this), isFromBox, isFromCoupon, boxCoupons)

        // Runs after viewModel is assigned, so any state it emits back into this activity can
        // already read the field.
        viewModel.init()

        trackHistoryOpened()

        // Listeners are attached last; each one calls viewModel, which exists by this point.
        setupTabListeners()
    }
}
