/*
 * Shows reward banners in a RecyclerView, and each row is shown in one of two states.
 * onBindViewHolder checks the banner's no-reward flag. The no-reward state hides the top-up view
 * and shows an info text. The reward state fills three gift slots, an animated badge and an
 * optional box gift. The forPayzy flag is shared by all rows and changed through setPayzyMode; it
 * picks which no-reward text and which category title format are used. Every row opens the user
 * profile when tapped.
 */
package app.evdaren.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.binding.TopUpRewardInfoBannerBinding
import listeners.ProfileNavigationListener
import app.util3.HomepageRewardsBanner
import app.util3.ImageHelper

import com.bumptech.glide.Glide

import gr.dorvovik.whatsup.evdaRen.models.GiftInfoModel
import gr.dorvovik.whatsup.evdaRen.models.RewardBannerModel

import java.util.ArrayList

class PayzyRewardAdapter(
    private val context: Context,
    private var banners: ArrayList<RewardBannerModel>,
    private val itemListener: ProfileNavigationListener,
    private var forPayzy: Boolean
) : RecyclerView.Adapter<PayzyRewardAdapter.PayzyRewardViewHolder>() {

    /**
     * Keeps the binding's views as fields, so the bind methods reach them directly each time a
     * recycled holder is rebound.
     */
    class PayzyRewardViewHolder(
        binding: TopUpRewardInfoBannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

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

        val topUpView = binding.topUpView

        val infoView = binding.infoView
        val infoText = binding.infoText
        val arrow = binding.arrow
    }

    override fun getItemCount(): Int = banners.size

    override fun onBindViewHolder(holder: PayzyRewardViewHolder, position: Int) {
        val item = banners[holder.adapterPosition]

        // noRewardAmount is nullable, and only an explicit true picks the no-reward state; null or
        // false falls through to the reward state.
        if (item.noRewardAmount != null && item.noRewardAmount == true)
            bindNoRewardState(holder, item)
        else bindRewardState(holder, item)

        // The listener is set in both states, so a tap on any row goes to the user profile.
        holder.itemView.setOnClickListener { itemListener.openUserProfile() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayzyRewardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TopUpRewardInfoBannerBinding.inflate(inflater, parent, false)
        return PayzyRewardViewHolder(binding)
    }

    private fun bindNoRewardState(
        holder: PayzyRewardViewHolder,
        item: RewardBannerModel
    ) {
        // Each state sets the visibility of both the top-up view and the info view, because a
        // recycled holder may still be showing the other state.
        with(holder){
            topUpView.visibility = View.GONE
            infoView.visibility = View.VISIBLE
            arrow.visibility = View.GONE
        }
        bindNoRewardText(holder, item)
    }

    private fun bindNoRewardText(
        holder: PayzyRewardViewHolder,
        item: RewardBannerModel
    ) {
        with(holder){
            // forPayzy chooses between the banner's two no-reward texts.
            if (forPayzy) {
                infoText.text = item.noRewardAmountPayzyText
            } else {
                infoText.text = item.noRewardAmountText
            }
        }
    }

    private fun bindRewardState(holder: PayzyRewardViewHolder, item: RewardBannerModel) {
        with(holder) {
            infoView.visibility = View.GONE
            topUpView.visibility = View.VISIBLE
        }
        bindGifts(holder, item)
        loadRewardBadge(holder.giftIcon, item)
        bindBoxGift(holder, item)
    }

    /**
     * Visibility is set in both branches, so a recycled row that had a box gift does not keep
     * showing it for a banner without one.
     */
    private fun bindBoxGift(holder: PayzyRewardViewHolder, reward: RewardBannerModel) {
        if (reward.boxGift == null) {
            holder.boxGiftLayout.visibility = View.GONE
        } else {
            // A missing value or duration shows as empty text.
            holder.boxGiftValue.text = reward.boxGift?.value.orEmpty()
            holder.boxGiftName.text = reward.boxGift?.duration.orEmpty()

            reward.boxGift?.let { loadGiftBadge(holder.boxGiftIcon, it) }

            holder.boxGiftLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Badge for the box gift. When ImageHelper reports a bundled PNG asset for the path, that
     * asset is loaded; otherwise Glide loads a suffixed URL built from the same path.
     */
    private fun loadGiftBadge(image: ImageView, item: GiftInfoModel) {
        if (ImageHelper.isPngAssetPresent(item.badgeImagePath)) {
            Glide.with(context)
                .load(item.badgeImagePath?.let { ImageHelper.getAssetUri(it) })
                .into(image)
        } else {
            Glide.with(context)
                .load(
                    ImageHelper.buildSuffixedImageUrl(
                        item.badgeImagePath
                    )
                )
                .into(image)
        }
    }

    /**
     * Animated badge for the banner. It loads the GIF asset when one is present, else a GIF from a
     * URL built from the path. With no asset and a null path, Glide is not called and the view
     * keeps what it showed before.
     */
    private fun loadRewardBadge(image: ImageView, item: RewardBannerModel) {
        if (ImageHelper.isAssetPresent(item.badgeImagePath)) {
            Glide.with(context).asGif().load(ImageHelper.getGifAssetUri(item.badgeImagePath)).into(image)
        } else {
            item.badgeImagePath?.let {
                Glide
                    .with(context)
                    .asGif()
                    .load(
                        ImageHelper.buildImageUrl(it)
                    )
                    .into(image)
            }
        }
    }

    private fun bindGifts(holder: PayzyRewardViewHolder, item: RewardBannerModel) {
        with(holder) {
            with(item) {
                // The safe calls guard only against a null gifts list, which leaves all six views
                // empty. A non-null list is read at indexes 0 to 2, so it needs at least three
                // entries.
                giftOneValue.text = gifts?.get(0)?.value.orEmpty()
                giftOneDuration.text = gifts?.get(0)?.duration.orEmpty()

                giftTwoValue.text = gifts?.get(1)?.value.orEmpty()
                giftTwoDuration.text = gifts?.get(1)?.duration.orEmpty()

                giftThreeValue.text = gifts?.get(2)?.value.orEmpty()
                giftThreeDuration.text = gifts?.get(2)?.duration.orEmpty()
                // Outside Payzy mode the title carries the amount; for example, title Gold and
                // amount 10 give "Gold • 10". The template prints a null part as the text null.
                if (!forPayzy) {
                    categoryText.text = "$title • $amount"
                } else {
                    categoryText.text = title
                }
                // The gradient is applied only when there is a title, and it runs after the text
                // has been set.
                title?.let { HomepageRewardsBanner.applyGradientText(context, categoryText, it) }
            }
        }
    }
    /**
     * Changes the mode for every row and redraws them all, since both the no-reward text and the
     * category title depend on it.
     */
    fun setPayzyMode(forPayzy: Boolean) {
        this.forPayzy = forPayzy
        notifyDataSetChanged()
    }
}
