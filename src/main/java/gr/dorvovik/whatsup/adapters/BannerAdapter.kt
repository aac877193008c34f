/*
 * Shows a list of store packages in a RecyclerView, binding each one either as a contextual offer
 * or as a basic banner. onBindViewHolder picks the layout from the package's contextualPackage
 * flag. A contextual package is looked up as an offer by its package id and the
 * "WHATS_UP_CAROUSEL_IP" code, then its description, tag, expiry and remote image are bound. A
 * basic package is filled from its own title, CTA and background. A tap on the root layout hands
 * the package to the listener, and updateBanners refills the list in place and redraws every row.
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
import app.binding.BasicBannerLayoutBinding
import app.bundles.isValidValue
import app.util3.ContextualOffers
import app.util3.DateUtils
import app.util3.ImageHelper
import app.util3.StringUtils
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.customViews.button.BasicSmallDarkButtonView
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel
import java.util.ArrayList

class BannerAdapter(
    private var banners: ArrayList<StorePackageModel>?,
    private val listener: PackageSelectionListener
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    companion object

    /**
     * Reads the same list the adapter binds, so a position here matches an adapter position.
     */
    fun getItem(position: Int): StorePackageModel? = banners?.get(position)


    /**
     * Newlines become <br> before HTML parsing, so the text keeps its line breaks. The else branch
     * clears the text so a recycled holder does not keep a previous offer's description.
     */
    private fun bindDescription(holder: BannerViewHolder?, contextualBannerPackage: ContextualOfferModel) {
        val hasDescription =
            contextualBannerPackage.wuCarouselDescription?.isValidValue() == true
        if (hasDescription) {
            val htmlText = contextualBannerPackage.wuCarouselDescription?.replace("\n", "<br>")
            holder?.contextualText?.text = StringUtils.fromHtmlWithLinks(htmlText)
        } else {
            holder?.contextualText?.text = ""
        }
    }

    /**
     * The card and its text are shown or hidden together. Both are set on every bind so that a
     * recycled holder is reset.
     */
    private fun bindTag(holder: BannerViewHolder?, contextualBannerPackage: ContextualOfferModel) {
        val hasTag =
            contextualBannerPackage.wuTag?.isValidValue() == true
        if (hasTag) {
            holder?.contextualTag?.visibility = View.VISIBLE
            holder?.contextualTagText?.visibility = View.VISIBLE
            holder?.contextualTagText?.text = contextualBannerPackage.wuTag
        } else {
            holder?.contextualTag?.visibility = View.GONE
            holder?.contextualTagText?.visibility = View.GONE
        }
    }


    /**
     * The title is treated as HTML with "\n" turned into <br>. With a CTA title the text is capped
     * at 2 lines and the button is shown; without one the text gets 4 lines and the button is
     * removed.
     */
    private fun bindPackage(holder: BannerViewHolder?, bannerPackage: StorePackageModel) {

        val htmlText = ("" + bannerPackage.bannerTitle).replace("\n", "<br>")
        holder?.bannerText?.text = StringUtils.fromHtmlWithLinks(htmlText)

        if (StringUtils.isNotEmpty(bannerPackage.bannerCtaButtonTitle)) {
            holder?.bannerText?.maxLines = 2
            holder?.bannerCtaButton?.visibility = View.VISIBLE
            bannerPackage.bannerCtaButtonTitle?.let { holder?.bannerCtaButton?.setText(it) }
        } else {
            holder?.bannerText?.maxLines = 4
            holder?.bannerCtaButton?.visibility = View.GONE
        }

        // A missing image path is passed on as an empty string instead of null.
        ImageHelper.loadBackground(holder?.bannerBackground, bannerPackage.bannerImagePath ?: "")

    }


    /**
     * Shows the countdown only when the offer defines how many days before its end to show it, and
     * the end date falls inside that window. For example, a counter of "3" and an end date 2 days
     * away give daysLeft 2, so expiration2 is shown with "2". A daysLeft of 0 gives the last-day
     * text, and 1 gives expiration3 with "1". A counter that is not a number, or a negative
     * daysLeft, keeps it hidden.
     */
    private fun bindExpiry(holder: BannerViewHolder?, contextualBannerPackage: ContextualOfferModel) {
        // --------- Expiration text ---------
        var showExpiration = false

        val hasCounter =
            contextualBannerPackage.wuDaysBeforeExpToDisplayCounter?.isValidValue() == true

        if (hasCounter) {
            try {
                val daysBeforeToShow =
                    contextualBannerPackage.wuDaysBeforeExpToDisplayCounter?.toIntOrNull()

                val startDate = DateUtils.parseDate(
                    contextualBannerPackage.optinEndDate ?: "",
                    "yyyy-MM-dd+HH:mm"
                )

                // An unparsed end date passes -1 to daysUntil.
                val daysLeft = DateUtils.daysUntil(startDate?.time ?: -1L).toInt()

                if (daysBeforeToShow != null && daysLeft >= 0 && daysLeft <= daysBeforeToShow) {
                    holder?.bannerDateText?.text =
                        when (daysLeft) {
                            0 -> DSQApplication.appContext
                                .getString(R.string.contextual_expiration_last_day)

                            1 -> DSQApplication.appContext.getString(
                                R.string.reload_it_surprise_token_expiration3,
                                "1"
                            )

                            else -> DSQApplication.appContext.getString(
                                R.string.reload_it_surprise_token_expiration2,
                                daysLeft.toString()
                            )
                        }

                    showExpiration = true
                }

            } catch (e: Exception) {
                println(e.message)
            }
        }

        // Set on every call, so a recycled holder never keeps a countdown from an earlier offer.
        holder?.bannerDateContainer?.visibility =
            if (showExpiration) View.VISIBLE else View.GONE
    }
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val banner = banners?.get(holder.adapterPosition)
        banner?.let { p ->
            if(p.contextualPackage){
                holder.basicOfferLayout.visibility = View.GONE
                holder.contextualOfferLayout.visibility = View.VISIBLE
                val contextualBannerPackage =
                    ContextualOffers.findOfferByCode(p.packageId, "WHATS_UP_CAROUSEL_IP")
                // If no offer matches, the contextual layout is still shown but none of its fields
                // are bound.
                if(contextualBannerPackage != null){
                    bindDescription(holder, contextualBannerPackage)
                    bindTag(holder, contextualBannerPackage)
                    bindExpiry(holder, contextualBannerPackage)
                    ImageHelper.loadPicassoUrl(holder.bannerBackground, ContextualOffers.getImageUrl(
                        ContextualOffers.buildImageUrlForPoint(
                            contextualBannerPackage.whatsUpImageLink.orEmpty(),
                            "WHATS_UP_CAROUSEL_IP")))
                }
            }else{
                holder.contextualOfferLayout.visibility = View.GONE
                // The tag is hidden separately from the contextual layout, so a tag left visible
                // by an earlier contextual bind of this holder does not stay.
                holder.contextualTag.visibility = View.GONE
                holder.basicOfferLayout.visibility = View.VISIBLE
                bindPackage(holder, p)
            }
            // The listener is set again on every bind, so it always captures the package currently
            // bound to this holder.
            holder.fullBannerLayout.setOnClickListener{
                listener.onPackageSelected(p)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items.
        return banners?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = BasicBannerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    fun updateBanners(newBannerList: ArrayList<StorePackageModel>?){
        // The new items are copied before the clear. Without the copy, passing the adapter's own
        // list would empty it before addAll. A null argument leaves the list empty.
        val newItems = newBannerList?.toList()
        banners?.clear()
        if(newItems != null)
            banners?.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Holds the binding's views so that binding does not repeat the lookups.
     */
    class BannerViewHolder(binding: BasicBannerLayoutBinding): RecyclerView.ViewHolder(binding.root) {
        val bannerText: TextView = binding.bannerText
        val bannerCtaButton: BasicSmallDarkButtonView = binding.bannerCtaButton
        val bannerBackground: ImageView = binding.bannerBackground
        val fullBannerLayout: ConstraintLayout = binding.rootLayout
        val contextualTag: CardView = binding.contextualTag
        val contextualTagText: TextView = binding.contextualTagText
        val bannerDateText: TextView = binding.bannerDateText
        val bannerDateContainer: LinearLayout = binding.bannerDateContainer
        val basicOfferLayout: LinearLayout = binding.basicOfferLayout
        val contextualOfferLayout: LinearLayout = binding.contextualOfferLayout
        val contextualText: TextView = binding.contextualText
    }
}
