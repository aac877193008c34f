/*
 * Shows reward banners in a RecyclerView. Position 0 shows the top-up card with three gift rows, a
 * gradient title and a badge loaded with Glide, and every other position shows only the info card.
 * Each row, whichever card it shows, opens the user profile through the listener when tapped. The
 * model list is read only for position 0, so the other entries only set the item count.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.binding.TopUpRewardInfoBannerBinding
import listeners.ProfileNavigationListener
import app.util3.ImageHelper
import app.util3.HomepageRewardsBanner
import gr.dorvovik.whatsup.evdaRen.models.RewardBannerModel

class RewardBannerAdapter(
    private val context: Context,
    private val banners: ArrayList<RewardBannerModel>,
    private val listener: ProfileNavigationListener
) : RecyclerView.Adapter<RewardBannerAdapter.RewardViewHolder>() {

    /**
     * A badge present as a local asset is loaded from its asset URI. Otherwise the path is turned
     * into a remote URL. A null path skips loading, so the view keeps whatever it last showed.
     */
    private fun loadBadge(image: ImageView, item: RewardBannerModel) {
        if (ImageHelper.isAssetPresent(item.badgeImagePath)) {
            Glide.with(context)
                .asDrawable()
                .load(ImageHelper.getGifAssetUri(item.badgeImagePath))
                .into(image)
        } else {
            item.badgeImagePath?.let {

                Glide.with(context)
                    .asDrawable()
                    .load(ImageHelper.buildImageUrl(it))
                    .into(image)

            }
        }
    }

    /**
     * The three gift rows are filled from indices 0, 1 and 2 of the gift list. A null list sets
     * every gift text to null.
     */
    private fun bindGifts(holder: RewardViewHolder, item: RewardBannerModel) {
        val gifts = item.gifts

        holder.giftOneValue.text = gifts?.get(0)?.value
        holder.giftOneDuration.text = gifts?.get(0)?.duration

        holder.giftTwoValue.text = gifts?.get(1)?.value
        holder.giftTwoDuration.text = gifts?.get(1)?.duration

        holder.giftThreeValue.text = gifts?.get(2)?.value
        holder.giftThreeDuration.text = gifts?.get(2)?.duration

        // The plain title is set first. The gradient is then applied only when the title is
        // non-null.
        holder.rewardCategoryText.text = item.title

        item.title?.let {
            HomepageRewardsBanner.applyGradientText(context, holder.rewardCategoryText, it)
        }

    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        // Only the first item shows the top-up rewards; the others show the info card
        if (position == 0) {
            // Only this branch reads the model list, so the info card needs no data.
            val model = banners[holder.adapterPosition]

            holder.infoView.visibility = View.GONE
            holder.topUpView.visibility = View.VISIBLE

            bindGifts(holder, model)
            loadBadge(holder.gifView, model)

        } else {
            holder.topUpView.visibility = View.GONE
            holder.infoView.visibility = View.VISIBLE
        }

        // Set for both card types, so any row opens the profile.
        holder.itemView.setOnClickListener {
            listener.openUserProfile()
        }
    }

    override fun getItemCount(): Int {
        // Every entry produces a row, but only the first shows model data.
        return banners.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val binding =
            TopUpRewardInfoBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RewardViewHolder(binding)
    }

    /**
     * Holds the binding's views for both cards, since every row is inflated with both and shows
     * one.
     */
    class RewardViewHolder(binding: TopUpRewardInfoBannerBinding) : RecyclerView.ViewHolder(binding.root) {
        val rewardCategoryText: TextView = binding.rewardCategoryText
        val giftOneValue: TextView = binding.giftOneValue
        val giftOneDuration: TextView = binding.giftOneDuration
        val giftTwoValue: TextView = binding.giftTwoValue
        val giftTwoDuration: TextView = binding.giftTwoDuration
        val giftThreeValue: TextView = binding.giftThreeValue
        val giftThreeDuration: TextView = binding.giftThreeDuration
        val gifView: ImageView = binding.gifView
        val topUpView: CardView = binding.topUpView
        val infoView: CardView = binding.infoView
    }
}
