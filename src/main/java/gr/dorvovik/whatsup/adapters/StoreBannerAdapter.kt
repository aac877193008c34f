/*
 * Binds a list of StorePackageModel banners into ExclusiveBannerSquaredBinding rows of a
 * RecyclerView and reports taps through BannerClickListener. When a package is flagged contextual,
 * onBindViewHolder asks ContextualOffers for an offer matching its id. A match is drawn from the
 * offer's title, description, tag, expiration counter and point-specific image URLs; otherwise the
 * package's own title, description and images are used. Because rows are recycled, each branch
 * resets views the other branch may have changed. The adapter keeps a reference to the caller's
 * list, and replaceItems edits that list in place before a full refresh.
 */
package gr.dorvovik.whatsup.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExclusiveBannerSquaredBinding
import app.bundles.isValidValue
import app.util3.ContextualOffers
import app.util3.DateUtils
import app.util3.ImageHelper
import app.util3.StringUtils
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel

/**
 * The list may be null; the adapter then shows no rows, and replaceItems cannot add any because it
 * only edits an existing list.
 */
class StoreBannerAdapter (bannerList: ArrayList<StorePackageModel>?, private val itemListener: BannerClickListener) :
        RecyclerView.Adapter<StoreBannerAdapter.StoreBannerViewHolder>() {

    /**
     * Holds the same ArrayList instance the caller passed, so replaceItems also changes the
     * caller's list.
     */
    private var banners: ArrayList<StorePackageModel>? = bannerList

    // region adapter/processor

    private fun dispatchItemClick(storeModel: StorePackageModel) {
        itemListener.onBannerClick(storeModel)
    }

    /**
     * Shows the background only when a path is present; a null or empty path hides the view, so a
     * recycled row shows no earlier image.
     */
    private fun bindBannerImage(holder: StoreBannerViewHolder, bannerPackage: StorePackageModel) {
        val bannerImage = bannerPackage.bannerImagePath
        if (!bannerImage.isNullOrEmpty()) {
            ImageHelper.loadBackgroundIfPresent(holder.exclusiveBackground, bannerImage)
            holder.exclusiveBackground.visibility = View.VISIBLE
        } else {
            holder.exclusiveBackground.visibility = View.GONE
        }
    }

    /**
     * Newlines become <br> before HTML parsing so that line breaks survive. maxLines goes back to
     * 3 because bindContextualExpiration lowers it to 2 on rows that show a counter. An empty
     * description clears the text but leaves visibility unchanged.
     */
    private fun bindShortDescription(holder: StoreBannerViewHolder, bannerPackage: StorePackageModel) {
        val shortDescription = bannerPackage.shortDescription
        if(!shortDescription.isNullOrEmpty()) {
            holder.bannerDescription.text = StringUtils.fromHtmlWithLinks(shortDescription.replace("\n", "<br>")) ?: ""
            holder.bannerDescription.maxLines = 3
            holder.bannerDescription.visibility = View.VISIBLE
        } else {
            holder.bannerDescription.text = ""
        }
    }

    /**
     * Without a square image path, the logo gets the top_white_info_background drawable from the
     * application context instead of being hidden.
     */
    private fun bindSquareImage(holder: StoreBannerViewHolder, bannerPackage: StorePackageModel) {
        val squareImage = bannerPackage.squareImagePath
        if(!squareImage.isNullOrEmpty()) {
            ImageHelper.loadIconOrHide(holder.bannerLogo, squareImage)
            holder.bannerLogo.visibility = View.VISIBLE
        } else {
            holder.bannerLogo.setImageDrawable(DSQApplication.getAppContext().getDrawable(R.drawable.top_white_info_background))
        }
    }

    /**
     * Uses the same newline-to-<br> HTML conversion as the description; a missing title clears the
     * text without changing visibility.
     */
    private fun bindBannerTitle(holder: StoreBannerViewHolder, bannerPackage: StorePackageModel) {
        val bannerTitle = bannerPackage.bannerTitle
        if(!bannerTitle.isNullOrEmpty()) {
            holder.bannerTitle.text = StringUtils.fromHtmlWithLinks(bannerTitle.replace("\n", "<br>")) ?: ""
            holder.bannerTitle.visibility = View.VISIBLE
        } else {
            holder.bannerTitle.text = ""
        }
    }

    /**
     * The title is set as plain text, while the description goes through HTML parsing. Each is
     * used only when non-null and accepted by isValidValue, and is cleared otherwise; maxLines 3
     * is set only for a valid description.
     */
    private fun bindContextualTitleAndDescription(holder: StoreBannerViewHolder, contextualBannerPackage: ContextualOfferModel) {
        val bannerTitle = contextualBannerPackage.bannerTitle
        if(bannerTitle != null && bannerTitle.isValidValue()) {
            holder.bannerTitle.text = bannerTitle
        } else {
            holder.bannerTitle.text = ""
        }

        val bannerDescription = contextualBannerPackage.wuCarouselDescription
        if(bannerDescription != null && bannerDescription.isValidValue()) {
            holder.bannerDescription.maxLines = 3
            holder.bannerDescription.text = StringUtils.fromHtmlWithLinks(bannerDescription.replace("\n", "<br>"))
        } else {
            holder.bannerDescription.text = ""
        }
    }

    /**
     * The card and its text are shown or hidden together, depending on whether wuTag is non-null
     * and passes isValidValue.
     */
    private fun bindContextualTag(holder: StoreBannerViewHolder, contextualBannerPackage: ContextualOfferModel) {
        val tagText = contextualBannerPackage.wuTag
        if(tagText != null && tagText.isValidValue()) {
            holder.contextualTagCard.visibility = View.VISIBLE
            holder.contextualTagText.visibility = View.VISIBLE
            holder.contextualTagText.text = contextualBannerPackage.wuTag
        } else {
            holder.contextualTagCard.visibility = View.GONE
            holder.contextualTagText.visibility = View.GONE
        }
    }

    /**
     * Shows a countdown only when the end date falls within the configured number of days.
     * Example: a counter of "5" and an end date 3 days ahead give numberOfDays 3, and 0 ≤ 3 ≤ 5,
     * so the expiration2 string with "3" is shown. An end date 10 days ahead, a negative day count
     * or a counter that is not an integer hides the container.
     */
    private fun bindContextualExpiration(holder: StoreBannerViewHolder, contextualBannerPackage: ContextualOfferModel) {
        val daysUntilExpiration = contextualBannerPackage.wuDaysBeforeExpToDisplayCounter
        if(daysUntilExpiration != null && daysUntilExpiration.isValidValue()) {
            try {

                val numberLimit = daysUntilExpiration.toIntOrNull()
                // A missing or unparsable end date passes -1L on to daysUntil.
                val dateText = DateUtils.parseDate(contextualBannerPackage.optinEndDate ?: "", "yyyy-MM-dd+HH:mm")
                val numberOfDays = DateUtils.daysUntil(dateText?.time ?: -1L).toInt()

                // now we need to compare and show
                if(numberLimit != null && numberOfDays >= 0 && numberOfDays <= numberLimit) {
                    // 0 and 1 days get their own strings; any larger count uses the generic string
                    // with the number filled in.
                    holder.bannerDateText.text = when (numberOfDays) {
                        0 -> DSQApplication.getAppContext().getString(R.string.contextual_expiration_last_day)
                        1 -> DSQApplication.getAppContext().getString(R.string.reload_it_surprise_token_expiration3, "1")
                        else -> DSQApplication.getAppContext().getString(R.string.reload_it_surprise_token_expiration2, numberOfDays.toString())
                    }
                    holder.bannerDescription.maxLines = 2
                    holder.bannerDateContainer.visibility = View.VISIBLE
                } else {
                    holder.bannerDateContainer.visibility = View.GONE
                }
            } catch (ex: Exception) {
                // A failure in parsing or day counting only prints the message and hides the
                // countdown, so the rest of the row still binds.
                println(ex.message)
                holder.bannerDateContainer.visibility = View.GONE
            }
        } else {
            holder.bannerDateContainer.visibility = View.GONE
        }
    }

    // endregion adapter/processor

    // region base override

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreBannerViewHolder {
        // attachToParent is false because RecyclerView adds the row itself.
        val view = ExclusiveBannerSquaredBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreBannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoreBannerViewHolder, position: Int) {
        // A null list or a null element binds nothing and sets no click listener, so a recycled
        // row keeps its previous content and listener.
        val bannerPackage = banners?.get(position)
        if(bannerPackage != null) {
            // A contextual banner whose offer no longer matches the packageId under this point code
            // binds the StorePackageModel fields instead. The click listener below is still set.
            val contextualPackage = if (bannerPackage.contextualPackage) {
                // Only packages flagged contextualPackage look up an offer, by packageId under the
                // WHATS_UP_EXCLUSIVES_IP point code.
                ContextualOffers.findOfferByCode(bannerPackage.packageId, "WHATS_UP_EXCLUSIVES_IP")
            } else {
                null
            }
            if(contextualPackage != null) {

                bindContextualTitleAndDescription(holder, contextualPackage)
                bindContextualTag(holder, contextualPackage)
                // Runs after the description binding, so its maxLines of 2 overrides the 3 set
                // there when a counter is shown.
                bindContextualExpiration(holder, contextualPackage)

                // Background and logo are both built from whatsUpImageLink and differ only in
                // point code; a null link is passed on as an empty string.
                val uri = ContextualOffers.buildImageUrlForPoint(contextualPackage.whatsUpImageLink ?: "", "WHATS_UP_EXCLUSIVES_IP")
                ImageHelper.loadGlideUrl(
                    holder.exclusiveBackground,
                    ContextualOffers.getImageUrl(uri)
                )
                holder.exclusiveBackground.visibility = View.VISIBLE

                val logoUri = ContextualOffers.buildImageUrlForPoint(contextualPackage.whatsUpImageLink ?: "", "EXCLUSIVE_LOGO")
                ImageHelper.loadGlideUrl(
                    holder.bannerLogo,
                    ContextualOffers.getImageUrl(logoUri)
                )
            } else {
                // not contextual, or its offer not found
                // BINDING THE DATA
                holder.contextualTagCard.visibility = View.GONE
                // Together with the tag card above, hides views that a contextual bind of this
                // recycled holder may have shown.
                holder.bannerDateContainer.visibility = View.GONE

                bindBannerTitle(holder, bannerPackage)
                bindShortDescription(holder, bannerPackage)
                bindSquareImage(holder, bannerPackage)
                bindBannerImage(holder, bannerPackage)
            }

            // BINDING ITEM CLICK
            holder.fullContainer.setOnClickListener {
                // Set in both branches and captures bannerPackage, so a tap reports the
                // StorePackageModel even when contextual offer data was displayed.
                dispatchItemClick(bannerPackage)
            }
        }
    }

    override fun getItemCount(): Int {
        // Zero rows while the list is null.
        return banners?.size ?: 0
    }

    // endregion base override

    // region data / view holder
    class StoreBannerViewHolder(binding: ExclusiveBannerSquaredBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Views are taken from the binding once per holder, so onBindViewHolder reuses them across
         * recycles.
         */
        val bannerLogo: ImageView = binding.bannerLogoIcon
        val bannerTitle: TextView = binding.bannerTitle
        val bannerDescription: TextView = binding.bannerDescription
        val exclusiveBackground: ImageView = binding.exclusiveBoxBannerBackground
        val fullContainer: ConstraintLayout = binding.rootLayout

        // contextual ads
        val contextualTagCard: CardView = binding.contextualTag
        val contextualTagText: TextView = binding.contextualTagText
        val bannerDateContainer: LinearLayout = binding.bannerDateContainer
        val bannerDateText: TextView = binding.bannerDateText
    }

    // endregion data / view holder

    // region helper methods

    fun getItem(position: Int): StorePackageModel? {
        // Returns null when the list is null; an out-of-range position throws from ArrayList.get.
        return this.banners?.get(position)
    }

    fun replaceItems(newBannerList: ArrayList<StorePackageModel>?) {
        // The copy is taken before clear(), so passing the adapter's own shared list does not
        // empty the source before it is re-added. If the adapter's list is null, nothing is
        // stored, but the refresh still runs.
        val newItems = newBannerList?.toList()
        this.banners?.clear()
        if(newItems != null) {
            this.banners?.addAll(newItems)
        }

        // Full refresh, with no per-item change calculation.
        this.notifyDataSetChanged()
    }

    // endregion helper methods
}
