/*
 * Renders a mixed list of shop coupons, deal codes and contest winnings in one shared row layout,
 * and onBindViewHolder sends each entry to a bind function chosen by its runtime type. Each bind
 * function first hides the redeemed icon and the disabled overlay, then fills in text, icons,
 * dates and a click action. Deeper helpers branch on participation, status, win type and expiry,
 * and a later step may override what an earlier one set. Taps go to the VaultListener given at
 * construction, which receives the event, the coupon text or a code to copy. Reward badges are
 * looked up in the shared reward configuration from AppSettings by matching contest ids as
 * strings.
 */
package app.coupons.vault

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.binding.ThirdPartyCouponItemBinding

import app.state.AppSettings

import app.util3.AppUtils
import app.util3.DateUtils
import app.util3.ImageHelper
import app.util3.StringUtils

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel
import gr.dorvovik.whatsup.models.ExperienceWinningsViewModel
import gr.dorvovik.whatsup.models.WonExperiencesModel
import gr.dorvovik.whatsup.evdaRen.models.TokenConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.enums.CouponEnum

/**
 * Holds a nullable, mutable list of untyped entries that replaceItems edits in place. Only
 * CouponModel, DealsForYouCodeDetailsModel and ExperienceWinningsViewModel entries are drawn.
 */
