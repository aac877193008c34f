/*
 * Shows reward banners in a RecyclerView. Each row gets three gift slots, a category title, an
 * animated badge and an optional box gift. The payment category and the fromEmptyState flag are
 * fixed for the whole adapter. Together they decide whether the title includes the amount, whether
 * the arrow shows and which click handler the banner gets. Clicks are forwarded to the view model,
 * when there is one, for vouchers, top-up cards or Payzy info.
 */
package app.evdaren.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.binding.RewardInfoBannerBinding
import app.util3.HomepageRewardsBanner
import app.util3.ImageHelper

import com.bumptech.glide.Glide

import gr.dorvovik.whatsup.evdaRen.models.enums.PaymentsCategoriesEnum
import gr.valdato.kmmsharedmodule.logic.evdaRen.main.KmmEvdaRenViewModel
import gr.dorvovik.whatsup.evdaRen.models.GiftInfoModel
import gr.dorvovik.whatsup.evdaRen.models.RewardBannerModel

import java.util.ArrayList

/**
 * fromEmptyState counts only when it is true. When viewModel is null, every click handler does
 * nothing.
 */
class RewardBannerAdapter(
    private val context: Context,
    private var banners: ArrayList<RewardBannerModel>,
    private var paymentCategory: String?,
    private val fromEmptyState: Boolean?,
    private var viewModel: KmmEvdaRenViewModel?,
) : RecyclerView.Adapter<RewardBannerAdapter.RewardBannerViewHolder>() {

    class RewardBannerViewHolder(
        binding: RewardInfoBannerBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        val rewardBanner = binding.rewardBanner

        val categoryText = binding.rewardCategoryText

        val giftOneValue = binding.giftOneValue
        val giftOneDuration = binding.giftOneDuration

        val giftTwoValue = binding.giftTwoValue
        val giftTwoDuration = binding.giftTwoDuration

        val giftThreeValue = binding.giftThreeValue
        val giftThreeDuration = binding.giftThreeDuration

        val giftIcon = binding.gifView

        val boxGiftLayout = binding.boxGiftLayout
        val boxGiftValue = binding.boxGiftValue
        val boxGiftName = binding.boxGiftName
        val boxGiftIcon = binding.boxGiftIcon

        val arrow = binding.arrow
    }

    override fun getItemCount(): Int = banners.size

    override fun onBindViewHolder(holder: RewardBannerViewHolder, position: Int) {
        // Reads the banner at the holder's adapter position rather than the position argument,
        // then runs the binding steps one after another.
        val reward = banners[holder.adapterPosition]

        bindGifts(holder, reward)

        loadRewardBadge(holder.giftIcon, reward)

        bindBoxGift(holder, reward)

        updateCardVisibility(holder)

        bindClickListener(holder)
    }

    private fun bindGifts(holder: RewardBannerViewHolder, item: RewardBannerModel) {
        // The safe calls guard only against a null gifts list, which gives empty text in all six
        // views. A non-null list must hold at least three entries, because indexes 0 to 2 are
        // read.
        holder.giftOneValue.text = item.gifts?.get(0)?.value.orEmpty()
        holder.giftOneDuration.text = item.gifts?.get(0)?.duration.orEmpty()

        holder.giftTwoValue.text = item.gifts?.get(1)?.value.orEmpty()
        holder.giftTwoDuration.text = item.gifts?.get(1)?.duration.orEmpty()

        holder.giftThreeValue.text = item.gifts?.get(2)?.value.orEmpty()
        holder.giftThreeDuration.text = item.gifts?.get(2)?.duration.orEmpty()

        holder.categoryText.text = buildTitle(item)

        item.title?.let { HomepageRewardsBanner.applyGradientText(context, holder.categoryText, it) }
    }

    /**
     * Only the top-up category appends the amount; for example, title Card and amount 20 give
     * "Card • 20". String concatenation turns a null title or amount into the text null. Other
     * categories return the title unchanged, even when it is null.
     */
    private fun buildTitle(item: RewardBannerModel) : String? {
        val title = item.title
        return if (paymentCategory == PaymentsCategoriesEnum.TOP_UP.category) {
            item.title + " • " + item.amount
        } else {
            title
        }
    }

    /**
     * Loads the GIF asset when one is present, otherwise a GIF from a URL built from the path.
     * With no asset and a null path, the image view is left as it was.
     */
    private fun loadRewardBadge(image: ImageView, item: RewardBannerModel) {
        if (ImageHelper.isAssetPresent(item.badgeImagePath)) {
            Glide.with(context)
                .asGif()
                .load(ImageHelper.getGifAssetUri(item.badgeImagePath))
                .into(image)
        } else {
            item.badgeImagePath?.let {
                Glide.with(context)
                    .asGif()
                    .load(ImageHelper.buildImageUrl(it))
                    .into(image)
            }
        }
    }

    /**
     * A bundled PNG asset is used when ImageHelper reports one; otherwise Glide loads a suffixed
     * URL built from the same path.
     */
    private fun loadGiftBadge(image: ImageView, item: GiftInfoModel) {
        if (ImageHelper.isPngAssetPresent(item.badgeImagePath)) {
            Glide.with(context)
                .load(item.badgeImagePath?.let { ImageHelper.getAssetUri(it) })
                .into(image)
        } else {
            Glide.with(context)
                .load(ImageHelper.buildSuffixedImageUrl(item.badgeImagePath))
                .into(image)
        }
    }

    /**
     * Visibility is set in both branches, so a recycled row never keeps a box gift that the new
     * banner lacks. Missing fields show as empty text.
     */
    private fun bindBoxGift(holder: RewardBannerViewHolder, reward: RewardBannerModel) {
        if (reward.boxGift == null) {
            holder.boxGiftLayout.visibility = View.GONE
        } else {
            holder.boxGiftValue.text = reward.boxGift?.value.orEmpty()
            holder.boxGiftName.text = reward.boxGift?.duration.orEmpty()

            reward.boxGift?.let { loadGiftBadge(holder.boxGiftIcon, it) }

            holder.boxGiftLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The conditions use only adapter-wide values, so every row gets the same handler or none.
     * When no branch matches, no listener is set here.
     */
    private fun bindClickListener(
        holder: RewardBannerViewHolder,
    ) {
        // Banners are clickable only in the empty state, depending on the payment category
        when {
            fromEmptyState == true && paymentCategory == PaymentsCategoriesEnum.VOUCHER.category -> {
                holder.rewardBanner.setOnClickListener { onVoucherInfoClicked() }
            }

            fromEmptyState == true && paymentCategory == PaymentsCategoriesEnum.TOP_UP.category -> {
                // The holder is passed so that its position is read at tap time, not at bind time.
                holder.rewardBanner.setOnClickListener { onTopUpCardClicked(holder) }
            }
            fromEmptyState == true && paymentCategory == PaymentsCategoriesEnum.PAYZY.category -> {
                holder.rewardBanner.setOnClickListener { onPayzyInfoClicked() }
            }
        }
    }

    // The arrow is shown only in the empty state
    private fun updateCardVisibility(
        holder: RewardBannerViewHolder,
    ) {
        // The arrow is shown when fromEmptyState is true and hidden when it is null or false.
        if (fromEmptyState == true) {
            holder.arrow.visibility = View.VISIBLE
        } else {
            holder.arrow.visibility = View.GONE
        }
    }

    private fun onVoucherInfoClicked() {
        viewModel?.onVoucherInfoClicked()
    }

    private fun onTopUpCardClicked(holder: RewardBannerViewHolder) {
        // Passes the holder's adapter position, read when the tap happens, to the view model.
        viewModel?.onCardInfoClicked(holder.adapterPosition)
    }

    private fun onPayzyInfoClicked() {
        viewModel?.onPayzyInfoClicked()
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardBannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RewardInfoBannerBinding.inflate(inflater, parent, false)
        return RewardBannerViewHolder(binding)
    }
}
