/*
 * Binds history tokens to coupon rows, with each row showing either a box coupon or a contest
 * entry. onBindViewHolder first resets a few shared views. It then sends tokens with a non-empty
 * boxCoupon to the box coupon path, and tokens with a contestId to bindContestState. That method
 * picks an accepted, pending, rejected or prize layout from the token's status and the contest's
 * draw date. Because holders are recycled, each state method sets the visibilities and click
 * listeners it depends on. Row taps report the contest id and a coupon flag to the
 * ContestClickListener; rejected and box coupon rows clear the row listener.
 */
package app.evdaren.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThirdPartyCouponItemBinding
import app.util3.AppUtils
import app.util3.ExperienceUtils
import app.util3.DateUtils
import app.util3.ImageHelper
import com.bumptech.glide.Glide
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.WonExperiencesModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.HistoryToken

class HistoryListAdapter(
    private var historyTokens: ArrayList<HistoryToken>,
    private var listener: ContestClickListener
) :
    RecyclerView.Adapter<HistoryListAdapter.HistoryViewHolder>() {

    companion object {
        /**
         * GONE is the visibility given by resetViews to the clock and the two countdown and expiry
         * texts.
         */
        private const val DEFAULT_FLAGS = View.GONE
    }

    /**
     * Loads the badge, then looks up the contest by id. If no contest is found, the token's
     * subDescription is shown and the row is drawn as rejected. An empty or null status means no
     * result yet: the row becomes rejected once the draw date has passed, and shows the prize
     * layout before that. Any status string not listed, like the two rejected ones, also leads to
     * the rejected layout.
     */
    private fun bindContestState(holder: HistoryViewHolder, currentToken: HistoryToken) {
        loadBadgeImage(holder, currentToken)

        val contest =
            ExperiencesModel.getModelByContestId(currentToken.contestModel?.contestId)

        if (contest != null) {
            holder.couponDescriptionText.text = contest.title

            if (currentToken.contestModel?.status.isNullOrEmpty()) {
                // rejected if time passed
                if (DateUtils.isDrawDatePast(contest.drawDate)) {
                    bindRejectedState(holder, currentToken)
                } else {
                    bindPrizeState(holder, currentToken, contest)
                }

            } else when (currentToken.contestModel?.status) {
                "ACCEPTED" -> {
                    bindAcceptedState(holder, currentToken, contest)
                }
                "PENDING" -> {
                    bindPendingState(holder, currentToken)
                }
                "REJECTED_AUTOMATICALLY",
                "REJECTED_MANUALLY" -> {
                    bindRejectedState(holder, currentToken)
                }
                else -> bindRejectedState(holder, currentToken)
            }
        } else {
            holder.couponDescriptionText.text = currentToken.tokenType?.subDescription
            bindRejectedState(holder, currentToken)
        }
    }

    /**
     * Uses one of two sources for the expiry line. If the activation date parses and
     * contestGiftDuration is above zero, the expiry is that date plus the duration in days; for
     * example, a duration of 30 shows the date 30 days after activation. Otherwise the win is
     * looked up by the numeric contest id (0 if the id is not a number), and the matching gift's
     * expiry date gives either the expired text or the expiration text.
     */
    private fun bindWonExperience(
        holder: HistoryViewHolder,
        currentToken: HistoryToken,
        contest: ExperiencesModel?
    ) {
        holder.redeemedIcon.setImageDrawable(DSQApplication.getContext().getDrawable(R.drawable.redeemed_icon))
        holder.redeemedIcon.visibility = View.VISIBLE

        // A missing activation date is passed on as an empty string rather than null.
        val surpriseExpiryText = currentToken.contestModel?.activationdate ?: ""
        val activationDate = DateUtils.parseDateTime(surpriseExpiryText)

        if (activationDate != null && (currentToken.tokenType?.contestGiftDuration?.toInt() ?: 0) > 0) {
            holder.claimedText.text =
                DSQApplication.getContext().getString(
                    R.string.reload_it_token_surprise_expiry,
                    DateUtils.formatDate(
                        DateUtils.addDays(
                            activationDate,
                            currentToken.tokenType?.contestGiftDuration?.toInt() ?: 0
                        )
                    )
                )
            holder.claimedText.visibility = View.VISIBLE

        } else {
            var selectedWin =
                WonExperiencesModel.getWinningById(contest?.contestId?.toIntOrNull() ?: 0)
            var selectedGift =
                if (selectedWin != null) AppUtils.findGiftForWin(contest, selectedWin) else null

            if (selectedGift != null) {
                holder.couponDescriptionText.text = selectedGift.giftNameTitle

                if (DateUtils.isExpired(selectedGift.giftExpiryDate ?: 0)) {
                    holder.claimedText.text = DSQApplication.getContext().getString(
                        R.string.box_coupon_expired_text,
                        DateUtils.formatDate(selectedGift.giftExpiryDate ?: 0)
                    )
                } else {
                    holder.claimedText.text = DSQApplication.getContext().getString(
                        R.string.vault_expiration_date,
                        DateUtils.formatDateLong(selectedGift.giftExpiryDate ?: 0)
                    )
                }
                holder.claimedText.visibility = View.VISIBLE
            } else {
                // With no matching gift, both the claimed text and the redeemed icon shown above
                // are hidden.
                holder.claimedText.visibility = View.GONE
                holder.redeemedIcon.visibility = View.GONE
            }
        }
    }

    private fun bindDrawCountdown(holder: HistoryViewHolder, contest: ExperiencesModel?) {
        // drawDate is multiplied by 1000 below, so it is read as seconds. A missing contest gives
        // 0.
        val drawDateTimeStamp = contest?.drawDate ?: 0L
        val timeUntil = DateUtils.daysUntil(drawDateTimeStamp * 1000)

        // More than one day uses the plural text, exactly one uses the singular text, and zero or
        // a negative count shows the "today" text. For example, 3 fills the plural text with "3".
        if (timeUntil > 1) {
            holder.couponClaimedText.text =
                DSQApplication.getContext().getString(
                    R.string.contest_history_draw_days_text,
                    timeUntil.toString()
                )
        } else if (timeUntil == 1L) {
            holder.couponClaimedText.text =
                DSQApplication.getContext().getString(
                    R.string.contest_history_draw_day_text,
                    timeUntil.toString()
                )
        } else {
            holder.couponClaimedText.text =
                DSQApplication.getContext().getString(R.string.contest_history_today_text)
        }
    }

    /**
     * Used for disabled rows instead of the draw countdown.
     */
    private fun bindExpiredContest(holder: HistoryViewHolder) {
        // Hide the expires date display, and show
        // reload_it_contest_expired
        holder.couponClaimedText.visibility = View.GONE
        holder.clockIcon.visibility = View.GONE
        holder.couponExpiredText.text =
            DSQApplication.getContext().getString(R.string.reload_it_contest_expired)
        holder.couponExpiredText.visibility = View.VISIBLE
    }

    private fun loadBadgeImage(holder: HistoryViewHolder, currentToken: HistoryToken) {
        // A badge bundled as a local asset is loaded from its asset URI. Otherwise a URL is built
        // from the same path, or from an empty path if there is none.
        if (ImageHelper.isAssetPresent(currentToken.tokenType?.badgeImagePath)) {
            Glide.with(DSQApplication.getContext())
                .asGif()
                .load(
                    currentToken.tokenType?.badgeImagePath?.let {
                        ImageHelper.getAssetUri(it)
                    }
                ).into(holder.imageLayout)
        } else {
            Glide.with(DSQApplication.getContext())
                .asGif()
                .load(ImageHelper.buildImageUrl(currentToken.tokenType?.badgeImagePath ?: ""))
                .into(holder.imageLayout)
        }
    }

    /**
     * Shows the win title for "package" wins and the token's coupon code for "coupon" wins. For
     * any other winType the coupon text is not set here. The expiry details come from
     * bindWonExperience.
     */
    private fun bindAcceptedState(
        holder: HistoryViewHolder,
        currentToken: HistoryToken,
        contest: ExperiencesModel
    ) {
        holder.copyIcon.setImageDrawable(DSQApplication.getContext().getDrawable(R.drawable.copy_icon))
        holder.copyIcon.visibility = View.VISIBLE

        if (contest.winType == "package")
            holder.couponText.text = DSQApplication.getContext().getString(R.string.home_exp_win_title)
        else if (contest.winType == "coupon") {
            holder.couponText.text =
                currentToken.contestModel?.couponCode
        }

        bindWonExperience(holder, currentToken, contest)

        holder.disabledState.visibility = View.GONE
        holder.fullCouponLayout.setOnClickListener {
            // The second argument comes from isCouponWin, so it is false only for "package" wins.
            listener.onContestSelected(currentToken.contestModel?.contestId, isCouponWin(contest))
        }
    }

    private fun isCouponWin(contest: ExperiencesModel): Boolean {
        // The second test alone decides the result: it is true for every winType except "package",
        // including null.
        return (contest.winType == "coupon") ||
                (contest.winType != "package")
    }

    /**
     * Pending rows always show the win title and a text with the confirmation deadline, and are
     * tappable as coupon wins.
     */
    private fun bindPendingState(holder: HistoryViewHolder, currentToken: HistoryToken) {
        holder.copyIcon.setImageDrawable(DSQApplication.getContext().getDrawable(R.drawable.copy_icon))
        holder.copyIcon.visibility = View.VISIBLE

        holder.couponText.text = DSQApplication.getContext().getString(R.string.home_exp_win_title)

        bindPendingContest(holder, currentToken)
        holder.disabledState.visibility = View.GONE

        holder.fullCouponLayout.setOnClickListener {
            listener.onContestSelected(currentToken.contestModel?.contestId, true)
        }
    }

    /**
     * Greys out the row and removes its tap action. bindClaimedState is called in disabled mode,
     * so a claimed token shows the expired text instead of a draw countdown.
     */
    private fun bindRejectedState(holder: HistoryViewHolder, currentToken: HistoryToken) {
        holder.redeemedIcon.visibility = View.GONE
        holder.copyIcon.visibility = View.GONE
        holder.couponText.visibility = View.GONE

        bindClaimedState(holder, null, currentToken, true)
        // Hidden again because the unclaimed branch of bindClaimedState makes the coupon text
        // visible.
        holder.couponText.visibility = View.GONE

        holder.disabledState.visibility = View.VISIBLE
        holder.fullCouponLayout.setOnClickListener(null)
    }

    private fun bindPrizeState(
        holder: HistoryViewHolder,
        currentToken: HistoryToken,
        contest: ExperiencesModel
    ) {
        holder.redeemedIcon.setImageDrawable(DSQApplication.getContext().getDrawable(R.drawable.gift_grey_icon))
        holder.redeemedIcon.visibility = View.VISIBLE
        holder.copyIcon.setImageDrawable(DSQApplication.getContext().getDrawable(R.drawable.copy_icon))
        holder.copyIcon.visibility = View.VISIBLE
        bindClaimedState(holder, contest, currentToken)
        // Shown again because bindClaimedState hides the redeemed icon at its start.
        holder.redeemedIcon.visibility = View.VISIBLE
        holder.disabledState.visibility = View.GONE
        holder.fullCouponLayout.setOnClickListener {
            listener.onContestSelected(currentToken.contestModel?.contestId, true)
        }
    }

    /**
     * Runs before every bind because holders are recycled. Only these four views and the copy
     * icon's click listener are reset. All others are set by the state bind methods.
     */
    private fun resetViews(holder: HistoryViewHolder) {
        holder.clockIcon.visibility = DEFAULT_FLAGS
        holder.couponClaimedText.visibility = DEFAULT_FLAGS
        holder.couponExpiredText.visibility = DEFAULT_FLAGS
        holder.couponText.visibility = View.VISIBLE
        holder.copyIcon.setOnClickListener(null)
    }

    /**
     * Parses the box coupon expiry. An expired date gives the expired text and a disabled row; a
     * future date gives the expiry text. If the date does not parse, the expiry line is hidden and
     * the row is treated as not expired.
     */
    private fun bindBoxCoupon(
        holder: HistoryViewHolder,
        currentToken: HistoryToken
    ) {
        var boxCouponExp = currentToken.boxCouponModel?.boxCouponExpDate

        // An ISO-style timestamp with milliseconds and a numeric zone offset. The same pattern is
        // used for redeemDate in bindClaimedState.
        val localizedFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

        val parsedDate = DateUtils.parseDate(boxCouponExp, localizedFormat)

        if (parsedDate != null) {
            if (DateUtils.isExpired(parsedDate.time)) {
                holder.claimedText.text =
                    DSQApplication.getContext().getString(
                        R.string.box_coupon_expired_text,
                        DateUtils.formatDate(parsedDate.time)
                    )
                updateBoxCouponState(holder, currentToken, true)
            } else {
                holder.claimedText.text =
                    DSQApplication.getContext().getString(
                        R.string.reload_it_token_surprise_expiry,
                        DateUtils.formatDateLong(parsedDate.time)
                    )
                updateBoxCouponState(holder, currentToken, false)
            }
            holder.claimedText.visibility = View.VISIBLE
        } else {
            // Basic state, no expiry date
            holder.claimedText.visibility = View.GONE
            updateBoxCouponState(holder, currentToken, false)
        }
    }

    private fun bindBoxCouponView(holder: HistoryViewHolder, currentToken: HistoryToken) {
        // This is a Box Coupon Type of token
        Glide.with(DSQApplication.getContext()).clear(holder.imageLayout)
        holder.imageLayout.setImageDrawable(DSQApplication.getContext().getDrawable(R.drawable.thirdstep_box))
        holder.couponText.text = currentToken.boxCouponModel?.boxCoupon
        holder.couponDescriptionText.text = currentToken.giftDescription
        holder.redeemedIcon.visibility = View.GONE

        bindBoxCoupon(holder, currentToken)

        holder.copyIcon.setImageDrawable(DSQApplication.getContext().getDrawable(R.drawable.copy_icon_green))
        holder.copyIcon.visibility = View.VISIBLE
        // Copies the box coupon code, not the row, and the whole-row tap is cleared below.
        holder.copyIcon.setOnClickListener {
            ExperienceUtils.copyToClipboard(
                DSQApplication.getContext(),
                currentToken.boxCouponModel?.boxCoupon
            )
        }
        holder.fullCouponLayout.setOnClickListener(null)
    }

    /**
     * The disabled overlay shows when the coupon is redeemed or expired. The redeemed icon is
     * shown only for redeemed coupons; an expired but unredeemed coupon keeps the icon state set
     * earlier.
     */
    private fun updateBoxCouponState(
        holder: HistoryViewHolder,
        currentToken: HistoryToken,
        isExpired: Boolean
    ) {
        if (currentToken.boxCouponModel?.isRedeemed == true || isExpired)
            holder.disabledState.visibility = View.VISIBLE
        else {
            holder.redeemedIcon.visibility = View.GONE
            holder.disabledState.visibility = View.GONE
        }

        if (currentToken.boxCouponModel?.isRedeemed == true) {
            holder.redeemedIcon.setImageDrawable(DSQApplication.getContext().getDrawable(R.drawable.redeemed_icon))
            holder.redeemedIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Ends with both the countdown text and the clock visible, whatever bindDrawCountdown wrote.
     */
    private fun showDrawDate(holder: HistoryViewHolder, contest: ExperiencesModel?) {
        holder.couponClaimedText.visibility = View.GONE
        holder.clockIcon.visibility = View.GONE

        bindDrawCountdown(holder, contest)

        holder.couponClaimedText.visibility = View.VISIBLE
        holder.clockIcon.visibility = View.VISIBLE
    }

    private fun bindPendingContest(holder: HistoryViewHolder, currentToken: HistoryToken) {
        holder.redeemedIcon.setImageDrawable(DSQApplication.getContext().getDrawable(R.drawable.gift_grey_icon))
        holder.redeemedIcon.visibility = View.VISIBLE
        holder.claimedText.text = DSQApplication.getContext().getString(
            R.string.coupons_history_contest_pending,
            DateUtils.formatDateLong(
                currentToken.contestModel?.needsconfirmationtill?.toLong() ?: 0
            )
        )
    }

    /**
     * Chooses the claimed or unclaimed layout from whether redeemDate parses. A claimed token
     * shows its claim date, followed by the draw countdown for active rows or the expired text for
     * disabled rows. An unclaimed token shows the coupon text and hides the claim, countdown and
     * clock views. The redeemed icon is always hidden first, so callers that want it must set it
     * again afterwards.
     */
    private fun bindClaimedState(
        holder: HistoryViewHolder,
        contest: ExperiencesModel?,
        token: HistoryToken,
        isDisabledState: Boolean = false
    ) {
        holder.redeemedIcon.visibility = View.GONE
        val redeemDate = DateUtils.parseDate(token.redeemDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        if (redeemDate != null) {
            // This was claimed
            holder.couponText.visibility = View.GONE
            holder.claimedText.text =
                DSQApplication.getContext().getString(
                    R.string.box_coupon_claimed,
                    DateUtils.formatDate(redeemDate.time)
                )
            holder.claimedText.visibility = View.VISIBLE

            if (!isDisabledState)
                showDrawDate(holder, contest)
            else
                bindExpiredContest(holder)

        } else {
            holder.couponText.visibility = View.VISIBLE
            holder.couponClaimedText.visibility = View.GONE
            holder.claimedText.visibility = View.GONE
            holder.clockIcon.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHistoryTokens(newHistoryTokenList: ArrayList<HistoryToken>) {
        // The copy is made first so that passing in this adapter's own list does not leave it
        // empty after clear().
        val newTokens = ArrayList(newHistoryTokenList)
        historyTokens.clear()
        historyTokens.addAll(newTokens)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return historyTokens.size
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        // Box coupons take priority over contest data. A token with neither gets only the reset
        // applied.
        val currentToken = historyTokens[holder.adapterPosition]
        //Reset back to defaults
        resetViews(holder)

        if (!currentToken.boxCouponModel?.boxCoupon.isNullOrEmpty()) {
            bindBoxCouponView(holder, currentToken)
        } else if (!currentToken.contestModel?.contestId.isNullOrEmpty()) {
            bindContestState(holder, currentToken)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding =
            ThirdPartyCouponItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return HistoryViewHolder(binding)
    }

    /**
     * Keeps references to the row's bound views so the bind methods can use them without going
     * through the binding again.
     */
    class HistoryViewHolder(binding: ThirdPartyCouponItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val fullCouponLayout: FrameLayout = binding.fullCouponLayout
        val imageLayout: ImageView = binding.imageLayout
        val disabledState: FrameLayout = binding.disabledState
        val redeemedIcon: ImageView = binding.redeemedIcon
        val couponDescriptionText: TextView = binding.couponDescriptionText
        val couponText: TextView = binding.couponText
        val copyIcon: ImageView = binding.copyIcon
        val claimedText: TextView = binding.claimedText
        val clockIcon: ImageView = binding.clockIcon
        val couponClaimedText: TextView = binding.couponClaimedText
        val couponExpiredText: TextView = binding.couponExpiredText
    }

}