class VaultAdapter(
    private var items: ArrayList<Any>?,
    private val listener: VaultListener
) : RecyclerView.Adapter<VaultAdapter.VaultViewHolder>() {

    /**
     * Copies the eight row views out of the generated binding once per holder, so binding code
     * does not look them up again. The binding itself is not kept.
     */
    class VaultViewHolder(binding: ThirdPartyCouponItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val fullCouponLayout: FrameLayout
        val imageLayout: ImageView
        val couponDescriptionText: TextView
        val couponText: TextView
        val copyIcon: ImageView
        val claimedText: TextView
        val disabledState: FrameLayout
        val redeemedIcon: ImageView

        init {
            fullCouponLayout = binding.fullCouponLayout
            imageLayout = binding.imageLayout
            couponDescriptionText = binding.couponDescriptionText
            couponText = binding.couponText
            copyIcon = binding.copyIcon
            claimedText = binding.claimedText
            disabledState = binding.disabledState
            redeemedIcon = binding.redeemedIcon
        }
    }

    /**
     * Copies newList's contents into the existing list instead of swapping the reference, then
     * redraws every row. A null newList leaves the cleared list empty.
     */
    fun replaceItems(newList: ArrayList<Any>?) {
        items?.clear()
        if (newList != null) {
            items?.addAll(newList)
        }
        notifyDataSetChanged()
    }

    /**
     * Reports zero rows while the list is null.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * All rows share one layout. The view is inflated unattached because RecyclerView adds it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VaultViewHolder {
        val binding = ThirdPartyCouponItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VaultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VaultViewHolder, position: Int) {
        // Dispatches on runtime type. An entry of any other type leaves the recycled holder
        // showing whatever it last displayed.
        when (val entity = items?.get(position)) {
            is CouponModel -> bindCoupon(holder, entity)
            is DealsForYouCodeDetailsModel -> bindDealCode(holder, entity)
            is ExperienceWinningsViewModel -> bindWinning(holder, entity)
        }
    }

    /**
     * Shows a shop coupon. Both text views get the discount text and the copy action is removed.
     * Expiry and then status fill claimedText in that order, so a redeemed or expired status
     * replaces the expiry line.
     */
    private fun bindCoupon(holder: VaultViewHolder, item: CouponModel)
    {
        // Sets the generic coupon icon first, so a recycled row does not keep an older image when
        // the shop has no logo.
        holder.imageLayout.setImageDrawable(
            ResourcesCompat.getDrawable(
                DSQApplication.getAppContext().resources,
                R.drawable.ic_coupon,
                null
            )
        )

        // These are reset because holders are reused. bindCouponStatus turns them back on only for
        // redeemed or expired coupons.
        holder.redeemedIcon.visibility = View.GONE
        holder.disabledState.visibility = View.GONE

        holder.couponText.text = item.discountText

        holder.couponDescriptionText.visibility = View.VISIBLE
        holder.couponDescriptionText.text = item.discountText

        holder.copyIcon.visibility = View.GONE
        holder.fullCouponLayout.setOnClickListener(null)

        bindExpiryDate(holder, item)
        bindCouponStatus(holder, item)

        // The shop logo, when present, replaces the generic icon set above.
        val logoImage = item.shop?.logoImage
        if(logoImage != null)
        {
            ImageHelper.loadApiImageWithContext(holder.imageLayout, logoImage, DSQApplication.getAppContext())
        }
    }

    /**
     * Shows a deals-for-you code under a fixed title. A non-empty code makes the whole row copy it
     * through the listener. Otherwise the code text, copy icon and click action are cleared.
     */
    private fun bindDealCode(holder: VaultViewHolder, item: DealsForYouCodeDetailsModel) {
        holder.imageLayout.setImageDrawable(
            ResourcesCompat.getDrawable(
                DSQApplication.getAppContext().resources,
                R.drawable.dealsforyou_icon,
                null
            )
        )

        holder.couponDescriptionText.text = DSQApplication.getAppContext().resources.getString(R.string.dfy_history_title)

        holder.redeemedIcon.visibility = View.GONE
        holder.disabledState.visibility = View.GONE

        if(!item.code.isNullOrEmpty()) {
            holder.couponText.text = item.code

            holder.copyIcon.visibility = View.VISIBLE
            holder.copyIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    DSQApplication.getAppContext().resources,
                    R.drawable.ic_copy_new,
                    null
                )
            )

            holder.fullCouponLayout.setOnClickListener {
                // The branch has already checked that the code is non-empty. orEmpty only
                // satisfies the nullable type.
                listener.copyCode(item.code.orEmpty())
            }
        }
        else {
            holder.couponText.text = ""
            holder.copyIcon.visibility = View.GONE
            holder.fullCouponLayout.setOnClickListener(null)
        }

        // The expiry line appears only when validityEnd exists and formats to a non-empty string.
        // Every other case blanks claimedText so recycled text does not linger.
        if(item.validityEnd != null) {
            val expiryDate = item.validityEnd?.let { DateUtils.formatDate(it) }
            if(StringUtils.isNotEmpty(expiryDate))
                holder.claimedText.text = DSQApplication.getAppContext().resources.getString(R.string.vault_expiration_date, expiryDate)
            else
                holder.claimedText.text = ""
        }
        else
            holder.claimedText.text = ""
    }

    /**
     * Shows a contest entry by taking one of three paths in order: participations, then entries
     * with no status (shown by their confirmation deadline), then entries that have a status.
     */
    private fun bindWinning(holder: VaultViewHolder, item: ExperienceWinningsViewModel) {

        holder.redeemedIcon.visibility = View.GONE
        holder.disabledState.visibility = View.GONE

        bindWinningImage(holder, item)

        holder.couponDescriptionText.text = item.event.title

        // Participation rows return here and never reach the coupon text or the status logic
        // below.
        if(item.isParticipation)
        {
            bindParticipation(holder, item)
            return
        }

        holder.couponText.text = item.coupon
        // A null or empty status is shown by its needConfirmationTill deadline instead of by
        // status icons.
        if(item.status.isNullOrEmpty())
        {
            bindConfirmationDate(holder, item)
            return
        }

        bindWinningStatus(holder, item)
    }

    /**
     * Prefers a badge from the reward configuration whose contestId equals the event's contestId
     * as a string, with a null contestId compared as an empty string. When nothing matches, the
     * event's logo is loaded instead.
     */
    private fun bindWinningImage(holder: VaultViewHolder, item: ExperienceWinningsViewModel)
    {
        var winning: TokenConfigurationModel? = null
        val tokenConfigurationConfig = AppSettings.getInstance().rewardConfiguration
        if (tokenConfigurationConfig != null)
        {
            winning = tokenConfigurationConfig.tokenAttributes?.firstOrNull { it.contestId == (item.event?.contestId?.toString() ?: "") }
        }

        if (winning != null) {
            loadBadgeImage(holder, winning.badgeImagePath)
        } else {
            ImageHelper.loadIconWithDrawable(
                holder.imageLayout,
                item.event.logoImagePath,
                DSQApplication.getAppContext()
            )
        }
    }

    /**
     * Loads the badge from bundled assets when isAssetPresent returns true; a null result counts
     * as false. Otherwise it loads from a URL built from the path, with a null path passed as an
     * empty string.
     */
    private fun loadBadgeImage(holder: VaultViewHolder, path: String?) {
        if (ImageHelper.isAssetPresent(path) == true) {
            val uri = path?.let { ImageHelper.getAssetUri(it) }

            Glide.with(DSQApplication.getAppContext())
                .asDrawable()
                .load(uri)
                .into(holder.imageLayout)

        } else {

            val finalUrl = ImageHelper.buildImageUrl(path ?: "")

            Glide.with(DSQApplication.getAppContext())
                .asDrawable()
                .load(finalUrl)
                .into(holder.imageLayout)
        }
    }

    /**
     * Handles entries that have a status. Only ACCEPTED and PENDING set text and click actions.
     * Any other status just shows the copy and redeemed icons over what the row already holds.
     */
    private fun bindWinningStatus(holder: VaultViewHolder, item: ExperienceWinningsViewModel)
    {
        holder.disabledState.visibility = View.GONE
        holder.copyIcon.visibility = View.VISIBLE
        holder.redeemedIcon.visibility = View.VISIBLE

        if(item.status == "ACCEPTED")
        {
            holder.redeemedIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    DSQApplication.getAppContext().resources,
                    R.drawable.ic_success,
                    null
                )
            )

            // A missing winType counts as coupon, so only an explicit package value takes the
            // package path. For example, null goes to bindWonGift.
            val winType = item.event?.winType ?: "coupon"

            if (winType == "package") {
                bindPackageWinning(holder, item)

            } else {
                bindWonGift(holder, item)
            }
        }
        else if (item.status == "PENDING")
        {
            holder.couponText.text = DSQApplication.getAppContext().resources.getString(R.string.home_exp_win_title)

            holder.redeemedIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    DSQApplication.getAppContext().resources, R.drawable.draw_contest_ico, null
                )
            )

            val date = DateUtils.formatDate(item.needConfirmationTill)
            holder.claimedText.text = DSQApplication.getAppContext()
                .resources
                .getString(R.string.coupons_history_contest_pending, date)

            // Pending rows pass an empty coupon string, so the listener gets the event without a
            // code.
            holder.fullCouponLayout.setOnClickListener {
                listener.onCouponClick(item.event, "")
            }
        }
    }

    /**
     * Shows the number of contest entries. Counts above 1 use contest_participations_text1, while
     * 0 or 1 use contest_participations_text2, and both are formatted with the count.
     */
    private fun bindParticipation(holder: VaultViewHolder, item: ExperienceWinningsViewModel)
    {
        if (item.event.contestParticipations > 1) {
            holder.couponText.text = DSQApplication.getAppContext().resources.getString(
                R.string.contest_participations_text1, item.event.contestParticipations.toString())
        } else {
            holder.couponText.text = DSQApplication.getAppContext().resources.getString(
                R.string.contest_participations_text2, item.event.contestParticipations.toString())
        }

        // drawDate is in seconds
        val expiryDate = DateUtils.formatDate(
            item.event.drawDate * 1000)
        // For example, a drawDate of 1_700_000_000 becomes 1_700_000_000_000 before formatting,
        // and the result fills the draw-date text.
        holder.claimedText.text = DSQApplication.getAppContext().resources.getString(
            R.string.contest_draw_date_coupon, expiryDate)

        holder.redeemedIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                DSQApplication.getAppContext().resources, R.drawable.draw_contest_ico, null
            )
        )

        // Participation rows also pass an empty coupon string to the listener.
        holder.fullCouponLayout.setOnClickListener {
            listener.onCouponClick(item.event, "")
        }
    }

    /**
     * Judges entries without a status by needConfirmationTill. Once it has expired, the row is
     * dimmed, shows the expired text and ignores taps. Before that, it shows the deadline and a
     * tap passes the coupon to the listener.
     */
    private fun bindConfirmationDate(holder: VaultViewHolder, item: ExperienceWinningsViewModel)
    {
        if (DateUtils.isExpired(item.needConfirmationTill)) {
            holder.disabledState.visibility = View.VISIBLE

            val strExpireDate = DateUtils.formatDate(item.needConfirmationTill)
            holder.claimedText.text = DSQApplication.getAppContext().resources.getString(
                R.string.box_coupon_expired_text,
                strExpireDate
            )

            holder.copyIcon.visibility = View.GONE

            holder.fullCouponLayout.setOnClickListener(null)
        }
        else
        {
            holder.disabledState.visibility = View.GONE
            holder.copyIcon.visibility = View.VISIBLE

            holder.claimedText.text = DSQApplication.getAppContext().resources.getString(
                R.string.vault_expiration_date,
                DateUtils.formatDate(item.needConfirmationTill)
            )

            holder.fullCouponLayout.setOnClickListener {
                listener.onCouponClick(item.event, item.coupon)
            }
        }
    }

    private fun bindWonGift(holder: VaultViewHolder, item: ExperienceWinningsViewModel)
    {
        // Looks up the won experience by the event's contestId parsed as an Int, using 0 for a
        // null or non-numeric id. With no match it returns, leaving the success icon and the texts
        // that were already set.
        val winning = WonExperiencesModel.getWinningById(item.event.contestId?.toIntOrNull() ?: 0)

        if(winning == null)
            return

        val gift = AppUtils.findGiftForWin(item.event, winning)

        // Without a gift, the event title and the end of the event's day are used as title and
        // expiry. With a gift, its own name and expiry date are used, with an empty name or 0 when
        // absent.
        if (gift == null)
        {
            bindWinningRow(holder, item, item.event?.title ?: "", AppUtils.endOfDayMillis(item.event?.eventDate ?: 0L))
        }
        else {
            bindWinningRow(holder, item, gift.giftNameTitle ?: "", gift.giftExpiryDate ?: 0L)
        }
    }

    /**
     * Used for won-gift rows. It shows the coupon and title, then either dims and disables an
     * expired row, or shows the expiry date and makes a tap pass the coupon to the listener.
     */
    private fun bindWinningRow(
        holder: VaultViewHolder,
        item: ExperienceWinningsViewModel,
        title: String,
        expiryDate: Long
    ) {

        holder.redeemedIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                DSQApplication.getAppContext().resources,
                R.drawable.ic_success,
                null
            )
        )

        holder.redeemedIcon.visibility = View.VISIBLE

        holder.couponText.text = item.coupon

        holder.couponDescriptionText.text = title

        if (DateUtils.isExpired(expiryDate)) {
            holder.disabledState.visibility = View.VISIBLE

            holder.copyIcon.visibility = View.GONE

            holder.claimedText.text =
                DSQApplication.getAppContext().resources.getString(
                    R.string.box_coupon_expired_text,
                    DateUtils.formatDate(expiryDate)
                )

            holder.fullCouponLayout.setOnClickListener(null)
        } else {
            holder.disabledState.visibility = View.GONE
            holder.copyIcon.visibility = View.VISIBLE

            holder.claimedText.text =
                DSQApplication.getAppContext().resources.getString(
                    R.string.vault_expiration_date,
                    DateUtils.formatDate(expiryDate)
                )

            holder.fullCouponLayout.setOnClickListener {
                listener.onCouponClick(item.event, item.coupon)
            }
        }
    }

    /**
     * Package wins reuse the copy icon as a location icon, and a tap opens the event instead of
     * passing a coupon.
     */
    private fun bindPackageWinning(holder: VaultViewHolder, item: ExperienceWinningsViewModel)
    {
        holder.copyIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                DSQApplication.getAppContext().resources,
                R.drawable.ic_location_icon,
                null
            )
        )

        holder.copyIcon.visibility = View.VISIBLE
        holder.couponText.text = DSQApplication.getAppContext().getString(R.string.home_exp_win_title)

        // This is the same contestId string match against the reward configuration as in
        // bindWinningImage.
        val tokenConfigurationConfig = AppSettings.getInstance().rewardConfiguration

        var token: TokenConfigurationModel? = null
        if (tokenConfigurationConfig != null)
            token = tokenConfigurationConfig.tokenAttributes
                ?.firstOrNull { it.contestId == (item.event?.contestId?.toString() ?: "") }

        // A matching token gives an expiry computed from the win date. Otherwise the end of the
        // event's day is used.
        if (token != null)
        {
            bindTokenWinning(holder, item, token)
        }
        else {
            bindEventRow(holder, item, item.event?.title ?: "", AppUtils.endOfDayMillis(item.event?.eventDate ?: 0L))
        }

        // This runs after both branches, so package rows are never shown dimmed and always open
        // the event, even when bindEventRow found them expired and removed the click action.
        holder.disabledState.visibility = View.GONE

        holder.fullCouponLayout.setOnClickListener {
            listener.openEvent(item.event)
        }
    }

    /**
     * Expiry is the win date plus contestGiftDuration days; for example, a duration of 30 adds 30
     * days, and a null duration adds none. A missing or unparseable win date hides the expiry text
     * and the success icon.
     */
    private fun bindTokenWinning(
        holder: VaultViewHolder,
        item: ExperienceWinningsViewModel,
        token: TokenConfigurationModel
    ) {

        holder.redeemedIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                DSQApplication.getAppContext().resources,
                R.drawable.ic_success,
                null
            )
        )

        holder.redeemedIcon.visibility = View.VISIBLE

        val wonDate = item.wonDate
        val wonDateTime = DateUtils.parseDateTime(wonDate.orEmpty())

        if (wonDateTime != null) {
            holder.claimedText.text =
                DSQApplication.getAppContext().getString(
                    R.string.reload_it_token_surprise_expiry,
                    DateUtils.formatDate(
                        DateUtils.addDays(
                            wonDateTime,
                            token.contestGiftDuration?.toInt() ?: 0
                        )
                    )
                )

            holder.claimedText.visibility = View.VISIBLE
        } else {
            holder.claimedText.visibility = View.GONE
            holder.redeemedIcon.visibility = View.GONE
        }
    }

    /**
     * Works like bindWinningRow but leaves the coupon text, title and click action to the caller.
     * Its expired branch clears the click action, which bindPackageWinning then replaces.
     */
    private fun bindEventRow(
        holder: VaultViewHolder,
        item: ExperienceWinningsViewModel,
        title: String,
        expiryDate: Long
    ) {

        holder.redeemedIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                DSQApplication.getAppContext().resources,
                R.drawable.ic_success,
                null
            )
        )

        holder.redeemedIcon.visibility = View.VISIBLE

        if (DateUtils.isExpired(expiryDate)) {
            holder.disabledState.visibility = View.VISIBLE

            holder.copyIcon.visibility = View.GONE

            holder.claimedText.text =
                DSQApplication.getAppContext().resources.getString(
                    R.string.box_coupon_expired_text,
                    DateUtils.formatDate(expiryDate)
                )

            holder.fullCouponLayout.setOnClickListener(null)
        } else {
            holder.disabledState.visibility = View.GONE

            holder.copyIcon.visibility = View.VISIBLE

            holder.claimedText.text =
                DSQApplication.getAppContext().resources.getString(
                    R.string.vault_expiration_date,
                    DateUtils.formatDate(expiryDate)
                )
        }
    }

    /**
     * Parses expiresAt with a fixed pattern that includes milliseconds and a quoted Z. A missing
     * or unparseable value hides claimedText instead of showing a date.
     */
    private fun bindExpiryDate(holder: VaultViewHolder, item: CouponModel)
    {
        val expiryDate = DateUtils.parseDate(item.expiresAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        if(expiryDate != null)
        {
            holder.claimedText.text = DSQApplication.getAppContext().getString(R.string.vault_expiration_date, DateUtils.formatDate(expiryDate.time))
        }
        else
        {
            holder.claimedText.visibility = View.GONE
        }
    }

    /**
     * Only REDEEMED and EXPIRED change the row. Other statuses keep the expiry line and the
     * visible state set earlier in bindCoupon.
     */
    private fun bindCouponStatus(holder: VaultViewHolder, item: CouponModel)
    {
        // Redeemed coupons show the redeemed icon and the dim overlay, and the redemption date
        // replaces the expiry line.
        if (item.couponStatus == CouponEnum.REDEEMED)
        {
            holder.redeemedIcon.visibility = View.VISIBLE
            holder.disabledState.visibility = View.VISIBLE

            bindRedeemedDate(holder, item)
        }
        else if (item.couponStatus == CouponEnum.EXPIRED)
        {
            // Expired coupons are dimmed without the redeemed icon.
            holder.redeemedIcon.visibility = View.GONE
            holder.disabledState.visibility = View.VISIBLE

            bindCouponExpired(holder, item)
        }
    }

    /**
     * Uses the same pattern as bindExpiryDate. An unparseable redeemedAt hides the text.
     */
    private fun bindRedeemedDate(holder: VaultViewHolder, item: CouponModel)
    {
        val redeemedDate = DateUtils.parseDate(item.redeemedAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        if(redeemedDate != null)
        {
            holder.claimedText.text = DSQApplication.getAppContext().getString(R.string.box_coupon_redeemed_text, DateUtils.formatDate(redeemedDate.time))
        }
        else
        {
            holder.claimedText.visibility = View.GONE
        }
    }

    /**
     * Parses expiresAt again to show it as an expired date. An unparseable value hides the text.
     */
    private fun bindCouponExpired(holder: VaultViewHolder, item: CouponModel)
    {
        val expireDate = DateUtils.parseDate(item.expiresAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        if(expireDate != null)
        {
            holder.claimedText.text = DSQApplication.getAppContext().getString(R.string.box_coupon_expired_text, DateUtils.formatDate(expireDate.time))
        }
        else
        {
            holder.claimedText.visibility = View.GONE
        }
    }
}
